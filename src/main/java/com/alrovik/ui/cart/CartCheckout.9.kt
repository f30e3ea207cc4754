/*
 * Runs the checkout screen: it decides whether the order is a delivery, a collection or not
 * possible, totals the basket, adds suggested menu items to a shared feed, and checks the order
 * before it proceeds. validateRestaurantOpeningAndClosing sets orderType from the restaurant flags
 * and time slots. It then calls continueSetupCheckoutScreen, which refreshes the address, the
 * basket totals and the tip layout on the UI thread. updateCartAdapterAndAmount sums cart rows on
 * a worker thread into cartSubtotal, which getCartTotal and isValidOrder read. orderType,
 * cartSubtotal, feed and the price offer state live in the companion object, so all instances of
 * this fragment share them and they outlive any single view.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ConcurrentModificationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {


    /**
     * While true, isValidOrder rejects the order with a wait message.
     */
    private var isRewardsLoading = false

    private var restaurant: BusinessRestaurant? = null
    /**
     * Source list for showSuggestions; only entries with is_suggest == 1 and no cart rows become
     * suggestions.
     */
    private val restaurant_menu: ArrayList<Menu> = ArrayList()
    /**
     * Cleared and refilled on each showSuggestions run, then appended to feed after one Header.
     */
    private val suggestedMenuItems: ArrayList<Menu> = ArrayList()


    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    /**
     * A null or empty value makes isValidOrder ask the user to pick a delivery or collection slot.
     */
    private var selectedTimeSlot: String? = null
    /**
     * Holds the delivery and pickup slot lists; validateRestaurantOpeningAndClosing dereferences
     * it with !!, so it must be set before that method runs.
     */
    private var timeSlotsModel: TimeSlotResponce? = null


    /**
     * Tip and delivery fee count toward the total only when orderType is 1 (delivery).
     */
    private var cartTip = 0f
    private var cartDeliveryFee = 0f
    private var cartServiceFee = 0f
    private var cartDiscount = 0f
    private var cartCharity = 0f
    private var cartRewardDiscount = 0f
    private var cartSurcharges = 0f

    private var multiplePriceOfferApplied = false

    /**
     * Needed for delivery; its deliverable flag decides whether isValidOrder accepts it.
     */
    private var deliverableAddress: Address? = null

    /**
     * Example: subtotal 20, tip 2, delivery 3, service 0.5, discount 4, reward 1, charity and
     * surcharges 0 gives 20.5 for delivery; for collection the tip and delivery fee drop out,
     * giving 15.5.
     */
    private fun getCartTotal(): Float {
        return if (orderType == 1) {
            cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        } else {
            cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity + cartSurcharges
        }
    }

    /**
     * Runs the checks in a fixed order after calling disableButton; the first failing check shows
     * a toast or dialog and returns false. An exception thrown inside any check is printed and the
     * method then returns true.
     */
    fun isValidOrder(): Boolean {
        try {
            disableButton()
            // orderType 0 means neither delivery nor collection could be selected.
            if (orderType == 0) {
                showRestaurantIsClosed(
                    "Unfortunately, ${restaurant!!.restaurant_name} is currently closed",
                    true
                )
                return false
            }
            // Applies to delivery only: with a minimum of 10 and a subtotal of 8.5 the toast
            // appears and the order stops here.
            if (orderType == 1 && restaurant!!.minimum_order > cartSubtotal) {
                "Minimum order value is ${Application.currencySymbol}${Application.format(restaurant!!.minimum_order)}"
                    .showToast(requireActivity())
                return false
            }
            if (Validators.isNullOrEmpty(selectedTimeSlot)) {
                if (orderType == 1) {
                    "Please select delivery slot".showToast(requireActivity())
                } else {
                    "Please select collection slot".showToast(requireActivity())
                }
                return false
            }
            // Example: offerQuantity 3 and chosen product quantities 1 and 1 sum to 2, so
            // moveToNext is cleared and the free item dialog reopens.
            if (multiplePriceOfferApplied && !multiplPriceOfferApplicable && appliedPriceOffer != null) {
                // Selected free items must match the offer quantity
                var selectedQuantity = 0
                for (product in appliedPriceOffer!!.products!!) {
                    selectedQuantity += product.quantity
                }
                if (selectedQuantity != appliedPriceOffer!!.offerQuantity) {
                    moveToNext = false
                    openFreeItemDialog(true)
                    return false
                }
            }
            if (isRewardsLoading) {
                "Please wait rewards are loading".showToast(requireActivity())
                return false
            }
            // A missing address opens the address dialog with cancellable set to false.
            if (orderType == 1 && deliverableAddress == null) {
                openDeliveryAddressDialog(false)
                return false
            }
            if (orderType == 1 && deliverableAddress != null) {
                if (!deliverableAddress!!.deliverable) {
                    "Please select other address,Could not deliver to this address".showToast(requireActivity())
                    openDeliveryAddressDialog(false)
                    return false
                }
            }
            // Server date ahead of the device date means the device clock is wrong
            val format = SimpleDateFormat("yyyy-MM-dd")
            // The site setting today is in seconds, hence the multiplication by 1000. Both values
            // are formatted to yyyy-MM-dd and parsed back, so only calendar days are compared and
            // the time of day is ignored.
            if (format.parse(
                    CommonFunctions.formatMili(getMyPreferences().getSiteSettings()!!.today * 1000L, "yyyy-MM-dd")
                ).compareTo(
                    format.parse(CommonFunctions.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"))
                ) > 0
            ) {
                "Please check device date".showToast(requireActivity())
                return false
            }
        } catch (e: Exception) {
            // A null restaurant or null site settings ends up here, and the method still reaches
            // return true.
            e.printStackTrace()
        }
        return true
    }

    /**
     * Disables the change-location control for 2 seconds after navigating, so repeated taps in
     * that window cannot navigate again.
     */
    private fun openDeliveryAddressDialog(isCancellable: Boolean) {
        getViewDataBinding()!!.tvChangeLocation.isEnabled = false
        val bundle = Bundle()
        // res_id is passed as a string and is -1 until it has been set.
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", isCancellable)

        MainActivity.navController.navigate(R.id.address_dialog, bundle)
        lifecycleScope.launch {
            delay(2000)
            getViewDataBinding()!!.tvChangeLocation.isEnabled = true
        }
    }

    var isSuggestionInProgress = false
    /**
     * Works on Dispatchers.IO. It first strips earlier Header and Menu entries from feed while
     * keeping other entries, then appends fresh suggestions. If every entry in feed is a Header or
     * Menu, temp ends up empty and feed is left unchanged.
     */
    fun showSuggestions() {

        try {
            lifecycleScope.launch(Dispatchers.IO) {

                if (feed.size > 0) {
                    suggestedMenuItems.clear()
                    try {
                        // Removals go to a copy so that feed is not modified while it is being
                        // iterated.
                        val temp = ArrayList<Any>()
                        temp.addAll(feed)
                        for (item in feed) {
                            if (item is Header || item is Menu) {
                                temp.remove(item)
                            }
                            isSuggestionInProgress = true
                        }
                        if (temp.size > 0) {
                            feed.clear()
                            feed.addAll(temp)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    for (menuItem in restaurant_menu) {
                        if (menuItem.is_suggest == 1) {
                            // One database count per suggested item, run on the IO dispatcher; a
                            // count of 0 means the item is not in the cart.
                            if (Application.appDatabase!!.cartDao()!!
                                    .getMenuItemCartCounts(menuItem.id) == 0
                            ) {
                                suggestedMenuItems.add(menuItem)
                            }
                        }
                    }
                    if (suggestedMenuItems.size > 0) {
                        val temp = ArrayList<Any>()
                        val header = Header()
                        temp.add(header)
                        temp.addAll(suggestedMenuItems)
                        // The Header goes in before the suggested items, and the adapter is then
                        // notified on the UI thread.
                        feed.addAll(temp)
                        isSuggestionInProgress = false
                        requireActivity().runOnUiThread {
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        }
                    }
                    // Clears the flag when the feed loop set it but no item qualified as a
                    // suggestion.
                    if (isSuggestionInProgress) {
                        if (suggestedMenuItems.size == 0) {
                            isSuggestionInProgress = false
                        }
                    }
                } catch (e: ConcurrentModificationException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Suggestion error", "exception", e)
        }
    }

    /**
     * The restaurant counts as open when status is true, online_order is not "no", and at least
     * one of delivery or pickup is not "no". Delivery takes precedence when it is "yes" and has
     * slots (orderType 1). Otherwise pickup is used when it is "yes" and has slots (orderType 2).
     * If neither applies, orderType is 0.
     */
    private fun validateRestaurantOpeningAndClosing() {
        if (restaurant!!.status
                && !restaurant!!.online_order.equals("no", true)
                && (!restaurant!!.restaurant_delivery.equals("no", true) || !restaurant!!.restaurant_pickup.equals(
                "no",
                true
            ))
        ) {

            // This check needs "yes", while the outer check only rejects "no", so any other flag
            // value passes the outer check but selects neither mode.
            if (restaurant!!.restaurant_delivery.equals("yes", true) && isSlotsAvailable(
                    timeSlotsModel!!.getDelivery()!!
                )
            ) {
                if (restaurant!!.restaurant_pickup.equals("no", true)
                    || !isSlotsAvailable(timeSlotsModel!!.getPickup()!!)
                ) {
                    // Pickup is switched off and its control disabled when pickup has no slots or
                    // is turned off.
                    pickupType(0)
                    getViewDataBinding()!!.llCustomPickup.isEnabled = false
                }
                //1 for delivery
                deliveryType(1)
                orderType = 1
                getViewDataBinding()!!.llDeliveryDate.visibility = View.VISIBLE
                getViewDataBinding()!!.tvDeliveryDate.text =
                    getFirstSlot(timeSlotsModel!!.getDelivery()!!)
                // performClick runs the delivery option's click handler, just as a user tap would.
                getViewDataBinding()!!.llTopCustomDelivery.performClick()
            } else {
                deliveryType(0)
                orderType = 0
                if (restaurant!!.restaurant_pickup.equals("yes", true)
                    && isSlotsAvailable(timeSlotsModel!!.getPickup()!!)
                ) {
                    //Pickup is available
                    pickupType(1)
                    getViewDataBinding()!!.tvDeliveryDate.text =
                        getFirstSlot(timeSlotsModel!!.getPickup()!!)
                    //2 for pickup
                    orderType = 2
                    getViewDataBinding()!!.llDeliveryDate.visibility = View.VISIBLE
                    getViewDataBinding()!!.llTopCustomPickup.performClick()
                } else {
                    //both are not available / pickup is closed or not available
                    pickupType(0)
                    orderType = 0
                    getViewDataBinding()!!.llDeliveryDate.visibility = View.GONE
                }
            }
        } else {
            //Restaurant is closed
            showRestaurantIsClosed(
                "Unfortunately, ${restaurant!!.restaurant_name} is currently closed",
                true
            )
            deliveryType(0)
            pickupType(0)
            orderType = 0
            getViewDataBinding()!!.llDeliveryDate.visibility = View.GONE
        }
        continueSetupCheckoutScreen()

        // This covers an open restaurant where neither mode had slots; in the closed branch the
        // same message was already shown above.
        if (orderType == 0) {
            showRestaurantIsClosed(
                "Unfortunately, ${restaurant!!.restaurant_name} is currently closed",
                true
            )
        }
    }

    /**
     * True when any of today, tomorrow or dayaftertomorrow has slots.
     */
    private fun isSlotsAvailable(slots: TimeSlots): Boolean {
        return !Validators.isNullOrEmpty(slots.today)
                || !Validators.isNullOrEmpty(slots.tomorrow)
                || !Validators.isNullOrEmpty(slots.dayaftertomorrow)
    }

    private fun continueSetupCheckoutScreen() {
        // Skipped when the fragment has no activity, because requireActivity would throw.
        if (activity != null) {
            requireActivity().runOnUiThread {
                updateAddress()
                updateCartAdapterAndAmount()
                updateTipLayoutVisibility()
            }
        }
    }

    /**
     * A plain Thread reads the cart rows and sums their totals. For example, totals of 5.5 and 7
     * give a subtotal of 12.5 and a count of 2; the count is of rows, not quantities. A null or
     * empty cart calls gotoRestaurantScreen from this worker thread.
     */
    private fun updateCartAdapterAndAmount() {
        try {
            Thread {
                val cartStore = Application.appDatabase?.cartDao()?.getPoolItems()
                var tempSubTotal = 0f
                if (cartStore != null && cartStore.isNotEmpty()) {

                    if (cartStore.isNotEmpty()) {
                        var itemCount = 0
                        for (cartItem in cartStore) {
                            tempSubTotal += cartItem.total
                            itemCount++
                        }
                        activity?.run {
                            runOnUiThread {
                                // cartSubtotal is written only on the UI thread, after the sum is
                                // complete.
                                cartSubtotal = tempSubTotal
                                getViewDataBinding()!!.txtSubTotal.text = Application.format(cartSubtotal)

                                getViewDataBinding()!!.tvCartItem.text = "$itemCount"
                            }
                        }
                    }

                } else {
                    (requireActivity() as MainActivity).gotoRestaurantScreen()
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This state is static, so it is shared by every CartCheckout instance and keeps its values
     * after the view is gone.
     */
    companion object {

        var res_id = -1
        /**
         * Mixed list of Header, Menu and other entries; showSuggestions changes it off the main
         * thread and then notifies cartBasketItemsAdapter.
         */
        val feed: ArrayList<Any> = ArrayList()
        private var cartSubtotal: Float = 0f

        var appliedPriceOffer: OfferCheckOrder? = null

        private var multiplPriceOfferApplicable = false
        private var moveToNext = false

        /**
         * 0 means no order is possible, 1 means delivery, and 2 means pickup.
         */
        private var orderType = 0
    }
}
