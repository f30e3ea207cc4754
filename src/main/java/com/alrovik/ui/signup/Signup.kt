/*
 * Drives the sign-up screen: it shows or hides the referral field from stored referral settings,
 * validates the form, and hands the entered values plus the stored FCM token to the view model.
 * Two LiveData observers carry the result onward. A successful sign-up stores the returned user
 * and triggers a profile fetch, and the profile response is stored again and decides the next
 * destination. MyPreferences is the shared state throughout: both responses overwrite the
 * logged-in user, and navigation reads from it rather than from the response directly.
 */
package com.alrovik.ui.signup

import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentSignupBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class Signup : Hilt_Signup<FragmentSignupBinding, SignupViewModel>(), SignupNavigator {
    private val signupViewModel: SignupViewModel by viewModels()

    @Inject
    override lateinit var myPreferences: MyPreferences

    // Generated data binding variable id
    override fun getBindingVariable(): Int = BR.signupViewModel
    override fun getLayoutId(): Int = R.layout.fragment_signup
    /**
     * Registers this fragment as the navigator on every read, so whichever caller first obtains
     * the view model has the callback wired.
     */
    override fun getViewModel(): SignupViewModel {
        signupViewModel.setNavigator(this)
        return signupViewModel
    }

    override fun setupUI() {
        // With no referral settings stored, the field keeps its layout-defined visibility; the
        // match against "yes" ignores case, so "YES" also shows it.
        if (myPreferences.referral != null) {
            if (myPreferences.referral!!.referral_option.equals("yes", true)) {
                viewDataBinding!!.etReferral.visibility = View.VISIBLE
            } else {
                viewDataBinding!!.etReferral.visibility = View.GONE
            }
        }
        // Nothing is sent unless every check in isValidDetails passes. A blank referral is sent as
        // an empty string, and a missing FCM token likewise becomes an empty string through
        // toNonNullString.
        viewDataBinding!!.btnSignup.setOnClickListener {
            if (isValidDetails()) {
                if (myPreferences.userFCMToken.toNonNullString() == "") {
                }
                signupViewModel.executeUserSingUp(
                    viewDataBinding!!.etEmail.text.toString(),
                    viewDataBinding!!.etPassword.text.toString(),
                    viewDataBinding!!.etFirstName.text.toString(),
                    viewDataBinding!!.etLastName.text.toString(),
                    viewDataBinding!!.etMobile.text.toString(),
                    if (Validators.isNullOrEmpty(viewDataBinding!!.etReferral.text.toString())) "" else viewDataBinding!!.etReferral.text.toString(),
                    myPreferences.userFCMToken.toNonNullString()
                )
            }
        }
        // Both the back arrow and the sign-in link return to the previous screen.
        viewDataBinding!!.ivBackArrow.setOnClickListener { onBackPress() }
        viewDataBinding!!.tvSignin.setOnClickListener { onBackPress() }
    }

    override fun setupObserver() {
        // Observed with the fragment as lifecycle owner. LOADING shows the progress dialog,
        // SUCCESS and ERROR both dismiss it, and any other status is ignored.
        signupViewModel.lvUserSignUp.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    progressDialog.show()
                }
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("Signup successfully", requireActivity())
                    // Stores the sign-up response first, then requests the full profile; the next
                    // screen is chosen only once that profile arrives.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    fetchProfile()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
                else -> {}
            }
        }
        // LOADING does nothing here because the dialog was already dismissed on sign-up success;
        // any status other than LOADING or SUCCESS shows its message as a toast.
        signupViewModel.lvUserProfile.observe(this) {
            when (it.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    myPreferences.saveLoggedInUserDetails(it.data)
                    try {
                        // Verification is offered only when signup_verify is exactly "1" and the
                        // stored user's phone_verify reads "false" in any case. A null settings
                        // object or user makes the comparison false, so this branch is skipped.
                        // Any null among id, names, username or phone number throws at its
                        // non-null assertion, and the surrounding try catches it.
                        if (myPreferences.siteSettings?.signup_verify.equals("1")) {
                            if (myPreferences.loggedInUserDetails?.phone_verify.equals("false", ignoreCase = true)) {
                                findNavController().navigate(
                                    SignupDirections.actionSignupToPhoneEmailVerify(
                                        myPreferences.loggedInUserDetails?.id!!,
                                        myPreferences.loggedInUserDetails?.first_name!!,
                                        myPreferences.loggedInUserDetails?.last_name!!,
                                        myPreferences.loggedInUserDetails?.username!!,
                                        myPreferences.loggedInUserDetails?.phone_number!!,
                                        "phone",
                                        true
                                    )
                                )
                                return@observe
                            }
                        }

                        // The route then comes from stored state. With no current restaurant, the
                        // user goes to splash. With one, the user goes to postcode only when the
                        // postcode was neither skipped nor set, and to home otherwise. Example:
                        // restaurant set, isPostcodeSkipped false, currentPostcode null leads to
                        // postcode.
                        if (myPreferences.currentRestaurantDetail != null) {
                            if (!myPreferences.isPostcodeSkipped && myPreferences.currentPostcode == null) {
                                findNavController().navigate(SignupDirections.actionSignupToPostcode())
                            } else {
                                findNavController().navigate(SignupDirections.actionSignupToHome())
                            }
                        } else {
                            findNavController().navigate(SignupDirections.actionSignupToSplash())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                else -> {
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    /**
     * Starts the profile request whose result arrives through the lvUserProfile observer.
     */
    private fun fetchProfile() {
        signupViewModel.executeGetUSerProfile()
    }

    private fun handleNavigation() {
    }

    /**
     * Delegates to the hosting activity's back handling, so the outcome is whatever that activity
     * does on back.
     */
    fun onBackPress() {
        Log.e("back press clicked", "back click")
        requireActivity().onBackPressed()
    }

    fun onSignupClicked() {
        TODO("Not yet implemented")
    }

    /**
     * Checks fields top to bottom and stops at the first failure, marking and focusing only that
     * field. All errors are cleared first so a corrected field does not keep a stale message.
     * Values are trimmed, so input of only spaces counts as empty.
     */
    private fun isValidDetails(): Boolean {
        viewDataBinding!!.etFirstName.error = null
        viewDataBinding!!.etLastName.error = null
        viewDataBinding!!.etMobile.error = null
        viewDataBinding!!.etEmail.error = null
        viewDataBinding!!.etPassword.error = null
        viewDataBinding!!.etConfirmPassword.error = null
        if (Validators.isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString().trim())) {
            viewDataBinding!!.etFirstName.error = "Please enter first name"
            viewDataBinding!!.etFirstName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etLastName.text.toString().trim())) {
            viewDataBinding!!.etLastName.error = "Please enter last name"
            viewDataBinding!!.etLastName.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        // Format is checked only after emptiness, so an empty email reports the "enter email"
        // message rather than the "valid email" one.
        if (!Validators.isEmail(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter valid email"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etMobile.text.toString().trim())) {
            viewDataBinding!!.etMobile.error = "Please enter mobile number"
            viewDataBinding!!.etMobile.requestFocus()
            return false
        }
        if (Validators.isNullOrEmpty(viewDataBinding!!.etPassword.text.toString().trim())) {
            viewDataBinding!!.etPassword.error = "Please enter password"
            viewDataBinding!!.etPassword.requestFocus()
            return false
        }
        // Both values are trimmed before comparing, so "abc " and "abc" match. The confirmation
        // has no emptiness check of its own: an empty one fails here because the password was
        // already required to be non-empty.
        val password = viewDataBinding!!.etPassword.text.toString().trim()
        val cpassword = viewDataBinding!!.etConfirmPassword.text.toString().trim()
        if (password != cpassword) {
            viewDataBinding!!.etConfirmPassword.error = "Password does not match"
            viewDataBinding!!.etConfirmPassword.requestFocus()
            return false
        }
        return true
    }
}
