/*
 * Exposes the app's user-profile, saved-card, order and payment-intent network calls as LiveData
 * streams of Event-wrapped Resource values. Each public method builds a liveData block on
 * Dispatchers.IO that first emits a loading Resource, then runs one ApiHelper call through
 * getResult and turns the returned status into a second emission. A SUCCESS result forwards its
 * data, and any other status except LOADING is logged and sent on as an error Resource. The class
 * keeps no state between calls, so every method call starts a separate request with its own
 * LiveData.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same ApiHelper is passed to BaseRepo and also kept here, so the request lambdas below can
 * call it directly.
 */
class PaymentRepo @Inject constructor(private val apiHelper: ApiHelper) :
    BaseRepo(apiHelper) {

    /**
     * The block runs when the returned LiveData gains an active observer, not when this method is
     * called. A new LiveData is made on each call, so each call leads to its own request.
     */
    fun getUserProfile(): LiveData<Event<Resource<UserDetails>>> = liveData(Dispatchers.IO) {

        try {
            // Emitted before the request, so an observer first sees loading and then one result
            // value.
            emit(Event(Resource.loading(null)))

            val resultData = getResult { apiHelper.callGetUserProfile() }

            // The else branch covers every status other than LOADING and SUCCESS. It is the only
            // branch that writes to the log.
            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    // toNonNullString is applied to the message both here and in the error below,
                    // so neither is built from a raw nullable message.
                    Log.e("getUserProfile", "getUserProfile ${resultData.message.toNonNullString()}")
                    // The error also carries the result's data and code, so observers can branch
                    // on the code and not only on the text.
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // No value is emitted here. After an exception, the last value observers received
            // stays the loading one.
            e.printStackTrace()
        }
    }

    /**
     * Both arguments go to callGetCards unchanged. The card list arrives as an ArrayList of
     * SavedCard inside the Resource.
     */
    fun getCards(customer_id: String,nopaginate:String): LiveData<Event<Resource<ArrayList<SavedCard>>>> = liveData(Dispatchers.IO) {

        try {
            emit(Event(Resource.loading(null)))

            val resultData = getResult { apiHelper.callGetCards(customer_id, nopaginate) }

            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    Log.e("getCards", "getCards ${resultData.message.toNonNullString()}")
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The map is captured by the block and read only when the request runs after activation.
     * Entries changed before an observer attaches are therefore sent.
     */
    fun callPlaceOrder(value: HashMap<String, String>): LiveData<Event<Resource<PlaceOrderResponce>>> = liveData(Dispatchers.IO) {

        try {
            emit(Event(Resource.loading(null)))

            val resultData = getResult { apiHelper.callPlaceOrder(value) }

            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    Log.e(
                        "callPlaceOrder",
                        "callPlaceOrder ${resultData.message.toNonNullString()}"
                    )
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * All seven parameters are Strings passed by position. Swapping two of them at a call site
     * compiles but sends the wrong values.
     */
    fun callCreatePaymentIntent(restaurant_id:String, customer_id:String, stripe_token_id:String ,stripe_customer_id:String , service_type:String , amount:String,orderId:String): LiveData<Event<Resource<PaymentIntentResponce>>> = liveData(Dispatchers.IO) {

        try {
            emit(Event(Resource.loading(null)))

            val resultData = getResult { apiHelper.callCartCreatePaymentIntent(restaurant_id, customer_id,stripe_token_id, stripe_customer_id,service_type, amount,orderId) }

            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    Log.e(
                        "callCreatePaymentIntent",
                        "callCreatePaymentIntent ${resultData.message.toNonNullString()}"
                    )
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as callCreatePaymentIntent, but it sends only the restaurant, customer, amount and
     * order id, with no Stripe token or Stripe customer id.
     */
    fun callGpayPaymentIntent(restaurant_id:String, customer_id:String, amount:String, orderId:String): LiveData<Event<Resource<PaymentIntentResponce>>> = liveData(Dispatchers.IO) {

        try {
            emit(Event(Resource.loading(null)))

            val resultData = getResult { apiHelper.callGpayPaymentIntent(restaurant_id, customer_id, amount,orderId) }

            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    Log.e(
                        "callCreatePaymentIntent",
                        "callCreatePaymentIntent ${resultData.message.toNonNullString()}"
                    )
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * phone_verify is the only nullable parameter. A null is handed to callUpdateProfile as is.
     */
    fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify:String?
    ): LiveData<Event<Resource<UserDetails>>> = liveData(Dispatchers.IO) {

        try {
            emit(Event(Resource.loading(null)))

            val resultData = getResult {
                apiHelper.callUpdateProfile(
                    id,
                    first_name,
                    last_name,
                    username,
                    phone_number,phone_verify)
            }

            when (resultData.status) {

                Status.LOADING -> emit(Event(Resource.loading(null)))

                // On success the Resource holds the UserDetails returned by the update call.
                Status.SUCCESS -> emit(Event(Resource.success(resultData.data)))

                else -> {
                    Log.e(
                        "callUpdateProfile",
                        "callUpdateProfile ${resultData.message.toNonNullString()}"
                    )
                    emit(
                        Event(
                            Resource.error(resultData.message.toNonNullString(), resultData.data,resultData.code)
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
