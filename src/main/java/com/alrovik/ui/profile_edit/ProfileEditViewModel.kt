/*
 * Runs the profile edit screen's two server calls: updating the user's details and reloading them.
 * Each call is driven by a Boolean tag LiveData that a switchMap turns into a repository call. The
 * update's inputs are kept in separate LiveData fields. executeUpdateProfile must fill them all
 * before setting the tag, because the switchMap reads them with !!.
 */
package com.alrovik.ui.profile_edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ProfileEditViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<ProfileEditNavigator>() {

    /**
     * Only changes to this value matter; the value itself is never read. The input fields hold the
     * data.
     */
    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    private val _phone_verify = MutableLiveData<String>()

    fun executeUpdateProfile(
        id: String, first_name: String, last_name: String, username: String,
        phone_number: String, phone_verify: String
    ) {
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        // The tag is set last, after all six fields. Setting it first would run the switchMap
        // while some fields could still be unset, and !! would throw on the first call.
        _tagUpdateProfile.value = true
    }

    /**
     * Reads the fields as they are at the moment the tag fires. A later executeUpdateProfile call
     * overwrites them all before firing again.
     */
    val lvUpdateProfile: LiveData<Event<Resource<UserDetails>>> = _tagUpdateProfile.switchMap {
        profileRepo.callUpdateProfile(
            _id.value!!, _first_name.value!!, _last_name.value!!, _username.value!!,
            _phone_number.value!!, _phone_verify.value
        )
    }

    private val _tagGetUser = MutableLiveData<Boolean>()

    /**
     * Sets the tag even when it is already true, so each call dispatches a new value to the
     * switchMap.
     */
    fun executeGetUser() {
        _tagGetUser.value = true
    }

    val lvGetUserDetails: LiveData<Event<Resource<UserDetails>>> = _tagGetUser.switchMap {
        profileRepo.getUserProfile()
    }
}
