/*
 * Works out the cart's fees and offers, and keeps the shared cart feed in step with the free
 * products an offer grants. cartCalculations picks the service and delivery fees from orderType
 * and shows or hides the surcharge row. It then either runs ApplyOffers on an IO coroutine or,
 * when a voucher is applied, strips offer lines from feed. ApplyOffers removes offer lines it
 * added before, rebuilds freeItems from the eligible or applied offers in offerCheckOrder, records
 * a flat or percentage discount, and ends in updateUI, which refreshes the basket, may create the
 * order and shows the totals. Offer state lives in companion fields, so every instance shares it
 * and it outlasts any one fragment.
 */
package com.alrovik.ui.cart

import android.view.View
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Checkout screen of the cart: service and delivery fees, offers and free products.
 */
@AndroidEntryPoint
class CartCheckout:Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>() , CartNavigator {
    /**
     * Basket adapter, refreshed after feed or freeItems change; it is dereferenced with !!, so it
     * must be set before any recalculation or offer run.
     */
    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    /**
     * Supplies the service-charge flags, type and rate; read with !! whenever orderType is 1 or 2.
     */
    private var restaurant: BusinessRestaurant? = null
    /**
     * Its deliveryCharge becomes the delivery fee when positive, and updateUI marks it as the
     * default address.
     */
    private var deliverableAddress: Address? = null

    companion object {
        /**
         * Restaurant id stamped on free items built from eligible offer products.
         */
        var res_id = -1
        /**
         * Shared basket rows of mixed types; offer lines are the CartItem rows whose addon_name
         * equals "offer", case ignored.
         */
        val feed = ArrayList<Any>()

        private var multiplPriceOfferApplicable = false
        var appliedPriceOffer: OfferCheckOrder? = null
        /**
         * When non-null, preferred over offerCheckOrder as the source of the free product
         * selection.
         */
        var priceOffer: OfferCheckOrder? = null
        /**
         * Offer check result that drives ApplyOffers; when null, only the offer lines are cleared
         * and updateUI runs.
         */
        private var offerCheckOrder: OfferCheckOrder? = null
        private var offerAmount: Float = 0.0f
        private var offerPercentage: Float = 0.0f
        /**
         * Discount for the cart, reset to 0 at the start of every ApplyOffers run.
         */
        private var cartOffer: Float = 0f
        /**
         * True when offerPercentage holds a flat amount rather than a percentage.
         */
        private var flatOfferMode: Boolean = false
        private var cartSubtotal: Float = 0f
        // 1 = delivery, 2 = pickup
        private var orderType: Int = 0
        private var moveToNext = false

        /**
         * True while offer lines are in play; the next ApplyOffers run strips them from feed
         * before rebuilding.
         */
        var offerApplied: Boolean = false

        /**
         * Zero-priced offer lines rebuilt on each offer run.
         */
        val freeItems = ArrayList<CartItem>()
    }

    private var cartDeliveryFee = 0.0F
    private var cartServiceFee = 0.0F
    private var freeDelivery = false
    private var voucherApplied = false
    /**
     * Only its size is read here, to decide whether the surcharge row shows.
     */
    private var surchargesItems: ArrayList<Surcharges>? = ArrayList()
    /**
     * While empty, cartCalculations stops after the fees, with no offer or voucher handling.
     */
    private val restaurant_menu = ArrayList<Menu>()
    private var multiplePriceOfferApplied = false
    /**
     * Example: subtotal 20, service_charge_type 0 and service_charge 5 give a fee of 20 * (5 /
     * 100) = 1; any other type uses 5 as a flat fee. Every exception, including one from a null
     * restaurant, is caught and printed, so the fees keep whatever was set before the failure.
     */
    private fun cartCalculations(isfromAddressSelection: Boolean) {
        try {
            // An orderType other than 1 or 2 leaves both fees at their previous values.
            if (orderType == 1) {
                if (restaurant!!.servicecharge_delivery) {
                    if (restaurant!!.service_charge_type == 0)
                        cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                    else
                        cartServiceFee = restaurant!!.service_charge
                } else
                    cartServiceFee = 0F

                // The delivery fee is 0 for free delivery, a missing address or a non-positive
                // charge.
                cartDeliveryFee = if (freeDelivery) 0F
                else if (deliverableAddress != null && deliverableAddress!!.deliveryCharge > 0F) {
                    deliverableAddress!!.deliveryCharge
                } else 0F


            } else if (orderType == 2) {
                if (restaurant!!.servicecharge_picked) {
                    if (restaurant!!.service_charge_type == 0)
                        cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                    else
                        cartServiceFee = restaurant!!.service_charge

                    // Posting only while attached keeps requireActivity from throwing on a
                    // detached fragment.
                    if (activity != null) requireActivity().runOnUiThread {
                        (viewDataBinding as FragmentCartCheckoutBinding).llServiceCharge.visibility =
                            View.VISIBLE
                    }
                } else {
                    cartServiceFee = 0F
                    if (activity != null) requireActivity().runOnUiThread {
                        (viewDataBinding as FragmentCartCheckoutBinding).llServiceCharge.visibility =
                            View.GONE
                    }
                }
                cartDeliveryFee = 0F
            }


            // Unlike the service-charge row, this visibility is set directly on the calling
            // thread.
            if (surchargesItems!!.size > 0)
                (viewDataBinding as FragmentCartCheckoutBinding).llSurcharges.visibility =
                    View.VISIBLE
            else
                (viewDataBinding as FragmentCartCheckoutBinding).llSurcharges.visibility =
                    View.GONE

            if (restaurant_menu.size > 0) {
                if (!voucherApplied) {
                    // ApplyOffers runs on an IO coroutine and posts its own view changes back to
                    // the UI thread.
                    if (activity != null) requireActivity().runOnUiThread {
                        CoroutineScope(Dispatchers.IO).launch {
                            ApplyOffers(isfromAddressSelection)

                        }
                    }

                } else {
                    // Voucher path: the offer flags are set as handled, offer lines are removed
                    // and the discount is zeroed, so a voucher never combines with an offer.
                    offerApplied = true
                    multiplePriceOfferApplied = true
                    multiplPriceOfferApplicable = false
                    CoroutineScope(Dispatchers.IO).launch {

                        freeItems.clear()
                        try {
                            // Copies feed, drops the offer lines and writes the copy back.
                            // Example: [A, Offer x2, B] becomes [A, B]. If the copy is empty, feed
                            // is left untouched, so a feed holding only offer lines keeps them.
                            val cartItemList = ArrayList<Any>()
                            cartItemList.addAll(feed)

                            for (item in feed) {
                                if (item is CartItem) {
                                    if (item.addon_name.equals("offer", true)) {
                                        cartItemList.remove(item)
                                    }
                                }
                            }

                            if (cartItemList.size > 0) {
                                feed.clear()
                                feed.addAll(cartItemList)
                            }
                        } catch (e: ConcurrentModificationException) {
                            e.printStackTrace()
                        }

                        offerApplied = false

                        if (activity != null) requireActivity().runOnUiThread {
                            (viewDataBinding as FragmentCartCheckoutBinding).llSelectProducts.visibility =
                                View.GONE
                            (viewDataBinding as FragmentCartCheckoutBinding).rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                        }

                        // The offer discount is cleared before the totals are shown.
                        cartOffer = 0F
                         showCalculatedAmountsAndMoveNext()

                    }

                    // This check runs right after the launch, not after the coroutine above
                    // finishes.
                    if (isfromAddressSelection) {
                        if (this.isValidOrder()) {
                            createOrder()
                        }
                    }

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Always starts from cartOffer 0 and no offer lines, so repeated calls do not stack discounts
     * or free items.
     */
    fun ApplyOffers(isfromAddressSelection: Boolean = false) {
        cartOffer = 0f

        if (offerApplied) {
            freeItems.clear()
            try {
                val cartItemList = ArrayList<Any>()
                cartItemList.addAll(feed)
                for (item in feed) {
                    if (item is CartItem) {
                        if (item.addon_name.equals("offer", true)) {
                            cartItemList.remove(item)
                        }
                    }
                }
                if (cartItemList.size > 0) {
                    feed.clear()
                    feed.addAll(cartItemList)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            offerApplied = false
        }

        var freeProductOfferAvailable = false


        if (offerCheckOrder != null) {
            // Eligible offers let the user pick free products, so the select row is shown with a
            // claim prompt.
            if (offerCheckOrder!!.eligible_offers != null && offerCheckOrder!!.eligible_offers!!.size > 0) {
                multiplePriceOfferApplied = false

                if (activity != null) requireActivity().runOnUiThread {
                    (viewDataBinding as FragmentCartCheckoutBinding).llSelectProducts.visibility =
                        View.VISIBLE
                    (viewDataBinding as FragmentCartCheckoutBinding).llSelectProducts.isEnabled =
                    true
                    (viewDataBinding as FragmentCartCheckoutBinding).tvSelectProducts.text =
                        "Claim your free product(s)"
                }


                // An offer counts only when its order_type matches the current orderType:
                // "delivery" for 1, "pickup" for 2, case ignored.
                if (orderType == 1 && offerCheckOrder!!.order_type.equals(
                        "delivery",
                        true
                    )
                )
                    freeProductOfferAvailable = true
                if (orderType == 2 && offerCheckOrder!!.order_type.equals(
                        "pickup",
                        true
                    )
                )
                    freeProductOfferAvailable = true


                if (freeProductOfferAvailable) {
                    offerApplied = true;
                    multiplePriceOfferApplied = true
                    multiplPriceOfferApplicable = false

                    appliedPriceOffer = if (priceOffer != null)
                        priceOffer
                    else {
                        offerCheckOrder
                    }

                    offerPercentage = 0.0f
                    cartOffer = 0f

                    // Only checked products with a positive quantity become free lines. Example: X
                    // checked with quantity 2 and Y unchecked give one line, X x2, and the prompt
                    // switches to the selected wording.
                    for (product in appliedPriceOffer!!.products!!) {
                        if (product.checked && product.quantity > 0) {
                            val item = CartItem()
                            item.menu_price = 0f
                            item.menu_id = 0
                            item.id = 0
                            item.menu_name = product.name
                            item.menu_size = ""
                            item.res_id = res_id
                            item.menu_type = ""
                            item.quantity = product.quantity
                            item.addon_name = "Offer"
                            item.addon_price = 0f
                            item.total = 0f
                            freeItems.add(item)
                            if (activity != null)
                                activity?.runOnUiThread {
                                    (viewDataBinding as FragmentCartCheckoutBinding).tvSelectProducts.text =
                                        "Free product(s) selected, Click to view/change"
                                }
                        }
                    }

                    updateUI()
                    // updateUI is called without isfromAddressSelection, so this path never
                    // creates the order.
                    return

                } else if (freeProductOfferAvailable) {
                    offerApplied = true;
                    multiplePriceOfferApplied = true
                    multiplPriceOfferApplicable = true
                    moveToNext = false

                    updateUI()

                    return

                }
            }

            // No eligible offer matches the order type: any selection is cleared and the select
            // row is hidden and disabled.
            multiplePriceOfferApplied = false
            appliedPriceOffer = null
            activity?.runOnUiThread {
                (viewDataBinding as FragmentCartCheckoutBinding).llSelectProducts.visibility =
                    View.GONE
                (viewDataBinding as FragmentCartCheckoutBinding).llSelectProducts.isEnabled =
                false

            }

            if (offerCheckOrder!!.applied_offers != null && offerCheckOrder!!.applied_offers!!.size > 0) {
                // Components are taken by position: the third is the product id, the fifth
                // (trigger) becomes the line name and the eleventh the quantity.
                for ((_, _, prod_id, _, trigger, _, _, _, _, _, quantity) in offerCheckOrder!!.applied_offers!!) {
                    val item = CartItem()
                    item.menu_price = 0f
                    item.menu_id = prod_id
                    item.menu_name = trigger
                    item.menu_size = ""
                    item.res_id = offerCheckOrder!!.restaurant_id!!.toInt()
                    item.menu_type = ""
                    item.quantity = quantity
                    item.addon_name = "Offer"
                    item.addon_price = 0f
                    item.total = 0f
                    freeItems.add(item)

                    // Each applied offer zeroes the discount fields; the amount check below may
                    // still set cartOffer again.
                    offerApplied = true;
                    offerAmount = 0f
                    offerPercentage = 0f
                    cartOffer = 0f
                }
            }
            // A discount applies only when the subtotal exceeds offer_amount. Example:
            // offer_amount 5 with subtotal 30 gives cartOffer 5, but subtotal 4 gives none. A
            // positive offer_percentage selects percentage mode; otherwise offer_amount is stored
            // in offerPercentage with flatOfferMode true.
            if (offerCheckOrder!!.offer_amount > 0 && cartSubtotal > offerCheckOrder!!.offer_amount) {
                cartOffer = offerCheckOrder!!.offer_amount
                if (offerCheckOrder!!.offer_percentage > 0 && offerCheckOrder!!.offer_amount > 0) {
                    offerPercentage = offerCheckOrder!!.offer_percentage;
                    flatOfferMode = false
                    offerApplied = true;
                    updateUI(isfromAddressSelection)
                    return

                } else if (offerCheckOrder!!.offer_amount > 0) {
                    offerPercentage = offerCheckOrder!!.offer_amount;
                    flatOfferMode = true
                    offerApplied = true;
                }
            }
        }


        // Reached when offerCheckOrder is null, or when no eligible offer or percentage return
        // applied.
        updateUI(isfromAddressSelection)
    }

    /**
     * showCalculatedAmountsAndMoveNext runs even when the fragment is detached; only the basket
     * refresh and order creation need an activity.
     */
    private fun updateUI(isfromAddressSelection: Boolean = false) {
        if (activity != null) {
            requireActivity().runOnUiThread {
                // Checked again because the fragment may detach before the posted block runs.
                if (activity != null) {

                    if (deliverableAddress != null)
                        deliverableAddress!!.isAddressDefault = true

                    cartBasketItemsAdapter!!.notifyDataSetChanged()
                }
            }
            // Runs on the calling thread straight after posting, not inside the UI block.
            if (isfromAddressSelection) {
                if (this.isValidOrder()) {
                    createOrder()
                }
            }
        }
        showCalculatedAmountsAndMoveNext()
    }


}
