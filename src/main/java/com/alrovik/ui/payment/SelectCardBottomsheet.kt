/*
 * Builds a tappable row for each card it is given, plus a separate add-card entry. Any tap sets
 * one result on the activity's fragment manager and dismisses the sheet, so the payment screen
 * gets exactly one of the two result forms.
 */
package com.alrovik.ui.payment

import android.os.Bundle
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.SavedCard
import com.alrovik.databinding.BottomsheetSelectCardBinding
import com.alrovik.ui.base.BaseBottomSheet
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The saved cards (argument "cards", JSON) to pay with, and an entry to add one. The choice goes back
 * as the "select_card" result: {card: JSON} or {add: true}.
 */
@AndroidEntryPoint(BaseBottomSheet::class)
class SelectCardBottomsheet :
    Hilt_SelectCardBottomsheet<BottomsheetSelectCardBinding, SelectCardViewModel>(), SelectCardNavigator {

    private val selectCardViewModel: SelectCardViewModel by viewModels()

    override fun getViewModel(): SelectCardViewModel {
        selectCardViewModel.setNavigator(this)
        return selectCardViewModel
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun getBindingVariable(): Int = BR.selectCardViewModel

    override fun getLayoutId(): Int = R.layout.bottomsheet_select_card

    override fun setupUI() {
        // A missing argument parses to null, which leaves only the add entry.
        val cards = Gson().fromJson(requireArguments().getString("cards"), Array<SavedCard>::class.java).orEmpty()
        for (card in cards) {
            viewDataBinding!!.llCards.addView(TextView(requireContext()).apply {
                text = Payment.cardLabel(card)
                // The padding values are in pixels.
                setPadding(0, 24, 0, 24)
                // The whole card is serialised back, so the payment screen gets the same fields it
                // sent.
                setOnClickListener { choose(bundleOf("card" to Gson().toJson(card))) }
            })
        }
        viewDataBinding!!.tvAddCard.setOnClickListener { choose(bundleOf("add" to true)) }
    }

    /**
     * Set on the activity's manager, not the parent fragment's, to match where the payment screen
     * listens.
     */
    private fun choose(result: Bundle) {
        requireActivity().supportFragmentManager.setFragmentResult("select_card", result)
        dismiss()
    }

    override fun setupObserver() {}
}
