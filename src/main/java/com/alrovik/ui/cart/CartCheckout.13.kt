/*
 * Runs the cart checkout screen, which switches the order between delivery and pickup, shows the
 * tip row and the chosen time slot, applies or removes a promo code, and places the order. A
 * delivery or pickup click restyles both toggles, shows the slot remembered for that mode or else
 * the first one, then either revalidates the voucher or recalculates the cart. The companion
 * `orderType` is the shared switch that the tip row, slot picker, checkout fetch and voucher
 * request all read. `timeSlotsModel` must be loaded before the mode or date clicks, because they
 * dereference it with `!!`.
 */
package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {
    /**
     * While this is null, updateTipLayoutVisibility changes nothing.
     */
    private var restaurant: BusinessRestaurant? = null
    /**
     * The values 0, 1 and 2 each select a matching radio button, and the value is reset to 0
     * whenever the tip row is hidden.
     */
    private var cartTip: Float = 0.0f
    /**
     * The custom radio is only checked when this is positive and cartTip is not 0, 1 or 2.
     */
    private var customTipAmount: Float = 0.0f
    private var split: Boolean = false
    private var paidFull: Boolean = true
    private var timeSlotsModel: TimeSlotResponce? = null
    /**
     * The delivery and pickup slots are kept apart, so switching back to a mode restores the slot
     * picked for it.
     */
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    /**
     * This gives only the name for a preselected slot in selectDateClick when the current mode has
     * no slot of its own.
     */
    private var selectedTimeSlot: String? = null
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * This flag decides whether the promo button applies or removes a code, and it is separate
     * from appliedVoucher, which a pickup click clears on its own.
     */
    private var voucherApplied: Boolean = false

    /**
     * These companion values live outside any one instance, so they outlast this fragment's view;
     * an orderType of 0 means neither mode has been picked, and res_id is sent as "-1" if it is
     * never set.
     */
    companion object {
        private var orderType: Int = 0
        var res_id: Int = -1
    }
    /**
     * Type 0 is the starting state, type 1 selects delivery, and type 2 deselects delivery because
     * pickup was chosen; only type 1 sets orderType and fetches the checkout list.
     */
    private fun deliveryType(type: Int) {
        if (type == 0) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.VISIBLE
            // Once this is disabled, llCustomPickupClick skips deliveryType(2), because it checks
            // isEnabled first.
            viewDataBinding!!.llCustomDelivery.isEnabled = false
            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE
            viewDataBinding!!.tvChangeLocation.visibility = View.GONE
            if ("first_venue".equals("second_venue", true)) {
                viewDataBinding!!.llCustomDelivery.visibility = View.GONE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.GONE
            }
        }

        if (type == 1) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_selected)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery_white)
            viewDataBinding!!.tvCustomDelivery.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.white
                )
            )
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE
            viewDataBinding!!.tvOrderDateLabel.text = "Delivery date & time"
            viewDataBinding!!.llDeliveryInstructions.visibility = View.VISIBLE
            viewDataBinding!!.etDeliveryInstructions.clearFocus()
            viewDataBinding!!.tvChangeLocation.visibility = View.VISIBLE
            // orderType is set before the fetch and before the tip update at the end, so both see
            // delivery.
            orderType = 1
            fetchCheckoutList(orderType)
            if ("first_venue".equals("second_venue", true)) {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }

        if (type == 2) {
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.drawable.round_corner_left_radio_normal)
            viewDataBinding!!.ivCustomDelivery.setImageResource(R.drawable.icon_delivery)
            viewDataBinding!!.tvCustomDelivery.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.black
                )
            )
            viewDataBinding!!.tvCustomSubDelivery.visibility = View.GONE
            viewDataBinding!!.llDeliveryInstructions.visibility = View.GONE
            if ("first_venue".equals("second_venue", true)) {
                viewDataBinding!!.llCustomDelivery.visibility = View.VISIBLE
                viewDataBinding!!.llTopCustomDelivery.visibility = View.VISIBLE
            }
        }
        // This runs for every type and reads orderType as it stands at this point.
        updateTipLayoutVisibility()
    }

    /**
     * Tab 1 maps to "delivery" and tab 2 to "pickup"; any other value leaves Orders null, so the
     * `!!` throws. Application.RESTAURANT_ID must already be set.
     */
    private fun fetchCheckoutList(tabType: Int) {
        var Orders: String? = null
        when (tabType) {
            1 -> {
                Orders = "delivery"
            }
            2 -> {
                Orders = "pickup"
            }
        }
        getCartViewModel().executeGetCheckoutList(Application.RESTAURANT_ID!!, Orders!!, "1")
    }
    
    /**
     * The tip row is shown only for delivery orders at a restaurant with driver_tip. The when
     * branches are checked in order, so a cartTip of 0 checks rbNo even when customTipAmount is 5.
     */
    private fun updateTipLayoutVisibility() {
        try {
            restaurant?.let {
                if (orderType == 1 && it.driver_tip) {
                    viewDataBinding!!.llTip.visibility = View.VISIBLE
                    // Select appropriate radio button based on saved tip
                    when {
                        cartTip == 0f -> viewDataBinding!!.rbNo.isChecked = true
                        cartTip == 1f -> viewDataBinding!!.rb1.isChecked = true
                        cartTip == 2f -> viewDataBinding!!.rb2.isChecked = true
                        customTipAmount > 0f -> viewDataBinding!!.rbCustom.isChecked = true
                    }
                } else {
                    // cartTip is zeroed so that a tip chosen for delivery is not carried into
                    // pickup.
                    viewDataBinding!!.llTip.visibility = View.GONE
                    cartTip = 0f
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The steps run in this order: style the pickup toggle, deselect delivery if it is still
     * enabled, show the slot, clear the voucher, hide the keyboards, recalculate, then parse the
     * shown date.
     */
    override fun llCustomPickupClick() {
        try {
            pickupType(1)
            if (viewDataBinding!!.llCustomDelivery.isEnabled)
                deliveryType(2)

            if (selectedPickupTimeSlot != null) {
                viewDataBinding!!.tvDeliveryDate.text = selectedPickupTimeSlot!!.name
            } else {
                // With no pickup slot chosen yet, the first slot of the pickup list is shown.
                viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.pickup)
            }

            // Reset applied voucher
            appliedVoucher = null

            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
            if (voucherApplied) {
                validateVoucher(false)
            } else {
                cartCalculations()
            }
            
            // This parses the text that was just displayed, so it always matches the mode selected
            // above.
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This mirrors llCustomPickupClick with the modes swapped, except that appliedVoucher is left
     * unchanged.
     */
    override fun llCustomDeliveryClick() {

        deliveryType(1)
        Log.e("Custome delivery ", "Click")
        if (viewDataBinding!!.llCustomPickup.isEnabled)
         pickupType(2)

        if (selectedDeliveryTimeSlot != null) {
            viewDataBinding!!.tvDeliveryDate.text = selectedDeliveryTimeSlot!!.name
        } else {
            viewDataBinding!!.tvDeliveryDate.text = getFirstSlot(timeSlotsModel!!.delivery)
        }
        
         CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPromocode)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etDeliveryInstructions)
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }
        
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    /**
     * The address dialog opens only while tvChangeLocation is enabled.
     */
    override fun selectAddress() {
        if (viewDataBinding!!.tvChangeLocation.isEnabled)
            openDeliveryAddressDialog(true)
    }

    /**
     * The slot list and the current slot follow orderType; with orderType 0 it returns without
     * navigating.
     */
    override fun selectDateClick() {
        try {
            var timeSlots: TimeSlots
            var timeSlot: TimeSlot? = null
            when (orderType) {
                1 -> {
                    timeSlots = timeSlotsModel!!.delivery
                    if (selectedDeliveryTimeSlot != null) {
                        timeSlot = selectedDeliveryTimeSlot
                    }
                }
                2 -> {
                    timeSlots = timeSlotsModel!!.pickup
                    if (selectedPickupTimeSlot != null) {
                        timeSlot = selectedPickupTimeSlot
                    }
                } else -> {
                return
                }
            }
            // With no slot saved for this mode, a new TimeSlot carrying only the selectedTimeSlot
            // name is sent as the preselection.
            if (timeSlot == null) {
                timeSlot = TimeSlot()
                timeSlot.name = selectedTimeSlot
            }

            try {
                // Both the slot list and the preselected slot are passed as Gson JSON strings in
                // the navigation arguments.
                findNavController().navigate(CartCheckoutDirections.actionCartToTimeslot(Gson().toJson(timeSlots), Gson().toJson(timeSlot)))
            } catch (e: Exception) {
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun placeOrderClick() {
        // createOrder is called only after isValidOrder passes.
        if (isValidOrder()) {
            createOrder()
        }
    }

    /**
     * The cart is recalculated, then the split wallet row is hidden and payment goes back to
     * paying in full.
     */
    override fun ivCloseSplitClick() {
        cartCalculations()
        viewDataBinding!!.llSplitWalletMethod.visibility = View.GONE
        split = false
        paidFull = true
    }

    override fun btnApplyPromocode() {
        // If a voucher is already applied, treat the button as "Remove voucher"
        if (voucherApplied) {
            // Both voucher fields are cleared before validateVoucher(false), so the totals are
            // recomputed without a code.
            voucherApplied = false
            appliedVoucher = null
            validateVoucher(false)
            showToast("Promo code removed", requireActivity())
            return
        } else {
        // The code is sent only when the promo field is not null or empty according to Validators.
        if (!Validators.isNullOrEmpty(viewDataBinding!!.etPromocode.text.toString())) {
            // applyPromocode runs on a newly started thread instead of the calling thread.
            val thread = Thread {
                applyPromocode()
            }
            thread.start()
        }
        else {
            showToast("Please enter promo code first", requireActivity())
        }
        }
    }

    /**
     * Any orderType other than 1 is sent as "pickup", including 0 before a mode is picked; res_id
     * is sent in string form, for example -1 becomes "-1".
     */
    private fun applyPromocode() {
        val orderTypeStr = if (orderType == 1) "delivery" else "pickup"
        getCartViewModel().executeApplyVoucherCode(
            viewDataBinding!!.etPromocode.text.toString(),
            res_id.toString(),
            orderTypeStr
        )
    }
}
