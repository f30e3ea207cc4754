/*
 * Wraps the dine-in repository and the wallet repository in one method per server call, each
 * returning the LiveData that the screens observe through observeCall. Fragments pass the business
 * id from businessId. The companion's lists carry site settings and payment methods between
 * screens for the life of the process. observeCall unwraps each emitted value, drives the shared
 * progress dialog and calls back only on success.
 */
package com.alrovik.ui.dine_in

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import com.alrovik.utils.showToast
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The dine-in calls (DineInRepo, epos/): scan, tables, menu and add-ons, the table's order, payment (with the
 * wallet's saved card) and rating.
 * Each call starts a new request when its LiveData is observed. Every epos call is scoped by the business id.
 */
@HiltViewModel
class DineInViewModel @Inject constructor(private val repo: DineInRepo, private val walletRepo: WalletRepo) : BaseViewModel<DineInNavigator>() {

    fun restaurant(customerId: String, qrCode: String, biz: String) = repo.callDineinRestaurantsDetails(customerId, qrCode, null, biz)
    fun siteSettings(biz: String) = repo.callDineinSiteSettings("1", biz)
    fun paymentMethods(biz: String) = repo.callDineinPaymentMethods("1", biz)
    fun tables(biz: String) = repo.callDineinTable("1", biz)
    fun tableStatuses(biz: String) = repo.callDineinTableStatus("1", biz)
    fun categories(biz: String) = repo.callGetDineInCategory("1", "0", "1", biz)
    fun menu(categoryId: String?, biz: String) = repo.callGetDineInMenu(categoryId, "0", "1", biz)
    /**
     * Unlike the other calls, ingredients and add-ons are built here: a liveData block on the IO
     * dispatcher emits the single result of repo.getResult.
     */
    fun ingredients(productId: String, biz: String) =
        liveData(Dispatchers.IO) { emit(repo.getResult { repo.apiHelper.callGetDineInIngredients(productId, "0", "1", biz) }) }
    fun addons(productId: String, biz: String) =
        liveData(Dispatchers.IO) { emit(repo.getResult { repo.apiHelper.callGetDineInAddon(productId, "0", "1", biz) }) }
    /**
     * The restaurant id here comes from the navigation arguments, not from preferences.
     */
    fun promoCode(code: String, restaurantId: String, biz: String) = repo.applyDineinPromoCode(code, restaurantId, "dinein", biz)
    fun createdOrder(id: String, biz: String) = repo.callGetDineInCreatedOrder(id, biz)
    fun createOrder(params: HashMap<String, String>, biz: String) = repo.callCreateOrder("epos/orders", params, biz)
    fun updateOrder(params: HashMap<String, String>, biz: String) = repo.callUpdateOrderItem(params, biz)
    fun orderView(id: String, biz: String) = repo.callGetDineInOrderView(id, biz)
    /**
     * The wallet call takes no business id.
     */
    fun cards(customerId: String) = walletRepo.getCards(customerId, "1")
    /**
     * The card token is the saved card's stripe_token_id, and the amount is already formatted
     * text.
     */
    fun paymentIntent(restaurantId: String, customerId: String, cardToken: String, amount: String) =
        repo.callCreatePaymentIntent(restaurantId, customerId, cardToken, "", "dinein", amount)
    fun payOrder(params: HashMap<String, String>, biz: String) = repo.callPayOrder(params, biz)
    fun freeTable(tableId: String, biz: String, statusId: String) = repo.callChangeTableStatusForPayOrder(tableId, biz, statusId)
    fun sendRatings(orderId: String, restaurantId: String, customerId: String, rating: Int, message: String) =
        repo.callSendRatings(orderId, restaurantId, customerId, "dinein", rating, message, "")

    /**
     * businessId reads the id field of the business JSON object, so a business of {"id": 4} gives
     * "4", and any missing step gives an empty string.
     */
    companion object {
        /** The scanned site's settings and payment methods (DineInScan). */
        var siteSettings = ArrayList<DineinSiteSettings>()
        // Written by DineInScan, and by DineInOrderView when the list is empty.
        var paymentMethods = ArrayList<DineinPaymentMethods>()

        /** The business of the current restaurant, which every epos call names. */
        fun businessId(preferences: MyPreferences): String =
            preferences.currentRestaurantDetail?.business?.asJsonObject?.get("id")?.asString ?: ""

        // Empty when no user is stored, and that empty text is then sent as the customer id.
        fun customerId(preferences: MyPreferences): String = preferences.loggedInUserDetails?.id?.toString() ?: ""
    }
}

/** Observes a dine-in call: the progress dialog while it runs, the server's message on an error, then [ok] with its data. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.observeCall(call: LiveData<*>, progress: AlertDialog, ok: (T) -> Unit) {
    // Observed with the view's lifecycle owner, so callbacks stop when the view is destroyed, and
    // nested calls inside callbacks are observed the same way. An Event value is unwrapped through
    // getContentIfNotHandled, and a null result or null value is ignored.
    call.observe(viewLifecycleOwner) { value ->
        val resource = (if (value is Event<*>) value.getContentIfNotHandled() else value) as Resource<T>? ?: return@observe
        when (resource.status) {
            // Every call shares the one dialog, so a chain of calls shows and dismisses it at each
            // step.
            Status.LOADING -> progress.show()
            // The data is cast unchecked to T, so the type given at the call site must match what
            // the repository emits.
            Status.SUCCESS -> { progress.dismiss(); ok(resource.data as T) }
            // On error a chain stops here, since the next call is only started inside ok.
            Status.ERROR -> { progress.dismiss(); showToast(resource.message, activity) }
        }
    }
}
