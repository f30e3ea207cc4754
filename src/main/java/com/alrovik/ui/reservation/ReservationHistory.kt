package com.alrovik.ui.reservation

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentReservationHistoryBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** The user's bookings in two tabs, upcoming and previous, each a [Reservations] list. */
@AndroidEntryPoint(BaseFragment::class)
class ReservationHistory : Hilt_ReservationHistory<FragmentReservationHistoryBinding, ReservationHistoryViewModel>(),
    ReservationNavigator {

    private val reservationHistoryViewModel: ReservationHistoryViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.reservationHistoryViewModel

    override fun getLayoutId(): Int = R.layout.fragment_reservation_history

    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryViewModel.setNavigator(this)
        return reservationHistoryViewModel
    }

    override fun setupUI() {
        // Only the shown tab is resumed, and a list loads on resume, so a tab is fresh whenever it is opened.
        val adapter = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        adapter.addFragment(Reservations.newInstance(true), "Upcoming")
        adapter.addFragment(Reservations.newInstance(false), "Previous")
        viewDataBinding!!.viewPager.adapter = adapter
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)
    }

    override fun setupObserver() {
    }
}
