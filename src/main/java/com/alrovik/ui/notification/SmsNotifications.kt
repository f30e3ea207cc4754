/*
 * Maps the booking, booking-status and important-update switches to the stored user's "1"/"0"
 * flags. They are read in setupUI, written back into that user in saveClick and sent through the
 * view model, with the four order flags as stored. The observer shows progress while loading. On
 * success it stores the server's user; either outcome ends in a toast.
 */
package com.alrovik.ui.notification

import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSmsNotificationBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The booking and important-update switches, shown from the stored user; Save sends them and keeps the server's answer. */
@AndroidEntryPoint(BaseFragment::class)
class SmsNotifications : Hilt_SmsNotifications<FragmentSmsNotificationBinding, NotificationViewModel>(), NotificationNavigator {

    /**
     * Own view model scoped to this page, apart from the email page's.
     */
    private val smsViewModel: NotificationViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.smsViewModel

    override fun getLayoutId(): Int = R.layout.fragment_sms_notification

    override fun getViewModel(): NotificationViewModel {
        smsViewModel.setNavigator(this)
        return smsViewModel
    }

    override fun setupUI() {
        val user = myPreferences.loggedInUserDetails
        // A missing user, or any value but "1", leaves the switch off.
        viewDataBinding!!.swBookTable.isChecked = user?.book_table == "1"
        viewDataBinding!!.swBookStatus.isChecked = user?.book_status == "1"
        viewDataBinding!!.swImportantUpdate.isChecked = user?.important_update == "1"
    }

    override fun setupObserver() {
        smsViewModel.lvUpdateSetting.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // Saving the answer keeps both pages' next setupUI in step with the server.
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
        // Throws if no user is stored, before any call starts.
        val user = myPreferences.loggedInUserDetails!!
        user.book_table = flag(viewDataBinding!!.swBookTable.isChecked)
        user.book_status = flag(viewDataBinding!!.swBookStatus.isChecked)
        user.important_update = flag(viewDataBinding!!.swImportantUpdate.isChecked)
        smsViewModel.executeUpdateSetting(user)
    }

    /**
     * "1" for on and "0" for off, the values setupUI checks.
     */
    private fun flag(on: Boolean) = if (on) "1" else "0"
}
