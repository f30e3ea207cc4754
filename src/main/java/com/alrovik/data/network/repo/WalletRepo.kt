/*
 * Exposes two wallet API calls, listing a customer's saved cards and deleting one card, as
 * LiveData streams that run on the IO dispatcher. Each stream first emits a loading Resource, then
 * runs the ApiHelper call through getResult from BaseRepo. It then turns the resulting status into
 * a loading, success or error Resource for observers.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

class WalletRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun getCards(customer_id: String, nopaginate: String): LiveData<Resource<ArrayList<SavedCard>>> {
        return liveData(Dispatchers.IO) {
            try {
                // Loading goes out before the request so observers can show progress until the
                // result arrives.
                emit(Resource.loading(data = null))
                val response = getResult {
                    apiHelper.callGetCards(customer_id, nopaginate)
                }
                // Any status other than LOADING or SUCCESS falls to the else branch and becomes an
                // error.
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(data = null))
                    Status.SUCCESS -> {
                        emit(Resource.success(data = response.data))
                    }
                    else -> {
                        Log.e("getCards", "getCards ${response.message.toNonNullString()}")
                        // The error still carries response.data and response.code, so observers
                        // can read what the server sent.
                        emit(
                            Resource.error(
                                message = response.message.toNonNullString(),
                                data = response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only printed and no error Resource is emitted, so observers keep
                // whatever was last emitted, usually the loading value.
                e.printStackTrace()
            }
        }
    }

    /**
     * Follows the same flow as getCards, but the success data is a JSONObject from the delete
     * call.
     */
    fun deleteCards(cardId: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(data = null))
                val response = getResult {
                    apiHelper.callDeleteCard(cardId)
                }
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(data = null))
                    Status.SUCCESS -> {
                        emit(Resource.success(data = response.data))
                    }
                    else -> {
                        Log.e("deleteCards", "deleteCards ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                message = response.message.toNonNullString(),
                                data = response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
