/*
 * Wraps two remote calls, saving cards and creating a payment intent, as LiveData streams of
 * Resource values. Each method passes an ApiHelper call to the inherited getResult. It first emits
 * loading, then maps the result's status to a success, loading or error Resource. All work runs on
 * Dispatchers.IO inside the liveData builder.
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
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class CardRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each call builds a new LiveData; the liveData builder starts the block only once the
     * LiveData is observed.
     */
    fun callSaveCards(param: HashMap<String, String>): LiveData<Resource<SavedCard>> {
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request, so observers see it while the call is in
                // flight.
                emit(Resource.loading(null))
                val outputCart = getResult { apiHelper.callSaveCards(param) }
                when (outputCart.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(outputCart.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callSaveCards", "callSaveCards ${outputCart.message.toNonNullString()}")
                        emit(Resource.error(outputCart.message.toNonNullString(), outputCart.data, outputCart.code))
                    }
                }

            } catch (e: Exception) {
                // An exception is only printed and nothing more is emitted, so observers keep the
                // last value, normally the loading one.
                e.printStackTrace()
            }
        }
    }

    /**
     * Same flow as callSaveCards, but the success data is a raw JSONObject.
     */
    fun callCreatePaymentIntent(param: HashMap<String, String>): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val outputCart = getResult { apiHelper.callCreatePaymentIntent(param) }
                when (outputCart.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(outputCart.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${outputCart.message.toNonNullString()}")
                        emit(Resource.error(outputCart.message.toNonNullString(), outputCart.data, outputCart.code))
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
