/*
 * Exposes profile, phone/email verification, OTP, password, referral and image operations as
 * LiveData streams that each start with a loading value and end with a success or error value
 * built from getResult. Each method runs its request inside a liveData block on Dispatchers.IO,
 * calls either apiHelper directly or a helper function that receives this repo, and maps the
 * returned status onto a Resource. getUserProfile and both callUpdateProfile overloads, along with
 * callRemoveProfileImage, wrap each Resource in an Event, while the rest emit a bare Resource, so
 * observers must unwrap accordingly. No state is shared between calls beyond the injected
 * apiHelper.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

/**
 * Gets apiHelper by constructor injection and hands the same instance to BaseRepo, so calls made
 * here and in the base class reach one API client.
 */
class ProfileRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The block runs on Dispatchers.IO once the returned LiveData gets an active observer, and
     * emits Event-wrapped values.
     */
    fun getUserProfile() = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            // getResult supplies the status, data, message and code that the when below branches
            // on.
            val responseData = getResult {
                apiHelper.callGetUserProfile()
            }
            when (responseData.status) {
                // A LOADING result from getResult emits a second loading value rather than a
                // terminal one.
                Status.LOADING -> emit(Event(Resource.loading(null)))
                Status.SUCCESS -> {
                    emit(Event(Resource.success(responseData.data)))
                }
                else -> {
                    // The log tag is the method name, which makes failures from this repo easy to
                    // filter by operation.
                    Log.e("getUserProfile", "getUserProfile ${responseData.message.toNonNullString()}")
                    // Message, data and code are all passed into Resource.error, so observers
                    // still see any body or code that came back with the failure; toNonNullString
                    // keeps the message non-null.
                    emit(
                        Event(
                            Resource.error(
                                responseData.message.toNonNullString(),
                                responseData.data,
                                responseData.code
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed and nothing is emitted, so the last value observers
            // received, possibly loading, stays the final one.
            e.printStackTrace()
        }
    }

    /**
     * Text-field update, kept apart from the image overload further down; phone_verify is nullable
     * and passed through as given.
     */
    fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val responseData = getResult {
                // this@ProfileRepo is needed because inside the liveData lambda, this refers to
                // the LiveDataScope and not the repo.
                callUpdateProfileResponse(
                    this@ProfileRepo, id, first_name, last_name,
                    username, phone_number, phone_verify
                )
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Event(Resource.loading(null)))
                }
                Status.SUCCESS -> {
                    emit(Event(Resource.success(responseData.data)))
                }
                else -> {
                    Log.e("callUpdateProfile", "callUpdateProfile ${responseData.message.toNonNullString()}")
                    // Same error mapping as getUserProfile, with each value wrapped in an Event.
                    emit(Event(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code)))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the Event-wrapped methods above, this emits bare Resource values, so its observer
     * reads status directly without unwrapping.
     */
    fun callVerifyPhone(id: String, phone_verify: String) = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val responseData = getResult {
                // Calls apiHelper directly with no helper in between, passing id and phone_verify
                // in that order.
                apiHelper.callVerifyPhone(
                    id,
                    phone_verify
                )
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(responseData.data))
                }
                else -> {
                    Log.e("callVerifyPhone", "callVerifyPhone ${responseData.message.toNonNullString()}")
                    emit(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Image overload of callUpdateProfile; the explicit type argument fixes the LiveData's element
     * type because the block itself contains no emit that could infer it.
     */
    fun callUpdateProfile(
        id: String,
        image: File,
        cover_image: File
    ): LiveData<Event<Resource<UserDetails>>> = liveData<Event<Resource<UserDetails>>>(Dispatchers.IO) {
        // Every value this LiveData emits comes from uploadProfileImages, which receives both
        // files, apiHelper and id.
        uploadProfileImages(image, cover_image, apiHelper, id)
    }

    /**
     * Emits Event-wrapped values, as getUserProfile does, so a consumed event is not replayed to a
     * re-attached observer.
     */
    fun callRemoveProfileImage(id: String) = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(null)))
            val responseData = getResult {
                // Only the user id is sent; the repo is passed in so the helper can reach its
                // members.
                callRemoveProfileImageResponse(this@ProfileRepo, id)
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Event(Resource.loading(null)))
                }
                Status.SUCCESS -> {
                    emit(Event(Resource.success(responseData.data)))
                }
                else -> {
                    Log.e("callRemoveProfileImage", "callRemoveProfileImage ${responseData.message.toNonNullString()}")
                    emit(Event(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code)))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes no arguments, so whatever identifies the recipient must come from callSendOtpResponse
     * or the repo.
     */
    fun callSendOtp() = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val responseData = getResult {
                callSendOtpResponse(this@ProfileRepo)
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(responseData.data))
                }
                else -> {
                    Log.e("callSendOtp", "callSendOtp ${responseData.message.toNonNullString()}")
                    // Emits a bare Resource, matching callVerifyOtp, which consumes the OTP this
                    // request sends.
                    emit(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * id, type and otp go to apiHelper.callVerifyOtp in that order, and the result is emitted as a
     * bare Resource.
     */
    fun callVerifyOtp(id: String, type: String, otp: String) = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val responseData = getResult {
                apiHelper.callVerifyOtp(id, type, otp)
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(responseData.data))
                }
                else -> {
                    Log.e("callVerifyOtp", "callVerifyOtp ${responseData.message.toNonNullString()}")
                    emit(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * current_password is nullable and is forwarded unchanged to callChangePasswordResponse along
     * with userId and password.
     */
    fun callChangePassword(
        userId: String,
        password: String,
        current_password: String?
    ) = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val responseData = getResult {
                // The helper takes the repo as its first argument, the same convention the other
                // helper-based calls follow.
                callChangePasswordResponse(this@ProfileRepo, userId, password, current_password)
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(responseData.data))
                }
                else -> {
                    Log.e("callChangePassword", "callChangePassword ${responseData.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            responseData.message.toNonNullString(),
                            responseData.data,
                            responseData.code
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body has no try/catch, so an exception thrown by getResult or the helper leaves this
     * liveData block instead of being printed.
     */
    fun callGetReferals() = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        // The helper receives only this repo, with no user id.
        val responseData = getResult {
            callGetReferralsResponse(this@ProfileRepo)
        }
        when (responseData.status) {
            Status.LOADING -> {
                emit(Resource.loading(null))
            }
            Status.SUCCESS -> {
                emit(Resource.success(responseData.data))
            }
            else -> {
                Log.e("callGetReferals", "callGetReferals ${responseData.message.toNonNullString()}")
                emit(
                    Resource.error(
                        responseData.message.toNonNullString(),
                        responseData.data,
                        responseData.code
                    )
                )
            }
        }
    }

    /** The users who signed up with this user's referral code. */
    fun callGetReferralsHistory() = liveData(Dispatchers.IO) {
        emit(Resource.loading(null))
        val responseData = getResult { apiHelper.callGetReferralsHistory("1") }
        // Only SUCCESS is checked, so a LOADING result from getResult goes to the else branch and
        // is emitted as an error carrying its message, data and code.
        if (responseData.status == Status.SUCCESS) emit(Resource.success(responseData.data))
        else emit(Resource.error(responseData.message.toNonNullString(), responseData.data, responseData.code))
    }

    /**
     * Takes only a username, since this flow runs without a user id.
     */
    fun callForgetPassword(username: String) = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val responseData = getResult {
                // The username is the only value sent, along with the repo reference.
                callForgetPasswordResponse(this@ProfileRepo, username)
            }
            when (responseData.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    // On success the emitted data is whatever the helper's response body held,
                    // with no mapping applied here.
                    emit(Resource.success(responseData.data))
                }
                else -> {
                    Log.e("callForgetPassword", "callForgetPassword ${responseData.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            responseData.message.toNonNullString(),
                            responseData.data,
                            responseData.code
                        )
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The lambda starts on the next line, but it behaves like the others: the block runs on IO and
     * emits bare Resource values.
     */
    fun callVerifyEmailOtp(id: String, verify_type: String, email_otp: String) =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseData = getResult {
                    // verify_type is passed between id and email_otp, the same order callVerifyOtp
                    // uses for its type parameter.
                    apiHelper.callVerifyEmailOtp(id, verify_type, email_otp)
                }
                when (responseData.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(responseData.data))
                    }
                    else -> {
                        Log.e("callVerifyEmailOtp", "callVerifyEmailOtp ${responseData.message.toNonNullString()}")
                        // Same error mapping as the other methods, so an email OTP failure carries
                        // its message, data and code.
                        emit(
                            Resource.error(
                                responseData.message.toNonNullString(),
                                responseData.data,
                                responseData.code
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // As in the other try blocks, the exception is printed and no error value is
                // emitted.
                e.printStackTrace()
            }
        }

}
