/*
 * setupUI builds one radio button per offered method, registers the fragment-result listeners and
 * requests the user. From there the observers drive the rest: a loaded user enables pay, and pay
 * checks its inputs. It may then save a new phone number (which calls pay again), send the user to
 * verification, open the web page, or call placeOrder. A card order's place-order result leads on
 * to a payment intent, and each path's success ends in orderPlaced. The order bundle, user, card,
 * cards and paidByCard are shared by these steps.
 */
package com.alrovik.ui.payment

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.LottieAnimationView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.PaymentMethod
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentPaymentMethodBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Pays for the order the cart hands over as place_order_data: with the wallet, with a saved card
 * chosen in the select-card sheet (the order is placed, then a payment intent for it is created), or
 * on the web payment page (paid first, then the order is placed with its payment id and token).
 * The user is read first; a changed phone number is saved to the profile, and where the site asks
 * for verified contact details before ordering, an unverified user is sent to verification.
 * Once paid, the local cart is emptied and the order-placed animation leads on to order tracking.
 */
@AndroidEntryPoint(BaseFragment::class)
class Payment : Hilt_Payment<FragmentPaymentMethodBinding, PaymentViewModel>(), PaymentNavigator {

    private val paymentViewModel: PaymentViewModel by viewModels()
    /**
     * Set in setupUI before anything reads it. Every entry is copied into the place-order request,
     * so keys added to this bundle are sent as well.
     */
    private lateinit var order: Bundle
    /**
     * Holds the cards from the latest successful fetch and is handed to the card sheet as JSON; it
     * stays empty until that fetch returns.
     */
    private val cards = ArrayList<SavedCard>()
    /**
     * The card chosen in the sheet or just added. A card payment needs it, and its stripe_token_id
     * feeds the payment intent.
     */
    private var card: SavedCard? = null
    private var user: UserDetails? = null
    /**
     * Set by placeOrder and read when the place-order result arrives, to choose between finishing
     * at once and creating a payment intent.
     */
    private var paidByCard = false
    var orderId: String? = null

    override fun getBindingVariable(): Int = BR.paymentViewModel

    override fun getLayoutId(): Int = R.layout.fragment_payment_method

    override fun getViewModel(): PaymentViewModel {
        paymentViewModel.setNavigator(this)
        return paymentViewModel
    }

    override fun setupUI() {
        order = requireArguments().getBundle("place_order_data")!!
        val total = order.getFloat("order_total")
        viewDataBinding!!.tvTotal.text = "Total: " + Application.currencySymbol + Application.format(total)
        // Only each method's type is used; a null JSON string yields no methods and so no buttons.
        val methods = Gson().fromJson(order.getString("restaurant_payment_methods"), Array<PaymentMethod>::class.java).orEmpty().map { it.type }
        if ("wallet" in methods && order.getString("wallet_payment") == "yes") addMethod(WALLET, walletLabel())
        // Bundle.getFloat gives 0 for a missing key, so a missing card_minimum_order means no
        // minimum. With a total of 8 and a minimum of 10, the card option is not added.
        if ("credit" in methods && total >= order.getFloat("card_minimum_order")) {
            // The label reads "Card" until a card is chosen. Tapping the button both checks it and
            // opens the card sheet.
            addMethod(CARD, card?.let { cardLabel(it) } ?: "Card").setOnClickListener { selectCard() }
            paymentViewModel.executeGetCards(order.getString("customer_id")!!, "1")
        }
        if ("paypal" in methods && total >= order.getFloat("paypal_minimum_order")) addMethod(PAYPAL, "PayPal")
        // Pay stays disabled until the user details load.
        viewDataBinding!!.btnPay.isEnabled = false
        viewDataBinding!!.btnPay.setOnClickListener { pay() }

        // The listeners sit on the activity's fragment manager, where the sheet and the web page
        // set their results. With the view lifecycle as owner, a result set while this screen is
        // in the back stack is delivered once it is started again.
        val results = requireActivity().supportFragmentManager
        results.setFragmentResultListener("select_card", viewLifecycleOwner) { _, result ->
            if (result.getBoolean("add")) findNavController().navigate(PaymentDirections.actionPaymentToAddcard(false))
            else chooseCard(Gson().fromJson(result.getString("card"), SavedCard::class.java))
        }
        results.setFragmentResultListener("add_card", viewLifecycleOwner) { _, result ->
            chooseCard(Gson().fromJson(result.getString("card"), SavedCard::class.java))
        }
        // Only the status "approved" places the order; any other status, or none, counts as
        // cancelled.
        results.setFragmentResultListener("web_payment", viewLifecycleOwner) { _, result ->
            if (result.getString("status") == "approved") {
                placeOrder(PAYPAL, result.getString("paymentId").orEmpty(), result.getString("token").orEmpty())
            } else showToast("Payment cancelled", requireActivity())
        }
        paymentViewModel.executeGetUser()
    }

    /**
     * The method codes below are used as view ids, so checkedRadioButtonId tells pay which method
     * is chosen.
     */
    private fun addMethod(id: Int, label: String): RadioButton {
        val button = RadioButton(requireContext()).apply { this.id = id; text = label }
        viewDataBinding!!.rgPaymentMethod.addView(button)
        return button
    }

    /**
     * Before the fetched user arrives, the balance comes from the stored user, or 0 if there is
     * none.
     */
    private fun walletLabel() = "Wallet (" + Application.currencySymbol +
            Application.format((user ?: myPreferences.loggedInUserDetails)?.wallet_amount ?: 0F) + ")"

    private fun selectCard() {
        SelectCardBottomsheet().apply { arguments = bundleOf("cards" to Gson().toJson(cards)) }
            .show(childFragmentManager, "select_card")
    }

    private fun chooseCard(chosen: SavedCard) {
        card = chosen
        viewDataBinding!!.rgPaymentMethod.findViewById<RadioButton>(CARD)?.text = cardLabel(chosen)
        viewDataBinding!!.rgPaymentMethod.check(CARD)
    }

    override fun setupObserver() {
        // The phone field is filled only while it is empty, so a number the user has already typed
        // is kept.
        paymentViewModel.lvGetUserDetails.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    user = resource.data
                    myPreferences.saveLoggedInUserDetails(user)
                    viewDataBinding!!.rgPaymentMethod.findViewById<RadioButton>(WALLET)?.text = walletLabel()
                    if (viewDataBinding!!.etPhone.text.isEmpty()) viewDataBinding!!.etPhone.setText(user!!.phone_number)
                    viewDataBinding!!.btnPay.isEnabled = true
                }
                Status.ERROR -> showToast(resource.message, requireActivity())
                else -> {}
            }
        })
        // pay starts this update when the phone changed. On success pay runs again with the
        // updated user; on failure the button is enabled again.
        paymentViewModel.lvUpdateProfile.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    user = resource.data
                    myPreferences.saveLoggedInUserDetails(user)
                    pay()
                }
                Status.ERROR -> paid(resource.message)
                else -> {}
            }
        })
        // A failed card fetch is ignored and the previous list stays.
        paymentViewModel.lvGetCards.observe(viewLifecycleOwner, EventObserver { resource ->
            if (resource.status == Status.SUCCESS) {
                cards.clear()
                cards.addAll(resource.data.orEmpty())
            }
        })
        // A card order is placed unpaid first. A payment intent is then created from the card's
        // token, the formatted total and the new order id. Other methods finish at once.
        paymentViewModel.lvPlaceOrder.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    orderId = resource.data!!.order_id.toString()
                    if (!paidByCard) orderPlaced()
                    else paymentViewModel.executeCreatePaymentIntent(
                        order.getString("restaurant_id")!!, order.getString("customer_id")!!,
                        card!!.stripe_token_id.orEmpty(), "", "order", Application.format(order.getFloat("order_total")), orderId!!
                    )
                }
                Status.ERROR -> paid(resource.message)
                else -> {}
            }
        })
        paymentViewModel.lvCreatePaymentIntent.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> orderPlaced()
                Status.ERROR -> paid(resource.message)
                else -> {}
            }
        })
    }

    /**
     * The checks run in order and stop at the first that fails: a method must be chosen, a card
     * choice needs a card (otherwise the sheet opens), the user must be loaded and the phone
     * filled in.
     */
    private fun pay() {
        val binding = viewDataBinding!!
        val method = binding.rgPaymentMethod.checkedRadioButtonId
        if (method == View.NO_ID) return showToast("Please select a payment method", requireActivity())
        if (method == CARD && card == null) return selectCard()
        val u = user ?: return
        val phone = binding.etPhone.text.toString().trim()
        if (phone.isEmpty()) {
            binding.etPhone.error = "Please enter phone number"
            return
        }
        // Disabled before any request so a second tap cannot send it twice; paid enables it again
        // on failures.
        binding.btnPay.isEnabled = false
        // When the number has changed, the checks below run only on the second call of pay, which
        // the profile-update result makes.
        if (phone != u.phone_number) {
            // a new number is kept on the profile, unverified until its code is entered
            paymentViewModel.executeUpdateProfile(u.id.toString(), u.first_name.orEmpty(), u.last_name.orEmpty(),
                u.username.orEmpty(), phone, "false")
            return
        }
        // A verified phone or a verified e-mail is enough, and the comparison ignores case.
        val verified = u.phone_verify.equals("true", true) || u.email_verify.equals("true", true)
        if (myPreferences.siteSettings?.order_verify == "1" && !verified) {
            findNavController().navigate(PaymentDirections.actionPaymentToVerifyfragment(u.id, u.first_name.orEmpty(),
                u.last_name.orEmpty(), u.username.orEmpty(), phone, "phone", false))
            return
        }
        // The order is placed only when the page's "web_payment" result comes back approved.
        if (method == PAYPAL) {
            findNavController().navigate(PaymentDirections.actionPaymentToWebview(order.getString("restaurant_id")!!,
                order.getString("customer_id")!!, Application.format(order.getFloat("order_total"))))
            return
        }
        placeOrder(method, "", "")
    }

    /**
     * Builds the request from every non-null bundle entry as a string, then sets the payment
     * fields on top. A wallet order sends "wallet", payment_wallet "Yes", the formatted total as
     * wallet_amount, payment_status "P" and an empty card_id. A card order sends "credit", "No",
     * "", "NP" and the card's id.
     */
    private fun placeOrder(method: Int, paymentId: String, token: String) {
        val params = HashMap<String, String>()
        for (key in order.keySet()) order.get(key)?.let { params[key] = it.toString() }
        val wallet = method == WALLET
        // Set before the request because the place-order observer reads it.
        paidByCard = method == CARD
        // The loaded user's phone number takes the place of any customer_phone in the bundle.
        params["customer_phone"] = user?.phone_number ?: params["customer_phone"].orEmpty()
        params["payment_method"] = when (method) { WALLET -> "wallet"; PAYPAL -> "paypal"; else -> "credit" }
        params["payment_wallet"] = if (wallet) "Yes" else "No"
        params["wallet_amount"] = if (wallet) Application.format(order.getFloat("order_total")) else ""
        params["payment_status"] = if (paidByCard) "NP" else "P"
        params["card_id"] = if (paidByCard) card!!.id.toString() else ""
        // The same payment id goes under both keys; both are empty for wallet and card orders.
        params["transaction_id"] = paymentId
        params["paymentID"] = paymentId
        params["paymentToken"] = token
        viewDataBinding!!.btnPay.isEnabled = false
        paymentViewModel.executePlaceOrder(params)
    }

    /**
     * The shared failure path once paying has started.
     */
    private fun paid(error: String?) {
        viewDataBinding!!.btnPay.isEnabled = true
        showToast(error, requireActivity())
    }

    /**
     * Empties the local cart and refreshes its count on a background thread, then shows a dialog
     * that cannot be cancelled. The dialog's animation listener is given the dialog and this
     * fragment.
     */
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
        private const val CARD = 101
        private const val PAYPAL = 102

        /**
         * Shows the brand, four dots and the last four digits, with missing parts left empty. The
         * card sheet uses the same label.
         */
        fun cardLabel(card: SavedCard) = "${card.card_brand.orEmpty()} •••• ${card.last4.orEmpty()}"
    }
}
