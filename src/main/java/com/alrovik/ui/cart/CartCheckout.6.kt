/*
 * Works out the checkout screen's reward redemption and delivery instructions, and asks the cart
 * view model for rewards and today's time slots. applyRewards reads the shared offerCheckOrder,
 * cartSubtotal and appliedRewards. It shows or hides the earn row and the redeem row, and sets
 * cartRedeem and cartRewardDiscount. It then always calls validateVoucher(false).
 * setupDeliveryInstructions filters checkout_list by the shared orderType into defaultInstructions
 * and refreshes the adapter on the UI thread. The companion fields are shared by every
 * CartCheckout instance, so they must be set before applyRewards or setupDeliveryInstructions
 * reads them.
 */
package com.alrovik.ui.cart

import android.view.View
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Rewards
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.util.ArrayList

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    /**
     * Holds every instruction received, while defaultInstructions keeps only those that match the
     * current order type; setupDeliveryInstructions rebuilds the latter from the former.
     */
    private var checkout_list: ArrayList<DefaultInstructions> = ArrayList()
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    private var defaultInstructions: ArrayList<DefaultInstructions> = ArrayList()
    private val selectedDeliveryInstructions: ArrayList<DefaultInstructions> = ArrayList()
    /**
     * Holds the discount actually applied: it equals cartRedeem only while the redeem checkbox is
     * ticked, and it is 0 otherwise.
     */
    private var cartRewardDiscount = 0f
    private var cartRedeem = 0f
    /**
     * A null value means no reward applies; applyRewards also resets it to null when the subtotal
     * falls below the reward's minimum order.
     */
    private var appliedRewards: Rewards? = null

    /**
     * Any exception thrown here, including a failed non-null assertion, is printed and swallowed.
     * Views updated before the throw keep their new state, and validateVoucher is then skipped.
     */
    private fun applyRewards() {
        try {
            // Leaving this block early still falls through to the voucher check below
            run rewards@{
                if (appliedRewards != null) {
                    // Shows the points the order will earn; INVISIBLE rather than GONE keeps the
                    // row's space in the layout.
                    if (offerCheckOrder!!.order_point > 0) {
                        viewDataBinding!!.llEarn.visibility = View.VISIBLE
                        viewDataBinding!!.tvEarn.text = String.format(
                            "You will earn %s points",
                            Application.format(offerCheckOrder!!.order_point)
                        )
                    } else {
                        viewDataBinding!!.llEarn.visibility = View.INVISIBLE
                    }
                    // For example, minimum_order 15 with subtotal 12 drops the reward, zeroes
                    // cartRedeem and unticks the checkbox.
                    if (appliedRewards!!.minimum_order > cartSubtotal) {
                        appliedRewards = null
                        cartRedeem = 0f
                        viewDataBinding!!.cbRedeem.isChecked = false
                        viewDataBinding!!.llRedeem.visibility = View.GONE
                    } else {
                        // A value_type of 1 marks a percentage reward; any other value uses the
                        // point-based branch below.
                        if (appliedRewards!!.value_type == 1) {
                            // Here the user's earned points only need to be at least rewardPoint,
                            // while the point branch below requires strictly more.
                            if (appliedRewards!!.reward_percentage > 0 && myPreferences.loggedInUserDetails!!.total_earn_point >=
                                offerCheckOrder!!.rewardPoint && cartSubtotal >= appliedRewards!!.minimum_order
                            ) {
                                if (offerCheckOrder!!.rewardPoint > 0f) {
                                    cartRedeem = offerCheckOrder!!.rewardPoint
                                    // For example, rewardPoint 5 with the box ticked gives
                                    // cartRedeem 5, cartRewardDiscount 5 and a label of minus
                                    // sign, currency symbol, formatted 5. If the box is unticked,
                                    // the discount is 0 and the label shows no minus sign.
                                    cartRewardDiscount =
                                        if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0f
                                    if (cartRewardDiscount > 0) {
                                        viewDataBinding!!.tvRewardDiscount.text = "-${Application.currencySymbol}${
                                            Application.format(cartRewardDiscount)
                                        }"
                                    } else {
                                        viewDataBinding!!.tvRewardDiscount.text = "${Application.currencySymbol}${
                                            Application.format(cartRewardDiscount)
                                        }"
                                    }
                                    viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                    viewDataBinding!!.tvRedeemPoints.text =
                                        "${Application.currencySymbol}${Application.format(cartRedeem)}"
                                    // The pattern "#.##" keeps at most two decimals and %% prints
                                    // a literal percent sign, so 12.5 yields "Redeem amount
                                    // (12.5%)".
                                    viewDataBinding!!.cbRedeem.text = String.format(
                                        "Redeem amount (%s%%)",
                                        DecimalFormat("#.##").format(offerCheckOrder!!.rewardPercentage)
                                    )
                                    return@rewards
                                }
                            }
                            // Reached when any condition above fails, so the redeem row is hidden
                            // and unticked.
                            viewDataBinding!!.llRedeem.visibility = View.GONE
                            viewDataBinding!!.cbRedeem.isChecked = false
                        } else {
                            if (appliedRewards!!.reward_point > 0 && myPreferences.loggedInUserDetails!!.total_earn_point >
                                offerCheckOrder!!.rewardPoint
                            ) {
                                // The redeem value must stay below the subtotal: rewardPoint 10
                                // with subtotal 10 hides the row.
                                if (offerCheckOrder!!.rewardPoint < cartSubtotal) {
                                    if (offerCheckOrder!!.rewardPoint > 0f) {
                                        cartRedeem = offerCheckOrder!!.rewardPoint
                                        cartRewardDiscount =
                                            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) cartRedeem else 0f
                                        if (cartRewardDiscount > 0) {
                                            viewDataBinding!!.tvRewardDiscount.text = "- ${Application.currencySymbol} ${
                                                Application.format(
                                                    cartRewardDiscount
                                                )
                                            }"
                                        } else {
                                            viewDataBinding!!.tvRewardDiscount.text = "${Application.currencySymbol}${
                                                Application.format(cartRewardDiscount)
                                            }"
                                        }
                                        viewDataBinding!!.llRedeem.visibility = View.VISIBLE
                                        viewDataBinding!!.tvRedeemPoints.text =
                                            "${Application.currencySymbol}${Application.format(cartRedeem)}"
                                        viewDataBinding!!.cbRedeem.text =
                                            "Redeem amount"
                                        return@rewards
                                    }
                                }
                            }
                            viewDataBinding!!.llRedeem.visibility = View.GONE
                            viewDataBinding!!.cbRedeem.isChecked = false
                        }
                    }
                } else {
                    // No reward at all, so both reward rows are hidden and redemption is unticked.
                    viewDataBinding!!.llRedeem.visibility = View.GONE
                    viewDataBinding!!.llEarn.visibility = View.INVISIBLE
                    viewDataBinding!!.cbRedeem.isChecked = false
                }
            }
            validateVoucher(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getRewards() {
        cartViewModel.executeGetRewards()
    }

    /**
     * Both lists are cleared even when checkout_list is empty; in that case the views and the
     * adapter are left untouched.
     */
    private fun setupDeliveryInstructions() {
        selectedDeliveryInstructions.clear()
        defaultInstructions.clear()
        if (checkout_list.size > 0) {
            for (cart in checkout_list) {
                // Resets each item's selection so that a rebuild starts with nothing chosen.
                cart.isSelected = false
                // orderType 2 keeps "pickup" items and 1 keeps "delivery" items, ignoring case;
                // "both" items are kept for any order type.
                if (orderType == 2 && cart.order_type.equals("pickup", ignoreCase = true)) {
                    defaultInstructions.add(cart)
                } else if (orderType == 1 && cart.order_type.equals(
                        "delivery",
                        ignoreCase = true
                    )
                ) {
                    defaultInstructions.add(cart)
                } else if (cart.order_type.equals("both", ignoreCase = true)) {
                    defaultInstructions.add(cart)
                }
            }
            // View changes are posted with runOnUiThread and skipped entirely when the fragment
            // has no activity.
            if (activity != null) requireActivity().runOnUiThread {
                if (defaultInstructions.size > 0) {
                    viewDataBinding!!.rvDeliveryInstructions.visibility = View.VISIBLE
                } else {
                    viewDataBinding!!.rvDeliveryInstructions.visibility = View.GONE
                }
                defaultInstructionsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun fetchTimeSlots() {
        // Requests slots for the current restaurant and today's date; both values are asserted
        // non-null.
        cartViewModel.executeTimeSlots(Application.RESTAURANT_ID!!, CommonFunctions.today!!)
    }

    companion object {
        /**
         * Companion fields live once per process and are shared by all fragment instances, so they
         * outlast a recreated fragment.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
        private var orderType = 0
        private var cartSubtotal = 0f
    }
}
