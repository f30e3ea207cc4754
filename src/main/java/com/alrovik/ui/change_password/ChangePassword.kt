/*
 * Bottom sheet that lets a user set a new password, either replacing a current one or, when opened
 * from the forgot-password flow, creating one without it. setupUI reads the navigation arguments,
 * adjusts the layout and wires the buttons. The update button or the navigator callback validates
 * the fields, then passes the user id, the new password and an optional current password to
 * ChangePasswordViewModel. setupObserver reacts to the view model's resource stream: it shows
 * progress, closes the sheet on success or reports the error.
 */
package com.alrovik.ui.change_password

import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentChangePasswordBinding
import com.alrovik.ui.base.BaseBottomSheet
import com.alrovik.utils.noInternet
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseBottomSheet::class)
class ChangePassword : Hilt_ChangePassword<FragmentChangePasswordBinding, ChangePasswordViewModel>(),
    ChangePasswordNavigator {

    /**
     * Read by setListener to choose the old-password label and hint, so setupUI must set it before
     * calling setListener.
     */
    private var isChangePass: Boolean = false
    private var userId: String? = null
    private val args: ChangePasswordArgs by navArgs()

    private val changeViewModel: ChangePasswordViewModel by viewModels()
    /**
     * Attaches this fragment as the navigator each time the base class asks for the view model,
     * which lets the view model call changePasswordClick back.
     */
    override fun getViewModel(): ChangePasswordViewModel {
        changeViewModel.navigator = this
        return changeViewModel
    }

    override fun getBindingVariable(): Int {
        return BR.changeViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_change_password
    }

    override fun setupUI() {
        // In the forgot-password flow the sheet cannot be cancelled and the old-password row is
        // hidden, because no current password is sent.
        if (args.isFromForgetPassword) {
            dialog!!.setCancelable(false)
            viewDataBinding!!.llOtpPassword.visibility = View.GONE
            viewDataBinding!!.tvOldPassLabel.visibility = View.GONE
            viewDataBinding!!.tvTitle.text = "Create new password"
        }
        isChangePass = true
        userId = args.userId
        setListener()
    }

    private fun setListener() {
        if (isChangePass) {
            viewDataBinding!!.tvOldPassLabel.text = "Current password"
            viewDataBinding!!.etOldPassword.hint = "Current password"
        } else {
            viewDataBinding!!.tvOldPassLabel.text = "OTP"
            viewDataBinding!!.etOldPassword.hint = "OTP"
        }
        viewDataBinding!!.ivClose.setOnClickListener { dismiss() }
        viewDataBinding!!.btnUpdate.setOnClickListener {
            if (isValid()) {
                changePassword()
            }
        }
    }

    override fun setupObserver() {
        changeViewModel.lvChangePassword.observe(this) {
            when (it!!.status) {
                Status.LOADING -> requireActivity().runOnUiThread { progressDialog.show() }
                Status.SUCCESS -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast("Password changed successfully", requireActivity())
                    dismiss()
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(it.message, requireActivity())
                    // After showing the server message, also shows the no-internet prompt when the
                    // device is offline.
                    if (!CommonFunctions.isConnected(activity)) {
                        noInternet(activity)
                    }
                }
            }
        }
    }

    /**
     * Navigator callback that runs the same validation as the update button before sending the
     * request.
     */
    override fun changePasswordClick() {
        if (isValid()) {
            changePassword()
        }
    }

    private fun changePassword() {
        // Passes null as the current password in the forgot-password flow, where that field is
        // hidden.
        changeViewModel.executeChangepassword(
            userId!!,
            viewDataBinding!!.etNewPassword.text.toString(),
            if (args.isFromForgetPassword) null else viewDataBinding!!.etOldPassword.text.toString()
        )
    }

    /**
     * Clears earlier errors first, then stops at the first failing check and focuses that field.
     * The confirmation compare is case-sensitive, so "Abc" against "abc" fails.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etNewPassword.error = null
        viewDataBinding!!.etConfirmNewPassword.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etNewPassword.text.toString())) {
            viewDataBinding!!.etNewPassword.error = "Please enter new password"
            viewDataBinding!!.etNewPassword.requestFocus()
            return false
        }
        if (!viewDataBinding!!.etConfirmNewPassword.text.toString()
                .equals(viewDataBinding!!.etNewPassword.text.toString(), false)
        ) {
            viewDataBinding!!.etConfirmNewPassword.error = "Confirm password does not match"
            viewDataBinding!!.etConfirmNewPassword.requestFocus()
            return false
        }
        return true
    }
}
