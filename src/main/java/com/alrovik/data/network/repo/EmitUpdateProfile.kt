/*
 * Uploads optional profile and cover image files and reports progress into a LiveData scope as
 * Event-wrapped Resource values. It builds multipart parts from whichever files are given and
 * emits loading. It then runs callUpdateProfileImageResponse through repo.getResult and maps the
 * returned status to a loading, success or error emission.
 */
package com.alrovik.data.network.repo

import android.util.Log

import androidx.lifecycle.LiveDataScope

import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString

import java.io.File

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun emitUpdateProfile(scope: LiveDataScope<Event<Resource<UserDetails>>>, image: File?, coverImage: File?, repo: ProfileRepo, id: String) {
    try {
        // Either file may be absent; only the given ones are sent as multipart parts
        // The form field names "image" and "cover_image" must match what the upload API expects.
        val imageBody = image?.let {
            MultipartBody.Part.createFormData(
                "image", image.name,
                it.asRequestBody(
                    "image/*".toMediaType()
                )
            )
        }
        val coverImageBody = coverImage?.let {
            MultipartBody.Part.createFormData(
                "cover_image", coverImage.name,
                it.asRequestBody(
                    "image/*".toMediaType()
                )
            )
        }
        // Emitted before the suspending call so observers can show progress while the upload runs.
        scope.emit(Event(Resource.loading(null)))
        val response = repo.getResult { callUpdateProfileImageResponse(repo, id, imageBody, coverImageBody) }
        when (response.status) {
            Status.LOADING -> {
                scope.emit(Event(Resource.loading(null)))
            }
            Status.SUCCESS -> {
                scope.emit(Event(Resource.success(response.data)))
            }
            else -> {
                // Any status other than LOADING or SUCCESS lands here; the message goes through
                // toNonNullString for both the log and the error, with data and code passed along.
                Log.e("callUpdateProfile", "callUpdateProfile ${response.message.toNonNullString()}")
                scope.emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
            }
        }
    } catch (e: Exception) {
        // Exceptions are only printed and nothing is emitted, so the last emitted value stays
        // current for observers.
        e.printStackTrace()
    }
}
