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

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Lets Hilt inject this fragment's dependencies, which its superclass needs before setupUI runs.
 */
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding?, CartViewModel?>(),
    CartNavigator {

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
    private var mapMarker: Marker? = null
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
            val appDatabase: AppDatabase = Application.getAppDatabase()!!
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
                CommonFunctions.hideKeyboard(requireActivity() as Activity, etFundAmount)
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
                showToast("Please enter valid amount", requireActivity() as Activity)
            }
        })

        tvCancel.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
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
    }
}
