/*
 * Requests the customer's saved cards on setup and draws them into llCards by hand, one row per
 * card with a label and a Remove text. Remove opens a confirmation dialog; confirming deletes the
 * card, and a successful delete shows a toast and reloads the list, which redraws the rows. Card
 * results are plain LiveData and are delivered again to a new view. Delete results are wrapped in
 * Event, so the toast and reload happen only once.
 */
package com.alrovik.ui.wallet

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.FragmentWalletBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The user's saved cards; each can be removed after a confirmation. */
@AndroidEntryPoint(BaseFragment::class)
class Wallet : Hilt_Wallet<FragmentWalletBinding, WalletViewModel>(), WalletNavigator {

    private val walletViewModel: WalletViewModel by viewModels()

    /**
     * This is a getter, so it is read again on each use. It gives "null" when loggedInUserDetails
     * is null.
     */
    private val customerId get() = myPreferences.loggedInUserDetails?.id.toString()

    override fun getBindingVariable(): Int = BR.walletViewModel

    override fun getLayoutId(): Int = R.layout.fragment_wallet

    override fun getViewModel(): WalletViewModel {
        walletViewModel.setNavigator(this)
        return walletViewModel
    }

    override fun setupUI() {
        walletViewModel.executeGetCards(customerId)
    }

    override fun setupObserver() {
        walletViewModel.lvGetCards.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> showCards(resource.data.orEmpty())
                Status.ERROR -> showToast(resource.message, requireActivity())
                else -> {}
            }
        }
        walletViewModel.lvDeleteCard.observe(viewLifecycleOwner, EventObserver { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    showToast("Card removed", requireActivity())
                    // Setting the same id again still triggers the switchMap, because setValue
                    // notifies observers on every call.
                    walletViewModel.executeGetCards(customerId)
                }
                Status.ERROR -> showToast(resource.message, requireActivity())
                else -> {}
            }
        })
    }

    private fun showCards(cards: List<SavedCard>) {
        val llCards = viewDataBinding!!.llCards
        // Clearing first makes each reload replace the rows instead of appending to them.
        llCards.removeAllViews()
        // An empty list shows a single placeholder, and forEach then adds nothing.
        if (cards.isEmpty()) llCards.addView(TextView(requireContext()).apply { text = "No saved cards" })
        cards.forEach { card ->
            val row = LinearLayout(requireContext())
            row.addView(TextView(requireContext()).apply {
                text = "${card.card_brand.orEmpty()} •••• ${card.last4.orEmpty()}"
                // A width of 0 with weight 1 lets the label take the remaining width, which pushes
                // Remove to the end of the row.
                layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F)
            })
            row.addView(TextView(requireContext()).apply {
                text = "Remove"
                // These padding values are raw pixels, not dp.
                setPadding(24, 24, 24, 24)
                setOnClickListener { confirmRemove(card) }
            })
            llCards.addView(row)
        }
    }

    private fun confirmRemove(card: SavedCard) {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        val dialogView = layoutInflater.inflate(R.layout.dialog_remove_card, null)
        dialogView.findViewById<TextView>(R.id.tvMessage).text =
            "Remove ${card.card_brand.orEmpty()} •••• ${card.last4.orEmpty()}?"
        dialogView.findViewById<View>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before the delete starts; the list refreshes only after the
        // delete succeeds.
        dialogView.findViewById<View>(R.id.tvConfirm).setOnClickListener {
            dialog.dismiss()
            walletViewModel.executeDeleteCard(card.id.toString())
        }
        dialog.setView(dialogView)
        dialog.show()
    }
}
