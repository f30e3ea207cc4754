/*
 * Sends a customer's feedback subject and message through apiHelper and reports the outcome as
 * LiveData of Resource states. The liveData block runs on Dispatchers.IO, emits loading first,
 * then turns the status that getResult returns into a loading, success or error emission.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

class FeedbackRepo @Inject constructor(private val apiHelper: ApiHelper)
  : BaseRepo(apiHelper){


      fun callSendFeedback(
              customer_id: String,
              subject: String,
              message: String
      ): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
          try {
              emit(Resource.loading(null))
              val resource = getResult { apiHelper.callsendFeedback(customer_id, subject, message) }
              when (resource.status) {
                  // A LOADING status from getResult is emitted again as loading with no data.
                  Status.LOADING -> emit(Resource.loading(null))
                  Status.SUCCESS -> emit(Resource.success(resource.data))
                  else -> {
                      Log.e("callSendFeedback", "callSendFeedback " + resource.message.toNonNullString())
                      // The error keeps the response's data and code, and toNonNullString turns a
                      // null message into a string.
                      emit(Resource.error(resource.message.toNonNullString(), resource.data, resource.code))
                  }
              }
          } catch (e: Exception) {
              // Exceptions are only printed, so observers keep whatever was last emitted.
              e.printStackTrace()
          }
      }

}
