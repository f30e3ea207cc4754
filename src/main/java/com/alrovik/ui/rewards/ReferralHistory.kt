/*
 * Asks for the history in setupUI. On success it rebuilds a vertical list of plain TextViews in
 * llReferrals, one per referred user. Errors show a toast, and loading states change nothing.
 */
package com.alrovik.ui.rewards

import android.widget.TextView
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentReferralHistoryBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The users who signed up with the user's referral code, each with the state of its reward. */
@AndroidEntryPoint(BaseFragment::class)
class ReferralHistory : Hilt_ReferralHistory<FragmentReferralHistoryBinding, RefHistoryViewModel>(), RewardsNavigator {

    private val refHistoryViewModel: RefHistoryViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.refHistoryViewModel

    override fun getLayoutId(): Int = R.layout.fragment_referral_history

    override fun getViewModel(): RefHistoryViewModel {
        refHistoryViewModel.setNavigator(this)
        return refHistoryViewModel
    }

    override fun setupUI() {
        // Runs on every setupUI, so each visit to the screen fetches the history again.
        refHistoryViewModel.executeGetReferralsHistory()
    }

    override fun setupObserver() {
        refHistoryViewModel.lvGetReferralsHistory.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Missing parts become empty text, so a user named Ann with no last name and
                    // status pending gives "Ann : pending".
                    val rows = resource.data.orEmpty().map { "${it.first_name.orEmpty()} ${it.last_name.orEmpty()}: ${it.status.orEmpty()}" }
                    // Cleared first so a second answer replaces the rows instead of appending
                    // duplicates.
                    viewDataBinding!!.llReferrals.removeAllViews()
                    // An empty list still shows one row, "No referrals yet".
                    rows.ifEmpty { listOf("No referrals yet") }.forEach { row ->
                        viewDataBinding!!.llReferrals.addView(TextView(requireContext()).apply { text = row; setPadding(0, 16, 0, 16) })
                    }
                }
                Status.ERROR -> showToast(resource.message, requireActivity())
                else -> {}
            }
        }
    }
}
