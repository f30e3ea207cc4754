/*
 * Wraps the help-category and chat-count ApiHelper calls in LiveData builders that run on
 * Dispatchers.IO. Each builder emits a loading Resource, runs the call through BaseRepo's
 * getResult, then turns the returned status into a loading, success or error Resource. An
 * exception inside the block is only printed and nothing more is emitted, so an observer may be
 * left on the loading state.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class HelpRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {
    fun callGetHelpCategories() = liveData(
        Dispatchers.IO
    ) {
        try {
            // Emitted before the request so observers can show progress while getResult waits on
            // the network.
            emit(Resource.loading(data = null))
            val response = getResult { apiHelper.callGetHelpCategories() }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(data = null))
                }

                Status.SUCCESS -> emit(Resource.success(data = response.data))
                else -> {
                    Log.e("callGetHelpCategories", "callGetHelpCategories "+response.message.toNonNullString())
                    emit(Resource.error(data = response.data, message = response.message.toNonNullString(),code = response.code))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun callGetAllChatCount(customer_id: String, restaurantId: String) = liveData(
        Dispatchers.IO
    ) {
        try {
            emit(Resource.loading(data = null))
            // Both IDs go to ApiHelper unchanged and in this order.
            val response = getResult { apiHelper.callGetAllChatCount(customer_id,restaurantId) }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(data = null))
                }

                Status.SUCCESS -> emit(Resource.success(data = response.data))
                else -> {
                    Log.e("callGetAllChatCount", "callGetAllChatCount "+response.message.toNonNullString())
                    emit(Resource.error(data = response.data, message = response.message.toNonNullString(),code = response.code))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
