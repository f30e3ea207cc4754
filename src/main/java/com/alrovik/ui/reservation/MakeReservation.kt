/*
 * Drives the table-booking form. dayChosen resets the slot and asks MakeReservationViewModel for
 * the chosen day's slots. lvGetTimeSlots fills times, and the slot sheet reads times and returns
 * the picked slot through the "time_slots" result. Contact details start from stored preferences
 * and are refreshed from the server through lvGetUser and after the change-details sheet reports
 * back. bookTable sends the day, the slot, the guest count and the contact details. lvBookTable
 * shows the outcome and replaces this screen with the booking history.
 */
package com.alrovik.ui.reservation

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentMakeReservationBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Books a table: a day, one of that day's booking slots (picked in TimeSlotsBottomsheet), the number
 * of guests and the booker's contact details, which come from the user's profile and are changed in
 * [ChangeReservationDetails]. A booking made opens the reservation history.
 */
@AndroidEntryPoint(BaseFragment::class)
class MakeReservation : Hilt_MakeReservation<FragmentMakeReservationBinding, MakeReservationViewModel>(),
    ReservationNavigator {

    /**
     * Scoped to this fragment, so a pending booking or slot request is tied to this screen.
     */
    private val reservationViewModel: MakeReservationViewModel by viewModels()

    /**
     * Set in setupUI before any request is made; every slot and booking call reads it.
     */
    private var restaurantId = ""
    /**
     * Starts at the current day. The date picker writes into it, and both the displayed and the
     * sent dates are formatted from it.
     */
    private val day: Calendar = Calendar.getInstance()
    /** The chosen day's booking slots, comma-separated, and the slot picked from them. */
    private var times = ""
    /**
     * Null until the sheet returns a slot. bookTable refuses to book while it is null.
     */
    private var selectedSlot: TimeSlot? = null

    override fun getBindingVariable(): Int = BR.reservationViewModel

    override fun getLayoutId(): Int = R.layout.fragment_make_reservation

    override fun getViewModel(): MakeReservationViewModel {
        reservationViewModel.setNavigator(this)
        return reservationViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        // A restaurant passed in the arguments wins. Without one, the app's restaurant is used,
        // and it must be non-null or !! throws.
        restaurantId = arguments?.getString("restaurantId") ?: Application.RESTAURANT_ID!!
        // Shows the stored details at once. executeGetUser then fetches fresh ones, which replace
        // them when lvGetUser succeeds.
        showContactDetails()
        reservationViewModel.executeGetUser()
        // Loads the slots for the current day before the user has touched the picker.
        dayChosen()

        binding.tvDate.setOnClickListener {
            // DatePickerDialog and Calendar both count months from zero, so the picker's month is
            // passed straight into day.set.
            DatePickerDialog(requireActivity(), { _, year, month, dayOfMonth ->
                day.set(year, month, dayOfMonth)
                dayChosen()
            }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
        }
        binding.tvTime.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("fromReservation", true)
            // Sends the slot string last returned for the chosen day. It is empty when the server
            // reported none.
            bundle.putString("times", times)
            // The sheet reads both: no delivery-style day lists, and the slot picked so far (or "null").
            bundle.putString("slotTimes", Gson().toJson(TimeSlots()))
            // Gson writes the literal "null" when no slot is picked yet.
            bundle.putString("selectedSlot", Gson().toJson(selectedSlot))
            findNavController().navigate(R.id.timeslot, bundle)
        }
        // The sheet hands the picked slot back as JSON on the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener("time_slots", viewLifecycleOwner) { _, result ->
            selectedSlot = Gson().fromJson(result.getString("data"), TimeSlot::class.java)
            // The chosen slot's time text is what the user sees and what bookTable sends.
            binding.tvTime.text = selectedSlot!!.time
        }
        binding.tvChangeDetails.setOnClickListener {
            // Shown on childFragmentManager so that the sheet's result lands on the listener
            // registered just below.
            ChangeReservationDetails().show(childFragmentManager, "change_reservation_details")
        }
        // Only the key matters. The sheet has already saved the new details, so they are reread
        // from preferences.
        childFragmentManager.setFragmentResultListener("reservation_details", viewLifecycleOwner) { _, _ ->
            showContactDetails()
        }
        binding.btnBook.setOnClickListener { bookTable() }
    }

    /** A new day drops the slot picked for the day before; its own slots can be picked once they have come. */
    private fun dayChosen() {
        selectedSlot = null
        viewDataBinding!!.tvTime.text = ""
        // The slot field and the no-slots message both stay hidden until lvGetTimeSlots answers
        // for the new day.
        viewDataBinding!!.tvTime.visibility = View.GONE
        viewDataBinding!!.tvNoSlots.visibility = View.GONE
        viewDataBinding!!.tvDate.text = formatMili(day.timeInMillis, "EEE, dd MMM yyyy")
        // The server gets the day as yyyy-MM-dd; the label uses the longer EEE, dd MMM yyyy form.
        reservationViewModel.executeGetTimeSlots(restaurantId, formatMili(day.timeInMillis, "yyyy-MM-dd")!!)
    }

    private fun showContactDetails() {
        // With no stored user, the contact rows keep whatever they showed before.
        val user = myPreferences.loggedInUserDetails ?: return
        // trim drops the joining space when one name part is blank.
        viewDataBinding!!.tvName.text = "${user.first_name.toNonNullString()} ${user.last_name.toNonNullString()}".trim()
        viewDataBinding!!.tvEmail.text = user.username
        viewDataBinding!!.tvPhone.text = user.phone_number
    }

    private fun bookTable() {
        // The only check before booking. The guest count and instructions go as typed, trimmed.
        if (selectedSlot == null) {
            showToast("Please select a time", requireActivity())
            return
        }
        val user = myPreferences.loggedInUserDetails!!
        // The name is taken from the shown label, while email and phone come from the stored user.
        // The date and time are the picked day and the picked slot's time.
        reservationViewModel.executeBookTable(
            user.id.toString(), restaurantId, viewDataBinding!!.tvName.text.toString(),
            viewDataBinding!!.etGuests.text.toString().trim(), user.username.toNonNullString(),
            user.phone_number.toNonNullString(), viewDataBinding!!.etInstruction.text.toString().trim(),
            formatMili(day.timeInMillis, "yyyy-MM-dd")!!, selectedSlot!!.time!!
        )
    }

    override fun setupObserver() {
        reservationViewModel.lvGetTimeSlots.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The server answers for the asked day under "today".
                    times = it.data?.delivery?.today.toNonNullString()
                    // An empty slot string means the day has no bookable slots. The picker is then
                    // hidden and the no-slots message shown in its place.
                    viewDataBinding!!.tvTime.visibility = if (times.isEmpty()) View.GONE else View.VISIBLE
                    viewDataBinding!!.tvNoSlots.visibility = if (times.isEmpty()) View.VISIBLE else View.GONE
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }

        reservationViewModel.lvGetUser.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                // The fetched user replaces the stored one before the rows are refreshed from it.
                myPreferences.saveLoggedInUserDetails(it.data)
                showContactDetails()
            }
        }

        reservationViewModel.lvBookTable.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The toast shows the booking id and status from the server's reply.
                    showToast("Your booking ${it.data?.booking_id.toNonNullString()} is ${it.data?.status.toNonNullString()}", requireActivity())
                    // Popping up to and including the reservation destination removes the booking
                    // form from the back stack, so going back from the history does not return to
                    // a filled form.
                    findNavController().navigate(R.id.reservation_history, null,
                        NavOptions.Builder().setPopUpTo(R.id.reservation, true).build())
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }
}
