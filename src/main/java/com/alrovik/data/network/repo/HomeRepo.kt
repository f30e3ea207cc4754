/*
 * Wraps each ApiHelper request in a LiveData that runs on the IO dispatcher and reports progress
 * as Resource values. Every method follows the same path: emit a loading Resource, run the request
 * through getResult inherited from BaseRepo, then map the returned status to a success, loading or
 * error Resource. callRestaurantMenuDetails and callGetLastOrderDetail wrap each Resource in an
 * Event before emitting, and the others emit it bare. The only state the methods share is the
 * injected apiHelper, and each call builds a new LiveData, so nothing is kept between calls.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same apiHelper instance goes to BaseRepo and is kept here, so getResult and the request
 * lambdas work against one ApiHelper.
 */
class HomeRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * The returned LiveData runs its block only once it has an active observer, and a later
     * observer of the same instance gets the latest emitted value; calling the method again sends
     * a new request.
     */
    fun callRestaurantDetails(restaurantId: String, postcode: String) =
        liveData(Dispatchers.IO) {
            try {
                // Loading goes out with null data before the request, so observers have a state to
                // show while getResult suspends.
                emit(Resource.loading(null))

                // The request is passed as a lambda so BaseRepo controls how it is invoked; the
                // result's status, data, message and code drive the branches below.
                val responseStatus =
                    getResult { apiHelper.callRestaurantDetails(restaurantId, postcode) }

                // Any status other than SUCCESS or LOADING falls into the else branch and becomes
                // an error.
                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(data = responseStatus.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callRestaurantDetails", "callRestaurantDetails ${(responseStatus.message.toNonNullString())}")
                        // The error keeps the response data and code next to the message, so an
                        // observer can branch on the code instead of parsing text.
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }

            } catch (exception: Exception) {
                // If anything in the try throws, only the stack trace is printed and no error
                // Resource is emitted, so observers are left holding the last value sent, normally
                // the initial loading one.
                exception.printStackTrace()
            }
        }



    fun callRestaurantMenuDetails(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ) =
        liveData(Dispatchers.IO) {
            try {
                // Values here are wrapped in Event, so observers of this method receive Event of
                // Resource and must unwrap it, unlike callRestaurantDetails.
                emit(Event(Resource.loading(null)))
                val responseStatus =
                    getResult {
                        // Arguments are forwarded unchanged in the order prefilled, restaurantId,
                        // nopaginate.
                        apiHelper.callRestaurantMenuDetails(
                            prefilled,
                            restaurantId,
                            nopaginate,
                        )
                    }
                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(data = responseStatus.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callRestaurantMenu", "callRestaurantMenuDetails ${(responseStatus.message.toNonNullString())}")
                        emit(Event(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code)))
                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }



    /**
     * Same loading, request and status mapping as callRestaurantDetails, around
     * apiHelper.callGetAllOffers for the given restaurantId.
     */
    fun callGetAllOffer(restaurantId: String) =
        liveData(Dispatchers.IO) {
            try {

                emit(Resource.loading(null))
                val responseStatus =
                    getResult { apiHelper.callGetAllOffers(restaurantId) }
                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(data = responseStatus.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callGetAllOffer", "callGetAllOffer ${(responseStatus.message.toNonNullString())}")
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }



    /**
     * The postcode is passed straight through with no checks, so an empty or malformed value
     * reaches apiHelper.callSearchPostcode as given.
     */
    fun callSearchPostcode(postcode: String) =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus =
                    getResult { apiHelper.callSearchPostcode(postcode) }
                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(data = responseStatus.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callSearchPostcode", "callSearchPostcode ${(responseStatus.message.toNonNullString())}")
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }



    /**
     * All three parameters are Strings passed positionally, so swapping nopaginate and
     * restaurant_id at a call site still compiles and sends the wrong values.
     */
    fun callGetLastOrderDetail(
        nopaginate: String, restaurant_id: String,
        customer_id: String
    ) =
        liveData(Dispatchers.IO) {
            try {
                // Event-wrapped like callRestaurantMenuDetails, so observers must unwrap Event
                // before reading the Resource.
                emit(Event(Resource.loading(null)))
                val responseStatus =
                    getResult { apiHelper.callGetLastOrderDetail(nopaginate, restaurant_id, customer_id) }
                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(data = responseStatus.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callGetLastOrderDetail", "callGetLastOrderDetail ${(responseStatus.message.toNonNullString())}")
                        emit(Event(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code)))
                    }
                }

            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

    /**
     * No arguments are taken, so the request is decided entirely by
     * apiHelper.callDeleteCartOnline.
     */
    fun callDeleteCartOnline() =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus =
                    getResult { apiHelper.callDeleteCartOnline() }

                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(data = responseStatus.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callDeleteCartOnline", "callDeleteCartOnline ${(responseStatus.message.toNonNullString())}")
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

    /**
     * The id is forwarded as is; a failure status becomes an error Resource with message and code,
     * while a thrown exception only prints its trace.
     */
    fun callDeleteAccount(id: String) =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val responseStatus =
                    getResult { apiHelper.callDeleteAccount(id) }

                when (responseStatus.status) {
                    Status.SUCCESS -> {
                        emit(Resource.success(data = responseStatus.data))
                    }
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    else -> {
                        Log.e("callDeleteAccount", "callDeleteAccount ${(responseStatus.message.toNonNullString())}")
                        emit(Resource.error(responseStatus.message.toNonNullString(), responseStatus.data, responseStatus.code))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

}
