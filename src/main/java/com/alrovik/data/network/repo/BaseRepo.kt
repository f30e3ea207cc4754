package com.alrovik.data.network.repo

import androidx.lifecycle.LiveDataScope
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import org.json.JSONObject
import retrofit2.Response
import java.io.File

/**
 * Base of every repo: [getResult] turns a Retrofit call into a [Resource]. The server answers an
 * error with a JSON body `{"message": "..."}`. (An HTTP 401 on a signed-in call also ends the session:
 * AppModule's interceptor sends "SESSION_OUT".)
 */
open class BaseRepo(apiHelper: ApiHelper) {

    suspend fun <T> getResult(call: suspend () -> Response<T>): Resource<T> {
        return try {
            val response = call()
            if (response.isSuccessful) {
                Resource.success(response.body())
            } else {
                Resource.error(errorMessage(response), null, response.code())
            }
        } catch (e: Exception) {
            Resource.error(e.message ?: e.toString(), null)
        }
    }

    private fun errorMessage(response: Response<*>): String {
        val message = try {
            JSONObject(response.errorBody()?.string() ?: "").optString("message")
        } catch (e: Exception) {
            ""
        }
        return message.ifEmpty { response.message().ifEmpty { "Error ${response.code()}" } }
    }

    /** Sends the profile and cover images (ProfileRepo); see [emitUpdateProfile]. */
    suspend fun LiveDataScope<Event<Resource<UserDetails>>>.uploadProfileImages(
        image: File, cover: File, apiHelper: ApiHelper, id: String
    ) = emitUpdateProfile(this, image, cover, this@BaseRepo as ProfileRepo, id)
}
