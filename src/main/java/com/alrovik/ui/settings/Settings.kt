/*
 * Hides log out and delete account for guests and routes each settings row through the navigation
 * controller. Deletion takes two steps: a confirmation dialog, then the view model's request. The
 * observer shows the progress dialog while loading and toasts on error. On success it calls
 * logoutClick, so a deleted account ends the session the same way a log out does. Notifications
 * and feedback share openSignedIn, which checks sign-in at tap time.
 */
package com.alrovik.ui.settings

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentSettingBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The bottom bar's settings tab: notifications, feedback, help and about, log out and account
 * deletion. Notifications and feedback need a signed-in user and send others to login.
 */
@AndroidEntryPoint(BaseFragment::class)
class Settings : Hilt_Settings<FragmentSettingBinding, SettingViewModel>(), SettingNavigator {

    private val settingViewModel: SettingViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.settingViewModel

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun getViewModel(): SettingViewModel {
        settingViewModel.setNavigator(this)
        return settingViewModel
    }

    override fun setupUI() {
        // Sign-in state is read when setupUI runs, so both rows show only for a user who is signed
        // in then.
        val visibility = if (Application.isLoggedIn()) View.VISIBLE else View.GONE
        viewDataBinding!!.tvLogout.visibility = visibility
        viewDataBinding!!.tvDeleteAccount.visibility = visibility
    }

    override fun setupObserver() {
        settingViewModel.lvDeleteAccount.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // Reusing the log-out path clears the stored user and leaves for login with an
                    // empty back stack.
                    logoutClick()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private fun openSignedIn(destination: Int) {
        // Decides at tap time: a guest tapping notifications lands on login instead of the
        // notifications screen.
        findNavController().navigate(if (Application.isLoggedIn()) destination else R.id.login)
    }

    override fun notificationsClick() = openSignedIn(R.id.notification)

    override fun feedbackClick() = openSignedIn(R.id.feedback)

    override fun helpClick() {
        findNavController().navigate(R.id.main_help)
    }

    override fun aboutClick() {
        findNavController().navigate(R.id.about)
    }

    /** Forgets the user and goes to login with nothing to go back to, as a session end does. */
    override fun logoutClick() {
        // Cleared before navigating, so login starts with no stored user.
        myPreferences.logout()
        // Popping up to the navigation graph id, inclusive, removes every graph destination behind
        // login, so Back cannot return to settings.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.navigation, true).build()
        findNavController().navigate(R.id.login, null, navOptions)
    }

    override fun deleteAccountClick() {
        // The request starts only from the positive button. Cancel just closes the dialog.
        AlertDialog.Builder(requireActivity())
            .setMessage(R.string.delete_account_confirm)
            .setPositiveButton(R.string.delete) { _, _ ->
                settingViewModel.executeDeleteAccount(myPreferences.loggedInUserDetails!!.id.toString())
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
