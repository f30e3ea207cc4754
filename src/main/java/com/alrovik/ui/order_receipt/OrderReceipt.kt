/*
 * Fetches and shows one order's receipt. setupUI passes the orderId argument to the view model,
 * whose lvOrderDetails is observed in setupObserver. On success showReceipt fills the text views,
 * and on error the message is shown as a toast. Every money line goes through amount, which adds
 * up the order's string amounts and puts the currency symbol in front.
 */
package com.alrovik.ui.order_receipt

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OrderDetail
import com.alrovik.databinding.FragmentOrderReceiptBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.order_history_tabs.OrderHistoryNavigator
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The receipt of the order orderId: its items with their add-ons, the amounts, the address, the
 * payment method and the status.
 */
@AndroidEntryPoint(BaseFragment::class)
class OrderReceipt : Hilt_OrderReceipt<FragmentOrderReceiptBinding, OrderReceiptViewModel>(), OrderHistoryNavigator {

    private val receiptViewModel: OrderReceiptViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.receiptViewModel

    override fun getLayoutId(): Int = R.layout.fragment_order_receipt

    override fun getViewModel(): OrderReceiptViewModel {
        receiptViewModel.setNavigator(this)
        return receiptViewModel
    }

    override fun setupUI() {
        // A missing orderId argument becomes an empty string instead of a crash, and the fetch is
        // still requested.
        receiptViewModel.executeOrderDetails(requireArguments().getString("orderId").orEmpty())
    }

    /** The sum of the amounts as the order carries them; an empty amount counts as 0. */
    private fun amount(vararg values: String?): String =
        Application.currencySymbol + Application.format(values.sumOf { it?.toDoubleOrNull() ?: 0.0 })

    /**
     * Each item becomes one line of "quantity x name  price", with an indented "+ add-ons" line
     * when it has add-ons. For example, 2 of "Wrap" at total_price 9 with add-on "Cheese" gives "2
     * x Wrap  " plus the formatted 9, then "   + Cheese".
     */
    private fun showReceipt(order: OrderDetail) {
        val b = viewDataBinding!!
        b.tvOrderId.text = "Order #${order.id}"
        b.tvStatus.text = order.status
        b.tvItems.text = order.cart_view.orEmpty().joinToString("\n") {
            "${it.quantity} x ${it.menu_name}  ${amount(it.total_price.toString())}" +
                    if (Validators.isNullOrEmpty(it.subaddons_name)) "" else "\n   + ${it.subaddons_name}"
        }
        b.tvSubtotal.text = "Subtotal: " + amount(order.order_sub_total)
        // Fees are delivery, service and surcharge together, so "1.50", null and "0.25" show as
        // the formatted 1.75.
        b.tvFees.text = "Fees: " + amount(order.delivery_charge, order.service_charge, order.surcharge_amount)
        // The three reductions are summed into one line, with the minus sign written before the
        // currency symbol.
        b.tvDiscount.text = "Discounts: -" + amount(order.offer_amount, order.voucher_amount, order.reward_offer)
        b.tvTip.text = "Tip: " + amount(order.driver_tip)
        b.tvTotal.text = "Total: " + amount(order.order_grand_total)
        // Empty parts are dropped, so a missing flat number leaves no leading comma.
        b.tvAddress.text = listOf(order.flat_no, order.address).filter { !Validators.isNullOrEmpty(it) }.joinToString(", ")
        b.tvPaymentMethod.text = "Payment: " + order.payment_method.orEmpty()
    }

    override fun setupObserver() {
        receiptViewModel.lvOrderDetails.observe(viewLifecycleOwner) {
            when (it.status) {
                // Loading states are ignored, and a success is taken to carry the order.
                Status.SUCCESS -> showReceipt(it.data!!)
                Status.ERROR -> showToast(it.message, activity)
                else -> {}
            }
        }
    }
}
