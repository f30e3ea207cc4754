/*
 * Fetches a restaurant's reviews through ApiHelper and exposes them as LiveData of Resource
 * states. callGetReviews builds a liveData block on the IO dispatcher. The block emits loading
 * first, then maps the result of getResult to a success or error Resource. Any exception thrown
 * inside the block is printed, and nothing further is emitted.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Review
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The restaurant info screen's calls: its reviews. */
class InfoRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each call returns a new LiveData, so every returned instance runs its own request once it
     * gains an active observer.
     */
    fun callGetReviews(restaurantId: String, nopaginate: String): LiveData<Resource<ArrayList<Review>>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus = getResult { apiHelper.callGetReviews(restaurantId, nopaginate) }
                when (responseStatus.status) {
                    Status.SUCCESS -> emit(Resource.success(data = responseStatus.data))
                    Status.LOADING -> emit(Resource.loading(null))
                    else -> {
                        Log.e("callGetReviews", "callGetReviews ${responseStatus.message.toNonNullString()}")
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
}
