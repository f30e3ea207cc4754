/*
 * Sends a user's notification preferences to the server and exposes the outcome as LiveData. The
 * repository builds a liveData block on the IO dispatcher. It first emits a loading state, runs
 * the API call through getResult inherited from BaseRepo, then maps the returned status to a
 * success, loading or error Resource. Observers therefore see loading before the final value.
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

class NotificationRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each flag is forwarded as a string in this exact order to callUpdateNotificationSetting, so
     * reordering parameters here must be matched there.
     */
    fun callUpdateSetting(
        id: String,
        orderPlace: String,
        orderAccept: String,
        orderReject: String,
        orderDelivered: String,
        bookTable: String,
        bookStatus: String,
        importantUpdate: String,
    ): LiveData<Resource<UserDetails>> {
        // The block runs when the LiveData gains an active observer, and each call builds a new
        // LiveData and request.
        return liveData(Dispatchers.IO) {
            try {

                emit(Resource.loading(null))
                val responseStatus =
                    getResult {
                        apiHelper.callUpdateNotificationSetting(
                            id,
                            orderPlace,
                            orderAccept,
                            orderReject,
                            orderDelivered,
                            bookTable,
                            bookStatus,
                            importantUpdate
                        )
                    }
                // Any status other than SUCCESS or LOADING falls to else, which logs and emits an
                // error carrying the message, any data and the code.
                when (responseStatus.status) {
                    Status.SUCCESS -> emit(Resource.success(responseStatus.data))
                    Status.LOADING -> emit(Resource.loading(null))
                    else -> {
                        Log.e("callUpdateSetting", "callUpdateSetting " + responseStatus.message.toNonNullString())
                        emit(
                            Resource.error(
                                responseStatus.message.toNonNullString(),
                                responseStatus.data,
                                responseStatus.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown exception is only printed, so observers keep the loading value with
                // nothing after it.
                e.printStackTrace()
            }
        }
    }
}
