/*
 * Shows the user's previous orders in a paged list and lets them open a receipt, reorder an order
 * or rate it. Orders come from the view model's previous-orders call. Each success appends the
 * returned page to orders and rebuilds feed, which the adapter reads. Page 1 is reloaded from
 * setupUI, from swipe-to-refresh and from a local "pushNotification" broadcast carrying
 * refresh=true, and each of these clears orders first. Reordering checks the local cart table and
 * may ask to empty it, then fetches the order's items, writes matching ones to the cart and sends
 * a "home" fragment result. Ratings go through the view model and end in an animated confirmation
 * dialog.
 */
package com.alrovik.ui.order_history_tabs

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.BR
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OrderHistoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.databinding.FragmentOrderHistoryBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BaseFragment::class)
class PreviousOrders : Hilt_PreviousOrders<FragmentOrderHistoryBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {
    /**
     * Kept as a field so the scroll listener can read the child count and the first fully visible
     * position.
     */
    var mLayoutManager: LinearLayoutManager? = null
    /**
     * These three are a snapshot that onScrolled overwrites each time. For example, 5 visible
     * children with the first fully visible at position 15 and 20 items in total gives 5 + 15 >=
     * 20, so the next page is requested.
     */
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0

    /**
     * Created in setupUI and bound to feed. The observers call notifyDataSetChanged on it after
     * feed changes.
     */
    private var orderHistoryAdapter: OrderHistoryAdapter? = null


    /**
     * Set when the reorder action is tapped. The cart-items observer and the empty-cart dialog
     * read its restaurant id and name, so it must be set before executeGetCartItems runs.
     */
    private var selectedOrderHistory: OrderHistory? = null
    /**
     * Built in setupUI. Registered in onStart and removed in onStop only when it is non-null.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * Data binding variable id under which the base fragment binds the view model to the layout.
     */
    override fun getBindingVariable(): Int = BR.orderTabViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_history

    /**
     * Gate for scroll paging. It starts true, so scrolling does nothing until the first success
     * arrives. It is set to true when a next page is requested and back to false on every
     * successful response. An error response leaves it unchanged.
     */
    private var loading = true
    /**
     * Last page requested. Every full reload resets it to 1.
     */
    var page = 1

    /**
     * List the adapter displays. It is typed Any and is rebuilt from orders on each successful
     * response.
     */
    private val feed = ArrayList<Any>()

    /**
     * Orders from all pages loaded so far, in arrival order. It is cleared before each page-1
     * reload.
     */
    private val orders = ArrayList<OrderHistory>()

    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()
    /**
     * Registers this fragment as the view model's navigator on every call before returning the
     * view model.
     */
    override fun getViewModel(): OrderHistoryTabsViewModel {
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }

    /**
     * Starts the page-1 request, then builds the adapter, layout manager, refresh broadcast
     * receiver, pull-to-refresh and paging listener.
     */
    override fun setupUI() {
        orders.clear()
        page = 1
        fetchOrders(1)


        // The first callback opens the receipt, the second reorders, the third rates, and the
        // fourth does nothing. Each callback casts its data argument to OrderHistory.
        orderHistoryAdapter = OrderHistoryAdapter("previous", feed,
            { _, data ->

                val orderHistory = data as OrderHistory
                val bundle = Bundle()
                bundle.putString("order_id", orderHistory.id.toString())
                // The host's "order_receipt" listener receives the order id as a string.
                requireActivity().supportFragmentManager.setFragmentResult("order_receipt", bundle)
            }, { _, data ->
                val orderHistory = data as OrderHistory
                // Stored before reOrder so the later cart-items response can build the "home"
                // bundle from this order.
                selectedOrderHistory = orderHistory
                reOrder(orderHistory)
            },
            { _, data ->

                val orderHistory = data as OrderHistory
                openRatingDialog(
                    orderHistory
                )
            }, { _, _ -> }
        )

        // Vertical and not reversed, so position 0 is the first order in feed.
        mLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvOrders.layoutManager = mLayoutManager
        viewDataBinding!!.rvOrders.adapter = orderHistoryAdapter

        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                // Intents without refresh=true are ignored. A true value repeats the same page-1
                // reload as setupUI.
                if (intent.getBooleanExtra("refresh", false)) {
                    orders.clear()
                    page = 1
                    fetchOrders(page)
                }

            }
        }



        // Resets paging and reloads page 1. The spinner is turned off by the previous-orders
        // observer on success or error.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener {
            orders.clear()
            page = 1
            fetchOrders(1)
        }


        // loads the next page once the end of the list is reached
        viewDataBinding!!.rvOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll movement, so the check below repeats until loading blocks it.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                visibleItemCount = mLayoutManager!!.childCount
                totalItemCount = orderHistoryAdapter!!.itemCount
                // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible, which
                // lowers the sum used in the check below.
                pastVisiblesItems = mLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                if (!loading) {
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        loading = true
                        Log.v("...", "Last Item Wow !")
                        // Page 1 is already requested by setupUI, a refresh or the broadcast, so
                        // each trigger moves to the next page and fetches it.
                        page++
                        fetchOrders(page)

                    }
                }
            }
        })


    }

    /**
     * Reads the cart table on the IO dispatcher. A positive restaurantId from the cart DAO sends
     * the user to the basket warning on the UI thread. Otherwise the order's items are requested
     * straight away.
     */
    private fun reOrder(orderHistory: OrderHistory) {
        CoroutineScope(Dispatchers.IO).launch {
            val cartDao = Application.appDatabase!!.cartDao()
            if (cartDao!!.restaurantId > 0) {
                // requireActivity throws once the fragment is detached, so the warning is skipped
                // in that case.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        showOtherRestaurantCartWarning(orderHistory)
                    }
                }
            } else {
                // Moves back to the main thread before asking the view model for the order's cart
                // items.
                withContext(Dispatchers.Main) {
                    orderTabViewModel.executeGetCartItems(orderHistory.id.toString())
                }
            }
        }
    }

    /**
     * Asks whether to replace the current basket. Confirming clears the stored order restaurant
     * and the cart table on a background thread, then requests this order's items on the UI
     * thread. Cancel only closes the dialog.
     */
    private fun showOtherRestaurantCartWarning(orderHistory: OrderHistory) {
        val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).create()
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val dialogView = (inflater as LayoutInflater).inflate(R.layout.dialog_remove_card, null)
        val title: TextView = dialogView.findViewById(R.id.tvTitle)
        val message: TextView = dialogView.findViewById(R.id.tvMessage)
        val cancel: TextView = dialogView.findViewById(R.id.tvCancel)
        val confirm: TextView = dialogView.findViewById(R.id.tvConfirm)
        title.visibility = View.VISIBLE
        title.text = "Start new basket?"
        message.text =
            "Your basket already contains some items. Do you wish to clear the basket and add this order instead?"
        confirm.setOnClickListener {
            Thread {
                myPreferences.deleteOrderRestaurant()
                val cartDao = Application.appDatabase!!.cartDao()
                cartDao!!.nukeTable()
                requireActivity().runOnUiThread {
                    orderTabViewModel.executeGetCartItems(orderHistory.id.toString())
                }
            }.start()
            // The badge is reset and hidden right away on the click thread, before the background
            // clearing has finished.
            MainActivity.tvCartItemsCountBadge!!.text = "0"
            MainActivity.tvCartItemsCountBadge!!.visibility = View.GONE
            dialog.dismiss()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView)
        // With cancelable off, the dialog closes only through its two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Copies each cart_view entry with a positive total_price into a CartItem and inserts it into
     * the cart DAO on the calling thread. For example, totals of 5.0, 0 and 2.5 give two inserts.
     * If at least one entry was copied, it sends "home" with the restaurant id and name on the UI
     * thread. A null cart_view or restaurant throws.
     */
    private fun addItemsInCart(orderHistory: OrderHistory) {
        val cartItems = ArrayList<CartItem>()
        for (history in orderHistory.cart_view!!) {
            if (history.total_price > 0) {
                val cartItem = CartItem()
                cartItem.menu_id = history.menu_id
                cartItem.addon_name = history.subaddons_name
                cartItem.menu_name = history.menu_name
                cartItem.res_id = history.restaurant_id
                cartItem.menu_price = history.menu_price
                cartItem.quantity = history.quantity
                cartItem.total = history.total_price
                // Without restaurant_menu, menu_type keeps the CartItem default.
                if (history.restaurant_menu != null) {
                    cartItem.menu_type = history.restaurant_menu!!.menu_type
                }
                cartItems.add(cartItem)

                val cartDao = Application.appDatabase!!.cartDao()
                cartDao!!.insertAll(cartItem)
            }
        }

        requireActivity().runOnUiThread {
            if (cartItems.size > 0) {
                val bundle = Bundle()
                bundle.putString("resId", orderHistory.restaurant!!.id.toString())
                bundle.putString("res_name", orderHistory.restaurant!!.restaurant_name)
                requireActivity().supportFragmentManager.setFragmentResult("home", bundle)
            }
        }
    }


    /**
     * Builds the review dialog. Submit hides the keyboard, then either rejects a missing rating or
     * closes the dialog and sends the review. Cancel only closes the dialog.
     */
    private fun openRatingDialog(orderHistory: OrderHistory) {
        val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).create()
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val dialogView = (inflater as LayoutInflater).inflate(R.layout.dialog_write_review, null)

        val rating: SimpleRatingBar = dialogView.findViewById(R.id.rating)
        val etReviewtext: EditText = dialogView.findViewById(R.id.et_Reviewtext)
        val submit: TextView = dialogView.findViewById(R.id.tvConfirm)


        val tvCancel: TextView = dialogView.findViewById(R.id.tvCancel)


        val tvInfo: TextView = dialogView.findViewById(R.id.tvInfo)

        submit.setOnClickListener {

            val review = etReviewtext.text.toString()
            val ratings = rating.rating
            CommonFunctions.hideKeyboard(requireActivity(), etReviewtext)
            // Any rating below 1, such as 0, shows a toast and leaves the dialog open for another
            // try.
            if (ratings < 1) {
                showToast("Please enter rating", requireActivity())
            } else {
                dialog.dismiss()
                sendrating(ratings, review, orderHistory)
            }
        }

        tvCancel.setOnClickListener {

            dialog.dismiss()

        }

        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }


    /**
     * Converts the star value with toInt, which truncates, so 4.5 becomes 4. The restaurant id
     * comes from Application.RESTAURANT_ID rather than from the order, and the fixed "0" and ""
     * arguments are passed unchanged.
     */
    private fun sendrating(ratings: Float, review: String, orderHistory: OrderHistory) {
        val orderId = orderHistory.id.toString()
        val restaurantId = Application.RESTAURANT_ID!!
        val userId = myPreferences.loggedInUserDetails!!.id.toString()
        val rating = ratings.toInt()
        orderTabViewModel.executeSendRatings(orderId, restaurantId, userId, "0", rating, review, "")
    }

    /**
     * Uses the logged-in user id and the current restaurant id from preferences, with the page
     * number as the last argument. Either null value throws before any request is made.
     */
    private fun fetchOrders(page: Int) {
        orderTabViewModel.executeGetPreviousOrders(
            myPreferences.loggedInUserDetails!!.id.toString(),
            myPreferences.currentRestaurantDetail!!.id.toString(), "1", "20", page.toString()
        )
    }

    /**
     * Observes three view model streams through EventObserver: cart items for reorder, previous
     * orders and rating submission.
     */
    override fun setupObserver() {
        orderTabViewModel.lvGetCartItems.observe(this, EventObserver {
            // Shown for every event. Only SUCCESS and ERROR dismiss it, so a LOADING event leaves
            // it on screen.
            progressDialog.show()
            when (it.status) {
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The try covers only creating and starting the thread. An exception thrown
                    // inside the thread's body is not caught here.
                    try {
                        Thread {
                            val fetchCartItems = ArrayList<FetchCartItems>()
                            fetchCartItems.addAll(it.data!!)
                            for (cartItem in fetchCartItems) {
                                // Only items whose restaurant_id string equals the restaurant_id
                                // string resource are written to the cart.
                                if (getString(R.string.restaurant_id) == cartItem.restaurant_id.toString()) {
                                    val cartOrderItem = CartItem()
                                    cartOrderItem.quantity = cartItem.quantity
                                    cartOrderItem.menu_price = cartItem.menu_price
                                    cartOrderItem.menu_id = cartItem.menu_id
                                    cartOrderItem.id = cartItem.id
                                    cartOrderItem.menu_name = cartItem.menu_name
                                    cartOrderItem.menu_size = ""
                                    cartOrderItem.res_id = cartItem.restaurant_id
                                    cartOrderItem.menu_type = ""
                                    cartOrderItem.addon_name = cartItem.subaddons_name
                                    cartOrderItem.addon_price = 0f
                                    // addon_price is 0 here, so the total is quantity times
                                    // menu_price. For example, 2 times 4.5 gives 9.0.
                                    cartOrderItem.total =
                                        cartOrderItem.quantity * (cartOrderItem.menu_price + cartOrderItem.addon_price)

                                    val cartDao = Application.appDatabase!!.cartDao()
                                    cartDao!!.insertAll(cartOrderItem)
                                }

                            }
                            // The branch depends on the whole fetched list, not on how many items
                            // matched. If no fetched item matched, nothing is inserted but "home"
                            // is still sent.
                            if (fetchCartItems.isNotEmpty()) {
                                val bundle = Bundle()
                                bundle.putString("resId", selectedOrderHistory?.restaurant?.id.toString())
                                bundle.putString("res_name", selectedOrderHistory?.restaurant?.restaurant_name.toNonNullString())
                                // Posted on the main thread: the host's listener navigates.
                                requireActivity().runOnUiThread {
                                    requireActivity().supportFragmentManager.setFragmentResult("home", bundle)
                                }
                            }else{
                                requireActivity().runOnUiThread {
                                    showEmptyCartDialog(selectedOrderHistory?.restaurant?.restaurant_name.toNonNullString())
                                }
                            }

                        }.start()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                }
                // A failure while connected shows nothing. Only a lost connection shows the
                // no-internet prompt.
                Status.ERROR -> {
                    progressDialog.dismiss()
                    if (!CommonFunctions.isConnected(requireActivity())) {
                        noInternet(requireActivity())
                    }
                }
                else -> {}
            }
        })


        // Drives the list, the pull-to-refresh spinner and the empty state from the
        // previous-orders request.
        orderTabViewModel.lvGetPreviousOrders.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
                            viewDataBinding!!.llNoData.visibility = View.GONE

                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                        }
                    }

                    // feed is cleared and then refilled with every accumulated order, so the
                    // adapter always shows all loaded pages. For example, a first page of 20 and a
                    // second of 7 leave 27 rows. Setting loading to false re-enables scroll
                    // paging.
                    feed.clear()
                    loading = false

                    try {
                        val orderList: ArrayList<OrderHistory> =
                            it.data!!.orderhistory!!
                        orders.addAll(orderList)
                        feed.addAll(orders)
                        orderHistoryAdapter!!.notifyDataSetChanged()

                        if (activity != null) {
                            requireActivity().runOnUiThread {
                                // The empty-state message appears only when no order has been
                                // loaded across all pages.
                                if (orders.size == 0) {
                                    viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                    viewDataBinding!!.tvMessage.text =
                                        "Seems like you don't have any previous orders."
                                } else {
                                    viewDataBinding!!.llNoData.visibility = View.GONE
                                    orderHistoryAdapter!!.notifyDataSetChanged()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Stops the spinner and shows the empty state only if nothing has been loaded yet.
                // Already loaded orders stay visible.
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
                            if (orders.size == 0) {
                                orderHistoryAdapter!!.notifyDataSetChanged()
                                viewDataBinding!!.llNoData.visibility = View.VISIBLE
                                viewDataBinding!!.tvMessage.text =
                                    "Seems like you don't have any previous orders."
                            } else {
                                viewDataBinding!!.llNoData.visibility = View.GONE
                            }
                        }
                    }

                    // This runs after the UI update, whether or not the activity is attached.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
                else -> {}
            }
        })


        // Shows the progress dialog while the rating is sending. On success it hides the dialog
        // and shows the confirmation. On error it hides the dialog, shows the no-internet prompt
        // when offline and shows the server message as a toast.
        orderTabViewModel.lvSendRatings.observe(this, EventObserver {
            when (it.status) {
                Status.LOADING -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.show()
                        }
                    }
                }
                Status.SUCCESS -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.hide()
                        }
                    }

                    showReviewDone()
                }
                Status.ERROR -> {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.hide()
                        }
                    }
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                    showToast(it.message, requireActivity())
                }
                else -> {}
            }
        })

    }

    /**
     * Shown when the fetched item list is empty. "Go to menu" sends "home" with the selected
     * order's restaurant and redirect_to_menu=true. Close only dismisses the dialog.
     */
    private fun showEmptyCartDialog(restName: String) {
        val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).create()
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val dialogView = (inflater as LayoutInflater).inflate(R.layout.dialog_postcode_confirmation, null)
        val title: TextView = dialogView.findViewById(R.id.tvTitle)
        val info: TextView = dialogView.findViewById(R.id.tvInfo)
        val confirm: TextView = dialogView.findViewById(R.id.tvConfirm)
        val cancel: TextView = dialogView.findViewById(R.id.tvClose)
        cancel.visibility = View.VISIBLE
        cancel.text = "Close"
        title.text = restName
        confirm.text = "Go to menu"
        info.text = "Unfortunately, reordering is not possible with the current selection because some items are unavailable at the moment. Please choose new items from the menu."
        confirm.setOnClickListener {
            dialog.dismiss()
            val bundle = Bundle()
            bundle.putString("resId", selectedOrderHistory?.restaurant?.id.toString())
            bundle.putString("res_name", selectedOrderHistory?.restaurant?.restaurant_name.toNonNullString())
            bundle.putBoolean("redirect_to_menu", true)
            requireActivity().supportFragmentManager.setFragmentResult("home", bundle)
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * The dialog cannot be cancelled and closes itself when the star animation ends.
     */
    private fun showReviewDone() {

        val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).create()
        val window: Window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val dialogView = (inflater as LayoutInflater).inflate(R.layout.dialog_order_placed, null)

        val animationView: LottieAnimationView = dialogView.findViewById(R.id.animation_view)
        val message: TextView = dialogView.findViewById(R.id.tvMessage)
        animationView.setAnimation(R.raw.review_star)
        message.text = "Review submitted successfully"
        animationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                dialog.dismiss()
            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationStart(p0: Animator) {

            }
        })
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()

    }

    override fun onStart() {
        super.onStart()

        // Registered in onStart and removed in onStop, so refresh broadcasts are heard only while
        // the fragment is started.
        if (activity != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                broadcastReceiver!!,
                IntentFilter("pushNotification")
            )
        }
    }

    /**
     * The receiver is removed before super.onStop, matching its registration in onStart.
     */
    override fun onStop() {

        if (activity != null && broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(broadcastReceiver!!)
        }

        super.onStop()
    }

}
