/*
 * Computes and shows the order summary for the cart checkout screen. It derives the reward
 * discount, the combined discount and the total from the stored subtotal, fee, tip, charity and
 * offer amounts, then writes them to the bound views on the UI thread. Subtotal, offer, order
 * type, the logged-in user, free items, the display feed and the move-to-next flag live in the
 * companion object, so every instance reads and writes the same values. Fees, voucher and payment
 * state belong to a single instance. A recalculation also submits the order when the move-to-next
 * flag is set and validation passes, and updateUi merges free items into the feed and refreshes
 * the item list.
 */
package com.alrovik.ui.cart

import android.view.View
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.getCurrencySymbol
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding?, CartViewModel?>(), CartNavigator {

    /**
     * Companion values are shared by every instance of this class and keep their value across
     * instances until some code overwrites them.
     */
    companion object {
        private var cartSubtotal = 0f
        private var cartOffer = 0f
        private var offerPercentage = 0f
        private var orderType = 0
        internal var loggedInUser: UserDetails? = null
        /**
         * Free items are kept apart from the feed; updateUi copies them into it.
         */
        internal val freeItems = ArrayList<CartItem>()
        internal val feed = ArrayList<Any>()
        /**
         * One-shot request to submit the order. showCalculatedAmountsAndMoveNext clears it only
         * when validation passes, just before it calls createOrder.
         */
        private var moveToNext = false
    }

    /**
     * Recomputed on every call of showCalculatedAmountsAndMoveNext from voucherDiscount and
     * cartOffer, so any value written here between calls is replaced.
     */
    private var cartDiscount = 0f
    private var cartRewardDiscount = 0f
    private var cartServiceFee = 0f
    private var cartDeliveryFee = 0f
    private var cartTotal = 0f
    private var cartRedeem = 0f
    private var cartCharity = 0f
    private var cartTip = 0f


    private var voucherDiscount = 0f

    /**
     * While this is true, the display code dereferences appliedVoucher with !!, so the flag and
     * the voucher must be set together.
     */
    private var voucherApplied = false

    private var appliedVoucher: RestaurantVoucher? = null


    private var appliedRewards: Rewards? = null

    private var paymentMethod: PaymentMethod? = null
    private var restaurant: BusinessRestaurant? = null

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null

    /**
     * Chooses how the discount title is worded when no voucher is applied: a currency amount when
     * true, a percentage when false.
     */
    private var flatOfferMode = false
    /**
     * Recomputes the derived amounts, may clear the payment choice or submit the order, then
     * refreshes every summary row, the totals and the promo controls. It reads the companion and
     * instance amounts as they stand, so callers set those first and then call this.
     */
    private fun showCalculatedAmountsAndMoveNext() {
        try {
            // The reward amount counts only when the redeem box is checked and rewards are
            // present. Otherwise it is zero even if cartRedeem holds a value.
            cartRewardDiscount =
                if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards != null) {
                    cartRedeem
                } else {
                    0f
                }

            // Voucher and offer discounts add up. For example, voucherDiscount 3 and cartOffer 2
            // give cartDiscount 5, and two zeros give 0.
            cartDiscount = if (voucherDiscount > 0 || cartOffer > 0) {
                voucherDiscount + cartOffer
            } else {
                0f
            }
            // Tip and delivery fee are included only when orderType is 1. With subtotal 20, tip 2,
            // delivery 3, service 1, discount 5, reward 1 and charity 0.5, the total is 20.5. Any
            // other orderType with the same values gives 15.5.
            cartTotal = if (orderType == 1) {
                cartSubtotal + cartTip + cartDeliveryFee + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            } else {
                cartSubtotal + cartServiceFee - cartDiscount - cartRewardDiscount + cartCharity
            }
            // When the wallet balance is below the new total, a selected method whose type is
            // "credit" or "wallet" (ignoring case) is cleared, and other types are kept. For
            // example, a balance of 10 against a total of 15.5 clears a wallet choice.
            if ((loggedInUser!!.wallet_amount < cartTotal)) {
                // invalidate payment selection
                if (paymentMethod != null) {
                    if ((paymentMethod!!.type.equals(
                            "credit",
                            ignoreCase = true
                        ))
                    ) {
                        paymentMethod = null
                    } else if (paymentMethod!!.type
                            .equals("wallet", ignoreCase = true)
                    ) {
                        paymentMethod = null
                    }
                }
            }


            // Submission happens after the total and the payment check, so validation sees the
            // updated amounts. If validation fails, the flag stays set and a later recalculation
            // can try again.
            if (moveToNext) {
                if (isValidOrder()) {
                    moveToNext = false
                    createOrder()
                }
            }
            // The view updates run only while the fragment has an activity. runOnUiThread runs the
            // block at once when the call is already on the main thread and otherwise posts it, so
            // the block reads the field values as they are when it runs.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvSubtotal.text =
                        Application.currencySymbol + Application.format(cartSubtotal)
                    viewDataBinding!!.tvServiceFee.text =
                        Application.currencySymbol + Application.format(cartServiceFee)
                    viewDataBinding!!.tvDeliveryFee.text =
                        Application.currencySymbol + Application.format(cartDeliveryFee)

                    // An applied voucher sets the discount title first, using its own offer mode
                    // and value. Only without a voucher do offerPercentage and flatOfferMode
                    // decide the wording.
                    if (voucherApplied) {
                        if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) {
                            viewDataBinding!!.tvDiscountTitle.text =
                                String.format(
                                    "Discount (%s%%)",
                                    Application.format(appliedVoucher!!.offer_value)
                                )
                        } else {
                            viewDataBinding!!.tvDiscountTitle.text =
                                "Discount (" + Application.currencySymbol + Application.format(
                                    appliedVoucher!!.offer_value
                                ) + ")"
                        }
                    } else {
                        if (offerPercentage > 0) {
                            if (flatOfferMode) {
                                viewDataBinding!!.tvDiscountTitle.text =
                                    "Discount (" + Application.currencySymbol + Application.format(
                                        offerPercentage
                                    ) + ")"
                            } else {
                                viewDataBinding!!.tvDiscountTitle.text = String.format(
                                    "Discount (%s%%)", offerPercentage
                                )
                            }
                        } else {
                            // With no offer percentage, the title falls back to cartDiscount. When
                            // that is also zero, the title keeps its earlier text and the discount
                            // row is hidden below.
                            if (cartDiscount > 0) {
                                if (flatOfferMode) {
                                    viewDataBinding!!.tvDiscountTitle.text =
                                        "Discount (" + Application.currencySymbol + Application.format(
                                            cartDiscount
                                        ) + ")"
                                } else {
                                    viewDataBinding!!.tvDiscountTitle.text = String.format(
                                        "Discount (%s%%)", cartDiscount
                                    )
                                }
                            }
                        }


                    }
                    viewDataBinding!!.tvDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartDiscount
                        )
                    viewDataBinding!!.tvRewardDiscount.text =
                        "-" + Application.currencySymbol + Application.format(
                            cartRewardDiscount
                        )
                    // The charity row needs both a positive amount and a checked box, and its
                    // title repeats the checkbox text. Its currency symbol comes from
                    // getCurrencySymbol(myPreferences), unlike the other rows.
                    if (cartCharity > 0) {
                        if (viewDataBinding!!.cbCharity.isChecked) {
                            viewDataBinding!!.llCharityTitle.visibility = View.VISIBLE
                            viewDataBinding!!.tvCharityMessageTitle.text =
                                viewDataBinding!!.cbCharity.text.toString()
                            viewDataBinding!!.tvCharityAmountTitle.text =
                                getCurrencySymbol(myPreferences) + Application.format(
                                    cartCharity
                                )
                        } else {
                            viewDataBinding!!.llCharityTitle.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llCharityTitle.visibility = View.GONE
                    }
                    // The tip row shows only when the restaurant has driver_tip enabled and the
                    // tip is positive.
                    if (restaurant!!.driver_tip) {
                        if (cartTip > 0) {
                            viewDataBinding!!.llDriverTip.visibility = View.VISIBLE
                            viewDataBinding!!.tvDriverTipAmount.text =
                                Application.currencySymbol + Application.format(
                                    cartTip
                                )
                        } else {
                            viewDataBinding!!.llDriverTip.visibility = View.GONE
                        }
                    } else {
                        viewDataBinding!!.llDriverTip.visibility = View.GONE
                    }
                    // Each summary row is shown only for a positive amount, so a zero or negative
                    // value hides the row.
                    if (cartDiscount > 0) {
                        viewDataBinding!!.llDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDiscount.visibility = View.GONE
                    }
                    if (cartRewardDiscount > 0) {
                        viewDataBinding!!.llRewardDiscount.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llRewardDiscount.visibility = View.GONE
                    }
                    if (cartDeliveryFee > 0) {
                        viewDataBinding!!.llDeliveryFee.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llDeliveryFee.visibility = View.GONE
                    }
                    if (cartServiceFee > 0) {
                        viewDataBinding!!.llServiceCharge.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llServiceCharge.visibility = View.GONE
                    }
                    // The place-order bar appears only for a positive total. A total of zero or
                    // less hides the bar and shows a zero amount. Exceptions from this block are
                    // discarded so the remaining updates still run.
                    try {
                        if (getCartTotal() > 0) {
                            viewDataBinding!!.llPlaceOrder.visibility = View.VISIBLE
                            viewDataBinding!!.tvTotal.text =
                                Application.currencySymbol + Application.format(
                                    getCartTotal()
                                )
                        } else {
                            viewDataBinding!!.llPlaceOrder.visibility = View.GONE
                            viewDataBinding!!.tvTotal.text =
                                Application.currencySymbol + "0.00"
                        }
                    } catch (e: Exception) {
                    }
                    viewDataBinding!!.tvOrderTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(
                            getCartTotal()
                        )
                    // With a voucher applied, the field is locked, the button turns red with white
                    // "Remove" text, and the hint shows the voucher code. Otherwise the field is
                    // re-enabled and emptied, and the button reads "Apply".
                    if (voucherApplied) {
                        viewDataBinding!!.etPromocode.isEnabled = false
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_red_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.white
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Remove"
                        viewDataBinding!!.etPromocode.hint = appliedVoucher!!.voucher_code
                    } else {
                        viewDataBinding!!.etPromocode.isEnabled = true
                        viewDataBinding!!.etPromocode.setText("")
                        viewDataBinding!!.btnApplyPromocode.background =
                            ContextCompat.getDrawable(
                                requireActivity(),
                                R.drawable.rounded_button_white_filled
                            )
                        viewDataBinding!!.btnApplyPromocode.setTextColor(
                            ContextCompat.getColor(
                                requireActivity(),
                                R.color.black
                            )
                        )
                        viewDataBinding!!.btnApplyPromocode.text = "Apply"
                        viewDataBinding!!.etPromocode.hint = "Promo code... "
                    }

                }
            }
        } catch (e: Exception) {
            // Any failure, including a null hit by !!, is printed and skips the remaining steps.
            // The UI block falls under this catch only when runOnUiThread runs it immediately on
            // the main thread.
            e.printStackTrace()
        }

    }

    /**
     * Appends the free items to the shared feed and redraws the list through the adapter of the
     * instance passed in. Each call appends every free item again, and nothing here removes
     * earlier entries.
     */
    private fun updateUi(cartCheckout: CartCheckout) {
        feed.addAll(freeItems)
        // Clearing the pool discards cached item views, so the list builds fresh views for the
        // changed feed instead of reusing old ones.
        viewDataBinding!!.rvCartItems.recycledViewPool.clear()
        cartCheckout.cartBasketItemsAdapter!!.notifyDataSetChanged()
    }

}
