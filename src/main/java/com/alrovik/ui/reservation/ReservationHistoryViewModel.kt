/*
 * Loads one page of the user's upcoming or previous bookings and sends cancellations.
 * executeGetReservations stores which list is wanted, then sets the arguments that the switchMap
 * turns into the matching repository call. executeCancelReservation resends a booking with its
 * status set to "Cancelled". Each Reservations tab owns its own instance, so the upcoming flag is
 * not shared between tabs.
 */
package com.alrovik.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A list of the user's bookings (upcoming or previous) and cancelling one of them. */
@HiltViewModel
class ReservationHistoryViewModel @Inject constructor(private val reservationRepo: ReservationRepo) :
    BaseViewModel<ReservationNavigator>() {

    private val _listArgs = MutableLiveData<List<String>>()
    /**
     * Read inside the switchMap, not passed through _listArgs. executeGetReservations sets it
     * before the arguments so the switchMap picks the right endpoint.
     */
    private var upcoming = true

    /** Asks for one page (from 1) of [PER_PAGE] bookings. */
    fun executeGetReservations(upcoming: Boolean, customerId: String, restaurantId: String, page: Int) {
        this.upcoming = upcoming
        // Index 0 is the customer id, index 1 the restaurant id, and index 2 the page number as a
        // string.
        _listArgs.value = listOf(customerId, restaurantId, page.toString())
    }

    val lvGetReservations: LiveData<Event<Resource<ReservationHistoryResponce>>> = _listArgs.switchMap {
        // The page size goes as the string "50". The upcoming flag chooses between the two
        // endpoints, which take the same arguments.
        if (upcoming) reservationRepo.callGetUpcomingReservation(it[0], it[1], PER_PAGE.toString(), it[2], "1")
        else reservationRepo.callGetPreviousReservation(it[0], it[1], PER_PAGE.toString(), it[2], "1")
    }

    /**
     * Each new booking set here triggers one cancel request.
     */
    private val _cancel = MutableLiveData<Reservation>()

    fun executeCancelReservation(reservation: Reservation) {
        _cancel.value = reservation
    }

    /**
     * Resends every field of the booking as it is, with null fields sent as empty strings, and
     * changes only the status to "Cancelled".
     */
    val lvCancelReservation: LiveData<Resource<Reservation>> = _cancel.switchMap { r ->
        reservationRepo.callCancelReservation(
            r.id.toString(), r.customer_id.orEmpty(), r.restaurant_id.orEmpty(), r.booking_id.orEmpty(),
            r.customer_name.orEmpty(), r.guest_count.orEmpty(), r.booking_email.orEmpty(), r.booking_phone.orEmpty(),
            r.booking_instruction.orEmpty(), r.booking_date.orEmpty(), r.booking_time.orEmpty(), r.type.orEmpty(),
            "Cancelled", null
        )
    }

    companion object {
        /**
         * Reservations also compares each page's size to this value to tell when it has reached
         * the last page.
         */
        const val PER_PAGE = 50
    }
}
