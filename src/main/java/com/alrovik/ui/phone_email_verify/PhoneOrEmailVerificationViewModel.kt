/*
 * Exposes the send and verify calls as LiveData. Each execute method sets a trigger, and the
 * matching switchMap starts a new repository call. Verification reads its id, type and code from
 * three separate holders that are filled before its trigger is set.
 */
package com.alrovik.ui.phone_email_verify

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
class PhoneOrEmailVerificationViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<PhoneOrEmailVerificationNavigator>() {

    private val _tagSendOtp = MutableLiveData<Boolean>()

    fun executeSendOtp() {
        // Setting true again still dispatches, so each call, a resend included, starts a new send.
        _tagSendOtp.value = true
    }

    val lvSendOtp: LiveData<Resource<JSONObject>> = _tagSendOtp.switchMap { profileRepo.callSendOtp() }

    private val _tagVerifyOtp = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _type = MutableLiveData<String>()
    private val _otp = MutableLiveData<String>()

    /**
     * The trigger must be set last, because its switchMap reads the other three holders at once
     * and would throw on a null.
     */
    fun executeVerifyOtp(id: String, type: String, otp: String) {
        _id.value = id
        _type.value = type
        _otp.value = otp
        _tagVerifyOtp.value = true
    }

    val lvVerifyOtp: LiveData<Resource<JSONObject>> = _tagVerifyOtp.switchMap {
        // These values are present because executeVerifyOtp fills them before setting the trigger.
        profileRepo.callVerifyOtp(_id.value!!, _type.value!!, _otp.value!!)
    }
}
