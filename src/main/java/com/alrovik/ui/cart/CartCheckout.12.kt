/*
 * Applies a restaurant promo voucher to the cart checkout screen and keeps the discount state in
 * step with it. validateVoucher reads the voucher, the order type and the cart values. It decides
 * whether the voucher fits, then either sets voucherDiscount, voucherApplied and freeDelivery or
 * clears the voucher, and calls cartCalculations so the totals follow that state. The instance
 * fields carry this state between calls. cartSubtotal and orderType sit in the companion object,
 * so every instance of the fragment shares them. cartTotal and cartSubtotal must be current before
 * validation runs, because both gates compare against them.
 */
package com.alrovik.ui.cart

import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt entry point so the fragment can receive injected dependencies; BaseFragment ties it to
 * FragmentCartCheckoutBinding and CartViewModel, and it also implements CartNavigator.
 */
@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Voucher the user has picked; validateVoucher sets it back to null whenever the voucher is
     * rejected, so null here means no voucher is in effect.
     */
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * True once a price, percentage or free-delivery voucher passes the value checks; reset to
     * false on every rejection path and whenever no voucher is held.
     */
    private var voucherApplied = false
    /**
     * Money taken off the order: a flat offer_value for price vouchers, a share of cartSubtotal
     * for percentage vouchers, and 0 otherwise.
     */
    private var voucherDiscount = 0f
    /**
     * Set only by a free_delivery voucher and reset to false at the start of every validation.
     */
    private var freeDelivery = false

    /**
     * Delivery charge; a free_delivery voucher forces it to 0 before totals are recalculated.
     */
    private var cartDeliveryFee = 0f
    /**
     * Order total that a voucher's offer_value must stay strictly below for the voucher to be
     * accepted.
     */
    private var cartTotal = 0f

    /**
     * Companion values belong to the class rather than to one fragment instance, so every instance
     * reads and writes the same copies.
     */
    companion object {
        /**
         * Base for the minimum-order check and for percentage discounts.
         */
        private var cartSubtotal = 0f

        /**
         * Only compared against 1 and 2: 1 is the only value that allows free_delivery vouchers
         * and pairs with delivery_type, and 2 pairs with pickup_type.
         */
        private var orderType = 0
    }

    // Checks the applied promo code against the order type and cart values, then updates the discount and totals
    private fun validateVoucher(showToast: Boolean) {
        try {
            // Cleared first so a free-delivery result from an earlier call never carries into this
            // one.
            freeDelivery = false
            var alertString = ""

            // With no voucher, the else branch just zeroes the discount and recalculates.
            if (appliedVoucher != null) {

                // Starts at 0 so each path sets the discount afresh instead of building on the
                // previous result.
                voucherDiscount = 0f

                // For any order type other than 1, a free_delivery voucher is refused here. The
                // toast shows even when showToast is false, and the method returns before
                // voucherApplied changes or cartCalculations runs.
                if (orderType != 1) {
                    if (appliedVoucher!!.offer_mode.equals("free_delivery", true)) {
                        showToast("Promo code is not applicable with free delivery", requireActivity())
                        return
                    }
                }

                // All three type flags must be non-empty; if any is missing, none of the checks
                // below run and the voucher is left as it is.
                if (!Validators.isNullOrEmpty(appliedVoucher!!.delivery_type) && !Validators.isNullOrEmpty(appliedVoucher!!.pickup_type) && !Validators.isNullOrEmpty(appliedVoucher!!.dinein_type)) {
                    // Offer value must be strictly below cartTotal: with cartTotal 20, an
                    // offer_value of 5 passes, while 20 or 25 goes to the else branch that clears
                    // the voucher.
                    if (appliedVoucher!!.offer_value < cartTotal) {
                        // The minimum is inclusive: a minimum_value of 15 passes with a subtotal
                        // of 15 but fails with 14.99, which leads to the minimum-order message.
                        if (appliedVoucher!!.minimum_value <= cartSubtotal) {
                            // Offer modes are matched ignoring case; a mode other than price,
                            // percentage or free_delivery sets nothing, so the discount stays at
                            // 0.
                            if (appliedVoucher!!.offer_mode.equals("price", true)) { // Price
                                voucherApplied = true
                                // A type flag counts as enabled when it is "true" or "1", ignoring
                                // case; with both delivery and pickup enabled, the discount
                                // applies for any order type.
                                if ((appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.delivery_type.equals("1", true))
                                    && (appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.pickup_type.equals("1", true))
                                ) {
                                    // Flat discount: an offer_value of 5 takes 5 off whatever the
                                    // subtotal is.
                                    voucherDiscount = appliedVoucher!!.offer_value
                                    alertString = "Promo code applied successfully"
                                } else if ((!appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || !appliedVoucher!!.pickup_type.equals("1", true))
                                    && (appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.delivery_type.equals("1", true))
                                    && orderType == 1
                                ) {
                                    // This branch also needs orderType 1 and an enabled delivery
                                    // flag.
                                    voucherDiscount = appliedVoucher!!.offer_value
                                    alertString = "Promo code applied successfully"
                                } else if ((!appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || !appliedVoucher!!.delivery_type.equals("1", true))
                                    && (appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.pickup_type.equals("1", true))
                                    && orderType == 2
                                ) {
                                    // This branch also needs orderType 2 and an enabled pickup
                                    // flag.
                                    voucherDiscount = appliedVoucher!!.offer_value
                                    alertString = "Promo code applied successfully"
                                } else {
                                    // Whichever inner branch runs, the outcome is the same: the
                                    // discount is zeroed, the voucher is dropped and
                                    // voucherApplied goes false.
                                    if (appliedVoucher!!.delivery_type.equals(
                                            "true",
                                            true
                                        ) && appliedVoucher!!.delivery_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        appliedVoucher = null
                                        voucherApplied = false
                                    } else if (appliedVoucher!!.pickup_type.equals(
                                            "true",
                                            true
                                        ) && appliedVoucher!!.pickup_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        appliedVoucher = null
                                        voucherApplied = false
                                    } else if (appliedVoucher!!.dinein_type.equals(
                                            "true",
                                            true
                                        ) || appliedVoucher!!.dinein_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        voucherApplied = false
                                        appliedVoucher = null
                                    } else {
                                        voucherDiscount = 0f
                                        appliedVoucher = null
                                        voucherApplied = false
                                    }
                                    alertString = "Promo code is not applicable"
                                }
                                // Runs after either outcome so the totals match the new discount
                                // or its removal.
                                cartCalculations()
                            } else if (appliedVoucher!!.offer_mode.equals("percentage", true)) { // Percentage
                                // Same type checks as the price branch, but here the discount
                                // scales with cartSubtotal.
                                voucherApplied = true
                                if ((appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.delivery_type.equals("1", true))
                                    && (appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.pickup_type.equals("1", true))
                                ) {
                                    // offer_value is read as a percentage of the subtotal: a
                                    // subtotal of 40 with an offer_value of 10 gives 40 * (10 /
                                    // 100) = 4.
                                    voucherDiscount =
                                        (cartSubtotal * (appliedVoucher!!.offer_value / 100))
                                    alertString = "Promo code applied successfully"
                                } else if ((!appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || !appliedVoucher!!.pickup_type.equals("1", true))
                                    && (appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.delivery_type.equals("1", true))
                                    && orderType == 1
                                ) {
                                    voucherDiscount =
                                        (cartSubtotal * (appliedVoucher!!.offer_value / 100))
                                    alertString = "Promo code applied successfully"
                                } else if ((!appliedVoucher!!.delivery_type.equals(
                                        "true",
                                        true
                                    ) || !appliedVoucher!!.delivery_type.equals("1", true))
                                    && (appliedVoucher!!.pickup_type.equals(
                                        "true",
                                        true
                                    ) || appliedVoucher!!.pickup_type.equals("1", true))
                                    && orderType == 2
                                ) {
                                    voucherDiscount =
                                        (cartSubtotal * (appliedVoucher!!.offer_value / 100))
                                    alertString = "Promo code applied successfully"
                                } else {
                                    // As in the price branch, every inner path clears the voucher
                                    // in the same way.
                                    if (appliedVoucher!!.delivery_type.equals(
                                            "true",
                                            true
                                        ) && appliedVoucher!!.delivery_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        voucherApplied = false
                                        appliedVoucher = null
                                    } else if (appliedVoucher!!.pickup_type.equals(
                                            "true",
                                            true
                                        ) && appliedVoucher!!.pickup_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        voucherApplied = false
                                        appliedVoucher = null
                                    } else if (appliedVoucher!!.dinein_type.equals(
                                            "true",
                                            true
                                        ) || appliedVoucher!!.dinein_type.equals("1", true)
                                    ) {
                                        voucherDiscount = 0f
                                        voucherApplied = false
                                        appliedVoucher = null
                                    } else {
                                        voucherDiscount = 0f
                                        voucherApplied = false
                                        appliedVoucher = null
                                    }
                                    alertString = "Promo code is not applicable"
                                }
                                cartCalculations()
                            } else if (appliedVoucher!!.offer_mode.equals(
                                    "free_delivery",
                                    true
                                )
                            ) { // Free Delivery
                                // Free delivery gives no money discount; instead the delivery fee
                                // is zeroed and freeDelivery is set before the totals are
                                // recalculated.
                                voucherDiscount = 0f
                                cartDeliveryFee = 0f
                                voucherApplied = true
                                freeDelivery = true
                                cartCalculations()
                                alertString = "Promo code applied successfully"
                            }
                        } else {
                            // Message joins the app currency symbol with the voucher's
                            // minimum_value, and the voucher is then dropped.
                            alertString =
                                "Minimum order value is ${Application.getCurrencySymbol()}${appliedVoucher!!.minimum_value}"
                            appliedVoucher = null
                            voucherApplied = false
                            cartCalculations()
                        }
                    } else {
                        // Reached when offer_value is not below cartTotal.
                        appliedVoucher = null
                        voucherApplied = false
                        cartCalculations()
                        alertString = "Promo code is not applicable"
                    }
                }

                // Only the message chosen by the checks above is shown, and only when the caller
                // asks for it.
                if (showToast) {
                    showToast(alertString, requireActivity())
                }

            } else {
                // The flag and discount are reset here even if they were already clear.
                voucherApplied = false
                voucherDiscount = 0f
                cartCalculations()
            }
        } catch (e: Exception) {
            // Any exception, such as a null from the !! accesses or requireActivity throwing while
            // the fragment is detached, is printed here and not rethrown.
            e.printStackTrace()
        }
    }

}
