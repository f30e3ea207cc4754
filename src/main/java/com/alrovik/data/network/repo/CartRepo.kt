/*
 * Wraps the cart and checkout network calls in lifecycle-aware LiveData streams. Each method
 * starts a `liveData` block on `Dispatchers.IO`, first emits a loading event, then runs one
 * `ApiHelper` request through `getResult` from `BaseRepo`. The returned status is then mapped to a
 * success, loading or error `Resource`, always wrapped in `Event`. The methods share no state
 * except `apiHelper`, so each call returns a new LiveData whose request runs when it is observed.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * Gets `ApiHelper` by injection and passes the same instance to `BaseRepo`.
 */
class CartRepo @Inject constructor(
    private val apiHelper: ApiHelper
) : BaseRepo(apiHelper) {

    /**
     * Fetches restaurant details for the given restaurant and postcode.
     */
    fun callRestaurantDetails(
        restaurantId: String,
        postcode: String
    ): LiveData<Event<Resource<BusinessRestaurant>>> {
        // The `liveData` builder runs this block only once the LiveData gains an active observer,
        // and it runs it on the IO dispatcher.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request so observers can show progress. It carries
                // null data.
                emit(Event(Resource.loading(null)))
                // `getResult` runs the suspending API call and returns a Resource; its status
                // picks the branch below.
                val result = getResult { apiHelper.callRestaurantDetails(restaurantId, postcode) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    // If `getResult` itself reports LOADING, a second loading event is emitted and
                    // nothing follows it.
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        // `toNonNullString` is used so a null message is still logged and emitted
                        // as a non-null string.
                        Log.e("callRestaurantDetails", "callRestaurantDetails ${result.message.toNonNullString()}")
                        // The error event keeps `result.data` and `result.code` as well as the
                        // message, so observers can still read a partial body and the response
                        // code.
                        emit(Event(Resource.error<BusinessRestaurant>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                // Any Exception from the call or an emit is printed and swallowed. No error event
                // follows, so the last value observers saw stays the loading event.
                exception.printStackTrace()
            }
        }
    }


    /**
     * Fetches a restaurant's menu as a list of `MenuItemNew`.
     */
    fun callRestaurantMenuDetails(
        prefilled: String,
        restaurantId: String,
        nopaginate: String
    ): LiveData<Event<Resource<ArrayList<MenuItemNew>>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                // The arguments go to `ApiHelper` in the order prefilled, restaurantId,
                // nopaginate.
                val result = getResult { apiHelper.callRestaurantMenuDetails(prefilled,restaurantId, nopaginate) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callRestaurantMenu", "callRestaurantMenuDetails ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<ArrayList<MenuItemNew>>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Fetches time slots for one restaurant on the given date.
     */
    fun callGetTimeSlot(
        restaurantId: String,
        date: String
    ): LiveData<Event<Resource<TimeSlotResponce>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val result = getResult { apiHelper.callGetTimeSlots(restaurantId, date) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callGetTimeSlot", "callGetTimeSlot ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<TimeSlotResponce>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Fetches every offer for a restaurant as a single `AllOffers` result.
     */
    fun callGetAllOffers(restaurantId: String): LiveData<Event<Resource<AllOffers>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val result = getResult { apiHelper.callGetAllOffers(restaurantId) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callGetAllOffers", "callGetAllOffers ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<AllOffers>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Fetches the `DefaultInstructions` list for a restaurant, filtered by order type and status
     * as given by the caller.
     */
    fun callGetCheckoutList(
        restaurantId: String,
        orderType: String,
        status: String
    ): LiveData<Event<Resource<ArrayList<DefaultInstructions>>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val result = getResult { apiHelper.callGetCheckoutList(restaurantId, orderType, status) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callGetCheckoutList", "callGetCheckoutList ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<ArrayList<DefaultInstructions>>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Uploads the customer's cart. The carts value is passed as one string, and the server's list
     * of `UploadCartItems` is emitted back.
     */
    fun callUpdateCartOnline(
        customer_id: String,
        carts: String
    ): LiveData<Event<Resource<ArrayList<UploadCartItems>>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                val result = getResult { apiHelper.callUpdateCartOnline(customer_id, carts) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callUpdateCartOnline", "callUpdateCartOnline ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<ArrayList<UploadCartItems>>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Checks offers against an order described by a key/value map.
     */
    fun callOfferCheck(value: HashMap<String, String>): LiveData<Event<Resource<OfferCheckOrder>>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))
                // The map is handed to `ApiHelper` unchanged, so its keys must already match what
                // the request expects.
                val result = getResult { apiHelper.callOfferCheck(value) }

                when (result.status) {
                    Status.SUCCESS -> {
                        emit(Event(Resource.success(result.data)))
                    }
                    Status.LOADING -> {
                        emit(Event(Resource.loading(null)))
                    }
                    else -> {
                        Log.e("callOfferCheck", "callOfferCheck ${result.message.toNonNullString()}")
                        emit(Event(Resource.error<OfferCheckOrder>(result.message.toNonNullString(), result.data, result.code)))
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Fetches the rewards for the current session, since no parameters are passed.
     */
    fun callGetRewards(): LiveData<Event<Resource<Rewards>>> {
        return liveData(Dispatchers.IO) {
            // Unlike the methods above, this block has no try/catch. An exception from the request
            // or an emit is not caught here.
            emit(Event(Resource.loading(null)))
            val result = getResult { apiHelper.callGetRewards() }

            when (result.status) {
                Status.SUCCESS -> {
                    emit(Event(Resource.success(result.data)))
                }
                Status.LOADING -> {
                    emit(Event(Resource.loading(null)))
                }
                else -> {
                    Log.e("callGetRewards", "callGetRewards ${result.message.toNonNullString()}")
                    emit(Event(Resource.error<Rewards>(result.message.toNonNullString(), result.data, result.code)))
                }
            }
        }
    }

    /**
     * Applies a voucher code for a restaurant and order type.
     */
    fun callApplyVoucherCode(
        voucherCode: String,
        restaurantId: String,
        orderType: String
    ): LiveData<Event<Resource<RestaurantVoucher>>> {
        return liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            // The voucher code is sent through `callApplyPromoCode`, in the order code,
            // restaurant, order type.
            val result = getResult { apiHelper.callApplyPromoCode(voucherCode,restaurantId,orderType) }

            when (result.status) {
                Status.SUCCESS -> {
                    emit(Event(Resource.success(result.data)))
                }
                Status.LOADING -> {
                    emit(Event(Resource.loading(null)))
                }
                else -> {
                    Log.e("callApplyVoucherCode", "callApplyVoucherCode ${result.message.toNonNullString()}")
                    emit(Event(Resource.error<RestaurantVoucher>(result.message.toNonNullString(), result.data, result.code)))
                }
            }
        }
    }

    /** The vouchers valid today for the order type; "disabled" 0 leaves out switched-off ones. */
    fun callGetVouchers(
        customerId: String,
        orderType: String,
        date: String,
        businessId: String
    ): LiveData<Event<Resource<DineinVoucherListResponce>>> {
        return liveData(Dispatchers.IO) {
            emit(Event(Resource.loading(null)))
            // The same date value fills two arguments of `getDineInVoucher`, and the literal "0"
            // sits in the second position.
            val result = getResult { apiHelper.getDineInVoucher(customerId, "0", orderType, date, date, businessId) }
            // Only SUCCESS becomes a success event here. Any other status, including LOADING, is
            // emitted as an error; the other methods emit loading for that case instead. For
            // example, a LOADING result with a null message gives an error event whose message
            // comes from `toNonNullString`.
            if (result.status == Status.SUCCESS) emit(Event(Resource.success(result.data)))
            else emit(Event(Resource.error<DineinVoucherListResponce>(result.message.toNonNullString(), result.data, result.code)))
        }
    }
}
