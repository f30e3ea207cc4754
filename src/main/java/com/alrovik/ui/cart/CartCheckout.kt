/*
 * Drives the cart checkout screen as a fragment whose setup reads the signed-in user, saved
 * address and postcode from preferences, sends users with no stored details to login, and reads
 * the cart's restaurant id from the local database on a worker thread. It then wires the listeners
 * and views. The tip radio group, the custom tip dialog and the charity checkbox write the cart*
 * amount fields and call cartCalculations to recompute the totals. A broadcast receiver takes an
 * address as JSON, stores it as current and refreshes the address view. State kept in the
 * companion object, such as loggedInUser, res_id and orderType, is shared by every instance for
 * the life of the process.
 */
package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.Variant
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.getCurrencySymbol
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.ConcurrentModificationException
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * Lets Hilt inject this fragment's dependencies, which its superclass needs before setupUI runs.
 */
@AndroidEntryPoint(BaseFragment::class)
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    private var paymentMethod: PaymentMethod? = null


    /**
     * Last confirmed custom tip. It stays 0 until the dialog confirms a positive value, and it
     * prefills the dialog and supplies cartTip whenever rbCustom is checked.
     */
    private var customTipAmount = 0f
    /**
     * Running amounts read by cartCalculations. In the code shown, only cartTip and cartCharity
     * are written, by the tip and charity listeners.
     */
    private var cartTotal = 0f
    private var cartCharity = 0f
    private var cartSurcharges = 0f
    private var cartTip = 0f
    private var cartDiscount = 0f
    private var cartRewardDiscount = 0f
    private var cartRedeem = 0f
    private var cartServiceFee = 0f
    private var cartDeliveryFee = 0f
    private var multiplePriceOfferApplied = false
    private var flatOfferMode = false
    private var isRewardsLoading = false
    private var voucherApplied = false
    private var voucherDiscount = 0f
    private var split = false
    private var freeDelivery = false

    var sendToPayment: Boolean? = false


    private var cartSummary: CartSummary? = null
    private var deliverableAddress: Address? = null
    /**
     * setupUI resets all three slot strings to empty, so after setup they hold "" rather than null
     * until a slot is chosen.
     */
    var selectedTimeSlot: String? = null
    var deliveryTimeSlot: String? = null
    var pickupTimeSlot: String? = null
    private var restaurant: BusinessRestaurant? = null
    private var appliedVoucher: RestaurantVoucher? = null

    private var appliedRewards: Rewards? = null


    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null
    private var selectedTime: String? = null
    /**
     * Captures the time at which this fragment instance was created, not the time of each use.
     */
    var calendar = Calendar.getInstance()
    private var paidFull = true
    private var checkout_list = ArrayList<DefaultInstructions>()
    private val restaurant_menu = ArrayList<Menu>()
    private var defaultInstructions = ArrayList<DefaultInstructions>()
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()
    private var cartItems = ArrayList<CartItem>()
    private val suggestedMenuItems = ArrayList<Menu>()
    private var surchargesItems = ArrayList<Surcharges>()

    internal var isSuggestionInProgress = false
    private var freeItembroadcastReceiver: BroadcastReceiver? = null

    private var userMap: GoogleMap? = null
    var mapFragment: SupportMapFragment? = null
    private var markerOptions: MarkerOptions? = null
    // The single map marker; it is created once and then only moved, so repeated address updates
    // never stack markers.
    var mapMarker: Marker? = null

    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null

    private var today_year = 0
    private var today_month = 0
    private var today_day = 0
    private var delivery_year = 0
    private var delivery_month = 0
    private var delivery_date = 0

    private var timeSlotsModel: TimeSlotResponce? = null

    internal var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var surchangesAdapter: SurchargesAdapter? = null

    private var firstTime = true

    /**
     * Scoped to this fragment, so a new fragment instance gets a new view model.
     */
    private val cartViewModel: CartViewModel by viewModels()
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    /**
     * The runnable swaps the loading view for the data view only when a user is known and res_id
     * is neither 0 nor -1. If it runs before the worker thread in setupUI stores an id, the
     * loading view stays shown.
     */
    var handler: Handler = Handler()
    var runnable: Runnable = Runnable {
        if (loggedInUser != null) {
            if (res_id != 0 && res_id != -1) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llData.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Registers this fragment as the navigator on every call, so that CartNavigator callbacks from
     * the view model reach this instance.
     */
    override fun getViewModel(): CartViewModel {
        cartViewModel.setNavigator(this)
        return cartViewModel
    }

    /**
     * Setup order: the user and address come from preferences, the database read starts, then
     * listeners and adapters are set up. Later steps run while res_id may still hold its earlier
     * value.
     */
    override fun setupUI() {
        viewDataBinding!!.tvChangeLocation.isEnabled = true
        loggedInUser = myPreferences.loggedInUserDetails
        // A null preference leaves the previous defaultAddress in place instead of clearing it.
        if (myPreferences.currentAddress != null) {
            defaultAddress = myPreferences.currentAddress
        }
        if (myPreferences.currentPostcode != null) {
            defaultPostcode = myPreferences.currentPostcode!!
        }
        // Changes the host activity's window, so the resize-on-keyboard mode also holds for other
        // screens shown in that activity afterward.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        if (loggedInUser == null) {
            try {
                // If navigation throws, the stack trace is printed and setup carries on with
                // loggedInUser still null.
                findNavController().navigate(CartCheckoutDirections.actionCartToLogin())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Reads the restaurant of the stored cart off the main thread
        Thread {
            val appDatabase: AppDatabase = Application.appDatabase!!
            val cartItemDao: CartItemDao = appDatabase.cartDao()!!
            // Written from the worker thread while setupUI continues, so firstMethod and the calls
            // after it can still see -1 on a first run.
            res_id = cartItemDao.restaurantId
        }.start()
        firstMethod()

        setListeneres()
        // The slot strings and the shared orderType reset on each setup, so returning to the
        // screen starts with no slot and order type 0.
        selectedTimeSlot = ""
        pickupTimeSlot = ""
        deliveryTimeSlot = ""
        orderType = 0

        manageViewsAndAdapters()

        getDialogResults()
        setListeners()
        updateUserName()
        viewDataBinding!!.tvUserName.text =
            if (loggedInUser != null) "Hi, " + loggedInUser?.first_name else "Hi, User"

        viewDataBinding!!.llPaymentMethod.isEnabled = true
    }

    /**
     * The name label greets by first name. Its click handler reads preferences at click time
     * rather than loggedInUser, so it opens the profile or login page according to the currently
     * stored details.
     */
    private fun updateUserName() {
        if (loggedInUser != null) {
            viewDataBinding!!.tvUserName.text = "Hi, " + loggedInUser?.first_name
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }

        viewDataBinding!!.tvUserName.setOnClickListener {
            try {
                if (myPreferences.loggedInUserDetails != null) {
                    findNavController().navigate(
                        CartCheckoutDirections.actionCartToProfile()
                    )
                } else {
                    findNavController().navigate(
                        CartCheckoutDirections.actionCartToLogin()
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        viewDataBinding!!.ivCartBackArrow.setOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun setListeners() {
        // Fixed tips are 0, 1 or 2 currency units. For example, checking rb2 sets cartTip to 2f
        // and then recalculates. rbEdit leaves cartTip unchanged and only opens the dialog, yet
        // cartCalculations still runs.
        viewDataBinding!!.rgTip.setOnCheckedChangeListener { _: RadioGroup?, checkedId: Int ->

            when (checkedId) {

                R.id.rbNo -> cartTip = 0f
                R.id.rb1 -> cartTip = 1f
                R.id.rb2 -> cartTip = 2f
                // Reuses the last confirmed amount, which is 0 if the dialog was never confirmed.
                R.id.rbCustom -> cartTip = customTipAmount.toFloat()
                R.id.rbEdit -> {
                    showEditTip()
                }

            }
            cartCalculations()
        }

        viewDataBinding!!.cbCharity.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            cartCharity = if (isChecked) {
                // The charity amount comes from site settings, which must already be loaded when
                // the box is checked.
                myPreferences.siteSettings!!.charity_amount
            } else {
                0f
            }
            cartCalculations()
        }

    }

    /**
     * Builds a non-cancelable dialog for a custom tip amount. On a valid confirm it stores the
     * amount, relabels and shows rbCustom, and checks it so the tip listener recalculates.
     */
    private fun showEditTip() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val inflater: LayoutInflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogView: View =
            inflater.inflate(R.layout.dialog_edit_fund, null)
        val tvHeading = dialogView.findViewById<TextView>(R.id.tvHeading)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        val tvCancel = dialogView.findViewById<TextView>(R.id.tvCancel)
        val tvConfirm = dialogView.findViewById<TextView>(R.id.tvConfirm)
        val etFundAmount = dialogView.findViewById<EditText>(R.id.etFundAmount)
        tvHeading.setText("Leave a tip")
        tvInfo.setVisibility(View.VISIBLE)
        etFundAmount.setHint("Enter tip amount")
        etFundAmount.addTextChangedListener(MoneyTextWatcher(etFundAmount))
        // Prefills only a positive earlier tip and puts the cursor at the end of the text.
        if (customTipAmount > 0) {
            etFundAmount.setText(
                Application.format(customTipAmount)
            )
            etFundAmount.setSelection(etFundAmount.getText().toString().length)
        }

        tvConfirm.setOnClickListener(View.OnClickListener {


            // Commas are removed before parsing, so "1,250.00" is read as 1250.0.
            val amount = etFundAmount.text.toString().replace(",", "")
            // The empty check comes first, and && skips toFloat for empty input, which falls
            // through to the toast.
            if (etFundAmount.text.toString().length > 0 && amount.toFloat() > 0f) {
                CommonFunctions.hideKeyboard(requireActivity(), etFundAmount)
                customTipAmount = amount.toFloat()
                cartTip = customTipAmount.toFloat()
                viewDataBinding!!.rbCustom.text =
                    Application.currencySymbol + (Application.format(
                        customTipAmount
                    ))
                // customTipAmount must be set before this line, because checking rbCustom fires
                // the rgTip listener, which copies customTipAmount into cartTip and recalculates.
                viewDataBinding!!.rbCustom.isChecked = true
                viewDataBinding!!.rbCustom.visibility = View.VISIBLE
                alertDialog.dismiss()

            } else {
                showToast("Please enter valid amount", requireActivity())
            }
        })

        tvCancel.setOnClickListener(View.OnClickListener {
            onShowEditTipClick(alertDialog, it)
        })

        alertDialog.setView(dialogView)
        // The dialog closes only through Cancel or a valid Confirm.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Expects the address as JSON in the "address" extra. The "cancellable" flag, false when
     * absent, picks the argument given to updateAddress.
     */
    private var broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            deliverableAddress = Gson().fromJson(
                intent.getStringExtra("address").toString(),
                Address::class.java
            )
            myPreferences.saveCurrentAddress(deliverableAddress)
            defaultAddress = deliverableAddress

            if (!intent.getBooleanExtra("cancellable", false)) {
                updateAddress(true)
            } else {
                updateAddress(false)

            }
        }
    }

    /*
     * Builds the cart checkout screen's offer-check request and reacts to results posted by other
     * screens. getDialogResults registers fragment-result listeners for closing, time-slot selection,
     * item additions, multi-price offers and vouchers, and builds a broadcast receiver for the same
     * offer payload. A chosen time slot updates the slot and date fields, then triggers getOfferCheck.
     * getOfferCheck asks generateOfferCheckParams for a form map built from the cart items flattened
     * by setUpCartArray. The companion fields are shared by every instance, so the user, restaurant id
     * and order type persist across screens.
     */

    /**
     * Re-checks the radio button that matches the current tip before dismissing: 0, 1 and 2 map to
     * their buttons, and any other tip selects custom only when customTipAmount is positive;
     * otherwise no button is changed.
     */
    private fun onShowEditTipClick(alertDialog: AlertDialog, v: View) {
        if (cartTip == 0f) {
            viewDataBinding!!.rbNo.isChecked = true
        } else if (cartTip == 1f) {
            viewDataBinding!!.rb1.isChecked = true
        } else if (cartTip == 2f) {
            viewDataBinding!!.rb2.isChecked = true
        } else if (customTipAmount > 0) {
            viewDataBinding!!.rbCustom.isChecked = true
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
            viewDataBinding!!.tvDeliveryDate.setText(scheduleTimeSlot.name)
            // The slot is stored in the delivery or pickup fields by order type, and
            // selectedTimeSlot always mirrors the latest choice.
            if (orderType == DELIVERY_TYPE) {
                selectedDeliveryTimeSlot = scheduleTimeSlot
                selectedTimeSlot = scheduleTimeSlot!!.time
                deliveryTimeSlot = scheduleTimeSlot.time
            }
            if (orderType == PICKUP_TYPE) {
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
            getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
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
            viewDataBinding!!.etPromocode.setText(voucher.voucher_code)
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
                if (loggedInUser?.first_user.toNonNullString() != "") loggedInUser!!.first_user.toNonNullString() else "Yes"
            body["destination_latitude"] = ""
            body["destination_longitude"] = ""
            body["flat_no"] = ""
            body["address"] = ""
            when (orderType) {
                DELIVERY_TYPE -> {
                    body["order_type"] = "delivery"
                }
                PICKUP_TYPE -> {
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
                    "%d-%02d-%02d", delivery_year,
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
            cartViewModel.executeOfferCheck(generateOfferCheckParams())
        } catch (_: Exception) {
        }

    }

    /*
     * Drives the cart checkout screen: it sets up the cart item, delivery instruction and surcharge
     * lists and the charity option, then handles quantity changes made from the cart rows. A tap on a
     * row goes to a worker thread that reads the item from the local cart store and writes the new
     * quantity or deletes the row. It then switches to the UI thread to update the shared feed, the
     * adapter and the online cart. The companion feed list is the backing list of the cart adapter, so
     * every change to it happens on the UI thread and is followed by an adapter notify call. Otherwise
     * the list and the rows on screen would drift apart.
     */

    /**
     * Must run before any cart update touches cartBasketItemsAdapter, because that adapter is only
     * created here.
     */
    private fun manageViewsAndAdapters() {
        try {
            viewDataBinding!!.rb1.text = Application.currencySymbol + "1.00"
            viewDataBinding!!.rb2.text = Application.currencySymbol + "2.00"

            // Show the charity option only when a charity amount is configured
            if (myPreferences.siteSettings!!.charity_amount > 0.0f) {
                viewDataBinding!!.tvCharityAmount.text =
                    getCurrencySymbol(myPreferences) + Application.format(
                        myPreferences.siteSettings!!.charity_amount
                    )
                viewDataBinding!!.cbCharity.text =
                    myPreferences.siteSettings!!.charity_message
                viewDataBinding!!.cbCharity.text =
                    myPreferences.siteSettings!!.charity_message
                viewDataBinding!!.llCharity.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.llCharity.visibility = View.GONE
            }


            // KeyPath("**") matches every layer of the animation, and SRC_ATOP tints all drawn
            // pixels with the restaurant primary colour while keeping their shapes.
            viewDataBinding!!.loadingAnim.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.restaurant_primary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }

            viewDataBinding!!.animationRedeemLoading.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.restaurant_primary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            // The payment method section stays hidden when this setup runs.
            viewDataBinding!!.llPaymentMethod.visibility = View.GONE
            viewDataBinding!!.rvDeliveryInstructions.layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            defaultInstructionsAdapter =
                DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
                    // The adapter passes its whole instruction list as data, not the tapped item,
                    // so the selection is rebuilt from every entry's flag.
                    override fun onItemClick(position: Int, data: Any?) {
                        selectedDeliveryInstructions.clear()
                        for (defualtInstructions in (data as ArrayList<DefaultInstructions>)) {
                            if (defualtInstructions.isSelected) {
                                selectedDeliveryInstructions.add(defualtInstructions)
                            } else {
                                selectedDeliveryInstructions.remove(defualtInstructions)
                            }
                        }
                    }
                })
            viewDataBinding!!.rvDeliveryInstructions.adapter =
                defaultInstructionsAdapter
            viewDataBinding!!.rvCartItems.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            cartBasketItemsAdapter =
                CartBasketItemsAdapter(feed, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        try {

                            // A CartItem row is already in the cart, so a tap only raises its
                            // quantity.
                            if (data is CartItem) {
                                incrementQuantity(position, data)
                            } else if (data is Menu) {
                                // Items with several price options or add-ons need a choice first,
                                // so they open the menu screen with the item as JSON instead of
                                // being added directly.
                                if (data.price_option.equals("multiple", ignoreCase = true) || data.menu_addon.equals(
                                        "yes",
                                        ignoreCase = true
                                    )
                                ) {
                                    try {
                                        findNavController().navigate(
                                            CartCheckoutDirections.actionCartToMenu(
                                                Gson().toJson(data), false
                                            )
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    addItemToCart(data)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        val cartItem = data as? CartItem
                        cartItem?.let { decrementQuantity(position, it) }
                    }
                })
            // With no item animator, the removals and full refreshes below redraw at once rather
            // than animating stale rows.
            viewDataBinding!!.rvCartItems.itemAnimator = null
            viewDataBinding!!.rvCartItems.stopScroll()
            viewDataBinding!!.rvCartItems.adapter = cartBasketItemsAdapter
            surchangesAdapter = SurchargesAdapter(requireActivity(), 0, surchargesItems)
            viewDataBinding!!.rvSurchages.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            viewDataBinding!!.rvSurchages.adapter = surchangesAdapter

            // Calendar.MONTH is zero-based, so March gives 2 here and delivery_month becomes 3.
            today_day = calendar.get(Calendar.DAY_OF_MONTH)
            today_month = calendar.get(Calendar.MONTH)
            today_year = calendar.get(Calendar.YEAR)
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day

        } catch (e: Exception) {

        }
    }

    /**
     * Posts to the UI thread and from there starts an IO coroutine, so the free-item work itself
     * never runs on the main thread.
     */
    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                CoroutineScope(Dispatchers.IO).launch {
                    addFreeItemsInBackground(data, this@CartCheckout, shouldNavigate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stored item first, so a row that was deleted elsewhere is dropped from the list
     * instead of being updated.
     */
    private fun incrementQuantity(position: Int, cartItem: CartItem) {
        try {
            Thread {
                val current = Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId)
                val needsRemove = if (current == null) {
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item already removed",
                            requireActivity()
                        )
                    }
                    true
                } else if (cartItem.quantity < 25) {
                    // The total is recomputed from scratch, for example quantity 3 to 4 with
                    // menu_price 4.50 and addon_price 0.50 gives 4 × 5.00 = 20.00.
                    cartItem.quantity++
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(cartItem)
                    false
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!",
                                requireActivity()
                            )
                        }
                    }
                    false
                }
                // The feed and adapter are only touched while the fragment still has an activity,
                // and always on the UI thread.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (needsRemove) {
                            // Removes by the tapped position, which must still match the feed
                            // index at this point.
                            feed.removeAt(position)
                            cartBasketItemsAdapter!!.notifyItemRemoved(position)
                            if (feed.size == 0) {
                                showToast(
                                    "Cart is empty",
                                    requireActivity()
                                )
                                // Switches to the empty-cart layout once the last row is gone.
                                showEmptyCartUi()
                            }
                        } else {
                            // Sends the updated item to the server only when the quantity actually
                            // changed or was capped, never for a removed row.
                            updateCartOnline(
                                loggedInUser!!.id.toString(),
                                Gson().toJson(cartItem)
                            )
                            // Clearing the pool makes every row bind a fresh view holder on the
                            // following full refresh.
                            viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            CoroutineScope(Dispatchers.IO).launch {
                                refreshCartInBackground(this@CartCheckout)
                            }
                        }
                    }
                }
                // The refresh runnable is posted after every branch, whether the item was updated,
                // capped or removed.
                requireActivity().runOnUiThread(cartCheckoutRefreshRunnable(this@CartCheckout))
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike increment, this receives the raw click data and casts it to CartItem.
     */
    private fun decrementQuantity(position: Int, data: Any?) {
        try {
            val cartItem = data as CartItem
            Thread {
                val current = Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId)
                val needsRemove = if (current == null) {
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item already removed",
                            requireActivity()
                        )
                    }
                    true
                } else if (cartItem.quantity <= 1) {
                    Application.appDatabase!!.cartDao()!!.delete(cartItem)
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item removed",
                            requireActivity()
                        )
                    }
                    true
                } else {
                    // For example quantity 4 at 5.00 each drops to 3 with a total of 15.00.
                    cartItem.quantity -= 1
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(cartItem)
                    false
                }
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        // The UI update for both the removal and the reduced-quantity case is
                        // handed to refreshAfterDecrement, with needsRemove choosing between them.
                        refreshAfterDecrement(needsRemove, this@CartCheckout)
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Database calls block, so the work runs on a new Thread. It looks up a cart row by menu id
     * and first-variant size, inserts a row with quantity 1 if none exists, and otherwise adds one
     * to the quantity. A menu with no variants changes nothing in either branch.
     */
    private fun addItemToCart(menuItem: Menu){
        try{
            Thread(Runnable {
                // The size key is the first variant's sub_name, or null when there are no
                // variants, so the lookup finds the row for that same size.
                val size = if(menuItem.variants != null && menuItem.variants!!.size > 0) menuItem.variants!![0].sub_name else null
                val cartItem : CartItem? = Application.appDatabase?.cartDao()?.getCartMenuItem(menuItem.id, size)
                if (cartItem == null) {
                    val item = CartItem()
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant: Variant = menuItem.variants!![0]
                        item.quantity = 1
                        // Applies the product percentage as a discount. For example, orginal_price
                        // 10.00 with productPercentage 20 gives 10.00 - 2.00 = 8.00.
                        val productPrice = variant.orginal_price - (variant.orginal_price * menuItem.productPercentage / 100)
                        item.menu_price = productPrice
                        item.menu_id = variant.menu_id
                        item.id = variant.id
                        item.menu_name = menuItem.menu_name
                        // The size is left blank when the variant's name matches the menu name
                        // (ignoring case), so single-size items show no size label.
                        item.menu_size = if (menuItem.menu_name.equals(variant.sub_name, ignoreCase = true)) "" else variant.sub_name
                        item.res_id = menuItem.restaurant_id
                        item.menu_type = menuItem.menu_type
                        item.addon_name = ""
                        item.addon_price = 0f
                        // Total is quantity times (unit price + addon price). A new row has no
                        // addon, so the total is 1 × (8.00 + 0) = 8.00.
                        item.total = item.quantity * (item.menu_price + item.addon_price)
                        Application.appDatabase?.cartDao()?.insertAll(item)
                        // The fragment may be detached by the time the background thread finishes,
                        // and requireActivity would throw then, so activity is checked first.
                        if (activity != null) {
                            requireActivity().runOnUiThread { updateCartAdapterAndAmount() }
                        }
                    }
                } else {
                    if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                        val variant: Variant = menuItem.variants!![0]
                        // The total is recomputed from the new quantity. For example, quantity
                        // going from 2 to 3 at 10.00 with a 1.00 addon gives 3 × 11.00 = 33.00.
                        cartItem.quantity = cartItem.quantity + 1
                        cartItem.menu_price = variant.orginal_price
                        cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                        Application.appDatabase?.cartDao()?.update(cartItem)
                        if (activity != null) {
                            // This branch refreshes through fetchCartSummary, while the insert
                            // branch calls updateCartAdapterAndAmount.
                            requireActivity().runOnUiThread { fetchCartSummary() }
                        }
                    }
                }
            }).start()
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    /**
     * Each outer row passes its click to the inner delivery or pickup option only when that option
     * is enabled. deliveryType(0) and pickupType(0) disable an option, so tapping it shows the
     * closed message.
     */
    private fun setListeneres(){
        viewDataBinding!!.llTopCustomDelivery.setOnClickListener{
            if(viewDataBinding!!.llCustomDelivery.isEnabled) viewDataBinding!!.llCustomDelivery.performClick()
            else showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing delivery at the moment", false)
        }
        viewDataBinding!!.llTopCustomPickup.setOnClickListener{
            if(viewDataBinding!!.llCustomPickup.isEnabled) viewDataBinding!!.llCustomPickup.performClick()
            else showRestaurantIsClosed("${restaurant!!.restaurant_name} is not providing collections at the moment", false)
        }
    }

    /**
     * Navigates with the generated direction. If navigation fails, for example because the current
     * destination has no such action, the exception is caught and printed.
     */
    private fun showRestaurantIsClosed(message: String, isError: Boolean){
        try{
            val action =  CartCheckoutDirections.actionCartToResclose(message, isError)
            findNavController().navigate(action)
        }catch (exp: Exception){
            exp.printStackTrace()
        }
    }

    /**
     * Posts to the current thread's looper with a 10 ms delay. It does nothing when no user is
     * logged in.
     */
    private fun firstMethod() {
        Handler().postDelayed({
            if (loggedInUser != null) {
                if (res_id == 0 || res_id == -1) {
                    showEmptyCartUi()
                } else {
                    fetchRestaurantDetails()
                    loadGoogleMap()
                }
            }
        }, 10)
    }

    /**
     * Adds the map fragment into the R.id.map container once. The marker and camera are set only
     * if defaultAddress is already known when the map becomes ready.
     */
    private fun loadGoogleMap() {
        try{
            if(mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance()
                mapFragment!!.getMapAsync { googleMap: GoogleMap ->
                    if (activity == null) return@getMapAsync
                    // Kept so other code can reach the map after this callback returns.
                    userMap = googleMap
                    if(defaultAddress != null) {
                        // The address must carry both coordinates, because each one is unwrapped
                        // with !! and converted to Double.
                        val location = LatLng(defaultAddress!!.latitude!!.toDouble(), defaultAddress!!.longitude!!.toDouble())
                        mapMarker = googleMap.addMarker(MarkerOptions().position(location).title("${defaultAddress!!.flat_no}, ${defaultAddress!!.address}"))
                        // Zoom level 15 centres the view closely on the address marker.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
                    }
                }
                // commit() is asynchronous, so the map fragment is attached on a later pass of the
                // main thread.
                childFragmentManager.beginTransaction().add(R.id.map, mapFragment!!).commit()
            }
        }catch (exp: Exception){
            exp.printStackTrace()
        }
    }

    /**
     * Runs its work through runOnUiThread, so it can be called from a background thread. It
     * switches to the no-data panel, updates the cart badge count and shows the bottom navigation.
     */
    private fun showEmptyCartUi() {
        if (activity != null) {
            requireActivity().runOnUiThread {
                viewDataBinding!!.llData.visibility = View.GONE
                viewDataBinding!!.llLoading.visibility = View.GONE
                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                CommonFunctions.notifyCartCount(context)
                MainActivity.bottomNavigationView!!.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Both branches send the restaurant id. The postcode is sent only when defaultPostcode exists
     * and its post_code is not blank; otherwise it is an empty string.
     */
    private fun fetchRestaurantDetails() {
        if(defaultPostcode != null)
            cartViewModel.executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), (if(Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code)!!)
        else cartViewModel.executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
    }

    /**
     * Called from the restaurant-detail success handler. A successful menu result then fetches the
     * time slots.
     */
    private fun fetchCategoryAndMenus() {
        cartViewModel.executeRestaurantMenu("1", Application.RESTAURANT_ID.toNonNullString(), "1")
    }

    override fun setupObserver() {
        cartViewModel.lvGetRestaurantDetail.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                    viewDataBinding!!.llData.visibility = View.GONE
                }
                // The restaurant is saved to preferences before the menu fetch starts, then the
                // surcharges are rebuilt from scratch.
                Status.SUCCESS -> {
                    restaurant = resource.data
                    myPreferences.saveCurrentRestaurant(resource.data!!)
                    fetchCategoryAndMenus()
                    cartSurcharges = 0f
                    // With no surcharges the old adapter list is left as it is, but cartSurcharges
                    // is still reset to zero.
                    if (restaurant!!.surcharges.size > 0) {
                        surchargesItems.clear()
                        surchargesItems.addAll(restaurant!!.surcharges)
                        surchangesAdapter!!.notifyDataSetChanged()
                        for (surcharges in restaurant!!.surcharges) {
                            cartSurcharges += surcharges.surcharge_amount
                        }
                    }
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llData.visibility = View.GONE
                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                }
            }
        })
        // The other results go to their handlers below.
        cartViewModel.lvGetRestaurantMenu.observe(this, EventObserver { onMenuResponse(it) })
        cartViewModel.lvGetTimeSlots.observe(this, EventObserver { onTimeSlotsResponse(it) })
        cartViewModel.lvGetCheckoutList.observe(this, EventObserver { onDeliveryInstructionsResponse(it) })
        cartViewModel.lvGetUpdateCartOnline.observe(this, EventObserver { onUpdateCartOnlineResponse(it) })
        cartViewModel.lvOfferCheck.observe(this, EventObserver { onOfferCheckOrderResponse(it) })
        cartViewModel.lvGetRewards.observe(this, EventObserver { onRewardsResponse(it) })
        cartViewModel.lvApplyVoucherCode.observe(this, EventObserver { onVoucherResponse(it) })
        cartViewModel.lvdeleteAllCart.observe(this, EventObserver { onUnhandledResponse(it) })
    }

    /*
     * Turns the checkout's network results into screen and field updates, each handler branching on
     * the result's status. A successful menu result is flattened into restaurant_menu, the cart is
     * recalculated and time slots are fetched; the time slot result then stores its model and checks
     * opening hours, so these two steps run in that order. An offer check result decides whether
     * rewards apply: if both the saved reward point settings and the restaurant allow them, rewards
     * are loaded, otherwise the redeem controls are reset and the voucher is validated. Rewards,
     * voucher and redeem amount are kept in fields that the later calls share.
     */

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
                showToast(resource.message, requireActivity())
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
                showToast(resource.message, requireActivity())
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
                if (orderType == PICKUP_TYPE && cart.order_type.equals("pickup", ignoreCase = true)) {
                    defaultInstructions.add(cart)
                } else if (orderType == DELIVERY_TYPE && cart.order_type.equals(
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

    /**
     * Example: subtotal 20, service_charge_type 0 and service_charge 5 give a fee of 20 * (5 /
     * 100) = 1; any other type uses 5 as a flat fee. Every exception, including one from a null
     * restaurant, is caught and printed, so the fees keep whatever was set before the failure.
     */
    private fun cartCalculations(isfromAddressSelection: Boolean = false) {
        try {
            // An orderType other than 1 or 2 leaves both fees at their previous values.
            if (orderType == DELIVERY_TYPE) {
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


            } else if (orderType == PICKUP_TYPE) {
                if (restaurant!!.servicecharge_picked) {
                    if (restaurant!!.service_charge_type == 0)
                        cartServiceFee = cartSubtotal * (restaurant!!.service_charge / 100)
                    else
                        cartServiceFee = restaurant!!.service_charge

                    // Posting only while attached keeps requireActivity from throwing on a
                    // detached fragment.
                    if (activity != null) requireActivity().runOnUiThread {
                        viewDataBinding!!.llServiceCharge.visibility =
                            View.VISIBLE
                    }
                } else {
                    cartServiceFee = 0F
                    if (activity != null) requireActivity().runOnUiThread {
                        viewDataBinding!!.llServiceCharge.visibility =
                            View.GONE
                    }
                }
                cartDeliveryFee = 0F
            }


            // Unlike the service-charge row, this visibility is set directly on the calling
            // thread.
            if (surchargesItems!!.size > 0)
                viewDataBinding!!.llSurcharges.visibility =
                    View.VISIBLE
            else
                viewDataBinding!!.llSurcharges.visibility =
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
                            viewDataBinding!!.llSelectProducts.visibility =
                                View.GONE
                            viewDataBinding!!.rvCartItems.recycledViewPool.clear()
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
     * or free items. Calls run one at a time: two at once on the IO threads could show a total
     * taken while the other had just reset cartOffer to 0.
     */
    @Synchronized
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
                    viewDataBinding!!.llSelectProducts.visibility =
                        View.VISIBLE
                    viewDataBinding!!.llSelectProducts.isEnabled =
                    true
                    viewDataBinding!!.tvSelectProducts.text =
                        "Claim your free product(s)"
                }


                // An offer counts only when its order_type matches the current orderType:
                // "delivery" for 1, "pickup" for 2, case ignored.
                if (orderType == DELIVERY_TYPE && offerCheckOrder!!.order_type.equals(
                        "delivery",
                        true
                    )
                )
                    freeProductOfferAvailable = true
                if (orderType == PICKUP_TYPE && offerCheckOrder!!.order_type.equals(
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
                                    viewDataBinding!!.tvSelectProducts.text =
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
                viewDataBinding!!.llSelectProducts.visibility =
                    View.GONE
                viewDataBinding!!.llSelectProducts.isEnabled =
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

                    // the offer lines ApplyOffers has just rebuilt join the basket
                    updateUi(this)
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
            cartTotal = if (orderType == DELIVERY_TYPE) {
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
     * Puts the free items into the shared feed in place of the offer lines it held, after the
     * basket's own lines and before the suggestions, and redraws the list through the adapter of
     * the instance passed in.
     */
    private fun updateUi(cartCheckout: CartCheckout) {
        feed.removeAll { it is CartItem && it.addon_name.equals("offer", true) }
        val basketEnd = feed.indexOfFirst { it !is CartItem }
        feed.addAll(if (basketEnd < 0) feed.size else basketEnd, freeItems)
        // Clearing the pool discards cached item views, so the list builds fresh views for the
        // changed feed instead of reusing old ones.
        viewDataBinding!!.rvCartItems.recycledViewPool.clear()
        cartCheckout.cartBasketItemsAdapter!!.notifyDataSetChanged()
    }

    /*
     * Runs the checkout screen: it decides whether the order is a delivery, a collection or not
     * possible, totals the basket, adds suggested menu items to a shared feed, and checks the order
     * before it proceeds. validateRestaurantOpeningAndClosing sets orderType from the restaurant flags
     * and time slots. It then calls continueSetupCheckoutScreen, which refreshes the address, the
     * basket totals and the tip layout on the UI thread. updateCartAdapterAndAmount reloads the cart
     * on a worker thread, which sets cartSubtotal, read by getCartTotal and isValidOrder. orderType,
     * cartSubtotal, feed and the price offer state live in the companion object, so all instances of
     * this fragment share them and they outlive any single view.
     */

    /**
     * Example: subtotal 20, tip 2, delivery 3, service 0.5, discount 4, reward 1, charity and
     * surcharges 0 gives 20.5 for delivery; for collection the tip and delivery fee drop out,
     * giving 15.5.
     */
    private fun getCartTotal(): Float {
        return if (orderType == DELIVERY_TYPE) {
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
            if (orderType == DELIVERY_TYPE && restaurant!!.minimum_order > cartSubtotal) {
                showToast("Minimum order value is ${Application.currencySymbol}${Application.format(restaurant!!.minimum_order)}", requireActivity())
                return false
            }
            if (Validators.isNullOrEmpty(selectedTimeSlot)) {
                if (orderType == DELIVERY_TYPE) {
                    showToast("Please select delivery slot", requireActivity())
                } else {
                    showToast("Please select collection slot", requireActivity())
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
                showToast("Please wait rewards are loading", requireActivity())
                return false
            }
            // A missing address opens the address dialog with cancellable set to false.
            if (orderType == DELIVERY_TYPE && deliverableAddress == null) {
                openDeliveryAddressDialog(false)
                return false
            }
            if (orderType == DELIVERY_TYPE && deliverableAddress != null) {
                if (!deliverableAddress!!.deliverable) {
                    showToast("Please select other address,Could not deliver to this address", requireActivity())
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
                    CommonFunctions.formatMili(myPreferences.getSiteSettings()!!.today * 1000L, "yyyy-MM-dd")
                ).compareTo(
                    format.parse(CommonFunctions.formatMili(System.currentTimeMillis(), "yyyy-MM-dd"))
                ) > 0
            ) {
                showToast("Please check device date", requireActivity())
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
        viewDataBinding!!.tvChangeLocation.isEnabled = false
        val bundle = Bundle()
        // res_id is passed as a string and is -1 until it has been set.
        bundle.putString("res_id", res_id.toString())
        bundle.putBoolean("cancellable", isCancellable)

        MainActivity.navController.navigate(R.id.address_dialog, bundle)
        lifecycleScope.launch {
            delay(2000)
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }
    }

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
                    } catch (e: Exception) {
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
                    viewDataBinding!!.llCustomPickup.isEnabled = false
                }
                //1 for delivery
                deliveryType(1)
                orderType = DELIVERY_TYPE
                viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                viewDataBinding!!.tvDeliveryDate.text =
                    getFirstSlot(timeSlotsModel!!.getDelivery()!!)
                // performClick runs the delivery option's click handler, just as a user tap would.
                viewDataBinding!!.llTopCustomDelivery.performClick()
            } else {
                deliveryType(0)
                orderType = 0
                if (restaurant!!.restaurant_pickup.equals("yes", true)
                    && isSlotsAvailable(timeSlotsModel!!.getPickup()!!)
                ) {
                    //Pickup is available
                    pickupType(1)
                    viewDataBinding!!.tvDeliveryDate.text =
                        getFirstSlot(timeSlotsModel!!.getPickup()!!)
                    //2 for pickup
                    orderType = PICKUP_TYPE
                    viewDataBinding!!.llDeliveryDate.visibility = View.VISIBLE
                    viewDataBinding!!.llTopCustomPickup.performClick()
                } else {
                    //both are not available / pickup is closed or not available
                    pickupType(0)
                    orderType = 0
                    viewDataBinding!!.llDeliveryDate.visibility = View.GONE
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
            viewDataBinding!!.llDeliveryDate.visibility = View.GONE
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
     * A plain Thread reloads the cart rows through refreshCartItems, which rebuilds the basket list,
     * uploads the cart and reloads the summary, so cartSubtotal and the totals follow; an empty
     * cart gets the empty-cart panel there.
     */
    private fun updateCartAdapterAndAmount() {
        try {
            Thread {
                refreshCartItems(this)
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * Shows the cart checkout screen: it reloads cart rows from the local database, rebuilds the
     * basket list, uploads the cart for the logged-in user and fills in the delivery address card and
     * map marker. refreshCartItems is the entry point after a cart change: it rebuilds the shared
     * lists, hands the upload or the empty-cart clean-up to the view model, then triggers suggestions,
     * a summary reload and an adapter refresh. Shared state sits in the companion object, so it
     * outlives any single fragment instance, and loggedInUser must be set before a refresh.
     */

    private fun deleteAllCart()
    {
        cartViewModel.executedeleteAllCart()
    }

    fun updateCartOnline(customerID: String, cartItemArrayList: String)
    {
        cartViewModel.executeUpdateCartOnline(customerID, cartItemArrayList)
    }

    // The database read runs on a new background thread. The results go to the instance field and
    // the shared subtotal, then the cart count is notified and getOfferCheck is called from that
    // same thread.
    fun fetchCartSummary()
    {
        Thread {
            cartSummary = Application.appDatabase!!.cartDao()!!.cartSummary
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)

            sendToPayment = false
            getOfferCheck()
        }.start()
    }

    // All view work is posted to the UI thread, and nothing happens while the fragment is
    // detached. The first branch picks a fallback when no deliverable address is set yet. The
    // second branch displays the chosen address and recalculates the cart.
    private fun updateAddress(isFromAddressSelection: Boolean = false)
    {
        if (deliverableAddress == null)
        {
            if (activity != null)
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    // With a default postcode, a saved default address wins for the text and
                    // becomes the deliverable address, but the marker still goes to the postcode's
                    // coordinates.
                    if (defaultPostcode != null)
                    {
                        if (defaultAddress != null)
                        {
                            deliverableAddress = defaultAddress
                            viewDataBinding!!.tvAddress.text =
                                defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                            viewDataBinding!!.tvZipcode.text = defaultAddress!!.zipcode
                        }
                        else
                        {
                            viewDataBinding!!.tvAddress.text = defaultPostcode!!.street
                            viewDataBinding!!.tvZipcode.text = defaultPostcode!!.post_code
                        }
                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                        if (userMap != null)
                        {
                            val latLng = LatLng(
                                defaultPostcode!!.latitude!!.toDouble(),
                                defaultPostcode!!.longitude!!.toDouble()
                            )
                            if (mapMarker == null)
                            {
                                markerOptions = MarkerOptions().position(latLng)
                                    .title(defaultPostcode!!.street + ", " + defaultPostcode!!.post_code)
                                mapMarker = userMap!!.addMarker(markerOptions!!)
                            }
                            else
                            {
                                mapMarker!!.position = latLng
                            }
                            // Zoom level 15 centres the camera on the postcode point.
                            userMap!!.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    latLng,
                                    15f
                                )
                            )
                        }
                    }
                    else if (defaultAddress != null)
                    {
                        viewDataBinding!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        viewDataBinding!!.tvZipcode.text = defaultAddress!!.zipcode
                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                        deliverableAddress = defaultAddress
                    }
                    else
                    {
                        viewDataBinding!!.tvAddressUsername.text =
                            loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                        viewDataBinding!!.tvAddress.text = ""
                        viewDataBinding!!.tvZipcode.text = ""

                        viewDataBinding!!.pbAddress.visibility = View.GONE
                        viewDataBinding!!.llAddress.visibility = View.VISIBLE
                        viewDataBinding!!.tvNotDeliverable.visibility = View.GONE
                    }
                }
        }
        else
        {
            if (activity != null)
                requireActivity().runOnUiThread {
                    viewDataBinding!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    viewDataBinding!!.tvAddress.text =
                        deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                    viewDataBinding!!.tvZipcode.text = deliverableAddress!!.zipcode
                    if (userMap != null)
                    {
                        val latLng = LatLng(
                            deliverableAddress!!.latitude!!.toDouble(),
                            deliverableAddress!!.longitude!!.toDouble()
                        )
                        if (mapMarker == null)
                        {
                            markerOptions = MarkerOptions().position(latLng)
                                .title(deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address)
                            mapMarker = userMap!!.addMarker(markerOptions!!)
                        }
                        else mapMarker!!.position = latLng
                        userMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latLng,
                                15f
                            )
                        )
                    }
                    // This branch is the only one that recalculates the cart. Adopting the default
                    // address in the first branch leaves the totals untouched until a later call.
                    cartCalculations(isFromAddressSelection)
                    viewDataBinding!!.pbAddress.visibility = View.GONE
                    viewDataBinding!!.llAddress.visibility = View.VISIBLE
                    viewDataBinding!!.tvNotDeliverable.visibility = View.GONE
                }
        }
    }

    /*
     * Drives the collection-or-delivery toggle on the cart checkout screen and turns the chosen
     * time-slot label into a target date and time. Tapping a mode calls pickupType or deliveryType to
     * restyle both toggles, and picking collection also sets the shared orderType and refetches the
     * checkout list. The handler then fills tvDeliveryDate from the remembered slot for that mode or
     * from getFirstSlot. After totals are redone, by revalidating the voucher or by cartCalculations,
     * getSelectedDateAndTime parses that label back into delivery_date, delivery_month, delivery_year
     * and selectedTime. timeSlotsModel must be loaded before either toggle handler runs.
     */

    private fun getSelectedDateAndTime(time: String){

       // Splitting on a single space turns "Today: 14:00" into ["Today:", "14:00"], so index 1
       // holds the time.
       val time_array = Regex(" ").split(time)
        val calendar = Calendar.getInstance()
        // The "ASAP" label from getFirstSlot matches here because case is ignored.
        if (time.equals("asap",ignoreCase = true)){
            delivery_month = today_month+1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"
        }else if (time.contains("Today")) {
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }
        else if (time.contains("Tomorrow")){
            // Calendar.add rolls the month and year over, so on the last day of a month the next
            // day's month and year come out right.
            calendar.add(Calendar.DATE,1)
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }else {
            // Any other label is taken to be for the day after tomorrow; the "day/month/year:
            // time" label from getFirstSlot also splits so that the time sits at index 1.
            calendar.add(Calendar.DATE,2)
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }

        sendToPayment=false
        getOfferCheck()

    }

    /**
     * Returns the label for the earliest bookable slot of the given mode and records the chosen
     * slot and its date in the fields.
     */
    private fun getFirstSlot(timeSlots: TimeSlots?): String {
        if (timeSlots != null) {
            // Today is tried first, then tomorrow, then the day after; the first non-empty list
            // wins, and "Closed" is returned when timeSlots is null or no list has slots.
            if (!Validators.isNullOrEmpty(timeSlots.today)) {
                var todaySlots = timeSlots.today
                var timeArray = todaySlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    for (time in timeArray) {
                        // Today's date plus the slot text, e.g. today's date + " 09:00 AM", is
                        // parsed with "dd-MM-yyyy hh:mm a" to compare against the current moment.
                        val slotTime = CommonFunctions.convertStringDateToDate(
                            CommonFunctions.formatMiliWithCaps(
                                System.currentTimeMillis(),
                                "dd-MM-yyyy"
                            ) + " " + time, "dd-MM-yyyy hh:mm a"
                        )
                        val dt = Date()
                        if (slotTime != null) {
                            // A today slot that has already started means the order can go out as soon as possible
                            if (slotTime.before(dt)) {

                                // Returns "ASAP" as soon as any listed slot has already started,
                                // without looking at later entries.
                                selectedTimeSlot = "ASAP"

                                // Only the slot object for the current orderType is filled;
                                // pickupType sets orderType before getFirstSlot runs, and while
                                // orderType is still 0 neither object is filled.
                                if(orderType==DELIVERY_TYPE) {
                                    deliveryTimeSlot = "ASAP"
                                    selectedDeliveryTimeSlot = TimeSlot()
                                    selectedDeliveryTimeSlot!!.date =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd"
                                        )
                                    selectedDeliveryTimeSlot!!.name = "ASAP"
                                    selectedDeliveryTimeSlot!!.time =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "hh:mm a"
                                        )
                                }
                                if(orderType== PICKUP_TYPE) {
                                    pickupTimeSlot = selectedTimeSlot
                                    selectedPickupTimeSlot = TimeSlot()
                                    selectedPickupTimeSlot!!.date =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd"
                                        )
                                    selectedPickupTimeSlot!!.name = "ASAP"
                                    selectedPickupTimeSlot!!.time =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "hh:mm a"
                                        )
                                }

                                return "ASAP"
                            }
                        }
                    }
                }
                // Reached when no today slot has started; split always yields at least one
                // element, so index 0 exists.
                selectedTimeSlot = timeArray[0]
                val todayLabel = String.format(
                    "Today: %s",
                    CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                )
                val calendar = Calendar.getInstance()
                delivery_date = calendar.get(Calendar.DATE)
                delivery_month = calendar.get(Calendar.MONTH)+1
                delivery_year = calendar.get(Calendar.YEAR)
                return todayLabel
            } else if (!Validators.isNullOrEmpty(timeSlots.tomorrow)) {
                var tomorrowSlots = timeSlots.tomorrow
                var timeArray = tomorrowSlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    selectedTimeSlot = timeArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,1)
                    delivery_date = calendar.get(Calendar.DATE)
                    delivery_month = calendar.get(Calendar.MONTH)+1
                    delivery_year = calendar.get(Calendar.YEAR)
                    return String.format(
                        "Tomorrow: %s",
                        CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                    )
                }
            } else if (!Validators.isNullOrEmpty(timeSlots.dayaftertomorrow)) {
                var tomorrowSlots = timeSlots.dayaftertomorrow
                var timeArray = tomorrowSlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    selectedTimeSlot = timeArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,2)
                    delivery_date = calendar.get(Calendar.DATE)
                    delivery_month = calendar.get(Calendar.MONTH)+1
                    delivery_year = calendar.get(Calendar.YEAR)

                    // Formats day, month and year with %d, so they carry no zero padding.
                    return String.format(
                        "%d/%d/%d: %s",
                        delivery_date,
                        delivery_month,
                        delivery_year,
                        CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                    )
                }
            }
        }
        // Also returned when a day's list exists but the earlier branches fall through.
        return "Closed"
    }

    /**
     * Restyles the collection toggle: 0 is unselected and disabled with its subtitle shown, 1 is
     * selected, 2 is unselected but still enabled.
     */
    private fun pickupType(state: Int) {
        try {
            if (state==0) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.VISIBLE
                // Disabling it also stops llCustomDelivery from calling pickupType(2), since that
                // call checks isEnabled.
                viewDataBinding!!.llCustomPickup.isEnabled = false
            }

            if (state == 1) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
                var text1 = "Collection date & time"
                viewDataBinding!!.tvOrderDateLabel.text = text1
                viewDataBinding!!.tvChangeLocation.visibility = View.GONE
                // orderType is set before fetchCheckoutList and before the caller runs
                // getFirstSlot, which reads it.
                orderType = PICKUP_TYPE
                fetchCheckoutList(PICKUP_TYPE)
            }

            if (state == 2) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
            }
            // Runs for every state value, including ones other than 0, 1 and 2.
            updateTipLayoutVisibility()
        } catch (exception: Exception) {
            // Any failure, such as requireActivity throwing when the fragment is detached, is
            // printed and swallowed, so the toggle can be left partly restyled.
            exception.printStackTrace()
        }
    }

    /*
     * Applies a restaurant promo voucher to the cart checkout screen and keeps the discount state in
     * step with it. validateVoucher reads the voucher, the order type and the cart values. It decides
     * whether the voucher fits, then either sets voucherDiscount, voucherApplied and freeDelivery or
     * clears the voucher, and calls cartCalculations so the totals follow that state. The instance
     * fields carry this state between calls. cartSubtotal and orderType sit in the companion object,
     * so every instance of the fragment shares them. cartTotal and cartSubtotal must be current before
     * validation runs, because both gates compare against them.
     */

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
                if (orderType != DELIVERY_TYPE) {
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
                                    && orderType == DELIVERY_TYPE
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
                                    && orderType == PICKUP_TYPE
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
                                    && orderType == DELIVERY_TYPE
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
                                    && orderType == PICKUP_TYPE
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
                                "Minimum order value is ${Application.currencySymbol}${appliedVoucher!!.minimum_value}"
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

    /*
     * Runs the cart checkout screen, which switches the order between delivery and pickup, shows the
     * tip row and the chosen time slot, applies or removes a promo code, and places the order. A
     * delivery or pickup click restyles both toggles, shows the slot remembered for that mode or else
     * the first one, then either revalidates the voucher or recalculates the cart. The companion
     * `orderType` is the shared switch that the tip row, slot picker, checkout fetch and voucher
     * request all read. `timeSlotsModel` must be loaded before the mode or date clicks, because they
     * dereference it with `!!`.
     */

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
            orderType = DELIVERY_TYPE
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
     * DELIVERY_TYPE maps to "delivery" and PICKUP_TYPE to "pickup"; any other value leaves orders
     * null, so the `!!` throws. Application.RESTAURANT_ID must already be set.
     */
    private fun fetchCheckoutList(tabType: Int) {
        var orders: String? = null
        when (tabType) {
            DELIVERY_TYPE -> {
                orders = "delivery"
            }
            PICKUP_TYPE -> {
                orders = "pickup"
            }
        }
        cartViewModel.executeGetCheckoutList(Application.RESTAURANT_ID!!, orders!!, "1")
    }

    /**
     * The tip row is shown only for delivery orders at a restaurant with driver_tip. The when
     * branches are checked in order, so a cartTip of 0 checks rbNo even when customTipAmount is 5.
     */
    private fun updateTipLayoutVisibility() {
        try {
            restaurant?.let {
                if (orderType == DELIVERY_TYPE && it.driver_tip) {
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
                DELIVERY_TYPE -> {
                    timeSlots = timeSlotsModel!!.delivery
                    if (selectedDeliveryTimeSlot != null) {
                        timeSlot = selectedDeliveryTimeSlot
                    }
                }
                PICKUP_TYPE -> {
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
        val orderTypeStr = if (orderType == DELIVERY_TYPE) "delivery" else "pickup"
        cartViewModel.executeApplyVoucherCode(
            viewDataBinding!!.etPromocode.text.toString(),
            res_id.toString(),
            orderTypeStr
        )
    }

    /*
     * Builds the checkout step of a cart. Its fields hold the order type, address, time, fees, tip,
     * charity, surcharges and any applied offer, voucher or reward. selectPaymentMethod flattens all
     * of these into a Bundle of string and float extras and hands it to the payment destination.
     * createOrder is the entry point: if an offer-check result already exists it goes straight to that
     * bundle, and otherwise it validates the order, sets sendToPayment and starts the offer check.
     * Navigation failures are caught and either printed or ignored rather than thrown.
     */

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
            if (deliverableAddress==null && orderType!=DELIVERY_TYPE){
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
            if (orderType == DELIVERY_TYPE) {
                bundle.putString("order_type", "delivery")
                bundle.putString("delivery_charge", cartDeliveryFee.toString())
                bundle.putString("driver_tip", cartTip.toString())
                bundle.putString(
                    "delivery_instruction",
                    viewDataBinding!!.etDeliveryInstructions.text.toString()
                )
            }else if (orderType == PICKUP_TYPE) {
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
            if (viewDataBinding!!.etOrderInstruction.text.toString().isEmpty()) {
                bundle.putString("order_description", delivery_instructions.toString())
            } else {
                bundle.putString("order_description","${viewDataBinding!!.etOrderInstruction.text}, $delivery_instructions")
            }
            bundle.putString("delivery_date", String.format("%d-%02d-%02d", delivery_year, delivery_month, delivery_date))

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
            if (viewDataBinding!!.cbRedeem.isChecked && appliedRewards!=null){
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
            if (viewDataBinding!!.cbCharity.isChecked){
                bundle.putString("charity_message", viewDataBinding!!.cbCharity.text.toString())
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
            Log.e("Sent_restuarnt::", bundle.toString())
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
        viewDataBinding!!.llPlaceOrder.isEnabled = false
        // Re-enable the place-order button after two seconds
        lifecycleScope.launch{
            delay(2000)
            viewDataBinding!!.llPlaceOrder.isEnabled = true
        }
    }

    /*
     * Shows the cart checkout screen as a data-bound fragment whose binding and view model types are
     * given to its generated Hilt base. Its two local broadcast receivers, when set, hear
     * "cart_address" and "free_item_data" intents only between onResume and onPause, which pair each
     * register with an unregister.
     */

    override fun getBindingVariable(): Int {
        return BR.cartViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_checkout
    }

    override fun onResume() {
        super.onResume()
        if (viewDataBinding != null) {
            // Re-enabled on every resume; the null check skips this when no binding exists yet.
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                it,
                IntentFilter("cart_address")
            )
        }
        freeItembroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                it,
                IntentFilter("free_item_data")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here stops the receiver while the fragment is paused and avoids a second
        // registration on the next onResume.
        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                freeItembroadcastReceiver!!
            )
        }
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                it
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        @JvmField
        var loggedInUser: UserDetails? = null

        @JvmField
        var res_id = -1

        @JvmField
        var cartItemArrayList = ArrayList<UploadCartItems>()

        @JvmField
        val freeItems = ArrayList<CartItem>()

        @JvmField
        val feed = ArrayList<Any>()

        @JvmField
        var offerApplied = false

        private var multiplPriceOfferApplicable = false

        @JvmField
        var priceOffer: OfferCheckOrder? = null

        @JvmField
        var appliedPriceOffer: OfferCheckOrder? = null

        /**
         * Inside the class, an unqualified flatOfferMode refers to the instance property of that
         * name, not to this companion field.
         */
        private var flatOfferMode = false
        private var offerCheckOrder: OfferCheckOrder? = null
        private var offerAmount = 0f
        private var offerPercentage = 0f
        private var cartSubtotal = 0f
        private var cartOffer = 0f
        private var moveToNext = false
        /**
         * Reset to 0 by setupUI. Because it lives in the companion, every instance shares one
         * value.
         */
        private var orderType = 0
        private val CartArraylist = ArrayList<Cart>()
        const val PICKUP_TYPE =2
        const val DELIVERY_TYPE =1

        // Reloads the cart from the local database, uploads it for the logged-in user
        // and refreshes the basket list.
        fun refreshCartItems(cartCheckout: CartCheckout)
        {
            feed.clear()
            cartCheckout.cartItems.clear()
            // Replaces the list object instead of refilling it, so the clear on the previous line
            // only empties the old list.
            cartCheckout.cartItems =
                Application.appDatabase!!.cartDao()!!.getAll() as ArrayList<CartItem>
            cartItemArrayList.clear()
            try
            {
                // An empty cart shows the empty UI and asks the view model to delete the cart,
                // instead of uploading an empty list.
                if (cartCheckout.cartItems.size == 0)
                {
                    cartCheckout.showEmptyCartUi()
                    cartCheckout.deleteAllCart()
                }
                else
                {
                    feed.addAll(cartCheckout.cartItems)

                    for (data in cartCheckout.cartItems)
                    {
                        // Positional destructuring depends on the order of CartItem's component
                        // functions; the underscores skip fields that are not uploaded.
                        val (_, _, item_id, restaurant_id, menu_name, _, addons, item_price, addonItems, _, item_quantity, total_price) = data

                        val uploadCartItems = UploadCartItems()
                        // The addon names are merged into one string. For example, addons "Cheese"
                        // with addonItems "Extra" gives "Cheese,Extra". Only addonItems gives
                        // "Extra", only addons gives "Cheese", and when neither has a value,
                        // addonItems is copied as it is.
                        if (!Validators.isNullOrEmpty(addonItems))
                        {
                            val set = StringBuilder()
                            // The chained append(",") belongs to the if body, so no leading comma
                            // is added when addons is empty.
                            if (!Validators.isNullOrEmpty(addons)) set.append(addons)
                                .append(",")
                            uploadCartItems.subaddons_name = set.append(addonItems).toString()
                        }else if(!Validators.isNullOrEmpty(addons)){
                            uploadCartItems.subaddons_name = addons

                        }
                        else uploadCartItems.subaddons_name = addonItems
                        uploadCartItems.menu_price = item_price
                        uploadCartItems.menu_id = item_id
                        uploadCartItems.menu_name = menu_name
                        uploadCartItems.quantity = item_quantity
                        uploadCartItems.restaurant_id = restaurant_id
                        uploadCartItems.total_price = total_price
                        // A null loggedInUser throws here, and the catch below absorbs it, so
                        // nothing is uploaded for that refresh.
                        uploadCartItems.customer_id = loggedInUser!!.id
                        cartItemArrayList.add(uploadCartItems)
                    }

                    // The whole list is sent as one JSON array string together with the customer
                    // id.
                    cartCheckout.updateCartOnline(
                        loggedInUser!!.id.toString(),
                        Gson().toJson(cartItemArrayList)
                    )
                }


            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            // The flag stops a second suggestion request from starting while one is still running.
            if (!cartCheckout.isSuggestionInProgress)
                cartCheckout.showSuggestions()

            // This runs even when the try block failed, so the summary and adapter refresh still
            // happen.
            cartCheckout.fetchCartSummary()
            // The check skips the UI update when the fragment is detached, because requireActivity
            // would throw in that case.
            if (cartCheckout.activity != null)
                cartCheckout.requireActivity().runOnUiThread {
                    // Clearing the recycled view pool makes the list build new view holders
                    // instead of reusing stale ones.
                    cartCheckout.viewDataBinding!!.rvCartItems.recycledViewPool.clear()
                    cartCheckout.cartBasketItemsAdapter!!.notifyDataSetChanged()
                }
        }

        // Quantity changes on the cart rows end in a reload of the list and totals.
        fun refreshCartInBackground(cartCheckout: CartCheckout) = refreshCartItems(cartCheckout)

        fun refreshAfterDecrement(needsRemove: Boolean, cartCheckout: CartCheckout) {
            if (!needsRemove) cartCheckout.cartBasketItemsAdapter?.notifyDataSetChanged()
            CoroutineScope(Dispatchers.IO).launch { refreshCartItems(cartCheckout) }
        }

        fun cartCheckoutRefreshRunnable(cartCheckout: CartCheckout) = Runnable { cartCheckout.fetchCartSummary() }

        // The free products chosen for a multiple-price offer become offer lines of the basket; with
        // shouldNavigate the order placement that asked for them goes on.
        fun addFreeItemsInBackground(data: OfferCheckOrder, cartCheckout: CartCheckout, shouldNavigate: Boolean) {
            priceOffer = data
            cartCheckout.ApplyOffers()
            if (shouldNavigate) cartCheckout.activity?.runOnUiThread {
                moveToNext = true
                cartCheckout.showCalculatedAmountsAndMoveNext()
            }
        }
    }
}
