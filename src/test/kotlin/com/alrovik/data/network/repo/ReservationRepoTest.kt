/*
 * Reads tomorrow's booking slots through ReservationRepo and books one of them. It then lists
 * upcoming bookings, checks the cancel rules for a wrong customer, the owner and a repeated
 * cancel, and lists previous bookings.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.TimeSlotResponce
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/** Table bookings on the booking time slots, their lists and cancelling, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReservationRepoTest : BackendRepoTest() {

    @Test
    fun bookOnASlotListAndCancel() {
        val uid = signUp().id.toString()
        val repo = ReservationRepo(apiHelper)
        // The slots come as one comma-separated string in delivery.today.
        val slots = repo.callGetBookingTimeSlot("1", tomorrow).ok<TimeSlotResponce>().delivery.today!!.split(",")
        assertEquals("12:00 PM", slots[0])
        // The expected last slot depends on tomorrow's weekday: 10 PM on Friday and Saturday, 8 PM
        // on Sunday, and 9 PM otherwise.
        val closes = if (LocalDate.now().plusDays(1).dayOfWeek in setOf(DayOfWeek.FRIDAY, DayOfWeek.SATURDAY)) "10:00 PM"
        else if (LocalDate.now().plusDays(1).dayOfWeek == DayOfWeek.SUNDAY) "08:00 PM" else "09:00 PM"
        assertEquals(closes, slots.last())           // the last booking is an hour before closing

        fun book(time: String) = repo.callBookTable(uid, "1", "", "Ann Lee", "2", "ann@example.com", "07700900123", "Window",
            tomorrow, time, "Android", "Pending")
        book("07:00 PM").ok<Reservation>()
        // 07:00 PM lies within the slots and is booked. 03:10 AM does not and is refused.
        assertEquals("No table can be booked at this time.", book("03:10 AM").error())
        repo.callGetUpcomingReservation(uid, "1", "10", "1", "1").ok<ReservationHistoryResponce>()

        fun cancel(customer: String) = repo.callCancelReservation("1", customer, "1", "BK1001", "Ann Lee", "2", "ann@example.com",
            "07700900123", "Window", tomorrow, "07:00 PM", "Android", "Cancelled", "Plans changed")
        // Cancelling as customer 99 is refused, because the booking belongs to the signed-up user.
        assertEquals("This booking is not yours.", cancel("99").error())
        cancel(uid).ok<Reservation>()
        // A second cancel of the same booking is refused.
        assertEquals("This booking is cancelled already.", cancel(uid).error())
        repo.callGetPreviousReservation(uid, "1", "10", "1", "1").ok<ReservationHistoryResponce>()
    }
}
