/*
 * Shows the local dine-in cart, applies a promo voucher to it and sends it to the server as a
 * table order. setupUI loads the cart rows on a background thread into lines, which subTotal,
 * showBasket and sendOrder all read. Once applyPromoCode accepts a voucher, it feeds discount for
 * both the displayed total and the sent parameters. sendOrder either creates a new order or merges
 * the cart into the existing one. sent then empties the cart table and returns to the menu screen
 * with the order's id in its arguments.
 */
package com.alrovik.ui.dine_in

import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.dao.DineinCartItem
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentDineinCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dine-in basket: a promo code, then the table's order is created (createdOrderId 0) or the basket is added to
 * the open order. Takes DineInHome's arguments and goes back to it with the order's id.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInCheckout : Hilt_DineInCheckout<FragmentDineinCheckoutBinding, DineInViewModel>(), DineInNavigator {

    private val dineInCartViewModel: DineInViewModel by viewModels()
    private val biz get() = DineInViewModel.businessId(myPreferences)
    /**
     * Empty until the background read in setupUI finishes, so tapping place order before then
     * reports an empty basket.
     */
    private var lines: List<DineinCartItem> = emptyList()
    /**
     * Set only when a promo code passes its minimum-order check; null means no discount is shown
     * or sent.
     */
    private var voucher: RestaurantVoucher? = null

    override fun getBindingVariable(): Int = BR.dineInCartViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_checkout

    override fun getViewModel(): DineInViewModel {
        dineInCartViewModel.setNavigator(this)
        return dineInCartViewModel
    }

    override fun setupUI() {
        Thread {
            // The database is read off the main thread and the rows are posted back; if the
            // fragment is no longer attached, activity is null and nothing is drawn.
            lines = Application.appDatabase!!.dineinCartItemDao()!!.getAll()
            activity?.runOnUiThread { showBasket() }
        }.start()
        viewDataBinding!!.tvApply.setOnClickListener { applyPromoCode() }
        viewDataBinding!!.tvPlaceOrder.setOnClickListener { sendOrder() }
    }

    override fun setupObserver() {}

    /**
     * Sum of each line's stored total, 0 for an empty cart; lines of 12.5 and 7.5 give 20.0.
     */
    private fun subTotal(): Float = lines.map { it.total }.sum()

    private fun showBasket() {
        // Returns when the view is gone, which can happen because this also runs after a
        // background read.
        val binding = viewDataBinding ?: return
        binding.llItems.removeAllViews()
        for (line in lines) {
            val row = TextView(requireContext())
            val addons = if (line.addon_names.isEmpty()) "" else " (${line.addon_names})"
            row.text = "${line.quantity} x ${line.name}$addons  ${money(line.total)}"
            binding.llItems.addView(row)
        }
        binding.tvSubTotal.text = "Subtotal: ${money(subTotal())}"
        binding.tvDiscount.text = if (voucher == null) "" else "Discount (${voucher!!.voucher_code}): -${money(discount(voucher, subTotal()))}"
        // With a 10 percent voucher on a 20.0 subtotal the total is 20.0 - 2.0 = 18.0.
        binding.tvTotal.text = "Total: ${money(subTotal() - discount(voucher, subTotal()))}"
    }

    private fun applyPromoCode() {
        val code = viewDataBinding!!.etPromoCode.text.toString().trim()
        if (code.isEmpty()) {
            showToast("Please enter promo code", activity)
            return
        }
        val restaurantId = requireArguments().getString("restaurantId").toString()
        // The voucher's minimum is checked against the subtotal at the moment the code is applied,
        // and a voucher that fails it is not kept.
        observeCall<RestaurantVoucher>(dineInCartViewModel.promoCode(code, restaurantId, biz), progressDialog) { found ->
            if (subTotal() < found.minimum_value) {
                showToast("The minimum order for this promo code is ${money(found.minimum_value)}", activity)
            } else {
                voucher = found
                showBasket()
            }
        }
    }

    private fun sendOrder() {
        if (lines.isEmpty()) {
            showToast("Your basket is empty", activity)
            return
        }
        val args = requireArguments()
        // Every parameter is a string, so the guest count is converted here and the item list is
        // sent as JSON text below.
        val params = hashMapOf("customer_id" to DineInViewModel.customerId(myPreferences),
            "restaurant_id" to args.getString("restaurantId").toString(), "table_id" to args.getString("tableId").toString(),
            "table_number" to args.getString("tableNumber").toString(), "guests" to args.getInt("guests").toString())
        if (voucher != null) {
            params["voucher_code"] = voucher!!.voucher_code.toString()
            // The discount sent is the same figure the screen shows, formatted by
            // Application.format.
            params["discount"] = Application.format(discount(voucher, subTotal()))
        }
        // Each cart line becomes its product id, quantity and the add-on ids parsed from the
        // stored comma list.
        val items = lines.map { mapOf("product_id" to it.product_id, "quantity" to it.quantity, "addons" to addonIds(it.addon_ids)) }
        val orderId = args.getInt("createdOrderId")
        // createdOrderId 0, as SelectTablesDialog passes it, means the table has no order yet.
        if (orderId == 0) {
            params["items"] = Gson().toJson(items)
            // A new order's id comes from the server response.
            observeCall<CreatedOrder>(dineInCartViewModel.createOrder(params, biz), progressDialog) { sent(it.id) }
        } else {
            // the order's items are replaced by what is sent, so its lines so far go first
            observeCall<CreatedOrder>(dineInCartViewModel.createdOrder(orderId.toString(), biz), progressDialog) { order ->
                val before = order.items.map { line -> mapOf("product_id" to line.product_id, "quantity" to line.quantity, "addons" to line.addons.map { it.id }) }
                params["order_id"] = orderId.toString()
                // Earlier lines keep the add-on ids the fetched order reports, while new lines use
                // the ids parsed from the cart.
                params["items"] = Gson().toJson(before + items)
                observeCall<CreatedOrder>(dineInCartViewModel.updateOrder(params, biz), progressDialog) { sent(orderId) }
            }
        }
    }

    private fun sent(orderId: Int) {
        showToast("Your order has been sent to the kitchen", activity)
        val args = requireArguments()
        // The id is written into this screen's own argument bundle, which is then handed to the
        // menu screen. DineInHome therefore sees an order above 0 and shows its view-order button.
        args.putInt("createdOrderId", orderId)
        Thread {
            // The cart table is emptied off the main thread before navigating, so the new menu
            // screen's basket bar reads an empty cart.
            Application.appDatabase!!.dineinCartItemDao()!!.nukeTable()
            activity?.runOnUiThread {
                // Popping up to dine_in_home inclusive removes the old menu screen along with this
                // one, leaving a single menu screen with the updated arguments.
                findNavController().navigate(R.id.dine_in_home, args, NavOptions.Builder().setPopUpTo(R.id.dine_in_home, true).build())
            }
        }.start()
    }

    private fun money(value: Float) = Application.currencySymbol + Application.format(value)

    companion object {
        // Ids that are blank or not numbers are dropped, so "3, 7,,x" gives [3, 7] and an empty
        // string gives an empty list.
        fun addonIds(ids: String): List<Int> = ids.split(",").mapNotNull { it.trim().toIntOrNull() }

        /** A percentage voucher takes its share of the subtotal; any other takes its value, no more than the subtotal. */
        fun discount(voucher: RestaurantVoucher?, subTotal: Float): Float = when {
            voucher == null -> 0F
            // A percentage value of 10 on a 25.0 subtotal gives 2.5, while a fixed value of 30 on
            // the same subtotal gives 25.0.
            voucher.offer_mode.equals("percentage", ignoreCase = true) -> subTotal * voucher.offer_value / 100
            else -> minOf(voucher.offer_value, subTotal)
        }
    }
}
