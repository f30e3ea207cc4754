/*
 * Wraps five server requests as LiveData streams of Resource values. Each method builds a fresh
 * liveData block on Dispatchers.IO. The block first emits loading, then runs an apiHelper request
 * through getResult, which is inherited from BaseRepo, and turns the returned status into one last
 * emission. The block starts only when the LiveData gets an active observer, so no request is sent
 * until something observes it, and every method call starts its own request. Only the gallery and
 * site settings methods catch exceptions and turn them into an error Resource.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same ApiHelper instance is stored here and passed to BaseRepo, so getResult and these
 * methods share it.
 */
class SplashRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callGetGalleryVideo(restaurantsId: String): LiveData<Resource<BusinessGallery>> = liveData(Dispatchers.IO) {

        try {
            // Loading goes out before the request so observers can show progress right away, with
            // null data rather than any earlier result.
            emit(Resource.loading(data = null))

            val resource = getResult {
                apiHelper.callGetGalleryVideo(restaurantsId)
            }

            // Only the status is checked. SUCCESS forwards the data, LOADING emits loading again,
            // and any other status becomes an error that passes on resource.data, the message and
            // the code as they came. For example, a code of 401 from getResult reaches the
            // observer as 401.
            when (resource.status) {

                Status.SUCCESS -> emit(Resource.success(data = resource.data))
                Status.LOADING -> emit(Resource.loading(data = null))
                else -> {
                    // The tag and text both carry the method name, so failures from different
                    // requests can be told apart in the log.
                    Log.e("callGetGalleryVideo", "callGetGalleryVideo ${resource.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            data = resource.data,
                            message = resource.message.toNonNullString(),
                            code = resource.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any other failure ends in an error. When the block was cancelled, emit throws again,
            // so the block is not completed and runs again once observed.
            e.printStackTrace()
            // This error is built from the exception message alone, so no response code or data
            // reach the observer, unlike the status branch above.
            emit(Resource.error(e.message.toNonNullString()))
        }
    }

    /**
     * Follows the same steps as callGetGalleryVideo, but the request takes no argument.
     */
    fun callGetSiteSettings(): LiveData<Resource<SiteSettings>> = liveData(Dispatchers.IO) {

        try {
            emit(Resource.loading(data = null))

            val resource = getResult {
                apiHelper.callGetSiteSettings()
            }

            when (resource.status) {

                Status.SUCCESS -> emit(Resource.success(data = resource.data))
                Status.LOADING -> emit(Resource.loading(data = null))
                else -> {
                    Log.e("callGetSiteSettings", "callGetSiteSettings ${resource.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            data = resource.data,
                            message = resource.message.toNonNullString(),
                            code = resource.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emit(Resource.error(e.message.toNonNullString()))
        }
    }

    /**
     * Unlike the two methods above, this one has no try. An exception from getResult or the
     * request is not turned into an error Resource and leaves the liveData block.
     */
    fun callGetReferals(): LiveData<Resource<Referral>> = liveData(Dispatchers.IO) {

        emit(Resource.loading(data = null))

        val resource = getResult {
            apiHelper.callGetReferrals()
        }

        when (resource.status) {

            Status.SUCCESS -> emit(Resource.success(data = resource.data))
            Status.LOADING -> emit(Resource.loading(data = null))
            else -> {
                Log.e("callGetReferals", "callGetReferals ${resource.message.toNonNullString()}")
                emit(
                    Resource.error(
                        data = resource.data,
                        message = resource.message.toNonNullString(),
                        code = resource.code
                    )
                )
            }
        }
    }

    /**
     * Same order as callGetReferals, and likewise with no try around the request.
     */
    fun callGetRewards(): LiveData<Resource<Rewards>> = liveData(Dispatchers.IO) {

        emit(Resource.loading(data = null))

        val resource = getResult {
            apiHelper.callGetRewards()
        }

        when (resource.status) {

            Status.SUCCESS -> emit(Resource.success(data = resource.data))
            Status.LOADING -> emit(Resource.loading(data = null))
            else -> {
                Log.e("callGetRewards", "callGetRewards ${resource.message.toNonNullString()}")
                emit(
                    Resource.error(
                        data = resource.data,
                        message = resource.message.toNonNullString(),
                        code = resource.code
                    )
                )
            }
        }
    }

    /**
     * Emits loading first, then exactly one of success, loading or error for the profile request.
     */
    fun callGetUserProfile(): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {

        emit(Resource.loading(data = null))

        val resource = getResult {
            apiHelper.callGetUserProfile()
        }

        when (resource.status) {

            Status.SUCCESS -> emit(Resource.success(data = resource.data))
            Status.LOADING -> emit(Resource.loading(data = null))
            else -> {
                Log.e("callGetUserProfile", "callGetUserProfile ${resource.message.toNonNullString()}")
                emit(
                    Resource.error(
                        data = resource.data,
                        message = resource.message.toNonNullString(),
                        code = resource.code
                    )
                )
            }
        }
    }
}
