/*
 * setupUI fetches the order and registers refreshOnPush to repeat the same fetch. Every answer
 * goes through one observer. On success it redraws every field from the OrderDetail; on error it
 * shows a toast. Each refetch rewrites the same fields, so the screen always shows a single
 * answer. The Go Home button leaves through a typed action.
 */
package com.alrovik.ui.track_order

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderDetail
import com.alrovik.databinding.FragmentTrackOrderBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.order_history_tabs.OrderHistoryNavigator
import com.alrovik.utils.refreshOnPush
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Follows the order orderId: its status and details, fetched again whenever a "pushNotification"
 * broadcast arrives while the screen is resumed.
 */
@AndroidEntryPoint(BaseFragment::class)
class TrackOrder : Hilt_TrackOrder<FragmentTrackOrderBinding, TrackOrderViewModel>(), OrderHistoryNavigator {

    private val trackOrderViewModel: TrackOrderViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.trackOrderViewModel

    override fun getLayoutId(): Int = R.layout.fragment_track_order

    override fun getViewModel(): TrackOrderViewModel {
        trackOrderViewModel.setNavigator(this)
        return trackOrderViewModel
    }

    override fun setupUI() {
        // A missing orderId becomes an empty string and is still requested.
        val orderId = requireArguments().getString("orderId").orEmpty()
        trackOrderViewModel.executeOrderDetails(orderId)
        // Uses the same id as the first fetch, so a push reloads this order.
        refreshOnPush { trackOrderViewModel.executeOrderDetails(orderId) }
        viewDataBinding!!.btnGoHome.setOnClickListener {
            findNavController().navigate(TrackOrderDirections.actionTrackToHome())
        }
    }

    private fun showOrder(order: OrderDetail) {
        val b = viewDataBinding!!
        b.tvOrderId.text = "Order #${order.id}"
        b.tvStatus.text = order.status
        b.tvRestaurant.text = order.restaurant?.restaurant_name
        // One line per cart item: quantities 2 and 1 give "2 x Burger" and "1 x Fries" on two
        // lines. No items give empty text.
        b.tvItems.text = order.cart_view.orEmpty().joinToString("\n") { "${it.quantity} x ${it.menu_name}" }
        // The grand total arrives as text. "12.50" formats 12.5, while a missing or unparsable
        // value shows as 0.
        b.tvTotal.text = "Total: " + Application.currencySymbol +
                Application.format(order.order_grand_total?.toFloatOrNull() ?: 0F)
    }

    override fun setupObserver() {
        trackOrderViewModel.lvOrderDetails.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> showOrder(it.data!!)
                Status.ERROR -> showToast(it.message, activity)
                else -> {}
            }
        }
    }
}
