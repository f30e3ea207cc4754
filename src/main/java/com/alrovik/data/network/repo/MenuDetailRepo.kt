/*
 * Loads the details of one menu item through ApiHelper and streams the outcome as Resource values
 * in a LiveData. The request runs inside a liveData block on the IO dispatcher. Observers first
 * get a loading value, then a value matching the status of the result that BaseRepo's getResult
 * returns.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Menu
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

class MenuDetailRepo @Inject constructor(private val apiHelper: ApiHelper) :
    BaseRepo(apiHelper = apiHelper) {

    fun callGetMenuItemDetails(menudetailId: String): LiveData<Resource<Menu>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            val response =
                getResult { apiHelper.callMenuItemDetails(menudetailId) }

            // A LOADING status from getResult emits a second loading value, so observers see
            // loading twice before the request's outcome arrives.
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }


                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callGetMenuItemDetails", "callGetMenuItemDetails ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
