/*
 * Wraps five chat and order calls from ApiHelper into LiveData streams for observers. Every method
 * takes the same path: a liveData block on the IO dispatcher emits a loading resource, runs the
 * call through getResult inherited from BaseRepo, then turns the returned status into a loading,
 * success or error emission. The repository keeps no state of its own. Each call builds a fresh
 * LiveData, and its block only starts once that LiveData has an active observer. Exceptions thrown
 * inside a block are printed, and nothing further is emitted.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The same ApiHelper instance is kept as a property for the calls below and is also handed to
 * BaseRepo, which supplies getResult.
 */
class AlrovikChatRepo @Inject constructor(val apiHelper: ApiHelper): BaseRepo(apiHelper) {


    /**
     * Fetches chat messages using whatever query params the caller builds, and passes the map to
     * ApiHelper unchanged.
     */
    fun callGetAllChat(
        params: HashMap<String, String>
    ): LiveData<Resource<ArrayList<Message>>> = liveData(Dispatchers.IO) {
        try {
            // Emitted first so observers can show progress before the network call returns; a
            // second loading is emitted only if getResult itself reports LOADING.
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callGetAllChat(params)
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    // Any status other than LOADING or SUCCESS lands here, and the message, any
                    // partial data and the response code all travel to the observer inside the
                    // error resource.
                    Log.e("callGetAllChat",
                        "callGetAllChat " + response.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            status = response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so after a throw the observer's last value stays the
            // loading resource emitted above.
            e.printStackTrace()
        }
    }
    /**
     * Loads general chat questions for the given page and id, both forwarded to ApiHelper as
     * strings.
     */
    fun callGetGenralQuestion(page:String,id:String): LiveData<Resource<ArrayList<ChatMainQuestion>>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callGetGenralQuestion(page,id)
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callGetGenralQuestion",
                        "callGetGenralQuestion " + response.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            status = response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends one chat message as a multipart request, with an optional file attachment; the image
     * part is built before the loading state is emitted.
     */
    fun callSendMessagesToAlrovik(
        user_id:String,
        admin:String,
        message:String?,
        is_attach:String,
        status:String,
        attach: File?,
    ): LiveData<Resource<Message>> = liveData(Dispatchers.IO) {

        try {
            // When attach is null no file part is built and null is passed on for attach.
            val image: MultipartBody.Part? = attach?.let {
                val reqFile = it.asRequestBody("image/*".toMediaType())
                // The form field is named attach, and the file's own name is sent as its filename.
                MultipartBody.Part.createFormData("attach", it.name, reqFile)
            }

            emit(Resource.loading(null))
            val response = getResult {
                // Text fields are converted with toRequestBody without a media type, and message
                // stays null when the caller passes null.
                apiHelper.callSendMessageToAlrovik(
                    user_id = user_id.toRequestBody(),
                    admin = admin.toRequestBody(),
                    message =message?.toRequestBody(),
                    status = status.toRequestBody(),
                    is_attach =is_attach.toRequestBody(),
                    attach = image
                )
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callMessagesToAlrovik",
                        "callMessagesToAlrovik " + response.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            status = response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches one page of mini orders for a customer, with per_page and page forwarded as strings.
     */
    fun callGetMiniOrders(
        customer_Id:String,per_page:String,page:String
    ): LiveData<Resource<MiniOrderResponce>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callGetMiniOrders(  customer_Id,  per_page,  page )
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callGetMiniOrders",
                        "callGetMiniOrders " + response.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            status = response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the question messages for an order id and forwards nopaginate to ApiHelper unchanged.
     */
    fun callGetOrderQuestionMessages(
        id:String,nopaginate:String
    ): LiveData<Resource<ArrayList<ChatMainQuestion>>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult {
                apiHelper.callGetOrderQuestionMessages(  id,  nopaginate  )
            }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    // Logged under a tag that differs from the method name, so search logs for
                    // callGetQuestionMessages to find these errors.
                    Log.e("callGetQuestionMessages",
                        "callGetOrderQuestionMessages " + response.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            status = response.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // As in the other methods, a thrown exception leaves observers with only the loading
            // emission.
            e.printStackTrace()
        }
    }
}
