/*
 * setupUI fires the one trigger that loads both points and the referral code, and two observers
 * fill their text views as the answers arrive. The code is kept in referralCode so the share
 * button can use it. Until the code has loaded, tapping share does nothing. A text link opens the
 * referral history screen.
 */
package com.alrovik.ui.rewards

import android.content.Intent
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentRewardsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The user's reward points and their worth (a point is worth one unit of money), and the referral code to share. */
@AndroidEntryPoint(BaseFragment::class)
class Rewards : Hilt_Rewards<FragmentRewardsBinding, RewardsViewModel>(), RewardsNavigator {

    private val rewardsViewModel: RewardsViewModel by viewModels()
    /**
     * Null until the referrals call succeeds, and read by the share button.
     */
    private var referralCode: String? = null

    override fun getBindingVariable(): Int = BR.rewardsViewModel

    override fun getLayoutId(): Int = R.layout.fragment_rewards

    override fun getViewModel(): RewardsViewModel {
        rewardsViewModel.setNavigator(this)
        return rewardsViewModel
    }

    override fun setupUI() {
        rewardsViewModel.executeGetRewards()
        viewDataBinding!!.btnShare.setOnClickListener {
            val code = referralCode ?: return@setOnClickListener
            // A plain-text send intent, so any app that accepts shared text can receive the
            // message.
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "Sign up with my referral code $code")
            startActivity(Intent.createChooser(intent, getString(R.string.share_code)))
        }
        viewDataBinding!!.tvReferralHistory.setOnClickListener {
            // Navigates by destination id to the referral history screen.
            findNavController().navigate(R.id.rewards_history)
        }
    }

    override fun setupObserver() {
        rewardsViewModel.lvGetRewards.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val points = resource.data!!.total
                    // The points line and the worth line both format the same total.
                    viewDataBinding!!.tvPoints.text = Application.format(points) + " points"
                    viewDataBinding!!.tvWorth.text = "Worth " + Application.currencySymbol + Application.format(points)
                }
                Status.ERROR -> showToast(resource.message, requireActivity())
                else -> {}
            }
        }
        // Only success is handled here. A failed referrals call leaves the code line unset and the
        // share button inert.
        rewardsViewModel.lvGetReferrals.observe(viewLifecycleOwner) { resource ->
            if (resource.status == Status.SUCCESS) {
                referralCode = resource.data!!.referral_code
                viewDataBinding!!.tvReferralCode.text = "Your referral code: " + referralCode.orEmpty()
            }
        }
    }
}
