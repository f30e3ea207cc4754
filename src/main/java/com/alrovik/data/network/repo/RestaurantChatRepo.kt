/*
 * Wraps two chat network calls as LiveData streams of Resource states: fetching messages for the
 * given query parameters, and sending one message with an optional image. Each stream runs on the
 * IO dispatcher, emits loading, then hands the API call to getResult from BaseRepo and re-emits
 * its outcome by status. Success carries the data. Any other status apart from loading is logged
 * and turned into an error with the message, data and code. A thrown exception gives an error
 * built from the exception message alone.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * The same ApiHelper goes to BaseRepo and is also called directly inside the getResult lambdas
 * below.
 */
class RestaurantChatRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun callGetAllMessages(params:HashMap<String,String>): LiveData<Resource<ArrayList<Message>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult { apiHelper.callGetAllMessages(params) }
                when (response.status) {
                    // A loading result is passed on without data, so observers stay in the loading
                    // state.
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callGetAllMessages","callGetAllMessages ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // Any other failure ends in an error. When the block was cancelled, emit throws
                // again, so the block is not completed and runs again once observed.
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString()))
            }
        }
    }

    fun callSendMessages(
        customer_id: String,
        order_id: String,
        restaurant_id: String,
        admin: String,
        message: String?,
        is_attach: String,
        `status`: String,
        attach: File?): LiveData<Resource<Message>> {
        return liveData(Dispatchers.IO) {
            try {
                // With no attachment the part stays null, and the request is sent without a file
                // part.
                var body:MultipartBody.Part? = null
                attach?.let {
                    body = it.asRequestBody("image/*".toMediaType()).let { it1 ->
                        MultipartBody.Part.createFormData(
                            "attach",
                            it.name,
                            it1
                        )
                    }
                }

                emit(Resource.loading(null))
                // Each text field is sent as a request body with no media type. A null message is
                // passed through as null.
                val response = getResult { apiHelper.callSendMessage(
                    customer_id.toRequestBody(),
                    order_id.toRequestBody(),
                    restaurant_id.toRequestBody(),
                    admin.toRequestBody(),
                    message?.toRequestBody(),
                    is_attach.toRequestBody(),
                    status.toRequestBody(),
                    body)
                }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callSendMessages","callSendMessages ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Unlike the status branch, this error has only the exception message, with no
                // data or code.
                emit(Resource.error(e.message.toNonNullString()))
            }
        }
    }

}
