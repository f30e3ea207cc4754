package com.alrovik.ui.home

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.alrovik.BR
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.OffersAdapter
import com.alrovik.data.adapter.RestaurantMenuAdapter
import com.alrovik.data.adapter.RestaurantMenuCategoryAdapter
import com.alrovik.data.adapter.SnippetAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.AllergyItem
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.Category
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferSimplify
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.databinding.FragmentHomeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.transport.TransportActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding, HomeViewModel>(),
    HomeNavigator {
    /**
     * Holds the saved postcode, restaurant, logged-in user, referral and last order id; a non-null
     * loggedInUserDetails is what switches the screen between the guest checkout bar and the
     * logged-in snippet row.
     */
    @Inject
    override lateinit var myPreferences: MyPreferences
    /**
     * Entries shown in the allergy panel, built from mainAllergyItems by setUpLessAllergies or
     * setUpAllAllergies; setUpLessAllergies can swap in a new list instance, so setUpAdapters has
     * to run afterwards to wrap the current instance in a fresh Allergy row.
     */
    private var allergies = ArrayList<AllergyItem>()
    /**
     * Starts as the saved restaurant and is replaced by the detail response; click handlers,
     * showDefaultUI, setUpOffers and addItemToCart dereference it with !!, so they rely on one of
     * the two having set it.
     */
    private var restaurant : BusinessRestaurant? = null
    /**
     * Set by the offers observer and read with !! by setUpOffers, which is called from that
     * observer.
     */
    private var allOffers: AllOffers? = null
    /**
     * Flat list of the Menu objects from every category of restaurant.restaurant_menus, filled in
     * the menu observer; the list holds the same object references, so setUpAdapters setting
     * category_id on featured items also changes them inside their category lists.
     */
    private val restaurant_menu = ArrayList<Menu>()
    /**
     * Read in place of restaurant_menu by setUpAdapters and findMenuItemById while
     * Application.isDineInOpen is true.
     */
    private val dinein_restaurant_menu = ArrayList<Menu>()
    /**
     * Shared with categoryAdapter, so it is changed in place and followed by notifyDataSetChanged;
     * positions here match positions in the category strip, which the scroll listener relies on
     * when it calls smoothScrollToPosition(index).
     */
    private val categories = ArrayList<Category>()
    /**
     * Featured items of the active menu, each with category_id forced to 0 so that they group
     * under the "Recommended" entry.
     */
    private val suggested = ArrayList<Menu>()
    /**
     * The unfiltered menu: an Allergy row, an optional AllergyCaution row, the Recommended header
     * and items, then each category header followed by its items. scrollToCategory looks headers
     * up here, and the search watcher copies it into filtered when the query is cleared.
     */
    private val feed = ArrayList<Any?>()
    /**
     * Categories of restaurant_menus with menuNew attached, so searchMenu can walk items per
     * category and keep each header with its matches.
     */
    private val menucategoryArrayList = ArrayList<Category>()
    /**
     * Shared with offersAdapter; the keyboard listener and displayAddress read its size to decide
     * whether llOffers may be shown.
     */
    private val offers = ArrayList<OfferSimplify>()
    /**
     * The list menuAdapter draws and the scroll listener indexes with the first completely visible
     * position, so it has to stay in step with what menuAdapter was last notified about.
     */
    private val filtered = ArrayList<Any?>()
    /**
     * Every allergy tag the restaurant lists, in the fixed order of initlizeAlergies; allergies
     * shows part or all of it.
     */
    private val mainAllergyItems = ArrayList<AllergyItem>()
    private var categoryAdapter: RestaurantMenuCategoryAdapter? = null
    private var menuAdapter: RestaurantMenuAdapter? = null
    private var snippetAdapter: SnippetAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    private var currentPostcode: Postcode? = null
    /**
     * Kept as fields because the scroll listener, scrollToCategory and the offers timer query
     * positions from them.
     */
    var categoryLayoutManager: LinearLayoutManager? = null
    var menuLayoutManager: LinearLayoutManager? = null
    var offerLayoutManager: LinearLayoutManager? = null
    /**
     * Last keyboard state seen by the layout listener, so llOffers changes on an open or close
     * transition rather than on every layout pass.
     */
    var isKeyboardShowing: Boolean = false
    private var message: String? = null
    private var date: String? = null
    private var dateFormat: SimpleDateFormat? = null
    private var calendar: Calendar? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var table_id: String? = null
    private var table_number: String? = null
    private var qr_code: String? = null
    /**
     * isFromRecorder is read here in setupUI, while onResume reads "is_dinein" from the raw
     * arguments bundle.
     */
    private val args: HomeFragmentArgs by navArgs()
    /**
     * Both scrollers snap their target to the start edge, so the chosen header lands at the left
     * or top; they are built once in setupUI and reused by setting targetPosition.
     */
    var categorySmoothScroller: RecyclerView.SmoothScroller? = null
    var menuSmoothScroller: RecyclerView.SmoothScroller? = null
    /**
     * Request code passed by checkLocationServicePermission when it asks for fine location.
     */
    val REQUEST_LOCATION = 1
    /**
     * Fragment-scoped view model; getViewModel hands this same instance to the base and registers
     * the fragment as its navigator.
     */
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Shared with snippetAdapter; updateMiniView replaces its content on the main thread with the
     * cart snippet, when the cart total is above 0, followed by the last order.
     */
    private val snippetArrayList = ArrayList<Any?>()
    /**
     * Holds at most one order, since the last-order observer clears it before adding the order it
     * keeps.
     */
    private  val lastOrderList = ArrayList<OrderHistory>()
    /**
     * Runs the carousel task on the timer's own background thread; it is cancelled in
     * onDestroyView because the task reaches through viewDataBinding.
     */
    private var offersTimer: Timer? = null


    /**
     * Id of the layout variable that the base binding sets to the view model, so the layout's
     * click bindings reach HomeViewModel.
     */
    override fun getBindingVariable(): Int {
        return BR.homeViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Registers this fragment as the navigator each time the base asks, so HomeNavigator callbacks
     * such as ivSearchPostcode and checkoutClick land on this instance.
     */
    override fun getViewModel(): HomeViewModel {
        homeViewModel.setNavigator(this)
        return homeViewModel
    }

    /**
     * Builds the screen in this order: optional jump to the cart, fragment-result listeners,
     * header text, the three lists with their adapters and snap helpers, input listeners, the
     * restaurant detail request, the push receiver, the offers carousel with its timer, and
     * finally the address bar.
     */
    override fun setupUI() {
        // When the fragment is reached from the recorder flow, it goes straight to the cart, once. The
        // rest of the setup still runs for when the user returns.
        if (args.isFromRecorder && requireArguments().getBoolean("isFromRecorder")){
            // Setting the bundle value to false makes the second half of the condition fail the
            // next time setupUI runs for this fragment, so returning from the cart does not bounce
            // straight back to it.
            requireArguments().putBoolean("isFromRecorder", false)
            findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
        }
        getFragmentResult()
        calendar = Calendar.getInstance()
        // The pattern is formatted in the default locale; date is written to the log here.
        dateFormat = SimpleDateFormat("MM/dd/yyyy")
        date = dateFormat!!.format(calendar!!.time)
        Log.e("device current date:", date.toString())
        // Values saved earlier let the header, the menu image flag and the address bar render
        // before the detail request answers.
        if (myPreferences.currentPostcode != null) {
            currentPostcode = myPreferences.currentPostcode!!
        }
        if (myPreferences.currentRestaurantDetail != null) {
            restaurant = myPreferences.currentRestaurantDetail!!
        }
        if (myPreferences.loggedInUserDetails != null) {
            viewDataBinding!!.tvUserName.text = String.format(
                "Hi, %s",
                myPreferences.loggedInUserDetails!!.first_name
            )
        } else {
            viewDataBinding!!.tvUserName.text = "Hi, User"
        }
        // The strip hands back the tapped Category object, and scrollToCategory moves the menu
        // list to its header.
        categoryAdapter =
            RestaurantMenuCategoryAdapter(
                false,
                categories,
                object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        scrollToCategory(data)
                    }

                })

        // Horizontal strip of category chips above the vertical menu list.
        categoryLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewDataBinding!!.rvMenuCategory.layoutManager = categoryLayoutManager
        viewDataBinding!!.rvMenuCategory.adapter = categoryAdapter
        // The image flag shows images when no restaurant is known yet or image_type is null, and
        // otherwise is true for "yes" only; the menu observer later resets it with
        // setShowMenuImage.
        menuAdapter = RestaurantMenuAdapter(
            requireActivity(),
            filtered,
            restaurant == null || restaurant!!.image_type == null || restaurant!!.image_type
                .equals("yes", ignoreCase = true),
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    // A restaurant with online_order "no" sends every tap to the closed screen
                    // before the row is looked at.
                    if (restaurant!!.online_order.equals("no", ignoreCase = true)) {
                        showRestaurantIsClosed(
                            "Unfortunately, " + restaurant!!.restaurant_name + " is currently not accepting online orders",
                            false
                        )
                    } else {
                        // A Header with addonId 1 opens menu search in TransportActivity; other
                        // Header values do nothing. Rows that are not headers reach menuItemClick
                        // only outside dine-in mode, and null rows are dropped.
                        if (data is Header) {
                            if (data.addonId == 1) {
                                startActivityForResult(
                                    Intent(requireActivity(), TransportActivity::class.java)
                                        .putExtra("destination", "search_menu")
                                        .putExtra("name", restaurant!!.restaurant_name)
                                        .putExtra("hideToolbar", true), Constants.CODE_REFRESH
                                )
                            }
                        } else if (!Application.isDineInOpen) {
                            if (data != null) {
                                menuItemClick(position, data)
                            }
                        }
                    }
                }

            }
        )
        menuLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvMenu.layoutManager = menuLayoutManager
        viewDataBinding!!.rvMenu.adapter = menuAdapter
        categorySmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getHorizontalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        menuSmoothScroller = object : LinearSmoothScroller(activity) {
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        viewDataBinding!!.rvSnippetItems.layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // PagerSnapHelper settles the snippet row on whole items, one per fling, which the page
        // indicator attached below counts as pages.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)
        snippetAdapter = SnippetAdapter(snippetArrayList, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                manageLastOrderClick(data)
            }

        })
        viewDataBinding!!.rvSnippetItems.adapter = snippetAdapter
        val recyclerIndicator: ScrollingPagerIndicator = viewDataBinding!!.recyclerIndicator
        recyclerIndicator.attachToRecyclerView(viewDataBinding!!.rvSnippetItems)
        setListeners()
        fetchRestaurantDetails()
        // Registered in onResume for "pushNotification" broadcasts and removed in onStop; a
        // broadcast with refresh set to true reruns the cart count and then either the checkout
        // bar or the last-order fetch.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.getBooleanExtra("refresh", false)) {
                    checkAndUpdateCheckoutLayout()
                }
            }
        }

        // Only the card titled "Recommend a friend" by setUpOffers navigates, to the rewards
        // screen; the title comparison ignores case, and taps on other cards do nothing.
        offersAdapter = OffersAdapter(
            requireActivity(),
            offers,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    val offer = data as OfferSimplify
                    if (offer.title.equals("recommend a friend", ignoreCase = true)) {
                        findNavController().navigate(HomeFragmentDirections.actionHomeToRewards())
                    }
                }

            }
        )
        offerLayoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        viewDataBinding!!.rvOffers.layoutManager = offerLayoutManager
        viewDataBinding!!.rvOffers.adapter = offersAdapter
        val offersIndicator = viewDataBinding!!.offersIndicator
        offersIndicator.attachToRecyclerView(viewDataBinding!!.rvOffers)
        // LinearSnapHelper settles the offers row on the card nearest the centre after a manual
        // fling.
        val offerSnapHelper = LinearSnapHelper()
        offerSnapHelper.attachToRecyclerView(viewDataBinding!!.rvOffers)
        // Auto-scrolls the offers carousel every 3 seconds, wrapping back to the first offer
        offersTimer = Timer()
        // The period is 3 * 1000 = 3000 ms with a first delay of 0 ms, so the first scroll request
        // is queued at once.
        offersTimer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    // the carousel is scrolled on the main thread
                    viewDataBinding!!.rvOffers.post {
                        try {
                            // Example with 4 offers: if position 2 is the last fully visible, 2 <
                            // 3 so the row scrolls to 3; once 3 is fully visible the else branch
                            // returns to 0. When nothing is fully visible the call gives
                            // NO_POSITION, -1, which is below itemCount - 1 for a non-empty list,
                            // so the target becomes -1 + 1 = 0.
                            if (offerLayoutManager!!.findLastCompletelyVisibleItemPosition() < offersAdapter!!.itemCount - 1) {
                                offerLayoutManager!!.smoothScrollToPosition(
                                    viewDataBinding!!.rvOffers,
                                    RecyclerView.State(),
                                    offerLayoutManager!!.findLastCompletelyVisibleItemPosition() + 1
                                )
                            } else {
                                offerLayoutManager!!.smoothScrollToPosition(
                                    viewDataBinding!!.rvOffers,
                                    RecyclerView.State(), 0
                                )
                            }
                        } catch (e: Exception) {
                            // Errors from the layout manager or adapter are printed, and the next
                            // tick tries again.
                            e.printStackTrace()
                        }
                    }
                }
            },
            0, (3 * 1000).toLong()
        )
        displayAddress()
    }

    /**
     * Both listeners sit on the activity's fragment manager and are tied to viewLifecycleOwner, so
     * they are dropped when this view is destroyed and added again on the next setupUI. A
     * "res_close" result with shouldGoBack true leaves this screen through onBackPressed, and
     * "menu_item_add" refreshes the cart views.
     */
    private fun getFragmentResult() {
        requireActivity().supportFragmentManager.setFragmentResultListener("res_close", viewLifecycleOwner) {
                key,bundle ->
            val bnd = bundle.getBoolean("shouldGoBack")
            if (bnd) {
                requireActivity().onBackPressed()
            }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("menu_item_add",viewLifecycleOwner){
                key, bundle ->
            addItemCartDialogListener()
        }
    }

    /**
     * Routes a snippet tap by its type. An OrderHistory with an empty order_type opens the
     * receipt, any other opens order tracking, and the boolean passed is whether status is
     * "delivered" ignoring case. The String "removed" refetches the last order from a new thread,
     * and anything else, such as the cart snippet, opens the cart outside dine-in mode.
     */
    private fun manageLastOrderClick(data: Any?) {
        if (data is OrderHistory) {
            val intent = Intent(activity, TransportActivity::class.java)
            val order = data
            if (Validators.isNullOrEmpty(order.order_type)) {
                intent.putExtra("is_dinein", true)
                if (order.status.equals("delivered",ignoreCase = true)) {
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderOrderreceipt(order.id.toString(),true))
                }else{
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderOrderreceipt(order.id.toString(),false))
                }
            } else {
                if (order.status.equals("delivered",ignoreCase = true)){
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderTrackorder(order.id.toString(),true))
                }else{
                    findNavController().navigate(HomeFragmentDirections.actionHomeToOrderTrackorder(order.id.toString(),false))
                }
            }
        } else if (data is String) {
            if (data.equals("removed", ignoreCase = true)) {
                Thread {
                    fetchLastOrderDetails()
                }.start()
            }
        } else {
            if (!Application.isDineInOpen) {
                openCheckout()
            }
        }
    }

    /**
     * Cart screen, reached from the snippet tap and from checkoutClick.
     */
    private fun openCheckout() {
        findNavController().navigate(HomeFragmentDirections.actionHomeToCart())
    }

    /**
     * Runs after a "menu_item_add" result. Outside dine-in mode the worker thread keeps the saved
     * order restaurant while the cart's restaurantId equals the current restaurant's id, and
     * deletes it otherwise. The view refresh is posted separately and does not wait for that
     * thread.
     */
    private fun addItemCartDialogListener() {
        Thread {
            val res_id = Application.appDatabase!!.cartDao()!!.restaurantId
            if (!Application.isDineInOpen!!) {
                if (res_id == restaurant!!.id) {
                    myPreferences.saveOrderRestaurantDetail(restaurant)
                } else {
                    myPreferences.deleteOrderRestaurant()
                }
            }
        }.start()

        requireActivity().runOnUiThread(Runnable {
            menuAdapter!!.notifyDataSetChanged()
            CommonFunctions.notifyCartCount(context)
            if (myPreferences.loggedInUserDetails == null) {
                updateCheckoutLayout()
            } else {
                updateMiniView()
            }
        })
    }

    /**
     * The closed screen receives the message and the shouldGoBack flag, and a "res_close" result
     * carrying shouldGoBack true makes getFragmentResult press back.
     */
    fun showRestaurantIsClosed(message: String, shouldGoBack: Boolean) {
        findNavController().navigate(HomeFragmentDirections.actionHomeToResclose(message,shouldGoBack))
    }

    /**
     * Decides how a tapped row reaches the cart. A Menu with price_option "multiple" or menu_addon
     * "yes" opens the menu item screen with the item as JSON and the dine-in flag; a simple Menu
     * is added in one tap outside dine-in mode. The Strings toggle the allergy panel: "more"
     * expands it, anything else collapses it, and setUpAdapters rebuilds the list so the new
     * Allergy row shows.
     */
    fun menuItemClick(position: Int, data: Any) {
        if (data is Menu) {
            val menuItem = data as Menu
            if (menuItem.price_option.equals("multiple", ignoreCase = true) || menuItem.menu_addon.equals(
                    "yes",
                    ignoreCase = true
                )
            ) {
                try {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            findNavController().navigate(HomeFragmentDirections.actionHomeToMenu
                                (Gson().toJson(
                                    data),
                                    Application.isDineInOpen
                                ))
                        }
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            } else {
                if (!Application.isDineInOpen) {
                    addItemToCart(menuItem, position)
                }
            }
        } else if (data is String) {
            if (data.equals("more", ignoreCase = true)) {
                setUpAllAllergies()
            } else {
                setUpLessAllergies()
            }
            setUpAdapters()
        } else if (data is Header) {
            if ((data as Header).addonId == 1) {
                startActivityForResult(
                    Intent(activity, TransportActivity::class.java)
                        .putExtra("destination", "search_menu")
                        .putExtra("name", restaurant!!.restaurant_name)
                        .putExtra("hideToolbar", true), Constants.CODE_REFRESH
                )
            }
        }
    }

    /**
     * Adds one unit of the item's first variant on a worker thread, then posts the cart views'
     * refresh back to the main thread.
     */
    fun addItemToCart(menuItem: Menu, position: Int) {
        Thread {
            var sub_name: String? = null
            var product_offer_amount = 0f

                // The variant's sub_name keys the cart row and is blanked when it repeats the item
                // name. The discount is orginal_price * productPercentage / 100: a price of 10.0
                // at 20 gives 2.0 off, so menu_price is 8.0 and a new row's total is 1 * (8.0 + 0)
                // = 8.0.
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    sub_name = menuItem.variants!![0].sub_name
                    if (menuItem.menu_name.equals(sub_name, ignoreCase = true)) {
                        sub_name = ""
                    }
                    product_offer_amount = menuItem.variants!![0].orginal_price *
                            menuItem.productPercentage / 100
                }

            // Looks up an existing row by menu id and sub_name; with no variants sub_name stays
            // null and neither branch below writes anything.
            val cartMenuItem: CartItem? =
                Application.appDatabase!!.cartDao()!!.getCartMenuItem(menuItem.id, sub_name)
            if (cartMenuItem == null) {
                val cartItem = CartItem()
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    val variant = menuItem.variants!![0]
                    cartItem.quantity = 1
                    cartItem.menu_price = variant.orginal_price - product_offer_amount
                    // menu_id and id come from the variant, not from the Menu itself.
                    cartItem.menu_id = variant.menu_id
                    cartItem.id=variant.id
                    cartItem.menu_name = menuItem.menu_name
                    cartItem.menu_size =
                        if (menuItem.menu_name.equals(variant.sub_name, ignoreCase = true)) {
                            ""
                        } else {
                            variant.sub_name
                        }
                    cartItem.res_id = menuItem.restaurant_id
                    cartItem.menu_type = menuItem.menu_type
                    cartItem.addon_name = ""
                    cartItem.addon_price = 0f
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.insertAll(cartItem)
                }
            } else {
                if (menuItem.variants != null && menuItem.variants!!.size > 0) {
                    val variant = menuItem.variants!![0]
                    // An existing row gains one unit and its total is recomputed with the current
                    // discounted price and the row's own addon_price: a row of 2 at 8.0 with no
                    // addons becomes 3 and 24.0.
                    cartMenuItem.quantity = cartMenuItem.quantity + 1
                    cartMenuItem.menu_price = (variant.orginal_price - product_offer_amount)
                    cartMenuItem.total = cartMenuItem.quantity * (cartMenuItem.menu_price + cartMenuItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(cartMenuItem)
                }
            }
            // The saved order restaurant follows the restaurant the cart now belongs to: it is
            // saved when the cart's restaurantId matches this restaurant and deleted otherwise.
            val db_res_id = Application.appDatabase!!.cartDao()!!.restaurantId
            if (db_res_id == restaurant!!.id) {
                myPreferences.saveOrderRestaurantDetail(restaurant)
            } else {
                myPreferences.deleteOrderRestaurant()
            }
            // The activity check skips the refresh if the fragment detached during the write; only
            // the tapped row is redrawn.
            if (activity != null) {
                requireActivity().runOnUiThread {
                    menuAdapter!!.notifyItemChanged(position)
                    CommonFunctions.notifyCartCount(context)
                    if (myPreferences.loggedInUserDetails == null) {
                        updateCheckoutLayout()
                    } else {
                        updateMiniView()
                    }
                }
            }
        }.start()
    }

    /**
     * Called on resume and on refresh broadcasts. Guests get the checkout bar straight from the
     * cart summary, while a logged-in user gets the last-order fetch, whose observer calls
     * updateMiniView on both success and error.
     */
    private fun checkAndUpdateCheckoutLayout() {
       CommonFunctions.notifyCartCount(context)
        if (myPreferences.loggedInUserDetails == null) {
            updateCheckoutLayout()
        } else {
            fetchLastOrderDetails()
        }
    }

    /**
     * Reads the dine-in or normal cart summary on a worker thread. With 2 items totalling 15.5 the
     * bar shows "Total: " + currencySymbol + Application.format(15.5); with 0 items the bar is
     * hidden.
     */
    fun updateCheckoutLayout() {
        Thread {
            val summary: CartSummary
            summary = if (Application.isDineInOpen) {
                Application.appDatabase!!.dineinCartItemDao()!!.cartSummary!!
            } else {
                Application.appDatabase!!.cartDao()!!.cartSummary!!
            }
            // activity is null once the user has left, and then nothing is shown
            activity?.runOnUiThread {
                if (summary.items > 0) {
                    viewDataBinding!!.llCheckout.visibility = View.VISIBLE
                    viewDataBinding!!.tvTotal.text =
                        "Total: " + Application.currencySymbol + Application.format(summary.total)
                } else {
                    viewDataBinding!!.llCheckout.visibility = View.GONE
                }
            }
        }.start()
    }

    /**
     * The snippets are gathered on a worker thread, from a copy of the last orders taken on the
     * calling thread, and replace the list on the main thread. The cart entry comes first, and
     * only if its total is above 0, followed by the last order.
     */
    fun updateMiniView() {
        if (myPreferences.loggedInUserDetails != null) {
            val lastOrders = ArrayList(lastOrderList)
            Thread {
                val summary: CartSummary?
                summary = if (Application.isDineInOpen!!) {
                    Application.appDatabase!!.dineinCartItemDao()!!.cartSummary!!
                } else {
                    Application.appDatabase!!.cartDao()!!.cartSummary!!
                }
                Log.e("Cart Summary::", Gson().toJson(summary))
                val cartSnippet = RestaurantMiniSnippet()
                val snippets = ArrayList<Any?>()
                // A total of 0 leaves cartSnippet.items unset, so the badge check below hides the
                // cart badge as well.
                if (summary != null && summary.total > 0f) {
                    cartSnippet.items = summary.items.toString()
                    cartSnippet.total = summary.total
                    snippets.add(cartSnippet)
                }
                if (lastOrders.size > 0) {
                    snippets.addAll(lastOrders)
                }
                activity?.runOnUiThread {
                    snippetArrayList.clear()
                    snippetArrayList.addAll(snippets)
                    if (!Validators.isNullOrEmpty(cartSnippet.items)) {
                        // The badge is a static view held by MainActivity, so this fragment sets
                        // the activity's cart count directly.
                        MainActivity.tvCartItemsCountBadge!!.visibility = View.VISIBLE
                        MainActivity.tvCartItemsCountBadge!!.text = cartSnippet.items
                    } else {
                        MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
                    }
                    if (snippetArrayList.size > 0) {
                        viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llMiniSnippet.visibility = View.GONE
                    }
                    snippetAdapter!!.notifyDataSetChanged()
                }
            }.start()
        } else {
            // Guests get no snippet row; updateCheckoutLayout shows the checkout bar for them
            // instead.
            viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        }
    }

    /**
     * Sends "1", the saved restaurant id and the user id as strings, with "" for a missing
     * restaurant or user; the reply arrives through lvGetLastOrder.
     */
    private fun fetchLastOrderDetails() {
        homeViewModel!!.executeLastOrderDetail(
            "1",
            if (myPreferences.currentRestaurantDetail != null) myPreferences.currentRestaurantDetail?.id.toString() else "",
            if (myPreferences.loggedInUserDetails != null) myPreferences.loggedInUserDetails?.id.toString() else ""
        )
    }

    /**
     * Wires the menu scroll sync, the postcode field's keys and text, the menu search text and the
     * keyboard detector.
     */
    private fun setListeners() {
        viewDataBinding!!.rvMenu.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstCompletelyVisible: Int =
                    menuLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                // firstVisible counts partly visible rows, so the header turns compact as soon as
                // row 2 starts to show; rows 0 and 1 are the allergy rows when filtered equals
                // feed and the panel has entries.
                val firstVisible: Int = menuLayoutManager!!.findFirstVisibleItemPosition()
                if (firstCompletelyVisible != RecyclerView.NO_POSITION) {
                    // The index comes from the adapter's list, which is filtered.
                    val data = filtered[firstCompletelyVisible]
                    // A header row highlights its own category in the strip and scrolls the strip
                    // to it.
                    if (data is Category) {
                        val index = categories.indexOf(data)
                        if (index != -1) {
                            categoryAdapter!!.setCategory(categories[index].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(index)
                        }
                    } else if (data is Menu) {
                        val menu = data
                        // The "" name implies Category equality is based on the id field alone.
                        val category_idtobe = menu.category_id
                        val category: Category =
                            Category("",category_idtobe)
                        val index = categories.indexOf(category)
                        if (index != -1) {
                            categoryAdapter!!.setCategory(categories[index].category_id)
                            viewDataBinding!!.rvMenuCategory.smoothScrollToPosition(index)
                        }
                    }
                }
                if (firstVisible > 1) {
                    hideDefaultUI()
                } else {
                    showDefaultUI()
                }
                // setDineInCategory(0) is called on every scroll event, after the highlight above
                // is set.
                categoryAdapter!!.setDineInCategory(0)
            }
        })
        viewDataBinding!!.etPostcode.setOnKeyListener(View.OnKeyListener { view, keyCode, keyEvent ->
            if (keyEvent.action != KeyEvent.ACTION_DOWN) {
            } else if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().onBackPressed()
            } else if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter searches the text as typed, spaces included, while ivSearchPostcode strips
                // whitespace and checks the length first.
                if (!Validators.isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString())) {
                    postcodeSearch(viewDataBinding!!.etPostcode.text.toString())
                    CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPostcode)
                } else {
                    showToast("Please enter postcode",requireActivity())
                }
            }
            // Returning false leaves every key event, including Enter and Back, to be handled
            // further by the EditText. Only the key-down event searches or goes back.
            false
        })
        // The clear icon for the postcode shows only while the trimmed text is non-empty.
        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim().isEmpty()) {
                    viewDataBinding!!.ivClosePostcode.visibility = View.GONE
                } else {
                    viewDataBinding!!.ivClosePostcode.visibility = View.VISIBLE
                }
            }
        })
        viewDataBinding!!.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // An empty query restores filtered from feed and brings the search icon back;
            // searchMenu then runs for empty and non-empty queries alike and replaces filtered
            // with its own result.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().trim().isEmpty()) {
                    filtered.clear()
                    filtered.addAll(feed)
                    viewDataBinding!!.ivCloseMenu.visibility = View.GONE
                    viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
                    menuAdapter!!.notifyDataSetChanged()
                } else {
                    viewDataBinding!!.ivCloseMenu.visibility = View.VISIBLE
                    viewDataBinding!!.ivSearchMenu.visibility = View.GONE
                }
                searchMenu()
            }
        })
        // Detects the soft keyboard by comparing the visible frame with the root view height
        viewDataBinding!!.rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            viewDataBinding!!.rootView.getWindowVisibleDisplayFrame(r)
            val screenHeight = viewDataBinding!!.rootView.rootView.height
            val keypadHeight = screenHeight - r.bottom
            // Example: a root height of 2000 px and a visible bottom of 1400 give a 600 px gap,
            // above 2000 * 0.15 = 300, so the keyboard counts as open and the offers row is
            // hidden.
            if (keypadHeight > screenHeight * 0.15) {
                // keyboard is opened
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true

                    viewDataBinding!!.llOffers.visibility = View.GONE
                }
            } else {
                // keyboard is closed
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    // On close the offers row returns only if there are offers to show.
                    if (offers.size > 0) {
                        viewDataBinding!!.llOffers.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Compact header while scrolled into the menu: the restaurant name replaces the image and
     * greeting, share appears, and the dine-in bar is hidden.
     */
    fun hideDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.GONE
        viewDataBinding!!.tvRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.VISIBLE
        viewDataBinding!!.llDineIn.visibility = View.GONE
    }

    /**
     * Full header at the top of the list; the dine-in bar returns only outside dine-in mode and
     * when the restaurant offers dine-in.
     */
    fun showDefaultUI() {
        viewDataBinding!!.ivRestaurant.visibility = View.VISIBLE
        viewDataBinding!!.tvRestaurant.visibility = View.GONE
        viewDataBinding!!.tvUserName.visibility = View.VISIBLE
        viewDataBinding!!.ivSearchTop.visibility = View.GONE
        viewDataBinding!!.ivShare.visibility = View.GONE
        if (!Application.isDineInOpen && restaurant!!.dine_in) {
            viewDataBinding!!.llDineIn.visibility = View.VISIBLE
        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
        }
    }

    /**
     * Whitespace anywhere is removed before the checks: "AB1 2CD " becomes "AB12CD". Fewer than 3
     * remaining characters shows a toast and stops, and an empty result asks for a postcode.
     */
    override fun ivSearchPostcode() {
        if (!Validators.isNullOrEmpty(
                viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }
            )
        ) {
            if (viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }.length <
                3
            ) {
                showToast("Please valid postcode",requireActivity())
                return
            }
            postcodeSearch(
                viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }
            )
        } else {
            showToast("Please enter postcode",requireActivity())
        }
    }

    /**
     * Setting the text to null fires the search watcher, which restores the menu list and the
     * icons.
     */
    override fun ivCloseSearchMenu() {
        viewDataBinding!!.etSearch.setText(null)
        viewDataBinding!!.ivCloseMenu.visibility = View.GONE
        viewDataBinding!!.ivSearchMenu.visibility = View.VISIBLE
    }

    /**
     * With camera permission already granted this opens the scanner; otherwise
     * checkCameraPermission asks, and onRequestPermissionsResult opens the scanner after a grant.
     * Exceptions here are dropped without a message.
     */
    override fun llDineinClick() {
        try {
            if (checkCameraPermission()) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Clearing the text also fires the postcode watcher, which hides the same icon.
     */
    override fun ivCloseSearchPostcode() {
        viewDataBinding!!.etPostcode.setText(null)
        viewDataBinding!!.ivClosePostcode.visibility = View.GONE
    }

    /**
     * This builds filtered from the recommended items and then each category whose items match the
     * query case-insensitively. The query and the names are both lowercased with Locale.getDefault,
     * so both sides match in one locale.
     */
    private fun searchMenu() {
        filtered.clear()
        val recommendedArrayList: MutableList<Menu> =
            ArrayList()
        val menuArrayList: MutableList<Menu> =
            ArrayList()
        // Example: a query of " Pizza " is trimmed and lowercased to "pizza", so "Veg Pizza" and
        // "pizza bread" match and "Pitta" does not.
        for (i in suggested.indices) {
            if (suggested[i].menu_name!!.lowercase(Locale.getDefault())
                    .contains(viewDataBinding!!.etSearch.text.toString().trim()
                        .lowercase(Locale.getDefault()))
            ) {
                recommendedArrayList.add(suggested[i])
            }
        }
        if (recommendedArrayList.size > 0) {
            // A new header object is made here, separate from the Recommended entry in categories,
            // but with the same name and id 0.
            filtered.add(Category("Recommended", 0))
            filtered.addAll(recommendedArrayList)
        }
        try {
            if (menucategoryArrayList.size > 0) {
                for (i in menucategoryArrayList.indices) {
                    val menuItems: MutableList<Menu> =
                        ArrayList()
                    val restaurant_menu_category = menucategoryArrayList[i]
                    for (j in restaurant_menu_category.menuNew!!.indices) {
                        val menuItem = restaurant_menu_category.menuNew!![j]
                        if (menuItem.menu_name!!.lowercase(Locale.getDefault()).contains(
                                viewDataBinding!!.etSearch.text.toString().trim()
                                    .lowercase(Locale.getDefault())
                            )
                        ) {
                            menuItems.add(menuItem)
                        }
                    }
                    if (menuItems.size > 0) {
                        filtered.add(restaurant_menu_category)
                        filtered.addAll(menuItems)
                        menuArrayList.clear()
                        menuArrayList.addAll(menuItems)
                        viewDataBinding!!.llNoData.visibility = View.GONE
                        viewDataBinding!!.llMainData.visibility = View.VISIBLE
                        startScroll()
                    }
                    // menuArrayList is cleared only when a category matches, so once any category
                    // has matched it stays non-empty and later categories without matches leave
                    // the data view shown. The no-data view therefore stays only when no category
                    // matched, and matches in the Recommended group alone do not prevent it.
                    if (menuArrayList.size == 0) {
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        viewDataBinding!!.llMainData.visibility = View.GONE
                        stopScroll()
                    }
                }
            }
            // searchMenu runs from the text watcher on the main thread, where runOnUiThread runs
            // the block at once.
            requireActivity().runOnUiThread { menuAdapter!!.notifyDataSetChanged() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The strip passes a Category from categories, and indexOf finds the equal header in feed; an
     * unknown category targets position 0. The app bar collapses first so the header can land at
     * the top of the list.
     */
    private fun scrollToCategory(data: Any?) {
        val index = feed.indexOf(data)
        if (index != -1) {
            menuSmoothScroller!!.targetPosition = index
        } else {
            menuSmoothScroller!!.targetPosition = 0
        }
        viewDataBinding!!.filterAppbar.setExpanded(false, true)
        menuLayoutManager!!.startSmoothScroll(menuSmoothScroller)
    }

    /**
     * Observers are bound to the fragment itself, not to viewLifecycleOwner. The loader shown
     * while the restaurant detail loads stays up until the menu observer answers or the detail
     * request fails.
     */
    override fun setupObserver() {
        homeViewModel.lvGetRestaurantDetail.observe(this) { _res: Resource<*> ->
            when (_res.status) {
                Status.LOADING -> {
                    viewDataBinding!!.llLoading.visibility = View.VISIBLE
                }
                Status.SUCCESS -> {
                    Log.e("Restaurant Responce:::", Gson().toJson(_res.data))
                    myPreferences.saveCurrentRestaurant(_res.data as BusinessRestaurant)
                    restaurant = _res.data as BusinessRestaurant?
                    viewDataBinding!!.tvRestaurant.text = restaurant!!.restaurant_name
                    // The menu is requested only after the restaurant is saved, because the menu
                    // observer appends the categories to that restaurant object.
                    fetchCategoryAndMenus()
                }
                Status.ERROR -> {
                    viewDataBinding!!.llLoading.visibility = View.GONE
                }
            }
        }
        homeViewModel.lvGetRestaurantMenu.observe(this,
            EventObserver { _res: Resource<*> ->
                when (_res.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        viewDataBinding!!.llLoading.visibility = View.GONE
                        // Without a restaurant the menu reply is logged and dropped.
                        if (restaurant != null) {
                            // The categories are appended to the restaurant from the detail
                            // response, then the steps run in order. restaurant_menu is filled
                            // before fetchOffers sends its request, because setUpOffers names
                            // offered items through findMenuItemById, which searches that list.
                            restaurant!!.restaurant_menus.addAll(_res.data as Collection<MenuItemNew>)
                            startScroll()
                            try {
                                initlizeAlergies()
                                // The allergy panel starts collapsed after each menu load.
                                setUpLessAllergies()
                                menuAdapter!!.setShowMenuImage(
                                    restaurant!!.image_type.equals("yes", ignoreCase = true)
                                )
                                restaurant_menu.clear()
                                for (menu_item_new in restaurant!!.restaurant_menus) {
                                    for (menu in menu_item_new.menu!!) {
                                        restaurant_menu.add(menu)
                                    }
                                }
                                fetchOffers(restaurant!!.id)
                                updateViews()
                                setUpAdapters()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        Log.e("Menu Responce::", Gson().toJson(_res.data))
                    }
                    Status.ERROR -> {
                        viewDataBinding!!.llLoading.visibility = View.GONE
                        Log.e("Menu Error:::", _res.message.toString())
                        viewDataBinding!!.llNoData.visibility = View.VISIBLE
                        stopScroll()
                        viewDataBinding!!.llMainData.visibility = View.GONE
                    }
                }
            })
        homeViewModel.lvGetAllOffer.observe(this) { _res: Resource<*> ->
            when (_res.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // The offers are stored before setUpOffers runs, since it reads allOffers with
                    // !!.
                    allOffers = _res.data as AllOffers
                    setUpOffers()
                }
                Status.ERROR -> {
                }
            }
        }
        homeViewModel.lvGetLastOrder.observe(this,
            EventObserver { _res: Resource<*> ->
                when (_res.status) {
                    Status.LOADING -> {
                    }
                    Status.SUCCESS -> {
                        try {
                            if (_res.data != null) {
                                try {
                                    // When the first order's id equals the stored lastOrderId, the
                                    // order restaurant and the cart table are cleared on a worker
                                    // thread and the stored id is dropped, so this clearing
                                    // happens once per stored id.
                                    if (!myPreferences.lastOrderId.toNonNullString().equals(
                                            "",
                                            ignoreCase = true
                                        )
                                    ) {
                                        if ((_res.data as ArrayList<OrderHistory>)[0].id.toString() == myPreferences.lastOrderId) {
                                            Thread {
                                                myPreferences.deleteOrderRestaurant()
                                                Application.appDatabase!!.cartDao()!!.nukeTable()
                                            }.start()
                                            myPreferences.clearLastOrderID()
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The order at index 0 is the one considered. It becomes the
                                // snippet unless its status is "failed" or it already has reviews,
                                // and a null status is passed over as well.
                                val order = (_res.data as ArrayList<OrderHistory>)[0]
                                if (order.status != null) {
                                    if (!order.status.equals("failed", ignoreCase = true) && order.reviews == null) {
                                        lastOrderList.clear()
                                        lastOrderList.add(order)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Success and error both refresh the snippet row, so the cart snippet
                        // appears even when the order request fails.
                        updateMiniView()
                    }
                    Status.ERROR -> {
                        updateMiniView()
                    }
                }
            })
        // Success with a non-empty post_code saves it as the current postcode, while an empty
        // post_code counts as invalid, shows the dialog and clears the field; displayAddress then
        // redraws the bar. An error shows the same dialog and leaves the field as typed.
        homeViewModel.lvGetPostcode.observe(this) { _res: Resource<*> ->
            when (_res.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                    }
                }
                Status.SUCCESS -> {
                    if (viewDataBinding != null){
                        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPostcode)
                    }
                    if ((_res.data as Postcode).post_code.toNonNullString() != "") {
                        currentPostcode = _res.data as Postcode
                        myPreferences.saveCurrentPostcode(_res.data as Postcode?)
                    } else {
                        showInvalidPostcodeDialog()
                        viewDataBinding!!.etPostcode.setText(null)
                    }
                    displayAddress()
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { showInvalidPostcodeDialog() }
                }
            }
        }
    }

    /**
     * The transparent window background lets the custom layout's own shape show, and with
     * setCancelable(false) the confirm button is the way to close the dialog.
     */
    private fun showInvalidPostcodeDialog() {
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        val convertView = inflater.inflate(R.layout.dialog_postcode_confirmation, null)
        val tvTitle = convertView.findViewById<TextView>(R.id.tvTitle)
        val tvInfo = convertView.findViewById<TextView>(R.id.tvInfo)
        val tvConfirm = convertView.findViewById<View>(R.id.tvConfirm)
        tvTitle.text = "Invalid Postcode"
        tvInfo.text = "Please enter valid postcode"
        tvConfirm.setOnClickListener { v: View? -> alertDialog.dismiss() }
        alertDialog.setView(convertView)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Nothing changes until the restaurant is known. The location bar appears for restaurants with
     * restaurant_delivery "yes" and a saved postcode, and is hidden otherwise.
     */
    private fun displayAddress() {
        if(restaurant != null){
            if (restaurant!!.restaurant_delivery
                    .equals("yes", ignoreCase = true) && myPreferences.currentPostcode != null) {
                // Without a postcode in this fragment the postcode entry is forced open and the
                // back arrow disabled, so the user stays on entry until a search succeeds.
                if (currentPostcode == null) {
                    viewDataBinding!!.llFilter.visibility = View.GONE
                    viewDataBinding!!.llLocation.visibility = View.GONE
                    viewDataBinding!!.llPostcode.visibility = View.VISIBLE
                    viewDataBinding!!.etPostcode.requestFocus()
                    viewDataBinding!!.ivBackArrow.isEnabled = false
                } else {
                    val postcode = currentPostcode!!
                    viewDataBinding!!.ivBackArrow.isEnabled = true
                    viewDataBinding!!.llLocation.visibility = View.VISIBLE
                    viewDataBinding!!.llPostcode.visibility = View.GONE
                    viewDataBinding!!.llFilter.visibility = View.VISIBLE
                    viewDataBinding!!.animationPostcode.visibility = View.GONE
                    viewDataBinding!!.llLoading.visibility = View.GONE
                    viewDataBinding!!.llData.visibility = View.VISIBLE
                    updateMiniView()
                    if (offers.size > 0) {
                        viewDataBinding!!.llOffers.visibility = View.VISIBLE
                    } else {
                        viewDataBinding!!.llOffers.visibility = View.GONE

                    }

                    // Street and town are each followed by a comma: "Main St", "Town" and "AB1"
                    // give "Main St,Town,AB1", and a missing part drops out with its comma.
                    val address = StringBuilder()
                    if (!Validators.isNullOrEmpty(postcode.street)) {
                        address.append(postcode.street)
                        address.append(",")
                    }
                    if (!Validators.isNullOrEmpty(postcode.post_town)) {
                        address.append(postcode.post_town)
                        address.append(",")
                    }
                    viewDataBinding!!.tvLocation.text = address.toString() + postcode.post_code
                    // A selected TextView can run a marquee when its layout ellipsizes with
                    // marquee, which lets a long address scroll.
                    viewDataBinding!!.tvLocation.isSelected = true
                }
            } else {
                viewDataBinding!!.llLocation.visibility = View.GONE
            }
        }
    }

    private fun fetchOffers(restaurant_id: Int) {
        // Offers are requested by the restaurant id as a string, and the reply lands in the
        // lvGetAllOffer observer.
        homeViewModel.executeGetAllOffer(restaurant_id.toString())
    }

    /**
     * Example with 9 tags: all 9 are shown followed by "Less", 10 entries; with 7 or fewer the
     * list has no toggle, which matches setUpLessAllergies showing them all.
     */
    private fun setUpAllAllergies() {
        allergies.clear()
        allergies.addAll(mainAllergyItems)
        // The "Less" entry is added above 7 items, as "More" is. The -1 marks the toggle entry as
        // having no icon.
        if (allergies.size > 7) {
            allergies.add(AllergyItem("Less", -1))
        }
    }

    /**
     * Example with 9 tags: the first 6 plus "More" gives 7 entries; with 7 or fewer every tag is
     * shown and no toggle is added. subList is copied into a new ArrayList, so later edits to
     * allergies leave mainAllergyItems untouched.
     */
    private fun setUpLessAllergies() {
        allergies.clear()
        if (mainAllergyItems.size > 7) {
            allergies = ArrayList(mainAllergyItems.subList(0, 6))
            allergies.add(AllergyItem("More", -1))
        } else {
            allergies.addAll(mainAllergyItems)
        }
    }

    /**
     * Tags appear in this fixed order rather than the server's, and only for names that
     * restaurant.allergies contains; "Sulphites" is shown with the label "Sulphite".
     */
    private fun initlizeAlergies() {
        allergies.clear()
        mainAllergyItems.clear()
        if (restaurant != null) {
            if (restaurant!!.allergies != null) {
                if (restaurant!!.allergies.contains("Halal")) {
                    mainAllergyItems.add(AllergyItem("Halal", R.drawable.allergy_halal))
                }
                if (restaurant!!.allergies
                        .contains("Vegan")
                ) {
                    mainAllergyItems.add(AllergyItem("Vegan", R.drawable.allergy_vegan))
                }
                if (restaurant!!.allergies
                        .contains("Vegetarian")
                ) {
                    mainAllergyItems.add(AllergyItem("Vegetarian", R.drawable.allergy_vegetarian))
                }
                if (restaurant!!.allergies
                        .contains("Nuts")
                ) {
                    mainAllergyItems.add(AllergyItem("Nuts", R.drawable.allergy_nuts))
                }
                if (restaurant!!.allergies
                        .contains("Gluten")
                ) {
                    mainAllergyItems.add(AllergyItem("Gluten", R.drawable.allergy_gluten))
                }
                if (restaurant!!.allergies
                        .contains("Dairy")
                ) {
                    mainAllergyItems.add(AllergyItem("Dairy", R.drawable.allergy_milk))
                }
                if (restaurant!!.allergies
                        .contains("Crustaceans")
                ) {
                    mainAllergyItems.add(AllergyItem("Crustaceans", R.drawable.allergy_crab))
                }
                if (restaurant!!.allergies
                        .contains("Molluscs")
                ) {
                    mainAllergyItems.add(AllergyItem("Molluscs", R.drawable.allergy_shell))
                }
                if (restaurant!!.allergies
                        .contains("Fish")
                ) {
                    mainAllergyItems.add(AllergyItem("Fish", R.drawable.allergy_fish))
                }
                if (restaurant!!.allergies
                        .contains("Sulphur dioxide")
                ) {
                    mainAllergyItems.add(AllergyItem("Sulphur dioxide", R.drawable.allergy_so2))
                }
                if (restaurant!!.allergies
                        .contains("Eggs")
                ) {
                    mainAllergyItems.add(AllergyItem("Eggs", R.drawable.allergy_eggs))
                }
                if (restaurant!!.allergies
                        .contains("Sulphites")
                ) {
                    mainAllergyItems.add(AllergyItem("Sulphite", R.drawable.allergy_sulphite))
                }
            }
        }
    }

    /**
     * The reservation icon is first made visible and then settled by restaurant_booktable; the
     * dine-in bar follows the same rule as showDefaultUI.
     */
    private fun updateViews() {
        viewDataBinding!!.ivReservation.visibility = View.VISIBLE
        if (restaurant != null) {
            if (restaurant!!.dine_in && !Application.isDineInOpen!!) {
                viewDataBinding!!.llDineIn.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.llDineIn.visibility = View.GONE
            }
            if (restaurant!!.restaurant_booktable
                    .equals("yes", ignoreCase = true)
            ) {
                viewDataBinding!!.ivReservation.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.ivReservation.visibility = View.GONE
            }
        } else {
            viewDataBinding!!.llDineIn.visibility = View.GONE
            viewDataBinding!!.ivReservation.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the menu from scratch. Example with allergies, two featured items and categories A
     * and B: feed becomes Allergy, AllergyCaution, Recommended, the 2 items, A, A's items, B, B's
     * items, and categories becomes Recommended, A, B, so strip positions follow header order.
     */
    private fun setUpAdapters() {
        feed.clear()
        categories.clear()
        suggested.clear()
        menucategoryArrayList.clear()
        val allergy = Allergy(allergies)
        feed.add(allergy)
        // The caution row appears whenever the panel has an entry, the More or Less toggle
        // included.
        if (allergies.size > 0) {
            feed.add(
                AllergyCaution(
                    "Please contact the restaurant directly if you require further information about allergens",
                    R.drawable.ic_outline_info_24
                )
            )
        }
        if (Application.isDineInOpen) {
            for (menu in dinein_restaurant_menu) {
                // category_id is overwritten on the shared Menu objects, so the change stays on
                // them across rebuilds.
                if (menu.featured.equals("yes", ignoreCase = true)) {
                    menu.category_id = 0
                    suggested.add(menu)
                }
            }
        } else {
            for (menu in restaurant_menu) {
                if (menu.featured.equals("yes", ignoreCase = true)) {
                    menu.category_id = 0
                    suggested.add(menu)
                }
            }
        }
        if (suggested.size > 0) {
            feed.add(Category("Recommended", 0))
            feed.addAll(suggested)
            // The strip gets its own Recommended object, equal in name and id to the header put in
            // feed.
            val category = Category()
            category.category_name = "Recommended"
            category.category_id = 0
            categories.add(category)
        }
        try {
            if (restaurant!!.restaurant_menus.size > 0) {
                for (i in restaurant!!.restaurant_menus.indices) {
                    val category = Category()
                    category.category_name = restaurant!!.restaurant_menus[i].category_name
                    category.category_id = restaurant!!.restaurant_menus[i].id
                    categories.add(category)
                    feed.add(category)
                    if (restaurant!!.restaurant_menus[i].menu != null) {
                        feed.addAll(restaurant!!.restaurant_menus[i].menu!!)
                    }
                    // The Category keeps the same item list, which searchMenu walks later.
                    category.menuNew = restaurant!!.restaurant_menus[i].menu
                    menucategoryArrayList.add(category)
                }
                categoryAdapter!!.notifyDataSetChanged()
                menuAdapter!!.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // filtered is reset to the full feed after every rebuild.
            filtered.clear()
            filtered.addAll(feed)
            menuAdapter!!.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds cards in a fixed order: loyalty, referral, then today's day, day-product and
     * day-price offers, the dated offers, product offers and price offers. A restaurant with
     * reward_option "no" stops after the referral card and only notifies the adapter, leaving
     * llOffers as it was.
     */
    fun setUpOffers() {
        try {
            offers.clear()
            // "EEEE" gives the full weekday name in the default locale, such as "Monday", and
            // currentDate is today at midnight.
            val simpleDateFormat = SimpleDateFormat("EEEE")
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val dateString = simpleDateFormat.format(Date())
            var currentDate: Date? = null
            try {
                currentDate = sdf.parse(sdf.format(Date()))
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            if (restaurant!!.reward_option.equals("yes", ignoreCase = true)) {
                offers.add(OfferSimplify("Earn loyalty points", "Earn loyalty points on your order"))
            }
            if (myPreferences.referral != null) {
                if (myPreferences.referral?.referral_option.equals("yes", ignoreCase = true)) {
                    // invite_amount goes into %s as it is: 50 gives "Receive 50 reward points when
                    // you recommend a friend and they place an order with us".
                    offers.add(
                        OfferSimplify(
                            "Recommend a friend",
                            String.format(
                                "Receive %s reward points when you recommend a friend and they place an order with us",
                                myPreferences.referral?.invite_amount
                            )
                        )
                    )
                }
            }
            if (restaurant!!.reward_option.equals("no", ignoreCase = true)) {
                offersAdapter!!.notifyDataSetChanged()
                return
            }
            if (allOffers!!.day_offers != null) {
                for (dayOffer in allOffers!!.day_offers!!) {
                    // A day offer that is not for today or is switched off (status false) is
                    // skipped. The day name comes from the "EEEE" pattern in the default locale, so
                    // it must match the server's day strings case-insensitively.
                    if (!dateString.equals(dayOffer.day, ignoreCase = true) || !dayOffer.status) {
                        continue
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    title.append("Earn ")
                    // day_offer_type "1" is a percentage: an amount of 10 gives "Earn 10% OFF on
                    // your next purchase", and any other type gives "Earn Flat " + currencySymbol
                    // + "10 OFF on your next purchase".
                    if (dayOffer.day_offer_type
                            .equals("1", ignoreCase = true)
                    ) {
                        title.append(dayOffer.offer_amount)
                        title.append("%")
                    } else {
                        title.append("Flat ")
                        title.append(Application.currencySymbol)
                        title.append(dayOffer.offer_amount)
                    }
                    title.append(" OFF on your next purchase")
                    description.append("Offer applicable on minimum purchase of ")
                    description.append(Application.currencySymbol)
                    description.append(Application.format(dayOffer.purchase_price))

                    // Each enabled order type adds its own phrase, so delivery and pickup both on
                    // give "... and delivery orders and pickup orders".
                    if (dayOffer.delivery_type) {
                        description.append(" and delivery orders")
                    }
                    if (dayOffer.pickup_type) {
                        description.append(" and pickup orders")
                    }
                    if (dayOffer.dinein_type) {
                        description.append(" and dine-in orders")
                    }
                    val offerSimplify = OfferSimplify(title.toString(), description.toString())
                    offers.add(offerSimplify)
                }
            }
            if (allOffers!!.day_product_offers != null) {
                for (dayProductOffer in allOffers!!.day_product_offers!!) {
                    // Same skip rule as the day offers.
                    if (!dateString.equals(dayProductOffer.day_product, ignoreCase = true) || !dayProductOffer.status) {
                        continue
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    // The free and required items are named through findMenuItemById, which
                    // searches the menu list of the current mode. Example: offer_qty 1 and
                    // product_qty 2 read "Get 1 FREE <offered item>" and "Offer applicable on
                    // minimum purchase of 2 <required item>".
                    title.append("Get ").append(dayProductOffer.offer_qty)
                        .append(" FREE ")
                        .append(findMenuItemById(dayProductOffer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ")
                        .append(dayProductOffer.product_qty).append(" ")
                        .append(findMenuItemById(dayProductOffer.menu_id)?.menu_name)
                    if (dayProductOffer.delivery_type) {
                        description.append(" and delivery orders")
                    }
                    if (dayProductOffer.pickup_type) {
                        description.append(" and pickup orders")
                    }
                    if (dayProductOffer.dinein_type) {
                        description.append(" and dine-in orders")
                    }
                    val offerSimplify = OfferSimplify(title.toString(), description.toString())
                    offers.add(offerSimplify)
                }
            }
            if (allOffers!!.day_price_offers != null) {
                for (dayPriceOffer in allOffers!!.day_price_offers!!) {
                    // Same skip rule for day price offers.
                    if (!dateString.equals(dayPriceOffer.day, ignoreCase = true) || !dayPriceOffer.status) {
                        continue
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    // Day price offers name the free item but set the threshold as an amount of
                    // money instead of an item count.
                    title.append("Get ").append(dayPriceOffer.offer_qty)
                        .append(" FREE ")
                        .append(findMenuItemById(dayPriceOffer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ")
                    description.append(Application.currencySymbol)
                    description.append(Application.format(dayPriceOffer.purchase_price))
                    if (dayPriceOffer.delivery_type) {
                        description.append(" and delivery orders")
                    }
                    if (dayPriceOffer.pickup_type) {
                        description.append(" and pickup orders")
                    }
                    if (dayPriceOffer.dinein_type) {
                        description.append(" and dine-in orders")
                    }
                    val offerSimplify = OfferSimplify(title.toString(), description.toString())
                    offers.add(offerSimplify)
                }
            }
            if (allOffers!!.offers != null) {
                for (offer in allOffers!!.offers!!) {
                    var start: Date? = null
                    var end: Date? = null
                    try {
                        start = sdf.parse(offer.offer_from)
                        end = sdf.parse(offer.offer_to)
                        // The dates are compared at midnight because currentDate was built by
                        // formatting and re-parsing "yyyy-MM-dd". An offer ending today still
                        // counts, and an offer outside its range is skipped.
                        if (currentDate!!.after(end)) {
                            continue
                        }
                        if (currentDate.before(start)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    // One offer can give two cards: a first-user card when first_user is "y" and
                    // the logged-in user's first_user is "yes", and a normal card when normal is
                    // "y".
                    if (offer.first_user
                            .equals("y", ignoreCase = true) && myPreferences.loggedInUserDetails != null
                        && myPreferences.loggedInUserDetails?.first_user != null
                        && myPreferences.loggedInUserDetails?.first_user.equals("yes", ignoreCase = true)
                    ) {
                        title.append("Get ")
                        // DecimalFormat("#.##") drops trailing zeros and keeps at most two
                        // decimals: 10.0 prints "10", 12.5 prints "12.5" and 33.333 prints
                        // "33.33".
                        title.append(
                            DecimalFormat("#.##").format(offer.free_percentage)
                        )
                        title.append("%")
                        title.append(" OFF ")
                        title.append(" on your next purchase")
                        description.append("Offer applicable on minimum purchase of ")
                        description.append(Application.currencySymbol)
                        description.append(Application.format(offer.free_price))
                        if (offer.delivery_type) {
                            description.append(" and delivery orders")
                        }
                        if (offer.pickup_type) {
                            description.append(" and pickup orders")
                        }
                        if (offer.dinein_type) {
                            description.append(" and dine-in orders")
                        }
                        description.append(" and for first user only")
                        // The end date goes through CommonFunctions.formatDate with the
                        // "dd-MM-yyyy" pattern.
                        description.append(" and Valid till ")
                            .append(
                                CommonFunctions.formatDate(
                                    offer.offer_to, "dd-MM-yyyy"
                                )
                            )
                        val offerSimplify =
                            OfferSimplify(title.toString(), description.toString())
                        offers.add(offerSimplify)
                    }
                    // Normal offers reuse the first-user branch's builders, emptied first.
                    if (offer.normal
                            .equals("y", ignoreCase = true)
                    ) {
                        title.setLength(0)
                        description.setLength(0)
                        title.append("Get ")
                            .append(DecimalFormat("#.##").format(offer.normal_percentage))
                            .append("%")
                            .append(" OFF ")
                            .append(" on your next purchase")
                        description.append("Offer applicable on minimum purchase of ")
                        description.append(Application.currencySymbol)
                        description.append(Application.format(offer.normal_price))
                        if (offer.delivery_type) {
                            description.append(" and delivery orders")
                        }
                        if (offer.pickup_type) {
                            description.append(" and pickup orders")
                        }
                        if (offer.dinein_type) {
                            description.append(" and dine-in orders")
                        }
                        description.append(" and Valid till ")
                            .append(
                                CommonFunctions.formatDate(
                                    offer.offer_to, "dd-MM-yyyy"
                                )
                            )
                        val offerSimplify =
                            OfferSimplify(title.toString(), description.toString())
                        offers.add(offerSimplify)
                    }
                }
            }
            // Product offers are filtered by date range first and by status after it.
            if (allOffers!!.product_offers != null) {
                for (productOffer in allOffers!!.product_offers!!) {
                    var start: Date? = null
                    var end: Date? = null
                    try {
                        start = sdf.parse(productOffer.offer_from)
                        end = sdf.parse(productOffer.offer_to)
                        if (currentDate!!.after(end)) {
                            continue
                        }
                        if (currentDate.before(start)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // A product offer whose status is false is skipped, as day offers are.
                    if (!productOffer.status) {
                        continue
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    title.append("Get ").append(productOffer.offer_qty)
                        .append(" FREE ")
                        .append(findMenuItemById(productOffer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ")
                        .append(productOffer.product_qty).append(" ")
                        .append(findMenuItemById(productOffer.menu_id)?.menu_name)
                    if (productOffer.delivery_type) {
                        description.append(" and delivery orders")
                    }
                    if (productOffer.pickup_type) {
                        description.append(" and pickup orders")
                    }
                    if (productOffer.dinein_type) {
                        description.append(" and dine-in orders")
                    }
                    val offerSimplify = OfferSimplify(title.toString(), description.toString())
                    offers.add(offerSimplify)
                }
            }
            // Price offers pair a free item with a money threshold and are filtered like product
            // offers.
            if (allOffers!!.price_offers != null) {
                for (priceOffer in allOffers!!.price_offers!!) {
                    var start: Date? = null
                    var end: Date? = null
                    try {
                        start = sdf.parse(priceOffer.offer_from)
                        end = sdf.parse(priceOffer.offer_to)
                        if (currentDate!!.after(end)) {
                            continue
                        }
                        if (currentDate.before(start)) {
                            continue
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    // Same skip rule as product offers.
                    if (!priceOffer.status) {
                        continue
                    }
                    val title = StringBuilder()
                    val description = StringBuilder()
                    title.append("Get ").append(priceOffer.offer_qty)
                        .append(" FREE ")
                        .append(findMenuItemById(priceOffer.offer_id)?.menu_name)
                    description.append("Offer applicable on minimum purchase of ")
                    description.append(Application.currencySymbol)
                    description.append(Application.format(priceOffer.purchase_price))
                    if (priceOffer.delivery_type) {
                        description.append(" and delivery orders")
                    }
                    if (priceOffer.pickup_type) {
                        description.append(" and pickup orders")
                    }
                    if (priceOffer.dinein_type) {
                        description.append(" and dine-in orders")
                    }
                    val offerSimplify = OfferSimplify(title.toString(), description.toString())
                    offers.add(offerSimplify)
                }
            }
            // With no cards the row is hidden, and the adapter is notified only when there are
            // cards.
            if (offers.size > 0) {
                viewDataBinding!!.llOffers.visibility = View.VISIBLE
                offersAdapter!!.notifyDataSetChanged()
            } else {
                viewDataBinding!!.llOffers.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a probe Menu carrying only the id and finds it with indexOf, so a hit depends on Menu
     * equality matching on the id. An id of -1, an empty list, no match or any exception gives
     * null, and callers read the name through ?.
     */
    fun findMenuItemById(id: Int): Menu? {
        return try {
            if (Application.isDineInOpen!!) {
                if (id != -1) {
                    val menu = Menu()
                    menu.id=id
                    Log.e("menu_size find menu", dinein_restaurant_menu.size.toString() + "")
                    if (dinein_restaurant_menu.size > 0) {
                        val index = dinein_restaurant_menu.indexOf(menu)
                        try {
                            if (index != -1) dinein_restaurant_menu[index] else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                if (id != -1) {
                    val menu = Menu()
                    menu.id=id
                    Log.e("menu_size find menu", restaurant_menu.size.toString() + "")
                    if (restaurant_menu.size > 0) {
                        val index = restaurant_menu.indexOf(menu)
                        if (index != -1) restaurant_menu[index] else null
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The saved postcode's post_code is sent when present, else ""; the reply lands in the
     * lvGetRestaurantDetail observer.
     */
    private fun fetchRestaurantDetails() {
        if (currentPostcode != null) {
            homeViewModel.executeRestaurantDetail(
                Application.RESTAURANT_ID.toNonNullString(),
                if (!Validators.isNullOrEmpty(currentPostcode!!.post_code)) currentPostcode!!.post_code!! else ""
            )
        } else {
            homeViewModel.executeRestaurantDetail(Application.RESTAURANT_ID.toNonNullString(), "")
        }
    }

    /**
     * Requests the category menus for Application.RESTAURANT_ID, and the reply lands in the
     * lvGetRestaurantMenu observer.
     */
    private fun fetchCategoryAndMenus() {
        homeViewModel.executeRestaurantMenu(
            "1",
            Application.RESTAURANT_ID.toNonNullString(), "1"
        )
    }

    /**
     * Logged-in users go to profile editing, guests to login.
     */
    override fun profileClick() {
        if (myPreferences.loggedInUserDetails != null) {
            findNavController().navigate(HomeFragmentDirections.actionHomeToProfileEdit())
        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }

    override fun miniSnippetClick() {
    }

    /**
     * Switches to postcode entry: the filter, location bar, snippet row and list are hidden, the
     * postcode field and its animation shown, and the menu search keyboard closed.
     */
    override fun locationChange() {
        viewDataBinding!!.llFilter.visibility = View.GONE
        viewDataBinding!!.llLocation.visibility = View.GONE
        viewDataBinding!!.llPostcode.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.VISIBLE
        viewDataBinding!!.llMiniSnippet.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.GONE

        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etSearch)
    }

    /**
     * Reverses locationChange; the snippet row comes back only when it has entries.
     */
    override fun ivBackArrowClick() {
        viewDataBinding!!.llFilter.visibility = View.VISIBLE
        viewDataBinding!!.llLocation.visibility = View.VISIBLE
        viewDataBinding!!.llPostcode.visibility = View.GONE
        viewDataBinding!!.llData.visibility = View.VISIBLE
        viewDataBinding!!.animationPostcode.visibility = View.GONE
        if (snippetArrayList.size > 0) {
            viewDataBinding!!.llMiniSnippet.visibility = View.VISIBLE
        }
        if (activity != null) {
            CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPostcode)
        }
    }

    /**
     * The location is fetched only once checkLocationServicePermission returns true; otherwise the
     * user is asked and has to tap again.
     */
    override fun ivCurrentLocationClick() {
        if (checkLocationServicePermission()) {
            startLocationService()
        }
    }

    /**
     * Shows the progress dialog, asks MyLocation for a fix, then geocodes it with
     * CommonFunctions.getAddressByLocation. A postal code found there is typed into the field and
     * searched, with the answer arriving in the lvGetPostcode observer. A null location or any
     * error ends in the empty catch after the dialog was dismissed.
     */
    fun startLocationService() {
        val myLocation = MyLocation()
        requireActivity().runOnUiThread { progressDialog.show() }
        myLocation.getLocation(requireActivity(), object : MyLocation.LocationResult() {
            override fun gotLocation(location: Location?) {
                try {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    val address = CommonFunctions.getAddressByLocation(
                        requireActivity(), location!!.latitude, location.longitude
                    )
                    if (activity != null) {
                        activity!!.runOnUiThread(Runnable {
                            progressDialog.dismiss()
                            if (address != null) {
                                val zipcode = address.postalCode
                                if (!Validators.isNullOrEmpty(zipcode)) {
                                    viewDataBinding!!.etPostcode.setText(zipcode)
                                    searchPostcode(zipcode)
                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Same request as postcodeSearch, but it takes a nullable value and asserts it is set.
     */
    private fun searchPostcode(zipcode: String?) {
        homeViewModel!!.executePostcodeSearch(zipcode!!)
    }

    private fun postcodeSearch(postcode: String) {
        homeViewModel.executePostcodeSearch(postcode)
    }

    /**
     * Guests are sent to login. Outside dine-in mode the closed check runs only when
     * restaurant_delivery and restaurant_pickup are both "no", and then a restaurant_status of
     * "close" opens the closed screen instead of the cart; delivery "yes" with status "close"
     * still reaches the cart.
     */
    override fun checkoutClick() {
        if (myPreferences.loggedInUserDetails != null) {
                if(!Application.isDineInOpen) {
                    if (!restaurant!!.restaurant_delivery.equals(
                            "no",
                            ignoreCase = true
                        ) ||
                        !restaurant!!.restaurant_pickup
                            .equals("no", ignoreCase = true)
                    ) {
                    } else {
                        if (restaurant!!.restaurant_status.equals(
                                "close",
                                ignoreCase = true
                            )
                        ) {
                            showRestaurantIsClosed(
                                "Unfortunately, " + restaurant!!.restaurant_name + " is currently closed",
                                false
                            )
                            return
                        }
                    }
                }
                openCheckout()
        } else {
            findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
        }
    }


    override fun reservationClick() {
    }

    /**
     * Shares a plain-text message built from the app name through the system chooser.
     */
    override fun shareApp() {
       message =
                "Checkout " + getString(R.string.app_name) + " App.Android - https://play.google.com/store/apps/details?id=com.example.app\niOS - https://apps.apple.com/in/app/id0000000000"
         Intent ( Intent.ACTION_SEND).also {
            it.type = "text/plain"
            it.putExtra(Intent.EXTRA_TEXT, message)
        }.also {
            startActivity(Intent.createChooser(it, "Share using"))
        }
    }

    /**
     * Guests go to login, and logged-in users open reservations for the current restaurant id;
     * this reads Application.myPreferences rather than the injected myPreferences.
     */
    override fun ivReservationClick() {
        try{
            if (Application.myPreferences!!.loggedInUserDetails == null) {
                findNavController().navigate(HomeFragmentDirections.actionHomeToLogin())
            } else {
                findNavController().navigate(HomeFragmentDirections.actionHomeToReservation(
                    restaurant!!.id.toString()))
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Returns true only when fine location is already granted. Otherwise it shows a rationale
     * dialog or requests the permission directly and returns false, and
     * Fragment.requestPermissions routes the answer to this fragment's onRequestPermissionsResult.
     */
    fun checkLocationServicePermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                android.app.AlertDialog.Builder(activity)
                    .setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton(
                        "ALLOW"
                    ) { dialog, which ->
                        requestPermissions(
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            REQUEST_LOCATION
                        )
                    }
                    .setNegativeButton(
                        "DENY"
                    ) { dialog, which -> dialog.dismiss() }
                    .create()
                    .show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    REQUEST_LOCATION
                )
            }
            return false
        } else {
            return true
        }
    }

    /**
     * Pins the header: scroll flags of 0 keep the collapsing layout from scrolling, and a null
     * behavior detaches the app bar from the coordinated scroll. Reassigning layoutParams makes
     * each view apply the change; it is used with the no-data view.
     */
    fun stopScroll(){
        var p = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams;
        p.scrollFlags = 0
        viewDataBinding!!.collapsingLayout.layoutParams =p

        val layoutParams = viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = null
        viewDataBinding!!.filterAppbar.layoutParams=layoutParams
    }

    /**
     * Undoes stopScroll: SCROLL with EXIT_UNTIL_COLLAPSED lets the header scroll away until it
     * reaches its collapsed height, and a new AppBarLayout.Behavior rejoins the coordinated
     * scroll.
     */
    fun startScroll(){
        var p = viewDataBinding!!.collapsingLayout.layoutParams as AppBarLayout.LayoutParams;
        p.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        viewDataBinding!!.collapsingLayout.layoutParams =p
        val layoutParams = viewDataBinding!!.filterAppbar.layoutParams as CoordinatorLayout.LayoutParams
        layoutParams.behavior = AppBarLayout.Behavior()
        viewDataBinding!!.filterAppbar.layoutParams=layoutParams
    }

    /**
     * Checks CAMERA. It uses PERMISSION_CODE_LOCATION as the request code, which is the code
     * onRequestPermissionsResult looks for.
     */
    fun checkCameraPermission(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(), Manifest.permission.CAMERA
                )
            ) {
                android.app.AlertDialog.Builder(activity)
                    .setTitle("Camera permission required")
                    .setMessage("To scan qr code we require your camera permission, Please allow to continue.")
                    .setPositiveButton(
                        "ALLOW"
                    ) { dialog, which ->
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            Constants.PERMISSION_CODE_LOCATION
                        )
                    }
                    .setNegativeButton(
                        "DENY"
                    ) { dialog, which -> dialog.dismiss() }
                    .create()
                    .show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    Constants.PERMISSION_CODE_LOCATION
                )
            }
            return false
        } else {
            return true
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.CODE_REFRESH) {

        }
    }

    /**
     * Handles the camera request code. A grant is checked again against CAMERA before the scanner
     * opens. A denial with no rationale to show, which Android reports once the user has chosen
     * not to be asked again, offers a dialog that opens this app's settings page; a denial that
     * can still be asked about shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            Manifest.permission.CAMERA
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        findNavController().navigate(HomeFragmentDirections.actionHomeToDineinScan())
                    } else {
                        showToast("Permission denied.",requireActivity())
                    }
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            requireActivity(), Manifest.permission.CAMERA
                        )
                    ) {
                        android.app.AlertDialog.Builder(activity)
                            .setTitle("Camera permission required")
                            .setMessage("To scan we require camera permission, Please allow to continue.")
                            .setPositiveButton(
                                "ALLOW"
                            ) { dialog, which ->
                                val intent = Intent()
                                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", requireActivity().packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            .setNegativeButton(
                                "DENY"
                            ) { dialog, which -> dialog.dismiss() }
                            .create()
                            .show()
                    } else {
                        showToast("Permission denied.",requireActivity())
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Storage Error:::::", "" + Unit)
        }
    }

    /**
     * Saves the current restaurant, sets the global dine-in flag from the "is_dinein" argument,
     * false when the key or the whole bundle is missing, redraws the menu, registers the push
     * receiver and refreshes the cart views. The flag is set before checkAndUpdateCheckoutLayout
     * so that the matching cart DAO is read.
     */
    override fun onResume() {
        if (restaurant != null) {
            myPreferences.saveCurrentRestaurant(restaurant!!)
        }
        if (arguments != null) {
            Application.isDineInOpen = requireArguments().getBoolean("is_dinein")
        } else {
            Application.isDineInOpen = false
            qr_code = null
        }
        requireActivity().runOnUiThread { if (menuAdapter != null) menuAdapter!!.notifyDataSetChanged() }
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(broadcastReceiver!!, IntentFilter("pushNotification"))
        super.onResume()
        checkAndUpdateCheckoutLayout()
    }

    /**
     * The timer task dereferences viewDataBinding, so the timer is stopped together with the view.
     */
    override fun onDestroyView() {
        offersTimer?.cancel()
        super.onDestroyView()
    }

    /**
     * Removes the receiver registered in onResume, so push broadcasts stop reaching a stopped
     * screen.
     */
    override fun onStop() {
        if (broadcastReceiver != null) LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(broadcastReceiver!!)
        super.onStop()
    }
}
