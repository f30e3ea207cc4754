/*
 * Gives a view four repository calls as LiveData: password sign-in, social sign-in, profile fetch
 * and cart fetch. Each execute method stores its inputs in private MutableLiveData fields and then
 * sets a trigger flag to true. The matching public LiveData switchMaps on that flag and calls the
 * repository with the stored values. The inputs must be written before the flag, because the
 * switchMap lambda reads them when the flag changes. Every set of a flag, even to the same true,
 * starts a new repository call in place of the previous source.
 */
package com.alrovik.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.LoginRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(private val loginRepo: LoginRepo) :
    BaseViewModel<LoginNavigator>() {

    private val _tagUserSignIn = MutableLiveData<Boolean>()

    private val _email = MutableLiveData<String>()
    private val _password = MutableLiveData<String>()
    private val _device_id = MutableLiveData<String>()

    /**
     * The trigger is set last so the stored credentials are already in place when callUserLogin
     * runs.
     */
    fun executeUserSingIn(email: String, password: String, device_id: String?) {
        _email.value = email
        _password.value = password
        _device_id.value = device_id
        _tagUserSignIn.value = true
    }

    val lvUserSignIN: LiveData<Resource<UserDetails>> = _tagUserSignIn.switchMap {
        callUserLogin()
    }

    /**
     * All three values are asserted non-null, so a null device_id or a read before
     * executeUserSingIn throws.
     */
    private fun callUserLogin() =
        loginRepo.performUserLogin(_email.value !!, _password.value !!, _device_id.value !!)


    private val _tagSocialLogin = MutableLiveData<Boolean>()

    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _social_id = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()

    /**
     * Every argument may be null and is passed on to the repository unchecked.
     */
    fun executeSocialSignIn(
        first_name: String?, last_name: String?, username: String?, device_id: String?,
        social_id: String?,
    ) {
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        // Shares the device id field with password sign-in, so either execute call overwrites it.
        _device_id.value = device_id
        _social_id.value = social_id
        _tagSocialLogin.value = true
    }

    val lvSocialSignin: LiveData<Resource<UserDetails>> = _tagSocialLogin.switchMap {
        callSocialLogin()
    }

    private fun callSocialLogin() = loginRepo.performSocialLogin(
        _first_name.value, _last_name.value,
        _username.value, _device_id.value, _social_id.value
    )


    private val _tagUserProfile = MutableLiveData<Boolean>()

    /**
     * Carries no input, so each call simply repeats the profile fetch.
     */
    fun executeGetUSerProfile() {
        _tagUserProfile.value = true
    }

    val lvUserProfile: LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap {
        callGetUserProfile()
    }

    private fun callGetUserProfile() = loginRepo.getUserProfile()


    private val _tagGetCartItems = MutableLiveData<Boolean>()
    private val _nopaginate = MutableLiveData<String>()

    fun executeGetCartItems(nopaginate: String) {
        _nopaginate.value = nopaginate
        _tagGetCartItems.value = true
    }

    val lvGetCartItems: LiveData<Resource<ArrayList<FetchCartItems>>> =
        _tagGetCartItems.switchMap {
            callGetCartItems()
        }

    /**
     * Throws if read before executeGetCartItems has stored the paging flag.
     */
    private fun callGetCartItems() = loginRepo.getCartItems(_nopaginate.value !!)
}
