/*
 * Runs a one-field sheet in two modes, chosen by the "fromForgotPassword" argument. In
 * forgot-password mode the field first takes an e-mail. Once lvForgetPassword succeeds and sets
 * resetUserId, the same field takes the code, and a correct code navigates to the change-password
 * sheet with that id. Otherwise setupUI has an OTP sent at once, and a correct code posts the
 * verified result to the activity's fragment manager and dismisses the sheet. submit() picks the
 * request from the mode and from resetUserId, and setupObserver turns each request's LiveData into
 * progress-dialog and toast updates.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.BottomsheetVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseBottomSheet
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Forgot password (type "email", fromForgotPassword): finds the account by e-mail, which sends a code
 * to it, checks that code, then opens the new-password sheet for it. From the profile: sends an OTP to the phone or e-mail ("type"), checks
 * it and posts the "phone_email_verify" result the profile screen listens for.
 */
@AndroidEntryPoint(BaseBottomSheet::class)
class PhoneEmailVerificationBottomsheet :
    Hilt_PhoneEmailVerificationBottomsheet<BottomsheetVerifyPhoneEmailBinding, PhoneEmailVerificationBottomsheetViewModel>(),
    PhoneEmailVerificationBottomsheetNavigator {

    private val verifyViewModel: PhoneEmailVerificationBottomsheetViewModel by viewModels()
    private var fromForgotPassword = false
    /**
     * A value of "phone" makes the message read the "customer_phone" argument; any other value
     * reads "username". The value is also sent with the code check.
     */
    private var type = ""
    // the account found by the forgot-password e-mail; its code is asked for next
    private var resetUserId: String? = null

    override fun getBindingVariable(): Int = BR.verifyViewModel

    override fun getLayoutId(): Int = R.layout.bottomsheet_verify_phone_email

    /**
     * The navigator is set each time the base class asks for the view model, so the model always
     * points at this sheet before it is used.
     */
    override fun getViewModel(): PhoneEmailVerificationBottomsheetViewModel {
        verifyViewModel.navigator = this
        return verifyViewModel
    }

    override fun setupUI() {
        fromForgotPassword = requireArguments().getBoolean("fromForgotPassword")
        type = requireArguments().getString("type").toNonNullString()
        if (fromForgotPassword) {
            viewDataBinding!!.tvTitle.text = "Forgot password"
            viewDataBinding!!.tvMessage.text = "Enter the email of your account"
            viewDataBinding!!.etInput.hint = "Email"
        } else {
            viewDataBinding!!.tvTitle.text = "Verify $type"
            viewDataBinding!!.tvMessage.text = "Enter the code we sent to " + requireArguments().getString(
                if (type == "phone") "customer_phone" else "username").toNonNullString()
            viewDataBinding!!.etInput.hint = "OTP"
            // The code is requested as soon as the UI is built. lvSendOtp reports only errors, so
            // a successful send shows nothing.
            verifyViewModel.executeSendOtp()
        }
        viewDataBinding!!.btnSubmit.setOnClickListener { submit() }
    }

    override fun setupObserver() {
        verifyViewModel.lvForgetPassword.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // This assumes a successful response carries a user; its id becomes the id for
                    // the later code check.
                    resetUserId = it.data!!.id.toString()
                    // The field is read here, while it still holds the e-mail, and is cleared only
                    // afterwards. Swapping these steps would show an empty address.
                    viewDataBinding!!.tvMessage.text = "Enter the code we sent to " + viewDataBinding!!.etInput.text.toString().trim()
                    viewDataBinding!!.etInput.hint = "OTP"
                    viewDataBinding!!.etInput.setText("")
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        verifyViewModel.lvVerifyEmailOtp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // resetUserId must already be set by the earlier e-mail success; otherwise
                    // this throws.
                    findNavController().navigate(
                        PhoneEmailVerificationBottomsheetDirections.verifyToChangePassword(resetUserId!!, true)
                    )
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
        verifyViewModel.lvSendOtp.observe(this) {
            if (it.status == Status.ERROR) showToast(it.message, requireActivity())
        }
        verifyViewModel.lvVerifyOtp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The result is posted on the activity's fragment manager, so a listener must
                    // be registered on that same manager under "phone_email_verify" to receive it.
                    requireActivity().supportFragmentManager.setFragmentResult("phone_email_verify", bundleOf("verified" to true))
                    dismiss()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    private fun submit() {
        val text = viewDataBinding!!.etInput.text.toString().trim()
        viewDataBinding!!.etInput.error = null
        // In forgot-password mode with no account found yet, the button submits the e-mail. Once
        // resetUserId is set, the same button submits the code.
        if (fromForgotPassword && resetUserId == null) {
            if (!Validators.isEmail(text)) {
                viewDataBinding!!.etInput.error = "Please enter valid email"
                return
            }
            verifyViewModel.executeForgetPassword(text)
        } else {
            // Besides empty and blank input, this also rejects the literal text "null".
            if (Validators.isNullOrEmpty(text)) {
                viewDataBinding!!.etInput.error = "Please enter OTP"
                return
            }
            // getInt returns 0 for a missing "customer_id", which is then sent as "0".
            if (fromForgotPassword) verifyViewModel.executeVerifyEmailOtp(resetUserId!!, text)
            else verifyViewModel.executeVerifyOtp(requireArguments().getInt("customer_id").toString(), type, text)
        }
    }
}
