package com.alrovik.ui.order_history_tabs

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentOrderTabsBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.toNonNullString
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint

/**
 * The order history: tabs for the upcoming orders, the previous orders and the dine-in orders (the
 * argument isDineIn opens on that one). It opens the receipt and re-orders for the previous orders,
 * which post the "order_receipt" and "home" results to the activity.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderHistoryTabs : Hilt_OrderHistoryTabs<FragmentOrderTabsBinding, OrderHistoryTabsViewModel>(),
    OrderHistoryNavigator {

    private val orderTabViewModel: OrderHistoryTabsViewModel by viewModels()
    private var selectedTab = -1

    override fun getBindingVariable(): Int = BR.orderTabViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_tabs

    override fun getViewModel(): OrderHistoryTabsViewModel {
        orderTabViewModel.setNavigator(this)
        return orderTabViewModel
    }

    override fun setupUI() {
        if (selectedTab < 0) selectedTab = if (arguments?.getBoolean("isDineIn") == true) 2 else 0
        val tabs = viewDataBinding!!.tabLayout
        for (title in listOf("Upcoming", "Previous", "Dine-in")) tabs.addTab(tabs.newTab().setText(title))
        tabs.getTabAt(selectedTab)!!.select()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position
                showTab()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (childFragmentManager.findFragmentById(R.id.flOrders) == null) showTab()
    }

    private fun showTab() {
        val tab: Fragment = when (selectedTab) {
            0 -> RecentOrders()
            1 -> PreviousOrders()
            else -> RecentOrders().apply { arguments = bundleOf("dineIn" to true) }
        }
        childFragmentManager.beginTransaction().replace(R.id.flOrders, tab).commit()
    }

    override fun setupObserver() {
        requireActivity().supportFragmentManager.setFragmentResultListener("order_receipt", viewLifecycleOwner) { _, bundle ->
            findNavController().navigate(OrderHistoryTabsDirections.ordersToOrderReceipt(bundle.getString("order_id").toNonNullString()))
        }
        // A re-order lands on home, which goes on to the cart; "redirect_to_menu" (nothing could be
        // re-ordered) stays on home's menu.
        requireActivity().supportFragmentManager.setFragmentResultListener("home", viewLifecycleOwner) { _, bundle ->
            findNavController().navigate(OrderHistoryTabsDirections.ordersToHome(bundle.getString("resId").toNonNullString(),
                bundle.getString("res_name").toNonNullString(), !bundle.getBoolean("redirect_to_menu")))
        }
    }
}
