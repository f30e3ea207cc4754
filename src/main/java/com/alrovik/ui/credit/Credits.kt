/*
 * Shows the wallet: setupUI loads the profile balance, the history and the saved cards, and
 * setupObserver renders them, the cards as radio buttons whose ids are their list index plus one.
 * Adding funds goes through a dialog that checks the amount, stores the card and formatted amount
 * in fields and disables the button before asking for a payment intent. A successful intent starts
 * the add-fund call from those fields; an error of either call, or the add-fund success,
 * re-enables the button, and success reloads balance and history. A card added elsewhere comes
 * back as an add_card result that reloads the cards.
 */
package com.alrovik.ui.credit

import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentCreditsBinding
import com.alrovik.interfaces.MoneyTextWatcher
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The wallet balance and its history. Funds are added with a saved card: a payment intent for the
 * amount first, then the add-fund call; a refused intent adds nothing.
 */
@AndroidEntryPoint(BaseFragment::class)
class Credits : Hilt_Credits<FragmentCreditsBinding, CreditViewModel>(), CreditNavigator {

    private val creditViewModel: CreditViewModel by viewModels()
    private val cards = ArrayList<SavedCard>()
    /**
     * Card and amount of the payment in progress, set when the dialog is confirmed and read when
     * the intent succeeds.
     */
    private var card: SavedCard? = null
    private var amount = ""

    /**
     * With no logged-in user the safe call yields the text "null".
     */
    private val customerId get() = myPreferences.loggedInUserDetails?.id.toString()

    override fun getBindingVariable(): Int = BR.creditViewModel

    override fun getLayoutId(): Int = R.layout.fragment_credits

    override fun getViewModel(): CreditViewModel {
        creditViewModel.setNavigator(this)
        return creditViewModel
    }

    override fun setupUI() {
        loadBalance()
        creditViewModel.executeGetCards(customerId)
        viewDataBinding!!.btnAddFund.setOnClickListener { openAddFundDialog() }
        viewDataBinding!!.tvAddCard.setOnClickListener {
            findNavController().navigate(R.id.addcard, bundleOf("from_credit" to true))
        }
        // the card added from here is taken here, so that no later payment screen picks it up as its choice
        requireActivity().supportFragmentManager.setFragmentResultListener("add_card", viewLifecycleOwner) { _, _ ->
            creditViewModel.executeGetCards(customerId)
        }
    }

    private fun loadBalance() {
        creditViewModel.executeGetUser()
        // An unset restaurant id is sent as the text "null".
        creditViewModel.executeGetWalletHistory(customerId, Application.RESTAURANT_ID.toString())
    }

    override fun setupObserver() {
        creditViewModel.lvGetUser.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                // E.g. wallet_amount 12.5 with a £ currency shows "Balance: £12.50".
                viewDataBinding!!.tvBalance.text =
                    "Balance: " + Application.currencySymbol + Application.format(resource.data!!.wallet_amount)
            }
        }
        creditViewModel.lvWalletHistory.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                viewDataBinding!!.llHistory.removeAllViews()
                resource.data.orEmpty().forEach { entry ->
                    val sign = if (entry.transation_type == "debit") "-" else "+"
                    viewDataBinding!!.llHistory.addView(TextView(requireContext()).apply {
                        // E.g. an "Add funds" credit of 10 reads "Add funds +£10.00"; only the
                        // type "debit" gets a minus, any other or null type a plus.
                        text = "${entry.purpose.orEmpty()} $sign${Application.currencySymbol}${Application.format(entry.amount)}"
                        setPadding(0, 16, 0, 16)
                    })
                }
            }
        }
        creditViewModel.lvGetCards.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                cards.clear()
                cards.addAll(resource.data.orEmpty())
                // Cleared before the buttons are removed, so no checked id from the old list
                // survives.
                viewDataBinding!!.rgCards.clearCheck()
                viewDataBinding!!.rgCards.removeAllViews()
                cards.forEachIndexed { i, c ->
                    viewDataBinding!!.rgCards.addView(RadioButton(requireContext()).apply {
                        // Ids start at 1, keeping them off View.NO_ID (-1); openAddFundDialog
                        // subtracts 1 to get back the index. The first card is checked by default.
                        id = i + 1
                        text = "${c.card_brand.orEmpty()} •••• ${c.last4.orEmpty()}"
                        isChecked = i == 0
                    })
                }
            }
        }
        creditViewModel.lvCreatePaymentIntent.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> creditViewModel.executeAddFund(
                    customerId, Application.RESTAURANT_ID.toString(), "Add funds", "credit",
                    "${card!!.card_brand.orEmpty()} •••• ${card!!.last4.orEmpty()}", amount
                )
                // A refused intent only re-enables the button and shows the error; no funds are
                // added.
                Status.ERROR -> fundAdded(resource.message)
                else -> {}
            }
        })
        creditViewModel.lvAddFund.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    fundAdded("Funds added")
                    // Reloads profile and history so the new balance and entry appear.
                    loadBalance()
                }
                Status.ERROR -> fundAdded(resource.message)
                else -> {}
            }
        })
    }

    /**
     * Shared end of every add-fund attempt, whether it fails at the intent, fails at the add-fund
     * call or succeeds.
     */
    private fun fundAdded(message: String?) {
        viewDataBinding!!.btnAddFund.isEnabled = true
        showToast(message, requireActivity())
    }

    private fun openAddFundDialog() {
        // With nothing checked the id is -1, giving index -2, and with no cards any index misses;
        // both end here after the toast.
        val chosen = cards.getOrNull(viewDataBinding!!.rgCards.checkedRadioButtonId - 1)
            ?: return showToast("Please add a card", requireActivity())
        val alertDialog = AlertDialog.Builder(requireActivity()).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_edit_fund, null)
        val etFundAmount = dialogView.findViewById<EditText>(R.id.etFundAmount)
        dialogView.findViewById<TextView>(R.id.tvHeading).text = getString(R.string.add_funds)
        etFundAmount.hint = "Enter amount"
        etFundAmount.addTextChangedListener(MoneyTextWatcher(etFundAmount))
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { alertDialog.dismiss() }
        dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // Commas are removed before parsing, so "1,250.00" is read as 1250.0.
            val value = etFundAmount.text.toString().replace(",", "").toFloatOrNull() ?: 0F
            // Zero, negative or unreadable amounts keep the dialog open with a toast.
            if (value <= 0F) return@setOnClickListener showToast("Please enter valid amount", requireActivity())
            alertDialog.dismiss()
            card = chosen
            // Kept with two decimals, e.g. 1250.0 becomes "1250.00", and sent as the amount of
            // both calls.
            amount = Application.format(value)
            // Stays disabled until fundAdded runs, so a second tap cannot start another payment
            // meanwhile.
            viewDataBinding!!.btnAddFund.isEnabled = false
            // The stripe customer id goes empty and the service type is "wallet"; a card without a
            // token id sends an empty one.
            creditViewModel.executeCreatePaymentIntent(
                Application.RESTAURANT_ID.toString(), customerId, chosen.stripe_token_id.orEmpty(), "", "wallet", amount
            )
        }
        alertDialog.setView(dialogView)
        alertDialog.show()
    }
}
