/*
 * Wraps the wallet, profile, payment-intent, add-fund and saved-card requests of ApiHelper as
 * LiveData streams of Resource values. Every method follows the same path. It starts a liveData
 * block on the IO dispatcher and emits a loading Resource. It then runs the ApiHelper call through
 * getResult, inherited from BaseRepo, and re-emits the outcome as loading, success or error
 * according to its status. Exceptions raised inside a block are caught and printed, not emitted.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

/**
 * The same apiHelper instance is handed to BaseRepo and kept here, so getResult and the call
 * lambdas share one helper.
 */
class CreditRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    fun getWalletHistory(
        customer_id: String,
        restaurant_id: String,
        nopaginate: String
    )
    : LiveData<Resource<ArrayList<WalletHistory>>> {
        // The androidx liveData builder runs this block on the IO dispatcher once the LiveData
        // gains an active observer, so the network call stays off the main thread.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request starts, so observers can show progress
                // while getResult suspends.
                emit(Resource.loading(null))
                val resource = getResult { apiHelper.callGetWalletHistory(
                    customer_id,
                    restaurant_id,
                    nopaginate
                )
                }

                // Any status other than LOADING or SUCCESS falls through to the error branch.
                when(resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(resource.data))
                    }
                    else -> {
                        Log.e("getWalletHistory", "getWalletHistory ${resource.message.toNonNullString()}")
                        // The error keeps the message, any partial data and the code from
                        // getResult, so the caller can react to a specific code.
                        emit(Resource.error(resource.message.toNonNullString(),resource.data,resource.code))
                    }
                }


            }
            catch (e: Exception){
                // An exception thrown by the request or by emit ends up here and is only printed.
                e.printStackTrace()
            }
        }
    }

    fun getUserProfile()
    : LiveData<Resource<UserDetails>> {
        // This takes no parameters. The profile request relies on whatever ApiHelper sends by
        // default.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val resource = getResult { apiHelper.callGetUserProfile() }

                when(resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        // resource.data is passed on as it is, so a success can carry null data if
                        // getResult produced none.
                        emit(Resource.success(resource.data))
                    }
                    else -> {
                        Log.e("getUserProfile", "getUserProfile ${resource.message.toNonNullString()}")
                        emit(Resource.error(resource.message.toNonNullString(),resource.data,resource.code))
                    }
                }


            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String)
            : LiveData<Resource<PaymentIntentResponce>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // The six strings are forwarded in the same order as this method's parameters,
                // with amount passed as a string.
                val resource = getResult { apiHelper.callCreatePaymentIntent(
                    restaurant_id,
                    customer_id,
                    stripe_token_id,
                    stripe_customer_id,
                    service_type,
                    amount
                )
                }

                when(resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(resource.data))
                    }
                    else -> {
                        Log.e("callCreatePaymentIntent", "callCreatePaymentIntent ${resource.message.toNonNullString()}")
                        // The same error mapping as the other methods, logged under its own tag.
                        emit(Resource.error(resource.message.toNonNullString(),resource.data,resource.code))
                    }
                }


            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun callAddFund(
        customer_id: String,
        restaurant_id: String,
        purpose: String,
        transation_type: String,
        transation_detail: String,
        amount: String)
            : LiveData<Resource<JSONObject>> {
        // The success value here is a raw JSONObject rather than a model class, so callers must
        // read the fields themselves.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val resource = getResult {
                    // The argument order differs from callCreatePaymentIntent: customer_id comes
                    // before restaurant_id, matching this method's own parameters.
                    apiHelper.callAddFund(customer_id,
                    restaurant_id,purpose,transation_type,transation_detail,amount
                )
                }

                when(resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(resource.data))
                    }
                    else -> {
                        Log.e("callAddFund", "callAddFund ${resource.message.toNonNullString()}")
                        emit(Resource.error(resource.message.toNonNullString(),resource.data,resource.code))
                    }
                }


            }
            catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    fun getCards(
        customer_id: String,
        nopaginate: String
    )
            : LiveData<Resource<ArrayList<SavedCard>>> {
        // Saved cards are fetched per customer only. nopaginate is passed through as a string
        // flag.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val resource = getResult {
                    apiHelper.callGetCards(
                        customer_id,
                        nopaginate
                )
                }

                when(resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(resource.data))
                    }
                    else -> {
                        Log.e("getCards", "getCards ${resource.message.toNonNullString()}")
                        // On failure the caller still receives any data getResult returned,
                        // alongside the message and code.
                        emit(Resource.error(resource.message.toNonNullString(),resource.data,resource.code))
                    }
                }


            }
            catch (e: Exception){
                // A failure after the loading emission leaves loading as the last value these
                // observers received.
                e.printStackTrace()
            }
        }
    }
}
