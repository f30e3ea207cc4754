/*
 * Builds the checkout step of a cart. Its fields hold the order type, address, time, fees, tip,
 * charity, surcharges and any applied offer, voucher or reward. selectPaymentMethod flattens all
 * of these into a Bundle of string and float extras and hands it to the payment destination.
 * createOrder is the entry point: if an offer-check result already exists it goes straight to that
 * bundle, and otherwise it validates the order, sets sendToPayment and starts the offer check.
 * Navigation failures are caught and either printed or ignored rather than thrown.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout() : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(),CartNavigator{

    /**
     * These values live at class level, so every CartCheckout instance reads and writes the same
     * res_id, feed, user, subtotal and offer state, and they keep their values when the fragment
     * is recreated within the process.
     */
    companion object {
        var res_id: Int = -1
        private var orderType = 0
        /**
         * The list holds mixed element types; selectPaymentMethod turns only its CartItem elements
         * into order lines and skips the rest.
         */
        val feed = ArrayList<Any>()
        var loggedInUser: UserDetails? = null
        private var cartSubtotal = 0f
        private var offerCheckOrder: OfferCheckOrder? = null
        var offerApplied = false
        private var offerPercentage = 0f
        private var cartOffer = 0f

        /**
         * When non-null, this offer's products are what openFreeItemDialog lists, in place of
         * offerCheckOrder's eligible offers.
         */
        var appliedPriceOffer: OfferCheckOrder? = null
    }

    private var split = false
   /**
    * Nullable flag that createOrder sets to true just before it starts the offer check.
    */
   private var sendToPayment: Boolean? = false

    /**
     * paidFull and split are sent as "Yes" or "No". By default the order is paid in full and not
     * split.
     */
    private var paidFull = true

    private var deliverableAddress: Address? = null
    private var restaurant: BusinessRestaurant? = null
    private var selectedTime: String? = null

    /**
     * These three are sent as year-month-day with month and day padded to two digits, so month 3
     * and day 7 become "03" and "07". The year is printed unpadded.
     */
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    /**
     * Only entries whose isSelected is true are added to the order description.
     */
    private val selectedDeliveryInstructions: ArrayList<DefaultInstructions> = ArrayList<DefaultInstructions>()
       
    private var voucherApplied = false
    private var voucherDiscount = 0f
    private var appliedVoucher: RestaurantVoucher? = null
    /**
     * Money amounts are held as Float. cartCharity is later subtracted from getCartTotal() to give
     * order_grand_total.
     */
    private var cartDeliveryFee = 0f
    private var cartServiceFee = 0f
    private var cartTip = 0f
    private var cartCharity = 0f
    private var cartSurcharges = 0f
    private var cartRewardDiscount = 0f
    private var appliedRewards:Rewards? = null
    private var surchargesItems = ArrayList<Surcharges>()
    /**
     * Navigates only when orderType is positive (1 is delivery and 2 is pickup in
     * selectPaymentMethod). With the default 0 nothing happens, and any navigation exception is
     * ignored.
     */
    override fun voucherListClick() {
        try {
            if (orderType>0){
                findNavController().navigate(CartCheckoutDirections.actionCartToVoucherList(orderType))
            }
        }catch (e: Exception){}
    }
    /**
     * Passes res_id as a string together with the restaurant name. A null restaurant or name
     * throws at the !!, and the empty catch turns that into a no-op.
     */
    override fun editOrderClick() {
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToHome(res_id.toString(),restaurant!!.restaurant_name!!))
        }catch (e: Exception){}

    }

    /**
     * Passes false as the navigate argument to the free-item destination.
     */
    override fun selectProductsClick() {
        openFreeItemDialog(false)
    }

    /**
     * The products JSON is appliedPriceOffer.products when an offer has been applied, and
     * offerCheckOrder.eligible_offers otherwise. It is sent together with the offer JSON and the
     * navigate flag.
     */
    private fun openFreeItemDialog(navigate: Boolean) {
        val products: String = if (appliedPriceOffer != null) {
            Gson().toJson(appliedPriceOffer!!.products)
        } else {
            Gson().toJson(offerCheckOrder!!.eligible_offers)
        }
        try {
            findNavController().navigate(CartCheckoutDirections.actionCartToFreeItem(Gson().toJson(appliedPriceOffer!!),products,navigate))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every value is put as a string except paypal_minimum_order, card_minimum_order,
     * surcharge_amount and order_total, which are floats. The whole body sits inside one try, so
     * any exception, such as a null restaurant or user, stops it before navigation and is only
     * printed.
     */
    private fun selectPaymentMethod(){
        try {
            val carts = ArrayList<Cart>()
            val bundle = Bundle()
            bundle.putString("restaurant", Gson().toJson(restaurant!!.business))
            bundle.putString("restaurant_payment_methods", Gson().toJson(restaurant!!.payment_methods))
            bundle.putBoolean("dineIn", false)
            bundle.putString("wallet_payment", restaurant!!.wallet_payment)
            bundle.putString("dinein_wallet_payment", restaurant!!.dinein_wallet_payment)
            bundle.putString("customer_id", loggedInUser!!.id.toString())
            bundle.putString("restaurant_id", res_id.toString())
            bundle.putString("customer_email", loggedInUser!!.username)
            bundle.putString("customer_phone", loggedInUser!!.phone_number)
            bundle.putString("customer_name", loggedInUser!!.first_name + " " + loggedInUser!!.last_name)
            bundle.putString("source_latitude", restaurant!!.sourcelatitude)
            bundle.putString("source_longitude", restaurant!!.sourcelongitude)
            // A non-delivery order with no address sends empty destination fields. Otherwise the
            // address fields are used, with the address and zipcode joined by a comma.
            if (deliverableAddress==null && orderType!=1){
                bundle.putString("destination_latitude","")
                bundle.putString("destination_longitude", "")
                bundle.putString("flat_no", "")
                bundle.putString("address", "")
            }else{
                bundle.putString("destination_latitude",deliverableAddress!!.latitude)
                bundle.putString("destination_longitude", deliverableAddress!!.longitude)
                bundle.putString("flat_no", deliverableAddress!!.flat_no)
                bundle.putString("address", deliverableAddress!!.address + "," + deliverableAddress!!.zipcode)
            }
            // Delivery (1) carries the fee, the tip and the typed delivery instruction, while
            // pickup (2) sends these keys empty. Any other orderType leaves the keys and
            // order_type unset.
            if (orderType == 1) {
                bundle.putString("order_type", "delivery")
                bundle.putString("delivery_charge", cartDeliveryFee.toString())
                bundle.putString("driver_tip", cartTip.toString())
                bundle.putString(
                    "delivery_instruction",
                    getViewDataBinding()!!.etDeliveryInstructions.text.toString()
                )
            }else if (orderType == 2) {
                bundle.putString("order_type", "pickup")
                bundle.putString("delivery_charge","")
                bundle.putString("driver_tip", "")
                bundle.putString("delivery_instruction","")
            }
            // "asap", in any letter case, is sent as "now" with the current clock time in 12-hour
            // form. Any other value is parsed as 24-hour "HH:mm" and reformatted, so "18:30"
            // becomes "06:30 PM". If that parse fails, delivery_time is left out.
            if (selectedTime.equals("asap", ignoreCase = true)) {
                bundle.putString("assoonas", "now")
                bundle.putString("delivery_time",CommonFunctions.formatMiliWithCaps(System.currentTimeMillis(), "hh:mm a")
                )
            } else {
                bundle.putString("assoonas", "later")
                val spf = SimpleDateFormat("HH:mm")
                try {
                    val newDate: Date? = spf.parse(selectedTime)
                    val ff = SimpleDateFormat("hh:mm a",Locale.US)
                    bundle.putString("delivery_time", ff.format(newDate))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            // Each selected message is followed by ", ", so "Ring bell" and "Leave at door" give
            // "Ring bell, Leave at door, ". Typed order text, if any, is placed before this,
            // separated by ", ".
            val delivery_instructions = StringBuilder()
            if (selectedDeliveryInstructions.size > 0) {
                for (deliveryInstructions in selectedDeliveryInstructions) {
                    if (deliveryInstructions.isSelected) {
                        delivery_instructions.append(deliveryInstructions.message).append(", ")
                    }
                }
            }
            if (getViewDataBinding()!!.etOrderInstruction.text.toString().isEmpty()) {
                bundle.putString("order_description", delivery_instructions.toString())
            } else {
                bundle.putString("order_description","${getViewDataBinding()!!.etOrderInstruction.text}, $delivery_instructions")
            }
            val s = java.lang.String.format("%02d-%02d-%d", delivery_year, delivery_month, delivery_date)
            bundle.putString("delivery_date", s)

            // The offer amount and percentage are sent only while offerApplied is true. Otherwise
            // both are "0".
            if (offerApplied) {
                bundle.putString("offer_amount", Application.format(cartOffer))
                bundle.putString("offer_percentage", Application.format(offerPercentage))
            } else {
                bundle.putString("offer_amount", "0")
                bundle.putString("offer_percentage", "0")
            }

            // These keys always carry fixed values from this screen.
            bundle.putString("day_offer", "")
            bundle.putString("tax_percentage", "0")
            bundle.putString("tax_amount", "0")
            bundle.putString("service_charge", Application.format(cartServiceFee))

            // voucher_percentage carries offer_value only for vouchers whose offer_mode is
            // "percentage". Other voucher modes send "0".
            if (voucherApplied) {
                bundle.putString("voucher_code", appliedVoucher!!.voucher_code)
                bundle.putString("voucher_amount", voucherDiscount.toString())
                bundle.putString("voucher_percentage", if (appliedVoucher!!.offer_mode.equals("percentage", ignoreCase = true)) appliedVoucher!!.offer_value.toString() else "0")
            } else {
                bundle.putString("voucher_code", "")
                bundle.putString("voucher_amount", "0.0")
                bundle.putString("voucher_percentage", "0.0")
            }

            bundle.putString("order_sub_total", Application.format(cartSubtotal))
            bundle.putString("paid_full", if (paidFull) "Yes" else "No")
            if (split) {
                bundle.putString("split_payment", "Yes")
            } else {
                bundle.putString("split_payment", "No")
            }

            // Reads offerCheckOrder with !!, so this relies on the check result being present.
            // createOrder calls this method only when it is.
            bundle.putString("order_point", Application.format(offerCheckOrder!!.order_point))
            // Rewards are reported only when the redeem box is ticked and a reward has been
            // chosen. Otherwise reward_used is "N" and the other reward fields are empty.
            if (getViewDataBinding()!!.cbRedeem.isChecked && appliedRewards!=null){
                bundle.putString("spent_point", appliedRewards!!.reward_point.toString())
                bundle.putString("reward_offer", cartRewardDiscount.toString())
                bundle.putString("reward_offer_percentage", appliedRewards!!.reward_percentage.toString())
                bundle.putString("reward_used", "Y")
            }else{
                bundle.putString("reward_used", "N")
                bundle.putString("spent_point", "")
                bundle.putString("reward_offer", "")
                bundle.putString("reward_offer_percentage", "")
            }
            bundle.putString("failed_reason", "")
            bundle.putString("status", "Pending")
            bundle.putString("type", "Android")
            bundle.putString("preparation", "")
            bundle.putString("dont_bell", "0")
            bundle.putString("dont_cutlery", "0")
            bundle.putString("is_favourite", "0")
            // The checkbox label becomes the charity message. With a total of 25.00 and charity of
            // 1.00, order_grand_total is 24.00 and charity_amount is 1.00, while order_total
            // further down still carries 25.00.
            if (getViewDataBinding()!!.cbCharity.isChecked){
                bundle.putString("charity_message", getViewDataBinding()!!.cbCharity.text.toString())
                bundle.putString("charity_amount", Application.format(cartCharity))
                val total = getCartTotal()-cartCharity
                bundle.putString("order_grand_total", Application.format(total))
            }else{
                val total = getCartTotal()
                bundle.putString("order_grand_total", Application.format(total))
                bundle.putString("charity_message", "")
                bundle.putString("charity_amount", "0")
            }

            bundle.putFloat("paypal_minimum_order", restaurant!!.paypal_minimum_order)
            bundle.putFloat("card_minimum_order", restaurant!!.card_minimum_order)


            // The cart list is rebuilt from feed on every call. The destructuring takes CartItem's
            // components by position, with underscores skipping the unused ones.
            carts.clear()
            if (feed.size>0){
                for (element in feed){
                    if (element is CartItem) {
                        val (_,_,menu_id,restaurant_id,menu_name,_,subaddons_name,menu_price,subaddons,_,quantity,total_price,menu_description) =
                            element
                        val cart = Cart()
                        cart.restaurant_id = restaurant_id.toString()
                        cart.menu_id = menu_id.toString()
                        cart.menu_name = menu_name
                        cart.menu_price = menu_price.toString()
                        cart.total_price = total_price.toString()
                        cart.quantity = quantity.toString()
                        cart.menu_description = menu_description
                        // Add-on names and sub add-on names are joined with a comma when both are present
                        cart.subaddons_name = if (!Validators.isNullOrEmpty(subaddons)) {
                            // For example, subaddons_name "Cheese" and subaddons "Extra sauce"
                            // give "Cheese,Extra sauce". If only one is present, that one is used
                            // alone. If neither is present, subaddons is passed through as it
                            // stands.
                            val sd = StringBuilder()
                            if (!Validators.isNullOrEmpty(subaddons_name)){
                                sd.append(subaddons_name).append(",")
                            }
                            sd.append(subaddons).toString()
                        }else{
                            if(!Validators.isNullOrEmpty(subaddons_name)){
                                subaddons_name
                            }else{
                                subaddons
                            }
                        }
                        carts.add(cart)
                    }
                }
            }

            // Both lists are sent as Gson JSON strings rather than parcelable objects.
            bundle.putString("carts", Gson().toJson(carts))
            bundle.putString("surcharges", Gson().toJson(surchargesItems))
            bundle.putFloat("surcharge_amount", cartSurcharges)
            bundle.putFloat("order_total", getCartTotal())
            Log.e("Sent_restuarnt::", Gson().toJson(bundle))
            try {
                // Navigation is posted through runOnUiThread. A failure there is printed and does
                // not reach the outer catch.
                requireActivity().runOnUiThread {
                    findNavController().navigate(CartCheckoutDirections.actionCartToPayment(bundle))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Calling this a second time after the offer check has produced a result goes straight to
     * selectPaymentMethod. An order that fails isValidOrder does nothing.
     */
    fun createOrder() {
        try {
            if (offerCheckOrder != null) {
                selectPaymentMethod()
            } else {
                // Offers are checked first; payment follows once the check has run
                if (isValidOrder()) {
                    // The flag is set before getOfferCheck is called, so it is already true while
                    // the check runs.
                    sendToPayment = true
                    getOfferCheck()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Blocks repeated taps on the place-order button for 2000 ms. The re-enable runs in the
     * fragment's lifecycleScope, so it is cancelled if that lifecycle is destroyed before the
     * delay ends.
     */
    private fun disableButton() {
        getViewDataBinding()!!.llPlaceOrder.isEnabled = false
        // Re-enable the place-order button after two seconds
        lifecycleScope.launch{
            delay(2000)
            getViewDataBinding()!!.llPlaceOrder.isEnabled = true
        }
    }

}
