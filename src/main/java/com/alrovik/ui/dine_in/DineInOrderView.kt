/*
 * Loads one dine-in order by the orderId argument and draws its lines, discount, total and payment
 * status. The fetched order is kept in order for pay to use. Payment methods come from the
 * DineInViewModel cache when it holds any, otherwise from the server, and become radio buttons
 * tagged with their method. Paying runs a chain of calls, each started only on the previous one's
 * success: an optional card payment intent, the payment record, the table status list and the
 * table status change, after which the order is reloaded.
 */
package com.alrovik.ui.dine_in

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.TablesStatuses
import com.alrovik.databinding.FragmentDineinOrderReceiptBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import org.json.JSONObject

/**
 * A dine-in order (argument orderId; a push gives no more): its table, lines and total. While unpaid it is paid
 * with one of the site's payment methods (a card through a payment intent with the wallet's card first) and the
 * table is freed; once paid it can be rated.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInOrderView : Hilt_DineInOrderView<FragmentDineinOrderReceiptBinding, DineInViewModel>(), DineInNavigator {

    private val dineInViewModel: DineInViewModel by viewModels()
    private val biz get() = DineInViewModel.businessId(myPreferences)
    /**
     * Read as a String, which is how DineInHome puts it.
     */
    private val orderId get() = requireArguments().getString("orderId").toString()
    /**
     * Taken from the stored current restaurant rather than from the order; empty when none is
     * stored.
     */
    private val restaurantId get() = myPreferences.currentRestaurantDetail?.id?.toString() ?: ""
    /**
     * Null until load succeeds, so pay does nothing before then.
     */
    private var order: CreatedOrder? = null

    override fun getBindingVariable(): Int = BR.dineInViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_order_receipt

    override fun getViewModel(): DineInViewModel {
        dineInViewModel.setNavigator(this)
        return dineInViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.tvPay.setOnClickListener { pay() }
        viewDataBinding!!.tvRate.setOnClickListener { rate() }
        // Methods are fetched only when the shared cache is empty, for example when DineInScan has
        // not filled it in this process.
        if (DineInViewModel.paymentMethods.isEmpty()) {
            observeCall<ArrayList<DineinPaymentMethods>>(dineInViewModel.paymentMethods(biz), progressDialog) {
                DineInViewModel.paymentMethods = it
                showPaymentMethods()
            }
        } else {
            showPaymentMethods()
        }
        load()
    }

    override fun setupObserver() {}

    private fun showPaymentMethods() {
        for (method in DineInViewModel.paymentMethods) {
            val button = RadioButton(requireContext())
            // A generated id lets the RadioGroup track the checked button, and the tag carries the
            // method back to pay.
            button.id = View.generateViewId()
            button.text = method.name
            button.tag = method
            viewDataBinding!!.rgPayment.addView(button)
        }
    }

    private fun load() {
        observeCall<CreatedOrder>(dineInViewModel.orderView(orderId, biz), progressDialog) { order ->
            this.order = order
            val binding = viewDataBinding!!
            binding.tvOrder.text = "Order #${order.id} - Table ${order.table_number} - ${order.guests} guests"
            binding.llItems.removeAllViews()
            for (line in order.items) {
                val row = TextView(requireContext())
                val addons = if (line.addons.isEmpty()) "" else " (${line.addons.joinToString(", ") { it.name.toString() }})"
                row.text = "${line.quantity} x ${line.name}$addons  ${money(line.total)}"
                binding.llItems.addView(row)
            }
            // The discount arrives as text, and missing or unparsable text counts as 0.
            val discount = order.discount?.toFloatOrNull() ?: 0F
            // With total 40 and discount "5", this shows a discount of 5 and a total of 35.
            binding.tvTotal.text = (if (discount > 0) "Discount: -${money(discount)}\n" else "") + "Total: ${money(order.total - discount)}"
            val paid = order.status.equals("paid", ignoreCase = true)
            // The amount to pay also subtracts what was already paid, so it can differ from the
            // total line.
            binding.tvStatus.text = if (paid) "Paid" else "To pay: ${money(amountDue(order))}"
            binding.llPay.visibility = if (paid) View.GONE else View.VISIBLE
            binding.llRate.visibility = if (paid) View.VISIBLE else View.GONE
        }
    }

    private fun pay() {
        val order = order ?: return
        val binding = viewDataBinding!!
        // With nothing checked, checkedRadioButtonId finds no view and method is null.
        val method = binding.rgPayment.findViewById<RadioButton>(binding.rgPayment.checkedRadioButtonId)?.tag as DineinPaymentMethods?
        if (method == null) {
            showToast("Please select a payment method", activity)
            return
        }
        // The amount is formatted once so the payment intent and the payment record carry the same
        // text.
        val amount = Application.format(amountDue(order))
        if (method.type.equals("card", ignoreCase = true)) {
            // a card pays with the wallet's saved card through a payment intent first
            val customerId = DineInViewModel.customerId(myPreferences)
            observeCall<ArrayList<SavedCard>>(dineInViewModel.cards(customerId), progressDialog) { cards ->
                if (cards.isEmpty()) {
                    showToast("Please add a card to your wallet first", activity)
                } else {
                    // Only the first saved card's stripe_token_id is used, and the order is
                    // recorded as paid only after the intent call succeeds.
                    observeCall<Any>(dineInViewModel.paymentIntent(restaurantId, customerId, cards[0].stripe_token_id.toString(), amount), progressDialog) {
                        payOrder(order, method, amount)
                    }
                }
            }
        } else {
            payOrder(order, method, amount)
        }
    }

    /** Records the payment, then sets the order's table to the "Available" status. */
    private fun payOrder(order: CreatedOrder, method: DineinPaymentMethods, amount: String) {
        // amount is the formatted due amount from pay, and payment_method_id is the chosen
        // method's id.
        val params = hashMapOf("order_id" to order.id.toString(), "amount" to amount, "payment_method_id" to method.id.toString())
        observeCall<JSONObject>(dineInViewModel.payOrder(params, biz), progressDialog) {
            // The status id for Available is looked up by name in the server's list rather than
            // fixed in code.
            observeCall<ArrayList<TablesStatuses>>(dineInViewModel.tableStatuses(biz), progressDialog) { statuses ->
                val available = statuses.first { it.name.equals("Available", ignoreCase = true) }
                observeCall<JSONObject>(dineInViewModel.freeTable(order.table_id.toString(), biz, available.id.toString()), progressDialog) {
                    showToast("Payment successful", activity)
                    // Reloading redraws the status and switches between the pay and rate sections
                    // according to what the server now reports.
                    load()
                }
            }
        }
    }

    private fun rate() {
        // The rating bar value is truncated, so half a star counts as 0 and is refused.
        val rating = viewDataBinding!!.rating.rating.toInt()
        if (rating < 1) {
            showToast("Please enter rating", activity)
            return
        }
        val message = viewDataBinding!!.etReview.text.toString().trim()
        observeCall<JSONObject>(dineInViewModel.sendRatings(orderId, restaurantId, DineInViewModel.customerId(myPreferences), rating, message), progressDialog) {
            showToast("Review submitted successfully", activity)
            // Hiding the section prevents a second review from this screen.
            viewDataBinding!!.llRate.visibility = View.GONE
        }
    }

    private fun money(value: Float) = Application.currencySymbol + Application.format(value)

    /**
     * amountDue with total 40, discount "5" and paid 10 gives 25; a paid amount above the rest
     * gives 0, never a negative amount.
     */
    companion object {
        /** What is left to pay: the total less the promo discount and what was paid already. */
        fun amountDue(order: CreatedOrder): Float =
            maxOf(0F, order.total - (order.discount?.toFloatOrNull() ?: 0F) - order.paid_amount)
    }
}
