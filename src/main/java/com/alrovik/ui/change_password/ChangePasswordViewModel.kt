/*
 * Holds the change-password inputs and exposes the request result as LiveData.
 * executeChangepassword stores the user id, new password and optional current password, then fires
 * a trigger that switchMap turns into a fresh ProfileRepo call.
 */
package com.alrovik.ui.change_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<ChangePasswordNavigator>() {

    private val _tagChangePassword = MutableLiveData<Boolean>()
    private val _userId = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _current_password = MutableLiveData<String>()

    /**
     * Each time the trigger is set, even to the same true value, a new repo call starts and
     * observers switch to its result.
     */
    val lvChangePassword: LiveData<Resource<JSONObject>> = _tagChangePassword.switchMap {
        callChangePassword()
    }

    fun executeChangepassword(
        userId: String,
        password: String,
        current_password: String?
    ) {
        // The inputs must be stored before the trigger is set, because callChangePassword reads
        // them when switchMap reacts.
        _userId.value = userId
        _password.value = password
        _current_password.value = current_password
        _tagChangePassword.value = true
    }

    private fun callChangePassword(): LiveData<Resource<JSONObject>> {
        return profileRepo.callChangePassword(
            _userId.value!!,
            _password.value!!,
            _current_password.value
        )
    }
}
