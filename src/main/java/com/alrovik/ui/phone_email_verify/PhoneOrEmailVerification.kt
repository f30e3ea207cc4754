/*
 * A code is sent as soon as the screen is set up and again on each resend tap. The code the user
 * enters is then checked through the view model, with a progress dialog showing while the check
 * runs. Where the screen goes next depends on the fromAuth argument, and errors from sending or
 * checking are shown as toasts.
 */
package com.alrovik.ui.phone_email_verify

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentVerifyPhoneEmailBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/** Verification when the site asks for it: an OTP to the phone (or e-mail, "type"), then home after sign-in, or back to payment. */
@AndroidEntryPoint(BaseFragment::class)
class PhoneOrEmailVerification :
    Hilt_PhoneOrEmailVerification<FragmentVerifyPhoneEmailBinding, PhoneOrEmailVerificationViewModel>(),
    PhoneOrEmailVerificationNavigator {

    private val verifyViewModel: PhoneOrEmailVerificationViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.verifyViewModel

    override fun getLayoutId(): Int = R.layout.fragment_verify_phone_email

    override fun getViewModel(): PhoneOrEmailVerificationViewModel {
        verifyViewModel.navigator = this
        return verifyViewModel
    }

    override fun setupUI() {
        // Any type other than "email" is treated as phone.
        val type = requireArguments().getString("type").toNonNullString()
        // Names the e-mail (the username argument) or the phone number, whichever matches type.
        viewDataBinding!!.tvMessage.text = "Enter the code we sent to " + requireArguments().getString(
            if (type == "email") "username" else "customer_phone").toNonNullString()
        viewDataBinding!!.btnVerify.setOnClickListener {
            // Trimmed, so a code made only of spaces counts as empty.
            val otp = viewDataBinding!!.etOtp.text.toString().trim()
            if (Validators.isNullOrEmpty(otp)) {
                viewDataBinding!!.etOtp.error = "Please enter OTP"
            } else {
                // customer_id is read as an Int, and getInt gives 0 when it is missing.
                verifyViewModel.executeVerifyOtp(requireArguments().getInt("customer_id").toString(), type, otp)
            }
        }
        viewDataBinding!!.tvResend.setOnClickListener { verifyViewModel.executeSendOtp() }
        verifyViewModel.executeSendOtp()
    }

    override fun setupObserver() {
        // Only a failed send is shown; a successful one is silent.
        verifyViewModel.lvSendOtp.observe(this) {
            if (it.status == Status.ERROR) showToast(it.message, requireActivity())
        }
        verifyViewModel.lvVerifyOtp.observe(this) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // from sign-in or sign-up (fromAuth) on to home; from payment back to pay
                    if (requireArguments().getBoolean("fromAuth", true)) {
                        findNavController().navigate(PhoneOrEmailVerificationDirections.actionVerifyToHome())
                    } else findNavController().popBackStack()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }
}
