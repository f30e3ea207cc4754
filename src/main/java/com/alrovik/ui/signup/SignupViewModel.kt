/*
 * Runs two requests: sign-up and fetching the user's profile. executeUserSingUp stores each field
 * in its own MutableLiveData, then sets the trigger. The switchMap reads the fields back when the
 * trigger fires. That order matters, because the fields must hold values before _tagUserSignUp
 * changes or the !! reads throw. The profile request takes no arguments and only sets its own
 * trigger.
 */
package com.alrovik.ui.signup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.SignupRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SignupViewModel @Inject constructor(private val signupRepo: SignupRepo) :
    BaseViewModel<SignupNavigator>() {

    private val _tagUserSignUp = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _referred_by = MutableLiveData<String>()
    private val _device_id = MutableLiveData<String>()

    fun executeUserSingUp(
        email: String, password: String, first_name: String, last_name: String,
        phone_number: String, referred_by: String, device_id: String
    ) {
        _email.value = email
        _password.value = password
        _first_name.value = first_name
        _last_name.value = last_name
        _phone_number.value = phone_number
        _referred_by.value = referred_by
        _device_id.value = device_id
        // Set last: when lvUserSignUp is observed, this assignment runs the switchMap at once, and
        // the switchMap reads the fields above.
        _tagUserSignUp.value = true
    }

    /**
     * Fields are read when the trigger is dispatched. If observation starts later, the values from
     * the latest executeUserSingUp call are sent.
     */
    val lvUserSignUp: LiveData<Resource<UserDetails>> = _tagUserSignUp.switchMap {
        signupRepo.performUserSignup(
            _email.value!!, _password.value!!, _first_name.value!!, _last_name.value!!,
            _phone_number.value!!, _referred_by.value!!, _device_id.value!!
        )
    }

    private val _tagUserProfile = MutableLiveData<Boolean>()

    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }

    /**
     * Each new profile trigger value starts a fresh getUserProfile request.
     */
    val lvUserProfile: LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap {
        signupRepo.getUserProfile()
    }
}
