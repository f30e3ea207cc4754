/*
 * Sets up a two-page ViewPager in the child fragment manager, with details first and reviews
 * second. Links the TabLayout to the ViewPager.
 */
package com.alrovik.ui.info

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentTabsBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** The bottom bar's info tab: the restaurant's details and hours, and its reviews. */
@AndroidEntryPoint(BaseFragment::class)
class RestaurantInfoTabs : Hilt_RestaurantInfoTabs<FragmentTabsBinding, InfoViewModel>(), InfoNavigator {

    private val infoViewModel: InfoViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.infoViewModel

    override fun getLayoutId(): Int = R.layout.fragment_tabs

    override fun getViewModel(): InfoViewModel {
        infoViewModel.setNavigator(this)
        return infoViewModel
    }

    override fun setupUI() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches RESUMED, and
        // the other page stays at STARTED.
        val adapter = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // The order of addFragment calls is the page and tab order.
        adapter.addFragment(RestaurantDetails(), getString(R.string.info_tab))
        adapter.addFragment(RestaurantReviewsFragment(), getString(R.string.reviews_tab))
        viewDataBinding!!.viewPager.adapter = adapter
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)
    }

    override fun setupObserver() {}
}
