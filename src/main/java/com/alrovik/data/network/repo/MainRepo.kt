/*
 * Exposes the token-update request from ApiHelper to observers as a LiveData stream of Resource
 * states. The liveData builder runs the block on the IO dispatcher while the stream is observed.
 * It emits a loading state first, then turns the status of the result from getResult, inherited
 * from BaseRepo, into a success or an error Resource.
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

class MainRepo @Inject constructor(private val apiHelper: ApiHelper) :
    BaseRepo(apiHelper = apiHelper) {

    fun callUpdateFCMToken(id: String, device_id: String): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            val response =
                getResult { apiHelper.callUpdateToken(id, device_id) }

            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }


                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callUpdateFCMToken", "callUpdateFCMToken ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
