/*
 * Runs the app's screens inside one navigation graph: it opens a screen chosen by
 * push-notification extras and shows or hides a shared toolbar and bottom navigation for each
 * destination. onCreate reads the extras and builds the graph, which may navigate right away. It
 * then finds the views, adds badges to two bottom-menu items, starts the FCM token update and
 * builds the broadcast receivers. onStart registers those receivers and onStop removes them, so
 * cart, chat-count, banner, connectivity and session-out events only act while the activity is
 * started. The NavController, toolbar, bottom navigation, cart badge and toast live in the
 * companion object, so each new instance overwrites them and they outlive any one activity.
 */
package com.alrovik.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavController.OnDestinationChangedListener
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects the activity through Hilt_MainActivity; the annotation argument names the
 * superclass that Hilt_MainActivity must extend.
 */
@AndroidEntryPoint(AppCompatActivity::class)
open class MainActivity : Hilt_MainActivity() {

    protected var tvScreenTitle: TextView? = null

    protected var ivBackArrow: ImageView? = null

    protected var ivTiffin: ImageView? = null

    /**
     * Assigned in initViews from AppModule, not injected; reading it before onCreate reaches
     * initViews throws UninitializedPropertyAccessException.
     */
    open lateinit var myPreferences: MyPreferences
    /**
     * Snapshot taken once in initViews; it only decides whether the FCM token is sent and supplies
     * the user id for it.
     */
    private var loggedInUser: UserDetails? = null
    val totalMessageCount = 0
    protected var tvUserName: TextView? = null
    /**
     * Lets a connectivity loss navigate to no_internet only once; it is re-armed 3000 ms after
     * each connectivity broadcast, so a loss at 0 ms navigates, one at 1000 ms is ignored, and one
     * at 3500 ms navigates again.
     */
    var isSentOnce = true
    private var broadcastReceiver: BroadcastReceiver? = null
    private var chatCountBroadCastReceiver: BroadcastReceiver? = null
    protected var toastReceiver: BroadcastReceiver? = null
    private var internetBroadcastReceiver: BroadcastReceiver? = null
    private var tvSettingNotification_Badge: TextView? = null
    protected var llToastLayout: CardView? = null
    protected var tvToastMessage: TextView? = null
    protected var progressDialog: AlertDialog? = null
    /**
     * Inside the destination-changed listener, the lambda parameter called destination hides this
     * field; the field is only read by the navigation after setGraph.
     */
    private var destination: String? = null
    private var order_id: String? = null
    private var restaurant_id:String?=null
    private var booking_id: String? = null

    private val mainViewModel by viewModels<MainActivityViewModel>()

    /**
     * The order matters: the extras must be read before initNavigationGraph navigates from them.
     * initViews reads bottomNavigationView with !!, so it must come after the graph setup.
     * toastListener must build the receivers before onStart registers them with !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        destination = intent.getStringExtra("destination")
        order_id = intent.getStringExtra("order_id")
        restaurant_id = intent.getStringExtra("restaurant_id")
        booking_id = intent.getStringExtra("booking_id")
        initNavigationGraph()
        initViews()
        setupObserver()
        toastListener()
        setListeners()
    }

    private fun setListeners() {
        ivBackArrow?.setOnClickListener{
            onBackPressed()
        }
    }

    private fun setupObserver() {
        // Only a SUCCESS result is logged; every other status is ignored.
        mainViewModel.lvUpdateFCMToken.observe(this) {
            when(it.status){
                Status.SUCCESS -> {
                    Log.e("UPDATE TOKEN::",it.data.toString())
                }
                else->{

                }
            }

        }
    }

    private fun initViews() {
        // All setup is in one try, so an exception at any step is only printed and skips the
        // remaining steps. For example, a bottom menu with fewer than five items makes getChildAt
        // return null and the cast throw, and every field assigned after that stays null.
        try {
            myPreferences = AppModule.providePreferences(Application.getContext()!!)
            loggedInUser = myPreferences.loggedInUserDetails
            progressDialog = CommonFunctions.customProgressDialog(this)
            tvScreenTitle = findViewById(R.id.tvScreenTitle)
            ivBackArrow = findViewById(R.id.ivBackArrow)
            ivTiffin= findViewById(R.id.ivTiffin)
            tvUserName = findViewById(R.id.tvUserName)
            llToastLayout = findViewById(R.id.llToastMessage)
            tvToastMessage = findViewById(R.id.tvToastMessage)
            // The BottomNavigationView's first child is its menu view; child 3 gets the chat-count
            // badge and child 4 gets the cart badge.
            val menuView = bottomNavigationView!!.getChildAt(0) as BottomNavigationMenuView
            val settingView = menuView.getChildAt(3) as BottomNavigationItemView

            //initializing settings item badges
            val settingBadge= LayoutInflater.from(this).inflate(R.layout.bottomnavigation_notification_badge, menuView, false)
            // Both badges come from the same layout with the same id, so each TextView is found
            // inside its own inflated view, not across the activity.
            tvSettingNotification_Badge = settingBadge.findViewById(R.id.tvNotification_Badge)
            // The badge starts hidden; updateChatCount shows it only for a count above zero.
            tvSettingNotification_Badge!!.setVisibility(View.GONE)
            settingView.addView(settingBadge)

            //initializing cart item badges
            val cartView = menuView.getChildAt(4) as BottomNavigationItemView
            val cartBadge= LayoutInflater.from(this).inflate(R.layout.bottomnavigation_notification_badge, menuView, false)
            tvCartItemsCountBadge = cartBadge.findViewById(R.id.tvNotification_Badge)
            tvCartItemsCountBadge!!.setVisibility(View.GONE)
            cartView.addView(cartBadge)

            // The token is only sent when a user was stored at initViews time.
            if (loggedInUser != null) {
                //registerFCMKey
                updateFcmToken()
                Log.e("FCM TOKEN device Id::",myPreferences.getUserFCMToken().toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateFcmToken() {
        mainViewModel.executeUpdateToken(loggedInUser?.id.toString(),myPreferences.userFCMToken.toString())


    }

    /**
     * The destination-changed listener first sets the screen title, then sets the toolbar and
     * bottom-navigation visibility. Nothing here hides or clears tvScreenTitle, so a destination
     * missing from the first when keeps the last title shown.
     */
    private fun initNavigationGraph() {
        rlToolbar = findViewById(R.id.rlToolbar)
        // looked up here as well: a push's destination is navigated to below, before initViews runs
        tvScreenTitle = findViewById(R.id.tvScreenTitle)
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        navController = findNavController(R.id.nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.navigation_graph)
        // The activity's intent extras become the arguments of the start destination.
        navController.setGraph(graph, intent.extras)
        // NavController also calls a newly added listener for the current destination if the back
        // stack already has one.
        navController.addOnDestinationChangedListener(OnDestinationChangedListener { controller: NavController, destination: NavDestination, bundle: Bundle? ->
            rlToolbar!!.visibility = View.GONE
            bottomNavigationView!!.visibility = View.GONE
            when (destination.id) {
                R.id.about -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "About"
                }
                R.id.main_help -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Help"
                }
                R.id.feedback -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Feedback"
                }
                R.id.credit -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Credit"
                }
                R.id.profile_edit -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "My Details"
                }
                R.id.wallet -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Wallet"
                }
                R.id.rewards -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Rewards"
                }
                R.id.rewards_history -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Referral History"
                }
                R.id.restaurant_chat -> {
                    tvScreenTitle?.visibility = View.VISIBLE
                    tvScreenTitle?.text = "Chat"
                }
            }
            // This groups destinations by chrome. For example, about_web_view shows the toolbar
            // and hides the bottom navigation, home shows only the bottom navigation, and about
            // falls to else and shows both.
            when (destination.id) {

                R.id.login, R.id.splash, R.id.signup, R.id.menuitem, R.id.cart_checkout, R.id.timeslot, R.id.menu_addon_ingredients, R.id.tables_dialog,
                R.id.postcode, R.id.phone_email_verify, R.id.no_internet,
                R.id.address_dialog, R.id.dine_in_cart, R.id.dine_in_home, R.id.dine_in_scan,
                R.id.welcome, R.id.update_app, R.id.resclose,
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.GONE
                }
                R.id.home,  R.id.reservation, R.id.profile, R.id.info,
                R.id.address_book, R.id.order_receipt, R.id.freeitem, R.id.reservation_history,
                R.id.notification, R.id.settings, R.id.dine_in_orderview, R.id.order_history, R.id.voucherlist,
                R.id.track_order,
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
                // payment is not in the title when above, so its title is set here.
                R.id.about_web_view, R.id.payment, R.id.addcard -> {
                    if(destination.id==R.id.payment){
                        tvScreenTitle?.visibility = View.VISIBLE
                        tvScreenTitle?.text = "Payment"
                    }

                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.GONE
                }
                R.id.push_notification,
                -> {
                    rlToolbar!!.visibility = View.GONE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
                else -> {
                    rlToolbar!!.visibility = View.VISIBLE
                    bottomNavigationView!!.visibility = View.VISIBLE
                }
            }
        })
        // Selecting a bottom menu item navigates to the destination with the same id, and the
        // selected item follows navigation changes.
        bottomNavigationView!!.setupWithNavController(navController)
        // The destination extra is matched ignoring case, and the isNullOrEmpty check makes the !!
        // safe. For example, "ORDERVIEW" with is_dinein true opens dine_in_orderview with orderId
        // set to order_id. A value matching no branch leaves the graph's start destination
        // showing.
        if (!isNullOrEmpty(destination) && destination!!.equals("orderView", ignoreCase = true)) {
            val btn = Bundle()
            btn.putString("orderId", order_id)
            // a dinein push (is_dinein) opens the dine-in order view
            navController.navigate(if (intent.getBooleanExtra("is_dinein", false)) R.id.dine_in_orderview else R.id.order_receipt, btn)
        }
        else if (!isNullOrEmpty(destination) && destination!!.equals("trackOrder", ignoreCase = true)) {
            val btn = Bundle()
            btn.putString("orderId", order_id)
            navController.navigate(R.id.track_order, btn)
        }
        else if (!isNullOrEmpty(destination) && destination!!.equals("reservation_history", ignoreCase = true)) {
            navController.navigate(R.id.reservation_history)
        }
        else if (!isNullOrEmpty(destination) && destination!!.equals("restaurant_chat", ignoreCase = true)) {
            // The restaurant chat gets its id under the key order_id, while the receipt and
            // tracking screens read it as orderId.
            val btn = Bundle()
            btn.putBoolean("order_place",true)
            btn.putString("order_id", order_id)
            btn.putString("restaurant_id", restaurant_id)
            navController.navigate(R.id.restaurant_chat, btn)

        }
        else if (!isNullOrEmpty(destination) && destination!!.equals("alrovik_chat_window", ignoreCase = true)) {
           // This chat gets only the order_place flag, not an order or restaurant id.
           val btn = Bundle()
            btn.putBoolean("order_place",true)
            navController.navigate(R.id.alrovik_chat, btn)
        }
    }

    /**
     * When a user is stored, it registers itself as the profile-change listener, so a later
     * profile edit refreshes the greeting again.
     */
    protected open fun updateUserName() {
        if (tvUserName != null) {
            if (myPreferences!!.getLoggedInUserDetails() != null) {
                tvUserName!!.setText(String.format("Hi, %s", myPreferences!!.getLoggedInUserDetails()!!.first_name))
                Application.setProfileChangeListener { updateUserName() }
            } else {
                tvUserName!!.text = "Hi, User"
            }
        }
    }

    /**
     * This only creates the receivers; onStart registers them and onStop unregisters them.
     */
    protected open fun toastListener() {
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Any other broadcast on the cart action is ignored; only a true update_cart_count
                // refreshes the badge.
                val alertStatus = intent.getBooleanExtra("update_cart_count", false)
                if (alertStatus) {
                    updateCartCount()
                }
            }
        }
        chatCountBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing count reads as 0, which hides the badge.
                val getCount = intent.getIntExtra("count",0)
                updateChatCount(getCount)
            }
        }
        // The banner is hidden 2500 ms after the latest message; a second message inside that
        // window drops the first message's delayed task.
        val hideToast = Runnable { llToastLayout!!.setVisibility(View.GONE) }
        toastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                runOnUiThread {
                    // If either banner view was never found, the broadcast is dropped and no hide
                    // is scheduled.
                    if (llToastLayout != null && tvToastMessage != null) {
                        // A broadcast with no extras, or an empty message, hides the banner at
                        // once; the delayed hide below is still scheduled.
                        if (intent.getExtras() != null) {
                            val message = intent.getStringExtra("message")
                            if (!Validators.isNullOrEmpty(message)) {
                                llToastLayout!!.setVisibility(View.VISIBLE)
                                tvToastMessage!!.text = message
                            } else {
                                llToastLayout!!.setVisibility(View.GONE)
                            }
                        } else {
                            llToastLayout!!.setVisibility(View.GONE)
                        }
                        // removeCallbacks only matches the same Runnable object, which is why
                        // hideToast is created once outside onReceive.
                        llToastLayout!!.removeCallbacks(hideToast)
                        llToastLayout!!.postDelayed(hideToast, 2500)
                    }
                }
            }
        }
        internetBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra counts as having no internet.
                val internetStatus = intent.getBooleanExtra("IS_HAS_THE_INTERNET", false)
                if (!internetStatus && isSentOnce) {
                    isSentOnce = false
                    navController.navigate(R.id.no_internet)
                }
                // The coroutine runs in lifecycleScope, so destroying the activity cancels the
                // pending re-arm.
                lifecycleScope.launch {
                    delay(3000)
                    isSentOnce = true

                }
            }
        }
    }

    /**
     * The cart summary is read on a new thread, then the badge is updated on the UI thread. A null
     * database or summary, or zero items, hides the badge and sets its text to "0"; three items
     * show "3". Each call starts its own thread.
     */
    open fun updateCartCount() {
        val runnable = Runnable {
            val summary = Application.appDatabase?.cartDao()?.cartSummary
            runOnUiThread {
                if (summary != null && summary.items > 0) {
                    tvCartItemsCountBadge!!.setVisibility(View.VISIBLE)
                    tvCartItemsCountBadge!!.text = summary.items.toString()
                } else {
                    tvCartItemsCountBadge!!.setVisibility(View.GONE)
                    tvCartItemsCountBadge!!.text = "0"
                }
            }
        }
        Thread(runnable).start()
    }

    open fun updateChatCount(getCount: Int) {
        runOnUiThread {
            // The text is set even for zero, although the badge is then hidden.
            tvSettingNotification_Badge!!.text=getCount.toString()
            if(getCount>0){
                tvSettingNotification_Badge!!.visibility=View.VISIBLE
            }else{
                tvSettingNotification_Badge!!.visibility=View.GONE
            }
        }
    }

    /**
     * The cart count is refreshed on every start because cart broadcasts sent while stopped are
     * not received.
     */
    override fun onStart() {
        super.onStart()
        updateCartCount()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(broadcastReceiver!!, IntentFilter(Constants.CART_UPDATE))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(chatCountBroadCastReceiver!!, IntentFilter(Constants.CHAT_COUNT_UPDATE))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(toastReceiver!!, IntentFilter(Constants.TOAST_UPDATE))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(internetBroadcastReceiver!!, IntentFilter("INTERNET_RECEIVER"))
        // This receiver is created with the instance, not in toastListener, so it needs no null
        // assertion.
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionOutBroadcastReceiver,
            IntentFilter(("SESSION_OUT")))
    }

    private val sessionOutBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The preferences are logged out before navigating. Popping to R.id.navigation
            // inclusive removes that back-stack entry and everything above it before login is
            // pushed.
            myPreferences.logout()
            val navOptions = NavOptions.Builder().setPopUpTo(R.id.navigation, true).build()
            navController.navigate(R.id.login, null, navOptions)
        }
    }

    /**
     * Each receiver must be the same instance registered in onStart for unregisterReceiver to
     * remove it.
     */
    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chatCountBroadCastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(toastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(internetBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionOutBroadcastReceiver)
        // The toast is shared through the companion object; it is cancelled so it does not stay on
        // screen after the activity stops.
        if (toast != null) {
            toast.cancel()
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only for CODE_MESSAGE with RESULT_OK: the toast receiver is registered again, the
        // returned data becomes this activity's own result, and a non-empty message is shown with
        // showToast.
        if (requestCode == Constants.CODE_MESSAGE) {
            if (resultCode == RESULT_OK) {
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(toastReceiver!!, IntentFilter(Constants.TOAST_UPDATE))
                if (data != null) {
                    setResult(RESULT_OK, data)
                    val message = data.getStringExtra("message")
                    if (!isNullOrEmpty(message)) {
                        showToast(message, this)
                    }
                }
            }
        }
    }

    private fun updateViews() {
    }


    /**
     * These values belong to the class, not to an instance: each MainActivity's onCreate replaces
     * them. navController throws if read before any onCreate. toast is built when the companion is
     * first used, so Application.getContext() must be non-null by then.
     */
    companion object {
        lateinit var navController: NavController
        var tvCartItemsCountBadge: TextView? = null
        val toast = Toast(Application.getContext()!!)

        /*TOOLBAR AS GLOBAL*/
        var rlToolbar: RelativeLayout? = null
        /*Bottom Navigation as Global*/
        var bottomNavigationView: BottomNavigationView? = null
    }
}
