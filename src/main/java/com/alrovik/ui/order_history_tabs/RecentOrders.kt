/*
 * Serves two tabs from one list, chosen by the dineIn argument. fetchOrders calls either the
 * upcoming orders or the dine-in history, and both observers end in showOrders, which refills the
 * shared feed the adapter reads. Dine-in orders are kept as received in dineInOrders and copied
 * into OrderHistory rows, so a tapped position finds the original order. Swipe-to-refresh reruns
 * fetchOrders; loading turns the spinner on and each result turns it off.
 */
package com.alrovik.ui.order_history_tabs

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.OrderHistoryAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.OrderHistory
import com.alrovik.databinding.FragmentRecentOrdersBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * A tab of the order history: the upcoming orders (a tap tracks the order) or, with the argument
 * dineIn, the dine-in orders (a tap resumes an open table or shows a closed order).
 */
@AndroidEntryPoint(BaseFragment::class)
class RecentOrders : Hilt_RecentOrders<FragmentRecentOrdersBinding, RecentOrdersViewModel>(),
    OrderHistoryNavigator {

    /**
     * Scoped to this tab, so each tab instance runs its own calls.
     */
    private val recentOrderViewModel: RecentOrdersViewModel by viewModels()
    /**
     * The same list is passed to the adapter and refilled in place before notifyDataSetChanged.
     */
    private val feed = ArrayList<Any>()
    /**
     * In dine-in mode this stays in the same order as feed, which the tap handler's position
     * lookup relies on.
     */
    private val dineInOrders = ArrayList<DineInHistoryResponce.DineInOrder>()
    /**
     * Read on each use; no arguments means the upcoming tab.
     */
    private val dineIn get() = arguments?.getBoolean("dineIn") == true

    override fun getBindingVariable(): Int = BR.recentOrderViewModel

    override fun getLayoutId(): Int = R.layout.fragment_recent_orders

    override fun getViewModel(): RecentOrdersViewModel {
        recentOrderViewModel.setNavigator(this)
        return recentOrderViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.rvOrders.layoutManager = LinearLayoutManager(activity)
        // Only the first callback acts; the other three do nothing. In dine-in mode the position
        // indexes dineInOrders; otherwise the row data is cast to OrderHistory for its id.
        viewDataBinding!!.rvOrders.adapter = OrderHistoryAdapter(if (dineIn) "dinein" else "upcoming", feed,
            { position, data ->
                if (dineIn) openDineIn(dineInOrders[position])
                else findNavController().navigate(OrderHistoryTabsDirections.ordersToTrackOrders((data as OrderHistory).id.toString()))
            }, { _, _ -> }, { _, _ -> }, { _, _ -> })
        // A pull reruns the same call with the same arguments.
        viewDataBinding!!.swipeRefreshLayout.setOnRefreshListener { fetchOrders() }
        fetchOrders()
    }

    private fun fetchOrders() {
        // Needs a stored user and restaurant; otherwise this throws.
        val userId = myPreferences.loggedInUserDetails!!.id.toString()
        val restaurant = myPreferences.currentRestaurantDetail!!
        if (dineIn) {
            // The business id comes from the "id" field of the restaurant's business JSON, and the
            // user id fills both the user and the customer slot.
            val businessId = restaurant.business?.asJsonObject?.get("id")?.asString.toNonNullString()
            recentOrderViewModel.executeGetDineInHistory(userId, userId, businessId)
        } else {
            // Status "1", 20 per page, first page only.
            recentOrderViewModel.executeGetUpcomingOrders(userId, restaurant.id.toString(), "1", "20", "1")
        }
    }

    /** An open dine-in order resumes its table; any other one opens its order view. */
    private fun openDineIn(order: DineInHistoryResponce.DineInOrder) {
        // Compared ignoring case, so "Open" or "OPEN" also resume the table.
        val directions = if (order.status.equals("open", ignoreCase = true)) {
            OrderHistoryTabsDirections.actionHistoryToDineinhome(order.qr_code.toNonNullString(), order.table_number.toNonNullString(),
                order.table_id.toNonNullString(), order.guests, order.id, true, myPreferences.currentRestaurantDetail!!.id.toString())
        } else {
            OrderHistoryTabsDirections.actionHistoryToOrderview(order.id.toString(), order.guests, order.table_number.toNonNullString())
        }
        findNavController().navigate(directions)
    }

    /** Shows the fetched orders; after an error (null) the rows already shown stay. */
    private fun showOrders(orders: List<OrderHistory>?) {
        viewDataBinding!!.swipeRefreshLayout.isRefreshing = false
        if (orders != null) {
            // The feed is replaced, not appended to.
            feed.clear()
            feed.addAll(orders)
            viewDataBinding!!.rvOrders.adapter!!.notifyDataSetChanged()
        }
        // The empty message shows whenever the feed is empty afterwards, also after an error when
        // nothing was shown before.
        viewDataBinding!!.llNoData.visibility = if (feed.isEmpty()) View.VISIBLE else View.GONE
        viewDataBinding!!.tvMessage.text =
            if (dineIn) "Seems like you don't have any dine-in orders." else "Seems like you don't have any upcoming orders."
    }

    override fun setupObserver() {
        recentOrderViewModel.lvGetUpcomingOrders.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                // A success with no list counts as empty, which clears the rows and shows the
                // message.
                Status.SUCCESS -> showOrders(it.data?.orderhistory.orEmpty())
                Status.ERROR -> showOrders(null)
                else -> viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
            }
        })
        // Dine-in orders are shown in the order rows: the restaurant, the order number, its status and items.
        recentOrderViewModel.lvGetDineInHistory.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    // Refilled before showOrders, so positions in the feed match this list.
                    dineInOrders.clear()
                    dineInOrders.addAll(it.data?.data.orEmpty())
                    showOrders(dineInOrders.map { order ->
                        OrderHistory().apply {
                            id = order.id
                            status = order.status
                            // Each row gets the current restaurant from preferences; its items
                            // carry only quantity and name.
                            restaurant = myPreferences.currentRestaurantDetail
                            cart_view = ArrayList(order.items.orEmpty().map { item ->
                                OrderHistory.CartView().apply { quantity = item.quantity; menu_name = item.name }
                            })
                        }
                    })
                }
                Status.ERROR -> showOrders(null)
                else -> viewDataBinding!!.swipeRefreshLayout.isRefreshing = true
            }
        })
    }
}
