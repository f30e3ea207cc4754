/*
 * Maps the four order switches to the stored user's "1"/"0" flags. setupUI reads them from
 * preferences. saveClick writes the switch states into that user object and hands the whole user
 * to the view model, so the booking and update flags go out as stored. The observer shows progress
 * while loading. On success it stores the server's user and shows a toast; on error it shows the
 * server's message.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentEmailNotificationBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The order switches, shown from the stored user; Save sends them and keeps the server's answer. */
@AndroidEntryPoint(BaseFragment::class)
class EmailNotifications : Hilt_EmailNotifications<FragmentEmailNotificationBinding, NotificationViewModel>(), NotificationNavigator {

    /**
     * Scoped to this page, so its save call is separate from the SMS page's.
     */
    private val emailViewModel: NotificationViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.emailViewModel

    override fun getLayoutId(): Int = R.layout.fragment_email_notification

    override fun getViewModel(): NotificationViewModel {
        emailViewModel.setNavigator(this)
        return emailViewModel
    }

    override fun setupUI() {
        val user = myPreferences.loggedInUserDetails
        // With no stored user, or any value other than "1", a switch starts off.
        viewDataBinding!!.swOrderPlace.isChecked = user?.order_place == "1"
        viewDataBinding!!.swOrderAccept.isChecked = user?.order_accept == "1"
        viewDataBinding!!.swOrderReject.isChecked = user?.order_reject == "1"
        viewDataBinding!!.swOrderDelivered.isChecked = user?.order_delivered == "1"
    }

    override fun setupObserver() {
        emailViewModel.lvUpdateSetting.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The stored user is replaced by the answer, which setupUI reads the next time
                    // it runs.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    showToast("Notification settings updated", requireActivity())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    override fun saveClick() {
        // Needs a signed-in user; with none stored this throws before any call.
        val user = myPreferences.loggedInUserDetails!!
        user.order_place = flag(viewDataBinding!!.swOrderPlace.isChecked)
        user.order_accept = flag(viewDataBinding!!.swOrderAccept.isChecked)
        user.order_reject = flag(viewDataBinding!!.swOrderReject.isChecked)
        user.order_delivered = flag(viewDataBinding!!.swOrderDelivered.isChecked)
        emailViewModel.executeUpdateSetting(user)
    }

    /**
     * "1" for on and "0" for off, the values setupUI compares against.
     */
    private fun flag(on: Boolean) = if (on) "1" else "0"
}
