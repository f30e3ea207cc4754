/*
 * Shows a bottom sheet that lets the user edit the booker's name, email and phone before booking.
 * The form is prefilled from the stored logged-in user and sent through
 * ChangeReservationViewModel. lvUpdateProfile drives a progress dialog, a toast on error, or, on
 * success, storing the returned user, posting the result key and closing the sheet.
 */
package com.alrovik.ui.reservation

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentChangeReservationDetailsBinding
import com.alrovik.ui.base.BaseBottomSheet
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * The booker's contact details, kept on the user's profile. Once saved, the user is stored again and
 * "reservation_details" is posted to the fragment manager that showed the sheet.
 */
@AndroidEntryPoint(BaseBottomSheet::class)
class ChangeReservationDetails :
    Hilt_ChangeReservationDetails<FragmentChangeReservationDetailsBinding, ChangeReservationViewModel>(),
    ReservationNavigator {

    /**
     * Scoped to this sheet, so its LiveData state ends when the sheet is destroyed.
     */
    private val changeReservationViewModel: ChangeReservationViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.changeReservationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_change_reservation_details

    /**
     * Sets the navigator on every call, so the view model always points at the current sheet.
     */
    override fun getViewModel(): ChangeReservationViewModel {
        changeReservationViewModel.setNavigator(this)
        return changeReservationViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        // A logged-in user must be stored before the sheet opens; otherwise !! throws.
        val user = myPreferences.loggedInUserDetails!!
        binding.etFirstName.setText(user.first_name)
        binding.etLastName.setText(user.last_name)
        // The email field shows and sends the user's username.
        binding.etEmail.setText(user.username)
        binding.etPhone.setText(user.phone_number)
        binding.btnSave.setOnClickListener {
            // The id comes from the stored user, not the form. Only the four edited fields are
            // taken from the inputs, each trimmed.
            changeReservationViewModel.executeUpdateProfile(
                user.id.toString(), binding.etFirstName.text.toString().trim(), binding.etLastName.text.toString().trim(),
                binding.etEmail.text.toString().trim(), binding.etPhone.text.toString().trim()
            )
        }
    }

    override fun setupObserver() {
        changeReservationViewModel.lvUpdateProfile.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The stored user is replaced before the result is posted, so a listener that
                    // reads preferences sees the new details.
                    myPreferences.saveLoggedInUserDetails(it.data)
                    // The Bundle is empty because listeners only react to the key. MakeReservation
                    // shows this sheet on its childFragmentManager, which is this sheet's
                    // parentFragmentManager, so the result reaches its listener.
                    parentFragmentManager.setFragmentResult("reservation_details", Bundle())
                    // The sheet closes only on success. On error it stays open with the user's
                    // input kept.
                    dismiss()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }
}
