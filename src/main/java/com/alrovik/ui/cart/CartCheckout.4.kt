/*
 * Runs the cart checkout screen. After a short delay it loads the restaurant's details, then its
 * menus, then the locally stored cart. It then sends that cart and the default address to the
 * server and opens the checkout activity. Each request goes through CartViewModel, and its
 * LiveData result is handled in setupObserver, where one success starts the next request. Cart
 * rows are read from and written to the app's local database off the main thread, and the results
 * are posted back to the UI thread. Many values are shared through Application fields, such as
 * delivery type, address, voucher and override price, so the order of onResume and the observer
 * callbacks decides what the checkout screen receives.
 */
package com.alrovik.ui.cart

import android.content.Intent
import android.os.Handler
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.Variant
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator {

    /**
     * Set only when the restaurant-detail request succeeds. The click handlers in setListeneres
     * use it with !!, so they expect that load to have finished.
     */
    private var restaurant: BusinessRestaurant? = null
    /**
     * The map passed back by getMapAsync. It stays null until the map is ready.
     */
    private var userMap: GoogleMap? = null
    /**
     * Created at most once. The null check in loadGoogleMap stops a repeat call from adding a
     * second map fragment to the same container.
     */
    private var mapFragment: SupportMapFragment? = null
    /**
     * The sum of surcharge_amount over the restaurant's surcharges, reset to zero on every
     * successful detail load. For example, surcharges of 0.50 and 1.25 give 1.75.
     */
    private var cartSurcharges: Float = 0.0f
    /**
     * The list behind surchangesAdapter. It is cleared and refilled in place, so the adapter keeps
     * the same list object and only needs notifyDataSetChanged.
     */
    private var surchargesItems: ArrayList<Surcharges> = ArrayList()
    private var surchangesAdapter: SurchargesAdapter? = null
    /**
     * Delivery address. fetchCartSummary does nothing but warn while this is null, and both the
     * map marker and the cart upload read its coordinates.
     */
    private var defaultAddress: Address? = null
    /**
     * Optional. When it is null or its post_code is blank, the restaurant-detail request sends an
     * empty postcode.
     */
    private var defaultPostcode: Postcode? = null

    /**
     * Static state shared by every instance of the screen. firstMethod reads both fields to decide
     * whether to load anything.
     */
    companion object {
        /**
         * Nothing is loaded in firstMethod unless this is non-null.
         */
        @JvmField
        var loggedInUser: UserDetails? = null
        /**
         * Restaurant key for local cart queries. A value of 0 or -1 means there is no cart
         * restaurant, and the empty-cart UI is shown instead.
         */
        @JvmField
        var res_id = -1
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
     * is enabled. onResume enables exactly one of them, so tapping the other shows the closed
     * message.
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
                        googleMap.addMarker(MarkerOptions().position(location).title("${defaultAddress!!.flat_no}, ${defaultAddress!!.address}"))
                        // Zoom level 15 centres the view closely on the address marker.
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f))
                    }
                }
                // commit() is asynchronous, so the map fragment is attached on a later pass of the
                // main thread.
                childFragmentManager.beginTransaction().add(R.id.map, mapFragment!!).commit()
            }
        }catch (exp: java.lang.Exception){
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
            cartViewModel.executeRestaurantDetail(toNonNullString(Application.RESTAURANT_ID), (if(Validators.isNullOrEmpty(defaultPostcode!!.post_code)) "" else defaultPostcode!!.post_code)!!)
        else cartViewModel.executeRestaurantDetail(toNonNullString(Application.RESTAURANT_ID), "")
    }

    /**
     * Called from the restaurant-detail success handler. A successful menu result then loads the
     * cart items.
     */
    private fun fetchCategoryAndMenus() {
        cartViewModel.executeRestaurantMenu("1", toNonNullString(Application.RESTAURANT_ID), "1")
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
                    getMyPreferences().saveCurrentRestaurant(resource.data!!)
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
        // If the menu load fails, the data panel is still shown instead of the no-data panel.
        cartViewModel.lvGetRestaurantMenu.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> fetchCartItems()
                Status.ERROR -> {
                    viewDataBinding!!.llData.visibility = View.VISIBLE
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llNoData.visibility = View.GONE
                }
                else -> {}
            }
        })

        // Only records request timing. Success adds to a counter slot picked at random from 0 to
        // 2, and failure always uses slot 3.
        cartViewModel.lvGetTimeSlots.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    CommonFunctions.timeTrackingBean.updateCounter(
                        (0..2).random(),
                        "CartCheckout",
                        requestTime.toFloat()
                    )
                    timeTrackingViewModel.updateTimeTrackingData(
                        localDatabaseRepository,
                        CommonFunctions.timeTrackingBean
                    )
                }
                Status.ERROR -> {
                    CommonFunctions.timeTrackingBean.updateCounter(
                        3,
                        "CartCheckout",
                        requestTime.toFloat()
                    )
                    timeTrackingViewModel.updateTimeTrackingData(
                        localDatabaseRepository,
                        CommonFunctions.timeTrackingBean
                    )
                }
                else -> {}
            }
        })

        cartViewModel.lvGetCheckoutList.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> viewDataBinding!!.llLoading.visibility = View.VISIBLE
                // Syncs the local cart for the current restaurant and puts the server's time
                // slots, vouchers and order limits into the intent. After the activity is started,
                // the applied voucher and estimateTime are cleared.
                Status.SUCCESS -> {
                    val currentRestaurant = localDatabaseRepository.getCurrentRestaurant(getMyPreferences().getCurrentRestaurant())
                    localDatabaseRepository.updateLocalCart(currentRestaurant)
                    CommonFunctions.timeTrackingBean.updateCounter((0..2).random(),
                        "CartCheckout",  requestTime.toFloat())
                    timeTrackingViewModel.updateTimeTrackingData(localDatabaseRepository, CommonFunctions.timeTrackingBean)
                    val intent = Intent(requireContext(), ActivityCheckout::class.java).apply {
                        putParcelableArrayListExtra("timeslots", resource.data!!.time_slots)
                        putParcelableArrayListExtra("voucher", resource.data!!.vouchers)
                        putExtra("estimate_time", CommonFunctions.estimateTime)
                        putExtra("min_free_delivery", resource.data!!.min_free_delivery)
                        putExtra("min_order", resource.data!!.min_order)
                        putExtra("delivery_location_radius", resource.data!!.delivery_location_radius)
                        putExtra("isVoucherLogin", resource.data!!.is_voucher_login)
                        putExtra("message", resource.data!!.userToast)
                    }
                    startActivity(intent)
                    Application.APPLYED_VOUCHER_OFFER = null
                    CommonFunctions.estimateTime = 0
                }
                Status.ERROR -> {
                    CommonFunctions.timeTrackingBean.updateCounter(3, "CartCheckout",  requestTime.toFloat())
                    timeTrackingViewModel.updateTimeTrackingData(localDatabaseRepository, CommonFunctions.timeTrackingBean)
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    // Only the insufficient-balance check compares the lowercased message. The
                    // other checks compare the original text.
                    var strAlert: String? = if (resource.message.toNonNullString().toLowerCase() == Application.INSUFFICIENT_BALANCE) "Insufficient balance." else resource.message.toNonNullString()
                    // A blocked account gets a dialog. Dismissing it saves the blocked status and
                    // opens the profile screen.
                    if (strAlert == Application.USER_BLOCKED) {
                        alertDismissWithAction(requireContext(),
                            "Your account has been blocked by the administrator. you can't place order.",
                            "Ok") { _, _ ->
                            getMyPreferences().setUserLoginStatus(Application.USER_BLOCKED)
                            safeNavController?.navigate(R.id.nav_profile)
                        }
                    } else if (strAlert == Application.USER_NOT_LOGIN) {
                        showLoginDialog("You need to login to place an order.")
                    } else if (strAlert == "failed") {
                        strAlert = "An error occurred while processing this order"
                    } else {
                        warningAlertDismiss(requireContext(), strAlert!!)
                    }
                }
                else -> {}
            }
        })

        cartViewModel.lvGetUpdateCartOnline.observe(this, EventObserver { resource -> })

        // On success the summary is refreshed and a dialog is shown. Its Checkout button copies
        // the address into Application fields, resets the custom-price state, and requests time
        // slots.
        cartViewModel.lvOfferCheck.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    fetchCartSummary()
                    refreshAlertDialog(requireContext(), toNonNullString(resource.message), "Checkout"){ _, _ ->
                        val currentResId = if(isUserCartIntoDatabase()) res_id else getMyPreferences().getCurrentRestaurant()!!.id
                        Application.DELIVERY_ADDRESS = defaultAddress!!.fullAddress
                        Application.DELIVERY_LATITIDE = defaultAddress!!.latitude!!
                        Application.DELIVERY_LONGITUDE = defaultAddress!!.longitude!!
                        Application.isCustomPriceClicked = false
                        Application.isRefreshRequired = true
                        Application.overridePrice = 0f
                        Application.OVERRIDEN_DATETIME = null
                        Application.updateAlert = ""
                        // If the cart has a stored date, the first one is used; with an empty
                        // list, today's date is used. No request is sent when the result is null
                        // or the id is not positive.
                        val cartDateNew = localDatabaseRepository.appDatabase.cartDao().getTime(currentResId)
                        if (cartDateNew != null) {
                            if (currentResId > 0) {
                                if (cartDateNew.size == 0) {
                                    val isFirstDate: String = localDatabaseRepository.getTodaysDate()
                                    cartViewModel.executeTimeslot(Application.RESTAURANT_ID, isFirstDate, CommonFunctions.getCurrentDateTime(Date()))
                                } else {
                                    cartViewModel.executeTimeslot(Application.RESTAURANT_ID, cartDateNew[0], CommonFunctions.getCurrentDateTime(Date()))
                                }
                            }
                        }
                    }
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    warningAlert(requireContext(), resource.message!!, "Close")
                }
                else -> {}
            }
        })

        // Points are stored only when the total is above zero, so a zero balance leaves the
        // earlier value in place.
        cartViewModel.lvGetRewards.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> { }
                Status.SUCCESS -> {
                    rewardPoints = resource.data
                    if (rewardPoints!!.total > 0) {
                        Application.REWARDS_POINT = rewardPoints!!.total
                        getMyPreferences().setRewardsPoint(Application.REWARDS_POINT)
                    }
                }
                Status.ERROR -> { }
            }
        })

        // Loading hides the apply button. Success stores the offer in Application and refreshes
        // the summary, which sends the cart again.
        cartViewModel.lvApplyVoucherCode.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.LOADING -> viewDataBinding!!.tvApplyVoucher.visibility = View.GONE
                Status.SUCCESS -> {
                    voucherOffer = resource.data
                    Application.APPLYED_VOUCHER_OFFER = resource.data
                    viewDataBinding!!.tvApplyVoucher.visibility = View.VISIBLE
                    fetchCartSummary()
                }
                Status.ERROR -> {
                    // A not-logged-in error clears the voucher field, the applied offer and the
                    // checking label before asking the user to log in.
                    if (resource.message == Application.USER_NOT_LOGIN) {
                        Application.APPLYED_VOUCHER_OFFER = null
                        viewDataBinding!!.tvApplyVoucher.visibility = View.GONE
                        viewDataBinding!!.edtVoucher.setText("")
                        viewDataBinding!!.tvCheckingvoucher.visibility = View.GONE
                        showLoginDialog("You need to login to place an order.")
                    } else {
                        viewDataBinding!!.tvCheckingvoucher.visibility = View.GONE
                        warningAlertDismiss(requireContext(), resource.message!!)
                        viewDataBinding!!.tvApplyVoucher.visibility = View.VISIBLE
                    }
                }
            }
        })

        try {
            cartViewModel.lvdeleteAllCart.observe(this, EventObserver { resource -> })
        } catch (e: Exception) {
        }
    }

    /**
     * Only sets the global override price and refreshes the summary. onResume calls it with 0 when
     * a custom price was clicked.
     */
    private fun showTimeSlotFragment(price: Float) {
        try{
            Application.overridePrice = price
            fetchCartSummary()
        }catch (exp: Exception){
            exp.printStackTrace()
        }
    }

    /**
     * Runs on the IO dispatcher. It counts cart rows through getMenuItems and, if there are any,
     * switches to Main to upload the cart. Guests are sent blank names and phone and a user id of
     * -1. Any exception, including one from a !! unwrap, ends the call with no message.
     */
    private suspend fun cartSummaryCoroutine() {
            try{
                val address = defaultAddress
                val zones = Application.DELIVERYZONE!!
                val menu: Menu?
                cartItemCount = getMenuItems(listOf())
                if(cartItemCount > 0) {
                    withContext(Dispatchers.Main) {
                        cartViewModel.executeAddToCartOnline(
                            address!!.site_id,
                            if (isUserLoggedIn()) getMyPreferences().getUser()!!.mobile else "",
                            CommonFunctions.getDeviceId(requireContext()),
                            if (isUserLoggedIn()) getMyPreferences().getUser()!!.firstname else "",
                            if (isUserLoggedIn()) getMyPreferences().getUser()!!.lastname else "",
                            if (Application.DELIVERY_TYPE == 1) "Delivery" else "Pickup",
                            zones.post_code!!,
                            address.address!!,
                            address.address!!,
                            address.latitude!!,
                            address.longitude!!,
                            if(isUserLoggedIn()) getMyPreferences().getUser()!!.id else -1,
                            CartCheckoutDirections.getOrderPayload(diffMenuItem, requireContext(), 0, getMyPreferences().getRestaurantAddress(requireContext()), address)
                        )
                    }
                }
                else{
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llData.visibility = View.VISIBLE
                    viewDataBinding!!.llNoData.visibility = View.GONE
                }
            }catch (ex: java.lang.Exception){
            }
        }

    /**
     * Reading this property is what starts the upload: the getter launches cartSummaryCoroutine on
     * an IO scope and returns Unit.
     */
    private val cartSummary: Unit get() {
        if (isNetworkAvailable) {
            CoroutineScope(Dispatchers.IO).launch { cartSummaryCoroutine() }
        }
    }

    /**
     * Needs defaultAddress and a network connection. Offline, it shows the no-data panel instead
     * of sending anything.
     */
    fun fetchCartSummary() {
        if (defaultAddress == null) {
            warningAlertDismiss(requireContext(), "Please enter your address first.")
            return
        }
        if (isNetworkAvailable) {
            cartSummary
        } else {
            viewDataBinding!!.llData.visibility = View.GONE
            viewDataBinding!!.llLoading.visibility = View.GONE
            viewDataBinding!!.llNoData.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the given list, or the database rows for res_id when that list is empty, and rebuilds
     * OFFERS and listResult. The order type starts as Collection (type 2) and becomes Delivery
     * (type 1) if any menu has type_code 1. For example, items with type codes 2 and 1 give
     * Delivery. It returns the number of rows, including rows with no matching menu, and 0 when
     * there are none.
     */
    private fun getMenuItems(cartItemCount: List<CartItem>): Int {
        val list = if(cartItemCount.isEmpty()) appDatabase.cartDao().getAll(res_id) else cartItemCount
        if (list != null && list.isNotEmpty()) {
            OFFERS.clear()
            diffMenuItem = "Collection"
            Application.DELIVERY_TYPE = 2
            isOffersAvailable = false
            listResult.clear()
            for (model in list) {
                val menu = appDatabase.menuDao().get(model.res_id, model.menu_id)
                if (menu != null) {
                    if (menu.type_code == 1) diffMenuItem = "Delivery"
                    // Only menus with at least one category are added to listResult, and these
                    // menus must also have at least one entry in antiitems.
                    if(menu.categories!!.size > 0) {
                        menu.id = model.menu_id!!
                        menu.menu_size = model.menu_size
                        menu.billing_url = menu.categories!![0].billingUrl
                        menu.isAntiUsed = false
                        listResult.add(menu)
                        menu.antiitems[0].isAntiUsed = false
                    }
                    // Any menu with offer settings is added to OFFERS and marks offers as
                    // available, with its applied flag reset.
                    if(menu.offerSettings != null) {
                        isOffersAvailable = true
                        menu.isOfferApplied = false
                        OFFERS.add(menu)
                    }
                }
            }
            if (diffMenuItem == "Delivery") Application.DELIVERY_TYPE = 1
            return list.size
        }
        else return 0
    }

    private fun setupBanner() {
        if(!allowBanners) return
        if(mainImages == null || mainImages!!.isEmpty()) return
    }

    /**
     * Returning false from onCreateActionMode stops the selection toolbar from appearing. Turning
     * off long-click and selection removes the other ways to reach cut, copy and paste.
     */
    private fun blockCopyPaste(editText: EditText) {
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: android.view.Menu): Boolean = false
            override fun onPrepareActionMode(mode: ActionMode, menu: android.view.Menu): Boolean = false
            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode) {}
        }
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }


    /**
     * Re-applies a pending custom price after a 20 ms delay and sets the delivery or collection
     * mode. It then uploads the cart and either requests today's time slots or shows the slot the
     * user already picked.
     */
    override fun onResume() {
        super.onResume()
        runOnUiDelay(20){
            try{
                if(Application.isCustomPriceClicked){
                    defaultOffer = voucherOffer
                    showTimeSlotFragment(0f)
                }
            }catch (ex: Exception){ ex.printStackTrace() }
        }

        // Runs before the network check, so the voucher is set in Application even when offline,
        // which then returns early.
        Application.APPLYED_VOUCHER_OFFER = voucherOffer
        if(!isNetworkAvailable) return
        viewDataBinding!!.llLoading.visibility = View.VISIBLE
        if(Application.DELIVERY_ADDRESS.contains("listening")) Application.DELIVERY_ADDRESS = "10 Example Road, Sampleton AB1 2CD"
        // Enables only the option that matches the dashboard's default, dims the other one to 0.3
        // alpha, and sets DELIVERY_TYPE and the time labels to match.
        if (Dashboard.defaultIsCollection) {
            viewDataBinding!!.llCustomDelivery.isEnabled = false
            viewDataBinding!!.llCustomPickup.isEnabled = true
            viewDataBinding!!.llCustomDelivery.alpha = 0.3f
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.color.transparent)
            viewDataBinding!!.llCustomPickup.alpha = 1f
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.color.colorWhite)
            Application.DELIVERY_TYPE = 2
            viewDataBinding!!.tvEstimatedDeliveryTime.text = "Collection time"
            MainActivity.iconTitle!!.text = "Collection Time"
        } else {
            Application.DELIVERY_TYPE = 1
            viewDataBinding!!.llCustomDelivery.isEnabled = true
            viewDataBinding!!.llCustomPickup.isEnabled = false
            viewDataBinding!!.llCustomDelivery.alpha = 1f
            viewDataBinding!!.llCustomDelivery.setBackgroundResource(R.color.colorWhite)
            viewDataBinding!!.llCustomPickup.alpha = 0.3f
            viewDataBinding!!.llCustomPickup.setBackgroundResource(R.color.transparent)
            viewDataBinding!!.tvEstimatedDeliveryTime.text = "Delivery time"
            MainActivity.iconTitle!!.text = "Delivery Time"
        }
        // If expanding the app bar throws, the error is ignored and the rest of onResume still
        // runs.
        try{
            viewDataBinding!!.appBar.setExpanded(true, true)
        }catch (exp: Exception){
        }
        fetchCartSummary()
        // With no picked time, today's slots are requested. Otherwise ORDER_TIME is built from the
        // picked time, slot and delivery mode, and the data panel is shown at once.
        if (Application.datePickerTime == null) {
            val date: String = localDatabaseRepository.getTodaysDate()
            cartViewModel.executeTimeslot(Application.RESTAURANT_ID, date, CommonFunctions.getCurrentDateTime(Date()))
        } else {
            viewDataBinding!!.tvDelivery.setTextColor(resources.getColor(R.color.colorText))
            Application.ORDER_TIME = localDatabaseRepository.getSlotFromTime(Application.datePickerTime!!,Application.datePickerSlot, Application.orderDelivery)
            setFormetedTimeAndDate()
            viewDataBinding!!.llData.visibility = View.VISIBLE
            viewDataBinding!!.llLoading.visibility = View.GONE
            viewDataBinding!!.llNoData.visibility = View.GONE
        }
    }
}
