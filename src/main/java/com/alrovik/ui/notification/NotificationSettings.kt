/*
 * Hosts the email and SMS settings pages as tabs over a ViewPager. Each page has its own view
 * model and saves on its own. This parent observes nothing and keeps the default empty saveClick.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.databinding.FragmentPushNotificationBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** The signed-in user's notification switches, on two pages: order messages and booking/other messages. */
@AndroidEntryPoint(BaseFragment::class)
class NotificationSettings : Hilt_NotificationSettings<FragmentPushNotificationBinding, NotificationViewModel>(),
    NotificationNavigator {

    private val notificationViewModel: NotificationViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.notificationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_push_notification

    override fun getViewModel(): NotificationViewModel {
        notificationViewModel.setNavigator(this)
        return notificationViewModel
    }

    override fun setupUI() {
        // Pages live in the child fragment manager, and only the visible page is resumed.
        val adapter = ViewpagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // The order of adding sets the tab order: email first, SMS second.
        adapter.addFragment(EmailNotifications(), getString(R.string.notifications_email))
        adapter.addFragment(SmsNotifications(), getString(R.string.notifications_sms))
        viewDataBinding!!.viewPager.adapter = adapter
        // Must follow setting the adapter, since the tabs are built from it.
        viewDataBinding!!.tabLayout.setupWithViewPager(viewDataBinding!!.viewPager)
    }

    override fun setupObserver() {}
}
