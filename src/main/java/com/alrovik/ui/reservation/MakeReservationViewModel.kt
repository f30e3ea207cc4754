/*
 * Runs the booking screen's three server calls: slots for a day, the user's profile, and the
 * booking itself. Each is fed by a private MutableLiveData that its execute method sets, and
 * switch-mapped to the repository's LiveData. List-valued inputs are read by position, so the
 * order in each execute method must match the indices in its switchMap.
 */
package com.alrovik.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Booking a table: the day's booking slots, the booker's profile and the booking itself. */
@HiltViewModel
class MakeReservationViewModel @Inject constructor(private val reservationRepo: ReservationRepo) :
    BaseViewModel<ReservationNavigator>() {

    /**
     * Holds the restaurant id at index 0 and the date at index 1.
     */
    private val _slotArgs = MutableLiveData<List<String>>()

    fun executeGetTimeSlots(restaurantId: String, date: String) {
        _slotArgs.value = listOf(restaurantId, date)
    }

    val lvGetTimeSlots: LiveData<Resource<TimeSlotResponce>> = _slotArgs.switchMap {
        reservationRepo.callGetBookingTimeSlot(it[0], it[1])
    }

    private val _tagGetUser = MutableLiveData<Boolean>()

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    /**
     * Each executeGetUser call sets the tag again and triggers a new fetch.
     */
    val lvGetUser: LiveData<Resource<UserDetails>> = _tagGetUser.switchMap { reservationRepo.getUserProfile() }

    private val _booking = MutableLiveData<List<String>>()

    fun executeBookTable(
        customerId: String, restaurantId: String, customerName: String, guestCount: String, email: String,
        phone: String, instruction: String, date: String, time: String
    ) {
        // Indices 0 to 8 in parameter order. lvBookTable reads them by these positions.
        _booking.value = listOf(customerId, restaurantId, customerName, guestCount, email, phone, instruction, date, time)
    }

    /**
     * a[0] and a[1] are passed first, then an empty string, then a[2] through a[8]. The last two
     * arguments are always "Android" and "Pending".
     */
    val lvBookTable: LiveData<Resource<Reservation>> = _booking.switchMap { a ->
        reservationRepo.callBookTable(a[0], a[1], "", a[2], a[3], a[4], a[5], a[6], a[7], a[8], "Android", "Pending")
    }
}
