/*
 * Lets the signed-in user edit first name, last name and phone, shows whether email and phone are
 * verified, and opens the verification and change-password screens. setupUI fills the fields from
 * the user details stored in preferences and adds text watchers that enable the update button
 * through isFilledData. It also listens for a "phone_email_verify" fragment result and a
 * "phone_update" local broadcast, and each of these re-fetches the profile. The view model's two
 * live-data streams do the rest: a successful update or fetch stores the returned details, reloads
 * loggedInUser from preferences, and the fetch then redraws the fields through updateViews. When
 * opened with fromAuth set, the screen hides its toolbar, bottom navigation and verification
 * labels, and after a save it moves on to phone verification or to the postcode screen.
 */
package com.alrovik.ui.profile_edit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentProfileEditBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.EventObserver
import com.alrovik.utils.Validators.isEmail
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The Hilt annotation names BaseFragment as the real base class, and the class extends the
 * generated Hilt_ProfileEdit that sits between them.
 */
@AndroidEntryPoint(BaseFragment::class)
class ProfileEdit : Hilt_ProfileEdit<FragmentProfileEditBinding, ProfileEditViewModel>(),
    ProfileEditNavigator {

    override fun getBindingVariable(): Int {
        return BR.editViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_profile_edit
    }


    /**
     * Cached copy of the stored user. It is reloaded from preferences after every successful
     * update or fetch and is the baseline isFilledData compares against; the many !! uses assume a
     * user is stored.
     */
    private var loggedInUser: UserDetails? = null
    private val editViewModel: ProfileEditViewModel by viewModels()
    /**
     * Only isFilledData reads this: while it is non-null the update button stays disabled.
     */
    var userImageFile: File? = null
    /**
     * Set from the "fromAuth" argument; true switches the screen into the post-sign-up flow in
     * updateViews and in the update observer.
     */
    private var fromAuth = false
    /**
     * The navigator is set on every call, so that click callbacks from the bound layout reach this
     * fragment.
     */
    override fun getViewModel(): ProfileEditViewModel {
        editViewModel.navigator = this
        return editViewModel
    }

    /**
     * Created in setupUI, registered in onResume and unregistered in onDestroy.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    override fun setupUI() {
        // requireArguments throws if the fragment has no arguments bundle; a missing key reads as
        // false.
        fromAuth = requireArguments().getBoolean("fromAuth")
        loggedInUser = myPreferences.loggedInUserDetails
        viewDataBinding!!.etEmail.isEnabled = false
        // The fields are filled before the watchers are added, so this first setText does not fire
        // them. updateViews sets the button state itself.
        updateViews()
        addListeners()
        // Uses viewLifecycleOwner, so it needs the view to exist when setupUI runs.
        getResult()
        // Reloads the profile when a phone update is broadcast
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                fetchProfile()
            }
        }

    }

    private fun getResult() {
        // Registered on the activity's fragment manager, so a result posted there under this key
        // by another screen reaches here. The listener is tied to the view lifecycle, and only a
        // true "verified" flag triggers a re-fetch.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "phone_email_verify",
            viewLifecycleOwner
        ) { _, result ->
            if (result.getBoolean("verified")) {
                fetchProfile()
            }
        }
    }


    private fun addListeners() {
        // The three watchers are identical: on each text change they recompute whether the update
        // button is enabled.
        viewDataBinding!!.etFirstName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        viewDataBinding!!.etLastName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })

        viewDataBinding!!.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                viewDataBinding!!.btnUpdate.isEnabled = isFilledData()

            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    /**
     * Does nothing when no user is stored. Names are written only when non-empty, so an empty
     * stored name leaves whatever text the field already holds; email and phone are always
     * written.
     */
    private fun updateViews() {
        if (loggedInUser != null) {
            if (!isNullOrEmpty(loggedInUser!!.first_name)) {
                viewDataBinding!!.etFirstName.setText(loggedInUser!!.first_name)
            }
            if (!isNullOrEmpty(loggedInUser!!.last_name)) {
                viewDataBinding!!.etLastName.setText(loggedInUser!!.last_name)
            }
            viewDataBinding!!.etEmail.setText(loggedInUser!!.username)
            viewDataBinding!!.etPhone.setText(loggedInUser!!.phone_number)
            // Moves each cursor to the end of the text just set.
            viewDataBinding!!.etFirstName.setSelection(viewDataBinding!!.etFirstName.text.length)
            viewDataBinding!!.etLastName.setSelection(viewDataBinding!!.etLastName.text.length)
            viewDataBinding!!.etPhone.setSelection(viewDataBinding!!.etPhone.text.length)

            // Right after loading, the fields normally equal the stored values, so the button
            // starts disabled until the user changes something.
            viewDataBinding!!.btnUpdate.isEnabled = isFilledData()
            // A non-empty social_id hides the change-password link; otherwise it is shown.
            if (!isNullOrEmpty(loggedInUser!!.social_id)) {
                viewDataBinding!!.tvChangePassword.visibility = View.GONE
            } else {
                viewDataBinding!!.tvChangePassword.visibility = View.VISIBLE
            }
            if (!fromAuth) {
                viewDataBinding!!.tvVerifyEmail.visibility = View.VISIBLE
                //update verification status
                if (loggedInUser!!.email_verify.equals("false", true)) {
                    viewDataBinding!!.tvVerifyEmail.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.red
                        )
                    )
                    viewDataBinding!!.tvVerifyEmail.text = "Not Verified"
                } else {
                    viewDataBinding!!.tvVerifyEmail.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    viewDataBinding!!.tvVerifyEmail.text = "Verified"
                }

                if (loggedInUser!!.phone_verify.equals("false", true)) {
                    viewDataBinding!!.tvVerifyPhone.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.red
                        )
                    )
                    viewDataBinding!!.tvVerifyPhone.text = "Not Verified"
                } else {
                    viewDataBinding!!.tvVerifyPhone.setTextColor(
                        ContextCompat.getColor(
                            requireActivity(),
                            R.color.green_dark
                        )
                    )
                    viewDataBinding!!.tvVerifyPhone.text = "Verified"
                }
            } else {
                // The post-sign-up path hides both labels and the password link, and also the
                // activity-wide toolbar and bottom navigation; nothing in this class shows them
                // again.
                viewDataBinding!!.tvVerifyPhone.visibility = View.INVISIBLE
                viewDataBinding!!.tvVerifyEmail.visibility = View.INVISIBLE
                viewDataBinding!!.tvChangePassword.visibility = View.GONE
                MainActivity.rlToolbar!!.visibility = View.GONE
                MainActivity.bottomNavigationView!!.visibility = View.GONE
            }
        }
    }

    // Update is allowed only when all fields are filled and something differs from the saved profile
    private fun isFilledData(): Boolean {
        // The phone is trimmed and must be 8 to 13 characters inclusive, so "1234567" (7) disables
        // the button and "12345678" enables it. At least one trimmed field must also differ from
        // loggedInUser, and the email is only checked for being non-empty.
        return (!isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString().trim())
                && !isNullOrEmpty(viewDataBinding!!.etLastName.text.toString().trim())
                && !isNullOrEmpty(viewDataBinding!!.etPhone.text.toString().trim())
                && (viewDataBinding!!.etPhone.text.toString().trim().length >= 8 && viewDataBinding!!.etPhone.text.toString().trim().length <= 13)
                && !isNullOrEmpty(viewDataBinding!!.etEmail.text.toString())
                && (viewDataBinding!!.etFirstName.text.toString().trim() != loggedInUser!!.first_name ||
                viewDataBinding!!.etLastName.text.toString().trim() != loggedInUser!!.last_name ||
                viewDataBinding!!.etPhone.text.toString().trim() != loggedInUser!!.phone_number ||
                viewDataBinding!!.etEmail.text.toString().trim() != loggedInUser!!.username)
                && (userImageFile == null))
    }

    /**
     * Both streams are observed with the fragment itself as lifecycle owner, not the view
     * lifecycle.
     */
    override fun setupObserver() {
        editViewModel.lvUpdateProfile.observe(this, EventObserver { response ->
            when (response.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // The dialog is dismissed only when an activity and a dialog exist; this class
                    // never shows it.
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    showToast("Your details have been updated", requireActivity())
                    // The response is stored, then read back so loggedInUser matches the stored
                    // form. fetchProfile then loads the server copy, and its success redraws the
                    // fields.
                    myPreferences.saveLoggedInUserDetails(response.data)
                    loggedInUser = myPreferences.loggedInUserDetails
                    fetchProfile()
                    if (fromAuth) {
                        // After sign-up: if the site setting signup_verify is "1" and the
                        // just-saved phone_verify is "false" (both case-insensitive), the next
                        // screen is phone verification with "phone" and true; otherwise it is the
                        // postcode screen.
                        if (myPreferences.siteSettings!!.signup_verify.equals(
                                "1",
                                true
                            ) && myPreferences.loggedInUserDetails!!.phone_verify.equals(
                                "false",
                                true
                            )
                        ) {
                            try {
                                // Passes the freshly saved names, username and phone; the !!
                                // throws, and is caught here, if any of them is null.
                                findNavController().navigate(
                                    ProfileEditDirections.profileEditToPhoneVerify(
                                        loggedInUser!!.id,
                                        loggedInUser!!.first_name!!,
                                        loggedInUser!!.last_name!!,
                                        loggedInUser!!.username!!,
                                        loggedInUser!!.phone_number!!,
                                        "phone",
                                        true
                                    )
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            findNavController().navigate(ProfileEditDirections.actionProfileEditToPostcode())
                        }
                    }
                }
                // Errors and any other status show the response message as a toast.
                Status.ERROR -> {
                    showToast(response.message, requireActivity())
                }
                else -> {
                    showToast(response.message, requireActivity())
                }
            }
        })

        editViewModel.lvGetUserDetails.observe(this, EventObserver { response ->
            when (response.status) {
                Status.LOADING -> {
                }
                // A successful fetch stores the details, reloads loggedInUser and refreshes every
                // field and label through updateViews; any exception is only printed.
                Status.SUCCESS -> {
                    if (activity != null && progressDialog != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                    try {
                        myPreferences.saveLoggedInUserDetails(response.data)
                        loggedInUser = myPreferences.loggedInUserDetails
                        updateViews()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                Status.ERROR -> {
                    // Shows the message and dismisses the progress dialog on the UI thread.
                    showToast(response.message, requireActivity())
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            progressDialog.dismiss()
                        }
                    }
                }
                else -> {
                }
            }
        })
    }


    private fun fetchProfile() {
        // Only triggers the request; the result arrives through lvGetUserDetails in setupObserver.
        editViewModel.executeGetUser()
    }

    private fun verifyPhone() {

    }

    override fun verifyPhoneClick() {
        // Acts only while the phone is unverified; a verified phone makes the tap do nothing. It
        // records "phone" in type and opens the verify bottom sheet with false as the last
        // argument.
        if (loggedInUser!!.phone_verify.equals("false", true)) {
            type = "phone"
            try {
                findNavController().navigate(
                    ProfileEditDirections.profileEditToVerifyBottomsheet(
                        loggedInUser!!.id,
                        loggedInUser!!.first_name!!,
                        loggedInUser!!.last_name!!,
                        loggedInUser!!.username!!,
                        loggedInUser!!.phone_number!!,
                        "phone",
                        false
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun verifyEmailClick() {
        // Same flow as verifyPhoneClick, but for the email and recording "email".
        if (loggedInUser!!.email_verify.equals("false", true)) {
            type = "email"
            try {
                findNavController().navigate(
                    ProfileEditDirections.profileEditToVerifyBottomsheet(
                        loggedInUser!!.id,
                        loggedInUser!!.first_name!!,
                        loggedInUser!!.last_name!!,
                        loggedInUser!!.username!!,
                        loggedInUser!!.phone_number!!,
                        "email",
                        false
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun btnUpdateClick() {
        // Hides the keyboard for each of the four fields before validating, so the keyboard closes
        // whichever one had focus.
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etFirstName)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etLastName)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPhone)
        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etEmail)
        if (isValid()) {
            updateProfile()
        }
    }

    private fun updateProfile() {
        // The last argument is "0" when the typed phone differs from the stored one
        // (case-insensitive, untrimmed text) and "" when it matches. For example, stored
        // "0412345678" and typed "0412345679" send "0". All field texts are sent untrimmed.
        if (!loggedInUser?.phone_number!!.equals(
                viewDataBinding!!.etPhone.text.toString(),
                true
            )
        ) {
            editViewModel.executeUpdateProfile(
                loggedInUser!!.id.toString(),
                viewDataBinding!!.etFirstName.text.toString(),
                viewDataBinding!!.etLastName.text.toString(),
                viewDataBinding!!.etEmail.text.toString(),
                viewDataBinding!!.etPhone.text.toString(),
                "0"
            )
        } else {
            editViewModel.executeUpdateProfile(
                loggedInUser!!.id.toString(),
                viewDataBinding!!.etFirstName.text.toString(),
                viewDataBinding!!.etLastName.text.toString(),
                viewDataBinding!!.etEmail.text.toString(),
                viewDataBinding!!.etPhone.text.toString(),
                ""
            )
        }

    }

    override fun btnChangePasswordClick() {
        try {
            // Passes the user id as a string; navigation errors are caught and printed.
            findNavController().navigate(
                ProfileEditDirections.profileEditToChangePassword(
                    loggedInUser!!.id.toString()
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks first name, last name, phone, then email, and stops at the first failure with an
     * error and focus on that field. Unlike isFilledData, an empty phone passes here; a non-empty
     * phone must be 8 to 13 trimmed characters, and the email must pass isEmail.
     */
    private fun isValid(): Boolean {
        if (isNullOrEmpty(viewDataBinding!!.etFirstName.text.toString().trim())) {
            viewDataBinding!!.etFirstName.error = "Please enter first name"
            viewDataBinding!!.etFirstName.requestFocus()
            return false
        }
        if (isNullOrEmpty(viewDataBinding!!.etLastName.text.toString().trim())) {
            viewDataBinding!!.etLastName.error = "Please enter last name"
            viewDataBinding!!.etLastName.requestFocus()
            return false
        }
        val phone = viewDataBinding!!.etPhone.text.toString().trim()
        if (!isNullOrEmpty(phone)) {
            if (phone.length < 8 || phone.length > 13) {
                viewDataBinding!!.etPhone.error = "Please enter valid phone number "
                viewDataBinding!!.etPhone.requestFocus()
                return false
            }
        }
        if (!isEmail(viewDataBinding!!.etEmail.text.toString().trim())) {
            viewDataBinding!!.etEmail.error = "Please enter email address"
            viewDataBinding!!.etEmail.requestFocus()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Registers for "phone_update" local broadcasts each time the fragment resumes.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(
                requireActivity()
            ).registerReceiver(broadcastReceiver!!, IntentFilter("phone_update"));
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver when the fragment is destroyed, using the activity's
        // LocalBroadcastManager instance.
        if (broadcastReceiver != null)
            LocalBroadcastManager.getInstance(
                requireActivity()
            ).unregisterReceiver(broadcastReceiver!!);
    }

    /**
     * Records which verification, "phone" or "email", was last opened; this class never reads it.
     */
    var type: String? = null

}
