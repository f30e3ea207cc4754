/*
 * Builds the cart checkout screen's offer-check request and reacts to results posted by other
 * screens. getDialogResults registers fragment-result listeners for closing, time-slot selection,
 * item additions, multi-price offers and vouchers, and builds a broadcast receiver for the same
 * offer payload. A chosen time slot updates the slot and date fields, then triggers getOfferCheck.
 * getOfferCheck asks generateOfferCheckParams for a form map built from the cart items flattened
 * by setUpCartArray. The companion fields are shared by every instance, so the user, restaurant id
 * and order type persist across screens.
 */
package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel?>(),
    CartNavigator {

    /**
     * Held statically, so values stay between instances; res_id and loggedInUser are read by
     * generateOfferCheckParams and must be set before it runs, or the request map comes back null.
     */
    companion object {
        private var cartSubtotal = 0f
        /**
         * 1 means delivery and 2 means pickup; other values leave the time-slot branches and
         * order_type unset.
         */
        private var orderType = 0
        /**
         * Rebuilt from cartItems on every setUpCartArray call, then serialised as the carts field.
         */
        private val CartArraylist: ArrayList<Cart> = ArrayList()
        var res_id = -1
        var loggedInUser: UserDetails? = null
    }

    private var cartTip = 0f
    private var customTipAmount = 0f
    private var deliveryTimeSlot: String? = null
    /**
     * Day, month (1-based) and year of the chosen slot, written by the time_slots listener and
     * formatted into delivery_date.
     */
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var freeItembroadcastReceiver: BroadcastReceiver? = null
    private var pickupTimeSlot: String? = null
    private var restaurant: BusinessRestaurant? = null
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedTimeSlot: String? = null
    private var sendToPayment: Boolean? = false
    private var cartItems: ArrayList<CartItem> = ArrayList()

    /**
     * Re-checks the radio button that matches the current tip before dismissing: 0, 1 and 2 map to
     * their buttons, and any other tip selects custom only when customTipAmount is positive;
     * otherwise no button is changed.
     */
    private fun onShowEditTipClick(alertDialog: AlertDialog, v: View) {
        if (cartTip == 0f) {
            getViewDataBinding()!!.rbNo.isChecked = true
        } else if (cartTip == 1f) {
            getViewDataBinding()!!.rb1.isChecked = true
        } else if (cartTip == 2f) {
            getViewDataBinding()!!.rb2.isChecked = true
        } else if (customTipAmount > 0) {
            getViewDataBinding()!!.rbCustom.isChecked = true
        }
        alertDialog.dismiss()
    }



    /**
     * Every listener is tied to viewLifecycleOwner, so it stops receiving results once this
     * fragment's view is destroyed; it must be called after the view exists.
     */
    private fun getDialogResults() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "res_close",
            viewLifecycleOwner
        ) { _: String, bundle: Bundle ->
            val goBack = bundle.getBoolean("shouldGoBack")
            // A false or missing shouldGoBack leaves the screen open.
            if (goBack)
                requireActivity().onBackPressed()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "time_slots",
            viewLifecycleOwner
        ) { _: String, bundle: Bundle ->
            val data = bundle.getString("data")
            // The slot arrives as a JSON string and is parsed with Gson into a TimeSlot.
            val scheduleTimeSlot = Gson().fromJson<TimeSlot>(
                "$data", TimeSlot::class.java
            )
            getViewDataBinding()!!.tvDeliveryDate.setText(scheduleTimeSlot.name)
            // The slot is stored in the delivery or pickup fields by order type, and
            // selectedTimeSlot always mirrors the latest choice.
            if (orderType == 1) {
                selectedDeliveryTimeSlot = scheduleTimeSlot
                selectedTimeSlot = scheduleTimeSlot!!.time
                deliveryTimeSlot = scheduleTimeSlot.time
            }
            if (orderType == 2) {
                selectedPickupTimeSlot = scheduleTimeSlot
                selectedTimeSlot = scheduleTimeSlot!!.time
                pickupTimeSlot = scheduleTimeSlot.time
            }
            // Calendar.add rolls the month and year as needed, so a plusDay of 1 on the last day
            // of a month gives day 1 of the next month; MONTH is zero-based, hence the +1.
            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_MONTH, scheduleTimeSlot.plusDay)
            delivery_date = c[Calendar.DAY_OF_MONTH]
            delivery_month = c[Calendar.MONTH] + 1
            delivery_year = c[Calendar.YEAR]
            // The date fields are set before getOfferCheck because generateOfferCheckParams reads
            // them for delivery_date.
            sendToPayment = false
            getOfferCheck()
            cartCalculations()
            getSelectedDateAndTime(getViewDataBinding()!!.tvDeliveryDate.text.toString())
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "menu_item_add",
            viewLifecycleOwner
        ) { _: String, _: Bundle ->
            requireActivity().runOnUiThread {
                updateCartAdapterAndAmount()
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "multiple_price_offer",
            viewLifecycleOwner
        ) { key: String, bundle: Bundle ->
            val multiplePriceOffer = bundle.getString("multiplePriceOffer")
            // navigate is passed through to addFreeItems; a missing flag reads as false.
            addFreeItems(
                Gson().fromJson(multiplePriceOffer, OfferCheckOrder::class.java),
                bundle.getBoolean("navigate")
            )
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "restaurant_voucher",
            viewLifecycleOwner
        ) { key: String, bundle: Bundle ->
            val vouch = bundle.getString("restaurantVoucher")
            val voucher = Gson().fromJson(vouch, RestaurantVoucher::class.java)
            getViewDataBinding()!!.etPromocode.setText(voucher.voucher_code)
            // The voucher code is always shown in the field, but applyPromocode runs only when
            // callApi is true.
            if (bundle.getBoolean("callApi")) {
                applyPromocode()
            }

        }

        // Parses the same multiplePriceOffer payload as the multiple_price_offer result and hands
        // it to addFreeItems, so both routes share one handling path.
        freeItembroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val multiplePriceOffer = intent.getStringExtra("multiplePriceOffer")
                val data =
                    Gson().fromJson(multiplePriceOffer, OfferCheckOrder::class.java)
                Log.e(
                    "freeItemB:",
                    "" + intent.getBooleanExtra("from_freeitem", false)
                )

                addFreeItems(data, intent.getBooleanExtra("navigate", false))
            }
        }

    }

    /**
     * Clears the shared list first, so repeated calls never duplicate entries; an empty cartItems
     * leaves it empty.
     */
    private fun setUpCartArray() {
        CartArraylist.clear()
        for (cartItem in cartItems) {
            val (_, _, menuId, restaurantId, menuName, _, addonsName, menuPrice, subaddonsName, _, quantity, totalPrice) =
                cartItem
            val cart = Cart()
            // Addon and sub-addon names are merged into subaddons_name: "A" and "B" give "A,B",
            // only "A" gives "A", and with neither the empty sub-addon value is kept.
            if (!Validators.isNullOrEmpty(subaddonsName)) {
                val stringBuilder = StringBuilder()
                if (!Validators.isNullOrEmpty(addonsName)) {
                    stringBuilder.append(addonsName)
                    stringBuilder.append(",")
                }
                stringBuilder.append(subaddonsName)
                cart.subaddons_name = stringBuilder.toString()
            } else if (!Validators.isNullOrEmpty(addonsName)) {
                cart.subaddons_name = addonsName
            } else {
                cart.subaddons_name = subaddonsName
            }
            cart.menu_price = menuPrice.toString()
            cart.menu_id = menuId.toString()
            cart.menu_name = menuName
            cart.quantity = quantity.toString()
            cart.restaurant_id = restaurantId.toString()
            cart.total_price = totalPrice.toString()
            CartArraylist.add(cart)
        }
    }

    /**
     * Any exception, such as a null user, restaurant or coordinate hit by the !! operators, is
     * caught and the method returns null instead of a partial map.
     */
    private fun generateOfferCheckParams(): HashMap<String, String>? {
        return try {
            // Runs first so the carts JSON reflects the current cartItems.
            setUpCartArray()
            val body = HashMap<String, String>()
            body["customer_id"] = loggedInUser!!.id.toString()
            body["restaurant_id"] = res_id.toString()
            body["customer_email"] = loggedInUser!!.username!!
            body["customer_phone"] = loggedInUser!!.phone_number!!
            body["customer_name"] = loggedInUser!!.first_name + " " + loggedInUser!!.last_name
            body["source_latitude"] = restaurant!!.sourcelatitude!!
            body["source_longitude"] = restaurant!!.sourcelongitude!!
            // An empty or null first_user is sent as "Yes".
            body["first_user"] =
                if (toNonNullString(loggedInUser?.first_user) != "") toNonNullString(
                    loggedInUser!!.first_user
                ) else "Yes"
            body["destination_latitude"] = ""
            body["destination_longitude"] = ""
            body["flat_no"] = ""
            body["address"] = ""
            when (orderType) {
                1 -> {
                    body["order_type"] = "delivery"
                }
                2 -> {
                    body["order_type"] = "pickup"
                }
            }
            body["delivery_charge"] = ""
            body["driver_tip"] = ""
            body["delivery_instruction"] = ""
            body["assoonas"] = ""
            // delivery_time is the current clock time formatted as hh:mm a, not the selected slot
            // time.
            body["delivery_time"] =
                CommonFunctions.formatMili(System.currentTimeMillis(), "hh:mm a")!!
            body["order_description"] = ""
            // Year, month and day are joined with dashes, month and day padded to two digits, so
            // month 3 and day 7 become 03 and 07.
            body["delivery_date"] =
                String.format(
                    "%02d-%02d-%d", delivery_year,
                    delivery_month, delivery_date
                )
            body["offer_amount"] = "0"
            body["offer_percentage"] = "0"
            body["day_offer"] = ""
            body["tax_percentage"] = "0"
            body["tax_amount"] = "0"
            body["service_charge"] = ""
            body["voucher_code"] = ""
            body["voucher_amount"] = "0.0"
            body["voucher_percentage"] = "0.0"
            body["order_sub_total"] = Application.format(cartSubtotal)
            body["payment_status"] = "NP"
            body["payment_method"] = ""
            body["card_id"] = ""
            body["payment_wallet"] = "No"
            body["paid_full"] = "No"
            body["split_payment"] = "No"
            body["wallet_amount"] = ""
            body["transaction_id"] = ""
            body["paymentID"] = ""
            body["paymentToken"] = ""
            body["order_point"] = ""
            body["reward_used"] = "Y"
            body["spent_point"] = ""
            body["reward_offer"] = ""
            body["reward_offer_percentage"] = ""
            body["failed_reason"] = ""
            body["status"] = "Pending"
            body["type"] = "Android"
            body["preparation"] = ""
            body["dont_bell"] = "0"
            body["dont_cutlery"] = "0"
            body["is_favourite"] = "0"
            // The grand total comes from getCartTotal, while the subtotal uses the shared
            // cartSubtotal field.
            body["order_grand_total"] = Application.format(getCartTotal())
            body["charity_message"] = ""
            body["charity_amount"] = "0"

            val carts = Gson().toJson(CartArraylist)
            body["carts"] = carts
            body
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Any exception from building or sending the request is caught and ignored, so the screen
     * stays as it was; a null map from generateOfferCheckParams is passed on unchanged.
     */
    private fun getOfferCheck() {
        try {
            getCartViewModel().executeOfferCheck(generateOfferCheckParams())
        } catch (_: Exception) {
        }

    }


}
