/*
 * Turns the checkout's network results into screen and field updates, each handler branching on
 * the result's status. A successful menu result is flattened into restaurant_menu, the cart is
 * recalculated and time slots are fetched; the time slot result then stores its model and checks
 * opening hours, so these two steps run in that order. An offer check result decides whether
 * rewards apply: if both the saved reward point settings and the restaurant allow them, rewards
 * are loaded, otherwise the redeem controls are reset and the voucher is validated. Rewards,
 * voucher and redeem amount are kept in fields that the later calls share.
 */
package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONException

// Handlers that react to the checkout's menu, time slot, delivery instruction,
// offer, rewards and voucher results and update the screen.
@AndroidEntryPoint
class CartCheckout :
    Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {

    private var restaurant: BusinessRestaurant? = null
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * Nullable, but only `== true` starts an order, so null acts like false.
     */
    private var sendToPayment: Boolean? = false
    private var appliedRewards: Rewards? = null
    private var timeSlotsModel: TimeSlotResponce? = null
    /**
     * Redeem amount; every path that drops rewards sets it back to 0.
     */
    private var cartRedeem = 0f
    private val restaurant_menu: ArrayList<Menu> = ArrayList()
    private var checkout_list = ArrayList<DefaultInstructions>()
    /**
     * True only between a LOADING and the next SUCCESS or ERROR rewards result.
     */
    private var isRewardsLoading = false

    companion object {
        /**
         * Kept in the companion, so one value is shared by all instances; reading it before the
         * first successful offer check throws UninitializedPropertyAccessException.
         */
        private lateinit var offerCheckOrder: OfferCheckOrder
    }

    /**
     * Flattens every menu list of every item, e.g. two items holding 3 and 2 menus give 5 entries.
     */
    private fun onMenuResponse(resource: Resource<ArrayList<MenuItemNew>>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    // Cleared first so a repeated result replaces the menu instead of appending
                    // duplicates.
                    restaurant_menu.clear()
                    // A null data or menu throws here; the catch below only prints it, leaving the
                    // list empty or partial and skipping the time slot fetch.
                    for (menuItem in resource.data!!) {
                        val menu = menuItem.menu!!
                        for (i in menu.indices) {
                            restaurant_menu.add(menu[i])
                        }
                    }
                    // The activity check guards requireActivity, which throws when the fragment is
                    // detached; an empty menu skips the recalculation but still fetches time
                    // slots.
                    if (restaurant_menu.isNotEmpty() && activity != null) {
                        requireActivity().runOnUiThread { cartCalculations() }
                    }
                    fetchTimeSlots()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Shows the no data view in place of both loading and content.
            Status.ERROR -> {
                Log.e("Menu Error:::", resource.message.toString())
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    private fun onTimeSlotsResponse(resource: Resource<TimeSlotResponce>) {
        when (resource.status) {
            Status.SUCCESS -> {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
                try {
                    // Stored before the opening hours check so that check sees the new slots.
                    timeSlotsModel = resource.data!!
                    if (activity != null) {
                        validateRestaurantOpeningAndClosing()
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            Status.ERROR -> {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    private fun onDeliveryInstructionsResponse(resource: Resource<ArrayList<DefaultInstructions>>) {
        when (resource.status) {
            Status.SUCCESS -> {
                try {
                    // Replaces rather than appends, so repeated results do not duplicate
                    // instructions.
                    checkout_list.clear()
                    checkout_list.addAll(resource.data!!)
                    setupDeliveryInstructions()
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // On failure only the instruction list is hidden; the rest of the checkout stays
            // visible.
            Status.ERROR -> {
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                    }
                }
            }

            else -> {
            }
        }
    }

    /**
     * Only logs the successful response as JSON; other statuses are ignored.
     */
    private fun onUpdateCartOnlineResponse(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
                Log.e("Update cart Online:", Gson().toJson(resource.data))
            }

            else -> {
            }
        }
    }

    private fun onOfferCheckOrderResponse(resource: Resource<OfferCheckOrder>) {
        when (resource.status) {
            Status.SUCCESS -> {
                offerCheckOrder = resource.data!!
                // Enabled only when both flags read "yes" in any case, e.g. "YES" and "yes" enable
                // it, while a null preference or restaurant leaves it false.
                var isRewardEnable = false
                if (myPreferences.getRewardPoint() != null) {
                    if (myPreferences.getRewardPoint()!!.reward_option.equals("yes", ignoreCase = true)) {
                        if (restaurant != null) {
                            if (restaurant!!.reward_option.equals("yes", ignoreCase = true)) {
                                isRewardEnable = true
                            }
                        }
                    }
                }
                if (isRewardEnable) {
                    // Re-registered on each success so toggling redeem reruns the cart
                    // calculation.
                    viewDataBinding!!.cbRedeem.setOnCheckedChangeListener { _, _ -> cartCalculations() }
                    getRewards()
                } else {
                    // The listener is removed before unchecking so clearing the box does not
                    // trigger a recalculation.
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.llEarn.visibility = View.INVISIBLE
                            viewDataBinding!!.cbRedeem.setOnCheckedChangeListener(null)
                            viewDataBinding!!.cbRedeem.isChecked = false
                            cartRedeem = 0f
                            viewDataBinding!!.llRedeem.visibility = View.GONE
                            viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                        }
                    }
                    // Called with false here, while a fresh voucher result passes true.
                    validateVoucher(false)
                }
                // Runs after either reward branch, so the order is created once the offer check
                // has been processed.
                if (sendToPayment == true) {
                    createOrder()
                }
            }

            Status.ERROR -> {
                resource.message.showToast(requireActivity())
            }

            else -> {
            }
        }
    }

    private fun onRewardsResponse(resource: Resource<Rewards>) {
        when (resource.status) {
            Status.LOADING -> {
                isRewardsLoading = true
            }

            Status.SUCCESS -> {
                isRewardsLoading = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                    }
                }
                // A null data throws here, after the loading flag was already cleared.
                appliedRewards = resource.data!!
                applyRewards()
            }

            // Drops any earlier rewards and the redeem amount so a failed fetch leaves no stale
            // discount.
            Status.ERROR -> {
                isRewardsLoading = false
                appliedRewards = null
                viewDataBinding!!.llRedeem.visibility = View.GONE
                cartRedeem = 0f
                viewDataBinding!!.cbRedeem.isChecked = false
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        viewDataBinding!!.animationRedeemLoading.visibility = View.GONE
                    }
                }
                activity
            }

            else -> {
            }
        }
    }

    private fun onVoucherResponse(resource: Resource<RestaurantVoucher>) {
        when (resource.status) {
            Status.SUCCESS -> {
                // Taken without a null check, so a success with no data clears the applied
                // voucher.
                appliedVoucher = resource.data
                // The promo field is emptied on both success and error.
                viewDataBinding!!.etPromocode.setText("")
                validateVoucher(true)
            }

            Status.ERROR -> {
                viewDataBinding!!.etPromocode.setText("")
                resource.message.showToast(requireActivity())
            }

            else -> {
            }
        }
    }

    // The status is read, but no state is acted upon.
    private fun onUnhandledResponse(resource: Resource<*>) {
        when (resource.status) {
            else -> {
            }
        }
    }
}
