package com.alrovik.ui.payment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentPaymentMethodBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays for the order the cart hands over as place_order_data: with the wallet, or with a saved card
 * (the order is placed, then a payment intent for it is created). Once paid, the local cart is
 * emptied and the order-placed animation leads on to order tracking.
 */
@AndroidEntryPoint(BaseFragment::class)
class Payment : Hilt_Payment<FragmentPaymentMethodBinding, PaymentViewModel>(), PaymentNavigator {

    private val paymentViewModel: PaymentViewModel by viewModels()
    private lateinit var order: Bundle
    private val cards = ArrayList<SavedCard>()
    private var card: SavedCard? = null
    var orderId: String? = null

    override fun getBindingVariable(): Int = 29

    override fun getLayoutId(): Int = R.layout.fragment_payment_method

    override fun getViewModel(): PaymentViewModel {
        paymentViewModel.setNavigator(this)
        return paymentViewModel
    }

    override fun setupUI() {
        order = requireArguments().getBundle("place_order_data")!!
        viewDataBinding!!.tvTotal.text = "Total: " + Application.currencySymbol + Application.format(order.getFloat("order_total"))
        val methods = Gson().fromJson(order.getString("restaurant_payment_methods"), Array<PaymentMethod>::class.java).orEmpty()
        if (methods.any { it.type == "wallet" } && order.getString("wallet_payment") == "yes") {
            addMethod(WALLET, "Wallet (" + Application.currencySymbol +
                    Application.format(myPreferences.loggedInUserDetails?.wallet_amount ?: 0F) + ")")
        }
        if (methods.any { it.type == "credit" }) paymentViewModel.executeGetCards(order.getString("customer_id")!!, "1")
        viewDataBinding!!.btnPay.setOnClickListener { pay() }
    }

    private fun addMethod(id: Int, label: String) {
        viewDataBinding!!.rgPaymentMethod.addView(RadioButton(requireContext()).apply { this.id = id; text = label })
    }

    override fun setupObserver() {
        paymentViewModel.lvGetCards.observe(this, EventObserver { resource ->
            if (resource.status == Status.SUCCESS) {
                cards.addAll(resource.data.orEmpty())
                cards.forEachIndexed { i, c -> addMethod(i + 1, "${c.card_brand.orEmpty()} •••• ${c.last4.orEmpty()}") }
            }
        })
        paymentViewModel.lvPlaceOrder.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    orderId = resource.data!!.order_id.toString()
                    val chosen = card
                    if (chosen == null) orderPlaced()
                    else paymentViewModel.executeCreatePaymentIntent(
                        order.getString("restaurant_id")!!, order.getString("customer_id")!!,
                        chosen.stripe_token_id.orEmpty(), "", "order", Application.format(order.getFloat("order_total")), orderId!!
                    )
                }
                Status.ERROR -> paid(resource.message)
                else -> {}
            }
        })
        paymentViewModel.lvCreatePaymentIntent.observe(this, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> orderPlaced()
                Status.ERROR -> paid(resource.message)
                else -> {}
            }
        })
    }

    private fun pay() {
        val method = viewDataBinding!!.rgPaymentMethod.checkedRadioButtonId
        if (method == View.NO_ID) return showToast("Please select a payment method", requireActivity())
        card = cards.getOrNull(method - 1)
        val params = HashMap<String, String>()
        for (key in order.keySet()) order.get(key)?.let { params[key] = it.toString() }
        val wallet = method == WALLET
        params["payment_method"] = if (wallet) "wallet" else "credit"
        params["payment_wallet"] = if (wallet) "Yes" else "No"
        params["wallet_amount"] = if (wallet) Application.format(order.getFloat("order_total")) else ""
        params["payment_status"] = if (wallet) "P" else "NP"
        params["card_id"] = card?.id?.toString().orEmpty()
        params["transaction_id"] = ""
        params["paymentID"] = ""
        params["paymentToken"] = ""
        viewDataBinding!!.btnPay.isEnabled = false
        paymentViewModel.executePlaceOrder(params)
    }

    private fun paid(error: String?) {
        viewDataBinding!!.btnPay.isEnabled = true
        showToast(error, requireActivity())
    }

    private fun orderPlaced() {
        Thread {
            Application.appDatabase!!.cartDao()!!.nukeTable()
            CommonFunctions.notifyCartCount(Application.getContext())
        }.start()
        val dialog = AlertDialog.Builder(requireActivity()).create()
        val view = layoutInflater.inflate(R.layout.dialog_order_placed, null)
        view.findViewById<TextView>(R.id.tvMessage).text = "Your order has been placed"
        val animation = view.findViewById<LottieAnimationView>(R.id.animation_view)
        animation.setAnimation(R.raw.order_placed)
        animation.addAnimatorListener(PaymentOrderPlacedListener(dialog, this))
        dialog.setView(view)
        dialog.setCancelable(false)
        dialog.show()
    }

    companion object {
        private const val WALLET = 100
    }
}
