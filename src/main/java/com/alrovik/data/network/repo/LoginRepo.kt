/*
 * Wraps the login, social login, forgot-password, profile and cart API calls so the UI can observe
 * each request as a stream of Resource states. Every public method builds a liveData block on
 * Dispatchers.IO that first emits a loading value. It then runs one ApiHelper call through
 * getResult, inherited from BaseRepo, and re-emits the returned Resource as loading, success or
 * error according to its status. No state is shared between the methods, and each returned
 * LiveData runs its own request once it has an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same ApiHelper is handed to BaseRepo and also kept here as a property, so the method bodies
 * call its endpoints directly while getResult comes from the base class.
 */
class LoginRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Emits a loading value first, then one value mapped from the login call, with email, password
     * and deviceId passed to the API unchanged.
     */
    fun performUserLogin(
        email: String,
        password: String,
        deviceId: String
    ): LiveData<Resource<UserDetails>> =
        liveData(Dispatchers.IO) {
            try {
                // Sent before the network call so an observer can show progress while getResult
                // suspends.
                emit(Resource.loading(data = null))
                // Here also only branches on the returned Resource; the value of the whole
                // expression is not used.
                getResult { apiHelper.performUserLogin(email, password, deviceId) }.also {
                    when (it.status) {
                        // A loading status from getResult is forwarded as a fresh loading value
                        // with no data.
                        Status.LOADING -> emit(Resource.loading(data = null))
                        Status.SUCCESS -> emit(Resource.success(data = it.data))
                        else -> {
                            Log.e("performUserLogin", "performUserLogin ${it.message.toNonNullString()}")
                            // The error keeps the data and code from getResult as well as the
                            // message, so callers can branch on the code.
                            emit(Resource.error(it.message.toNonNullString(), it.data,it.code))
                        }
                    }


                }
            } catch (ex: Exception) {
                // An exception thrown by the call or by an emit ends the block here. Nothing more
                // is emitted, so observers keep the last value sent.
                ex.printStackTrace()
            }
        }


    /**
     * Follows the same loading-then-result flow as performUserLogin. device_id and social_id
     * default to empty strings, and all five values go to the API as given, nulls included.
     */
    fun performSocialLogin(
        first_name: String?,
        last_name: String?,
        username: String?,
        device_id: String? = "",
        social_id: String? = ""
    ): LiveData<Resource<UserDetails>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                getResult {
                    apiHelper.performSocialLogin(
                        first_name,
                        last_name,
                        username,
                        device_id,
                        social_id
                    )
                }.also {
                    when (it.status) {
                        Status.LOADING -> emit(Resource.loading(data = null))
                        Status.SUCCESS -> emit(Resource.success(data = it.data))
                        else -> {
                            Log.e("performSocialLogin", "performSocialLogin ${it.message.toNonNullString()}")
                            emit(Resource.error(it.message.toNonNullString(), it.data,it.code))
                        }
                    }


                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


    /**
     * Sends only the username, and the response is read as UserDetails.
     */
    fun callForgetPassword(username: String): LiveData<Resource<UserDetails>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                getResult { apiHelper.callForgotPassword(username) }.also {
                    when (it.status) {
                        Status.LOADING -> emit(Resource.loading(data = null))
                        Status.SUCCESS -> emit(Resource.success(data = it.data))
                        else -> {
                            Log.e("callForgetPassword", "callForgetPassword ${it.message.toNonNullString()}")
                            emit(Resource.error(it.message.toNonNullString(), it.data,it.code))
                        }
                    }


                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    /**
     * Takes no arguments and follows the same flow. The profile request is built entirely by
     * apiHelper.callGetUserProfile.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                getResult { apiHelper.callGetUserProfile() }.also {
                    when (it.status) {
                        Status.LOADING -> emit(Resource.loading(data = null))
                        Status.SUCCESS -> emit(Resource.success(data = it.data))
                        else -> {
                            Log.e("getUserProfile", "getUserProfile ${it.message.toNonNullString()}")
                            emit(Resource.error(it.message.toNonNullString(), it.data,it.code))
                        }
                    }


                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


    /**
     * nopaginate is passed through as a string. On success the list returned by getResult is
     * emitted as it is, without copying or filtering.
     */
    fun getCartItems(nopaginate: String): LiveData<Resource<ArrayList<FetchCartItems>>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                getResult { apiHelper.callGetCartItems(nopaginate) }.also {
                    when (it.status) {
                        Status.LOADING -> emit(Resource.loading(data = null))
                        Status.SUCCESS -> emit(Resource.success(data = it.data))
                        else -> {
                            Log.e("getCartItems", "getCartItems ${it.message.toNonNullString()}")
                            emit(Resource.error(it.message.toNonNullString(), it.data,it.code))
                        }
                    }


                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


}
