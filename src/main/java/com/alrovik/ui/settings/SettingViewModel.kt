/*
 * Deletes an account through HomeRepo. executeDeleteAccount stores the user id, and switchMap
 * turns each new id into a callDeleteAccount request. lvDeleteAccount delivers that request's JSON
 * answer to Settings, which logs out on success.
 */
package com.alrovik.ui.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class SettingViewModel @Inject constructor(private val homeRepo: HomeRepo) : BaseViewModel<SettingNavigator>() {

    private val _userId = MutableLiveData<String>()

    fun executeDeleteAccount(id: String) {
        _userId.value = id
    }

    /**
     * A new id, or the same id set again, starts a fresh deletion request.
     */
    val lvDeleteAccount: LiveData<Resource<JSONObject>> = _userId.switchMap { homeRepo.callDeleteAccount(it) }
}
