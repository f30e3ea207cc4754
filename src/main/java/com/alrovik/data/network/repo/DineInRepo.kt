/*
 * Turns dine-in network requests into LiveData streams that UI code can observe. Each public
 * method starts a liveData builder on Dispatchers.IO, emits a loading Resource, then runs
 * getResult around a matching Response call and maps the returned status to a loading, success or
 * error Resource. Failure details (message, any data and code) travel inside the error Resource,
 * and each failure is also written to logcat with Log.e. Most methods wrap every Resource in
 * Event, but callDeleteCartOnline, applyDineinPromoCode and callCreateOrder emit bare Resource
 * values. Nothing is cached between calls: each call builds a fresh LiveData that runs its own
 * request.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

/**
 * Keeps no state of its own beyond the ApiHelper it receives, and no method depends on another
 * having run, so calls can come in any order. A caller that wants fresh data calls the method
 * again to get a new LiveData rather than re-observing an old one, since a finished builder block
 * is not rerun.
 */
class DineInRepo
/**
 * Constructor injection through javax.inject lets the DI graph build this repository, and the same
 * ApiHelper instance is also handed to BaseRepo.
 */
@Inject
constructor(val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /* =========================
       GET DINE-IN RESTAURANT DETAILS
    ========================= */
    fun callDineinRestaurantsDetails(
        customer_id: String,
        qr_code: String,
        table_id: String?,
        businessid: String
    ): LiveData<Event<Resource<BusinessRestaurant>>> {

        // The liveData builder starts this block only once the LiveData gains an active observer.
        // If every observer leaves, the block is cancelled after the builder's timeout and
        // restarted from the top when observed again, so the request can be sent twice; a block
        // that has already finished is not rerun.
        return liveData(Dispatchers.IO) {
            try {
                // The loading value goes out before the request starts so the UI can show progress
                // at once; emit hands each value to the main thread, while the request itself
                // stays on the IO dispatcher.
                emit(Event(Resource.loading(null)))

                // getResult suspends until the wrapped call completes and returns a Resource whose
                // status, data, message and code drive the when below. table_id may be null and is
                // passed on unchanged.
                val resource = getResult {
                    callDineinRestaurantsDetailsResponse(
                        customer_id,
                        qr_code,
                        table_id,
                        businessid
                    )
                }

                // Exactly one more value follows the initial loading one, chosen by status. After
                // the when the block ends, so this LiveData emits nothing further.
                when (resource.status) {
                    // If getResult reports LOADING, a second loading value is the last thing
                    // observers receive from this call.
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // Only resource.data is forwarded on success; any message or code on the
                    // result is not passed along.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // Any status other than LOADING or SUCCESS ends up here. The message is
                        // logged first and then forwarded in the error value.
                        Log.e(
                            "callDineinRestaurants",
                            "callDineinRestaurantsDetails ${resource.message.toNonNullString()}"
                        )
                        // The error keeps the result's data and code as well as its message, so an
                        // observer can react to a status code or to partly returned data, not only
                        // to the text.
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // An exception thrown anywhere in the block is only printed. Nothing is emitted
                // from here, so observers keep the last value they got, which is the loading one
                // when the request itself throws.
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN SITE SETTINGS
    ========================= */
    fun callDineinSiteSettings(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinSiteSettings>>>> {

        // Follows the same loading, request and result steps as callDineinRestaurantsDetails, here
        // for a list of DineinSiteSettings. Both arguments are passed straight through without any
        // checks.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    // Arguments reach the response call in this method's own order, nopaginate
                    // first and businessid second.
                    callDineinSiteSettingsResponse(nopaginate, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // The list is forwarded exactly as getResult returned it; this method does no
                    // filtering, sorting or copying.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callDineinSite",
                            "callDineinSiteSettings ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // A thrown exception stops the block without an error value, so observers keep the
                // loading state.
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN PAYMENT METHODS
    ========================= */
    fun callDineinPaymentMethods(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinPaymentMethods>>>> {

        // Same shape as callDineinSiteSettings, returning a list of DineinPaymentMethods wrapped
        // in Event and Resource.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callDineinPaymentMethodsResponse(nopaginate, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // The payment-method list goes out as returned; choosing or ordering entries
                    // is left to the observer.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // Failures here are logged under the callDineinPayment tag, so filtering
                        // logcat by that tag shows only this method's errors.
                        Log.e(
                            "callDineinPayment",
                            "callDineinPaymentMEthods ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN TABLE STATUS
    ========================= */
    fun callDineinTableStatus(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<TablesStatuses>>>> {

        // Fetches the list of TablesStatuses for a business, with the same two pass-through
        // arguments as the other list requests.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callDineinTableStatusResponse(nopaginate, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // On success observers get the full status list in one value; no later update
                    // arrives from this LiveData.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // This tag, callDineinTable, is shared with callGetDineinUserMini and
                        // callDineinTable, so the message prefix is what tells the entries apart.
                        Log.e(
                            "callDineinTable",
                            "callDineinTableStatus ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN USER LIST
    ========================= */
    fun callGetDineinUserMini(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<UsersList>>>> {

        // Returns a list of UsersList for the business, using the same loading, request and result
        // steps as the table requests.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callGetDineinUserMiniResponse(nopaginate, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // Failures log with the same tag and message prefix as
                        // callDineinTableStatus, so in logcat they read exactly like that method's
                        // entries.
                        Log.e(
                            "callDineinTable",
                            "callDineinTableStatus ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN TABLE LIST
    ========================= */
    fun callDineinTable(
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<Tables>>>> {

        // Fetches the table list; every emitted value is wrapped in Event, like the other list
        // requests above.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callDineinTableResponse(nopaginate, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // Shares the callDineinTable tag with the table-status and user-list
                        // methods; the callDineinTableLists prefix marks entries coming from this
                        // one.
                        Log.e(
                            "callDineinTable",
                            "callDineinTableLists ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN CATEGORY LIST
    ========================= */
    fun callGetDineInCategory(
        prefilled: String,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineinCategories>>>> {

        // Category request taking four strings; the result type is a list of DineinCategories.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    // All four strings reach the response call in the order received: prefilled,
                    // disabled, nopaginate, businessid. Changing the order here sends each value
                    // in the wrong position.
                    callGetDineInCategoryResponse(
                        prefilled,
                        disabled,
                        nopaginate,
                        businessid
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callDineinCategory",
                            "callDineinCategoryMenus ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       GET DINE-IN MENU LIST
    ========================= */
    fun callGetDineInMenu(
        category_id: String?,
        disabled: String,
        nopaginate: String,
        businessid: String
    ): LiveData<Event<Resource<ArrayList<DineInMenu>>>> {

        // Menu request; unlike the other list requests its first argument, category_id, is
        // nullable.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    // category_id is passed on as is, null included; this method does not replace
                    // it with a default.
                    callGetDineInMenuResponse(
                        category_id,
                        disabled,
                        nopaginate,
                        businessid
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callDineinMenu",
                            "callDineinMenus ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       1. DELETE DINE-IN CART ONLINE
    ========================= */
    fun callDeleteCartOnline(): LiveData<Resource<JSONObject>> {
        // Unlike the requests above, this takes no arguments and emits bare Resource values with
        // no Event wrapper, so observers read status and data directly.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))

                val resource = getResult {
                    callDeleteCartOnlineResponse()
                }

                when (resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    // The JSONObject body goes out untouched; any reading of its fields is left to
                    // the observer.
                    Status.SUCCESS -> emit(Resource.success(resource.data))
                    else -> {
                        Log.e(
                            "callDeleteCartOnline",
                            "callDeleteCartOnline ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Resource.error(
                                resource.message.toNonNullString(),
                                resource.data,
                                resource.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // A thrown exception emits no error value, so an observer waiting for this call
                // keeps seeing loading.
                e.printStackTrace()
            }
        }
    }

    /* =========================
       2. GET DINE-IN CREATED ORDER
    ========================= */
    fun callGetDineInCreatedOrder(
        id: String,
        businessid: String
    ): LiveData<Event<Resource<CreatedOrder>>> {

        // Loads one CreatedOrder by id for a business, wrapped in Event like the fetch methods
        // above.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callGetDineInCreatedOrderResponse(id, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // The order object is forwarded whole; this method reads none of its fields.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callCreatedOrder",
                            "callDineinCreatedOrder ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       3. APPLY DINE-IN PROMO CODE
    ========================= */
    fun applyDineinPromoCode(
        voucherCode: String,
        restaurant_id: String,
        order_type: String,
        businessid: String
    ): LiveData<Resource<RestaurantVoucher>> {

        // Emits bare Resource values like callDeleteCartOnline. The voucher code, restaurant_id,
        // order_type and businessid go to the response call unchanged, so any trimming or case
        // handling must happen before this is called.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))

                val resource = getResult {
                    applyDineinPromoCodeResponse(
                        voucherCode,
                        restaurant_id,
                        order_type,
                        businessid
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(resource.data))
                    else -> {
                        Log.e(
                            "applyPromoCode",
                            "applyDineinPromoCode ${resource.message.toNonNullString()}"
                        )
                        // When the code is rejected, the error value carries the result's message
                        // and code, which the observer can show in place of a voucher.
                        emit(
                            Resource.error(
                                resource.message.toNonNullString(),
                                resource.data,
                                resource.code
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       4. CREATE ORDER
    ========================= */
    fun callCreateOrder(
        url: String,
        value: HashMap<String, String>,
        businessid: String
    ): LiveData<Resource<CreatedOrder>> {

        // url and the value map are passed on as given, along with businessid; this method neither
        // checks nor copies the map. Values are bare Resource, with no Event wrapper.
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))

                val resource = getResult {
                    callCreateOrderResponse(url, value, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> emit(Resource.success(resource.data))
                    else -> {
                        // Failures log under tag callCreateOrder but with the message prefix
                        // applyDineinPromoCode, so searching logcat by prefix also finds these
                        // entries alongside the promo-code ones.
                        Log.e(
                            "callCreateOrder",
                            "applyDineinPromoCode ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Resource.error(
                                resource.message.toNonNullString(),
                                resource.data,
                                resource.code
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       5. CREATE PAYMENT INTENT
    ========================= */
    fun callCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String
    ): LiveData<Event<Resource<PaymentIntentResponce>>> {

        // All six string arguments, the stripe token and customer ids and the amount among them,
        // are passed unchanged in declared order. amount stays a String here, so any unit or
        // format conversion has to happen before this call.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callCreatePaymentIntentResponse(
                        restaurant_id,
                        customer_id,
                        stripe_token_id,
                        stripe_customer_id,
                        service_type,
                        amount
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // On success the PaymentIntentResponce object is forwarded whole, wrapped in
                    // Event.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callCreatePaymentIntent",
                            "callCreatePaymentIntent ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       6. CHANGE TABLE STATUS (PAY ORDER)
    ========================= */
    fun callChangeTableStatusForPayOrder(
        tableId: String,
        businessid: String,
        tableStatusId: String
    ): LiveData<Event<Resource<JSONObject>>> {

        // Sends a table status change and wraps the JSONObject reply in Event.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    // The response call takes tableStatusId before businessid, the reverse of this
                    // method's own parameter order; keep that mapping if either signature changes.
                    callChangeTableStatusForPayOrderResponse(
                        tableId,
                        tableStatusId,
                        businessid
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callChangeTableStatus",
                            "callChangeTableStatus ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       7. PAY ORDER
    ========================= */
    fun callPayOrder(
        value: HashMap<String, String>,
        businessid: String
    ): LiveData<Event<Resource<JSONObject>>> {

        // Submits a payment using the value map and businessid, both passed through unchanged.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callPayOrderResponse(value, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    // The reply is a raw JSONObject; observers read any payment fields from it
                    // themselves.
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callPayOrder",
                            "callPayOrder ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       7. Update ORDER Items
    ========================= */
    fun callUpdateOrderItem(
        value: HashMap<String, String>,
        businessid: String
    ): LiveData<Event<Resource<CreatedOrder>>> {

        // Sends the value map to update order items; the reply is parsed as a CreatedOrder rather
        // than a raw JSONObject.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callUpdateOrderItemResponse(value, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        // Failures log with the same tag and prefix as callPayOrder, so logcat
                        // alone does not show which of the two methods failed.
                        Log.e(
                            "callPayOrder",
                            "callPayOrder ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       8. GET DINE-IN ORDER VIEW
    ========================= */
    fun callGetDineInOrderView(
        id: String,
        businessid: String
    ): LiveData<Event<Resource<CreatedOrder>>> {

        // Loads one order by id with the same argument pair and result type as
        // callGetDineInCreatedOrder.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    // id and businessid reach the response call in declared order without any
                    // checks.
                    callGetDineInOrderViewResponse(id, businessid)
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callGetDineInOrderView",
                            "callGetDineInOrderView ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /* =========================
       9. SEND RATINGS (DINE-IN)
    ========================= */
    fun callSendRatings(
        order_id : String,
        restaurant_id : String,
        customer_id : String,
        order_type : String,
        rating : Int,
        message : String,
        responce : String
    ): LiveData<Event<Resource<JSONObject>>> {

        // rating is the only non-string argument and is passed as an Int with no range check. All
        // seven values reach the response call in declared order.
        return liveData(Dispatchers.IO) {
            try {
                emit(Event(Resource.loading(null)))

                val resource = getResult {
                    callSendRatingsResponse(
                        order_id,restaurant_id, customer_id, order_type, rating, message, responce
                    )
                }

                when (resource.status) {
                    Status.LOADING -> emit(Event(Resource.loading(null)))
                    Status.SUCCESS -> emit(Event(Resource.success(resource.data)))
                    else -> {
                        Log.e(
                            "callSendRatings",
                            "callSendRatings ${resource.message.toNonNullString()}"
                        )
                        emit(
                            Event(
                                Resource.error(
                                    resource.message.toNonNullString(),
                                    resource.data,
                                    resource.code
                                )
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // As in every method here, an exception is only printed, and observers keep the
                // loading value emitted at the start.
                e.printStackTrace()
            }
        }
    }



}
