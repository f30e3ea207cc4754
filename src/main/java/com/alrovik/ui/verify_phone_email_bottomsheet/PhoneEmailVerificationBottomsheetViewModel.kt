/*
 * Each request starts by setting a Boolean tag LiveData, which a switchMap turns into a repository
 * call. The arguments are stored in separate MutableLiveData fields first, so each execute method
 * must set them before the tag, as they do here. switchMap runs the call only while the matching
 * result LiveData has an active observer. Setting a tag again repeats the call with the current
 * arguments.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

@HiltViewModel
class PhoneEmailVerificationBottomsheetViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<PhoneEmailVerificationBottomsheetNavigator>() {

    private val _tagForgetPassword = MutableLiveData<Boolean>()
    private val _email = MutableLiveData<String>()

    fun executeForgetPassword(email: String) {
        _email.value = email
        _tagForgetPassword.value = true
    }

    /**
     * _email is read when the tag fires; executeForgetPassword sets it just before the tag, so it
     * is non-null.
     */
    val lvForgetPassword: LiveData<Resource<UserDetails>> = _tagForgetPassword.switchMap {
        profileRepo.callForgetPassword(_email.value!!)
    }

    private val _tagSendOtp = MutableLiveData<Boolean>()

    fun executeSendOtp() {
        _tagSendOtp.value = true
    }

    val lvSendOtp: LiveData<Resource<JSONObject>> = _tagSendOtp.switchMap { profileRepo.callSendOtp() }

    private val _tagVerifyOtp = MutableLiveData<Boolean>()
    /**
     * _id and _otp are shared by both verify flows, and each execute method overwrites them.
     */
    private val _id = MutableLiveData<String>()
    private val _type = MutableLiveData<String>()
    private val _otp = MutableLiveData<String>()

    fun executeVerifyOtp(id: String, type: String, otp: String) {
        _id.value = id
        _type.value = type
        _otp.value = otp
        _tagVerifyOtp.value = true
    }

    val lvVerifyOtp: LiveData<Resource<JSONObject>> = _tagVerifyOtp.switchMap {
        profileRepo.callVerifyOtp(_id.value!!, _type.value!!, _otp.value!!)
    }

    private val _tagVerifyEmailOtp = MutableLiveData<Boolean>()

    fun executeVerifyEmailOtp(id: String, otp: String) {
        _id.value = id
        _otp.value = otp
        _tagVerifyEmailOtp.value = true
    }

    val lvVerifyEmailOtp: LiveData<Resource<UserDetails>> = _tagVerifyEmailOtp.switchMap {
        // The type is fixed to "email" here, whatever the sheet's type argument holds.
        profileRepo.callVerifyEmailOtp(_id.value!!, "email", _otp.value!!)
    }
}
