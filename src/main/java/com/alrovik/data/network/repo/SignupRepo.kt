/*
 * Turns two API calls, user signup and fetching the user profile, into LiveData streams of
 * Resource<UserDetails>. Each method builds its stream with liveData on Dispatchers.IO. It first
 * emits loading, then runs the call through getResult from BaseRepo and maps the returned status
 * to a loading, success or error Resource. Both methods share only the injected ApiHelper, and
 * each returned LiveData starts its own call once it has an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class SignupRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {
    /**
     * Passes the seven arguments unchanged, by name, to apiHelper.performUserSignup; on success
     * the UserDetails reach observers wrapped in Resource.success.
     */
    fun performUserSignup(
        email: String,
        password: String,
        firstname: String,
        lastname: String,
        phonenumber: String,
        refferedby: String,
        deviceid: String

    ): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        try {
            // Emitted before the request so observers can show progress while the call is pending.
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.performUserSignup(
                    email = email,
                    password = password,
                    firstname = firstname,
                    lastname = lastname,
                    phonenumber = phonenumber,
                    refferedby = refferedby,
                    deviceid = deviceid
                )
            }
            when (response.status) {
                // When getResult still reports loading, the stream emits loading again and then
                // ends without a further value.
                Status.LOADING -> {

                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {

                    emit(Resource.success(response.data))
                }

                else -> {
                    // Every other status becomes an error that keeps the response's data and code,
                    // and toNonNullString gives both the log and the Resource a non-null message.
                    Log.e(
                        "callUpdateProfile",
                        "callUpdateProfile ${response.message.toNonNullString()}",
                    )

                    emit(
                        Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any other failure ends in an error. When the block was cancelled, emit throws again,
            // so the block is not completed and runs again once observed.
            e.printStackTrace()
            // Unlike the status-based error above, this one carries only the exception message,
            // with no data or code.
            emit(Resource.error(e.message.toNonNullString()))
        }
    }

    /**
     * Same flow as signup, but the underlying call takes no arguments.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callGetUserProfile()
            }
            when (response.status) {
                Status.LOADING -> {

                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {

                    emit(Resource.success(response.data))
                }

                else -> {
                    Log.e(
                        "getUserProfile",
                        "getUserProfile ${response.message.toNonNullString()}",
                    )

                    emit(
                        Resource.error(
                            response.message.toNonNullString(),
                            response.data,
                            response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // As with signup, a failure ends in an error.
            e.printStackTrace()
            emit(Resource.error(e.message.toNonNullString()))
        }
    }
}
