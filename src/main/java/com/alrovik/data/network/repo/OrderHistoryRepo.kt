/*
 * Wraps order-history, rating and dine-in network calls as LiveData streams that screens can
 * observe. Each public method builds a liveData block on Dispatchers.IO. The block first emits a
 * loading Resource, then runs one request through getResult. It then maps the returned status to a
 * success, error or loading Resource. Most methods wrap each Resource in an Event, while
 * callFetchOrderDetails and getReOrderCartItems emit bare Resources. The class itself holds only
 * the injected ApiHelper, and every call returns a new LiveData, so calling a method again starts
 * a new request once that LiveData is observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

class OrderHistoryRepo @Inject constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Returns a LiveData that, once observed, emits loading and then one result for a page of
     * upcoming orders. per_page and page are Strings, so the caller must format numeric paging
     * values before passing them.
     */
    fun callFetchUpComingOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): LiveData<Event<Resource<OrderHistoryResponce?>>> {
        // Upcoming and previous orders take the same five arguments but go to different ApiHelper
        // calls. Keep the argument order in step with callFetchUpComingOrdersResponse.
        return liveData(Dispatchers.IO) {
            // The try covers the whole block. An exception thrown after the first emit is only
            // printed, so the observer's last value stays the loading Resource and no error
            // Resource follows.
            try {
                // Loading is emitted before the request so the observer can show progress at once.
                // Its data is null, so observers should not read data from a loading value.
                emit(Event(Resource.loading(null)))
                // getResult runs the request inside this IO block. It returns a Resource whose
                // status, data, message and code drive the when below.
                val response = getResult {
                    callFetchUpComingOrdersResponse(
                        customer_id,
                        restaurant_id,
                        previous_status,
                        per_page,
                        page
                    )
                }
                // SUCCESS forwards only the data. ERROR forwards message, data and code. LOADING
                // re-emits a null-data loading value.
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callFetchUpComingOrders", "callFetchUpComingOrders ${response.message.toNonNullString()}")
                        // The error Resource keeps response.data and response.code, so the
                        // observer can read an error body and the code alongside the message.
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    // If getResult itself reports LOADING, the observer gets a second loading
                    // value and then nothing more, because the block ends here.
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Mirrors callFetchUpComingOrders with the same five String arguments, but the request goes
     * through callFetchPreviousOrdersResponse. previous_status is forwarded unchanged and is not
     * checked here.
     */
    fun callFetchPreviousOrders(
        customer_id: String,
        restaurant_id: String,
        previous_status: String,
        per_page: String,
        page: String
    ): LiveData<Event<Resource<OrderHistoryResponce?>>> {
        // Under the liveData builder, this block starts when the LiveData gains an active
        // observer. It is cancelled if observers stay away past the builder's timeout, and it is
        // run again on reactivation if it had not finished.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    callFetchPreviousOrdersResponse(
                        customer_id,
                        restaurant_id,
                        previous_status,
                        per_page,
                        page
                    )
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callFetchPreviousOrders", "callFetchPreviousOrders ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Sends one rating for an order and returns the server reply as a JSONObject. rating is the
     * only Int argument and is not range-checked here, so any value the caller passes reaches the
     * request.
     */
    fun callSendRatings(
        order_id: String,
        restaurant_id: String,
        customer_id: String,
        order_type: String,
        rating: Int,
        message: String,
        responce: String
    ): LiveData<Event<Resource<JSONObject?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                // The seven arguments must stay in the same order as the callSendRatingsResponse
                // parameters. Several are Strings, so a swap would still compile.
                val response = getResult {
                    callSendRatingsResponse(
                        order_id,
                        restaurant_id,
                        customer_id,
                        order_type,
                        rating,
                        message,
                        responce
                    )
                }
                // A SUCCESS status does not promise a body: the type is JSONObject?, so observers
                // must handle a null reply even on success.
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callSendRatings", "callSendRatings ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Emits plain Resource values for a single order's details, with the same loading-then-result
     * order as the Event-wrapped methods.
     */
    fun callFetchOrderDetails(orderId: String): LiveData<Resource<OrderDetail?>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // orderId is passed on exactly as given, and an empty id is not rejected before
                // the request.
                val response = getResult { callFetchOrderDetailsResponse(orderId) }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    Status.ERROR -> {
                        Log.e("callFetchOrderDetails", "callFetchOrderDetails ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Fetches dine-in history for one user, customer and business. The three String ids go to
     * callFetchDineInHistoryResponse in this order, and because all three are Strings a swap would
     * still compile.
     */
    fun callFetchDineInHistory(
        user_id: String,
        customer_id: String,
        business_id: String
    ): LiveData<Event<Resource<DineInHistoryResponce?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    callFetchDineInHistoryResponse(
                        user_id,
                        customer_id,
                        business_id
                    )
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callFetchDineInHistory", "callFetchDineInHistory ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * The four dine-in lookups below take the same nopaginate and businessid pair. Each returns a
     * nullable ArrayList, so callers must handle a null list.
     */
    fun callDineinSiteSettings(
        nopaginate: String,
        businessid:String
    ): LiveData<Event<Resource<ArrayList<DineinSiteSettings>?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    // nopaginate travels as a String, not a Boolean, and neither argument is
                    // validated before the request.
                    callDineinSiteSettingsResponse(nopaginate,businessid)
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callDineinSite", "callDineinSiteSettings ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Uses the same request shape as callDineinSiteSettings, but each element of the result list
     * is a DineinPaymentMethods.
     */
    fun callDineinPaymentMethods(
        nopaginate: String,
        businessid:String
    ): LiveData<Event<Resource<ArrayList<DineinPaymentMethods>?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    // The two arguments are passed in nopaginate, businessid order, the same order
                    // as in the other dine-in lookups.
                    callDineinPaymentMethodsResponse(nopaginate,businessid)
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callDineinPayment", "callDineinPaymentMEthods ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }




    /**
     * Table statuses come back as a nullable list of TablesStatuses. The error path still
     * forwards any partial data.
     */
    fun callDineinTableStatus(
        nopaginate: String,
        businessid:String
    ): LiveData<Event<Resource<ArrayList<TablesStatuses>?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    // On success the list may still be null, so observers must check it before
                    // reading table entries.
                    callDineinTableStatusResponse(nopaginate,businessid)
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }



    /**
     * Loads the business's user list as UsersList items, using the same nopaginate and businessid
     * pair as the other dine-in lookups.
     */
    fun callGetDineinUserMini(
        nopaginate: String,
        businessid:String
    ): LiveData<Event<Resource<ArrayList<UsersList>?>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val response = getResult {
                    callGetDineinUserMiniResponse(nopaginate,businessid)
                }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(response.data)))
                    }
                    Status.ERROR -> {
                        // Errors from this method are logged under the callDineinTable tag with
                        // callDineinTableStatus text, the same as the table-status lookup, so log
                        // lines from the two cannot be told apart by tag.
                        Log.e("callDineinTable", "callDineinTableStatus ${response.message.toNonNullString()}")
                        emit(Event(Resource.error(response.message.toNonNullString(), response.data, response.code)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


    /**
     * Like callFetchOrderDetails, this emits plain Resource values rather than Events. The list is
     * nullable.
     */
    fun getReOrderCartItems(orderId: String): LiveData<Resource<ArrayList<FetchCartItems>?>> {
        // Emits plain Resource values for the cart items tied to an earlier order, so the observer
        // receives the Resource directly without unwrapping an Event.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                // Inside the liveData block, this refers to the LiveDataScope, so the repository
                // must be passed with the qualified this@OrderHistoryRepo.
                val response = getResult { fetchReOrderCartItems(this@OrderHistoryRepo, orderId) }
                when (response.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    Status.ERROR -> {
                        // These entries are logged under the getCartItems tag rather than this
                        // method's name.
                        Log.e("getCartItems", "getCartItems ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                }
            } catch (e: Exception) {
                // A failure here leaves the observer on the loading value, since nothing is
                // emitted after the stack trace is printed.
                e.printStackTrace()
            }
        }

    }


}
