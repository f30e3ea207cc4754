/*
 * Drives MainActivity under Robolectric to check table booking, changes to the booker's contact
 * details and the booking history, using the apiHelper, preferences, context and signUp inherited
 * from BackendRepoTest. Each test signs a user up in the @Before step. It then either acts only
 * through the UI inside app(), or first creates and cancels bookings with ReservationRepo calls
 * and launches the app with a "destination" extra. app() finds the NavHostFragment and waits past
 * the splash, and shown() waits for a fragment type to be on top. bookingForm, pickDay and
 * pickFirstSlot are meant to be called in that order on one form. Results are read from visible
 * texts and also from repo calls, so screen state and backend state are both checked.
 */
package com.alrovik.ui.reservation

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Booking a table, the booker's details and the booking history in the running app against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class ReservationScreensTest : BackendRepoTest() {
    /**
     * Both are assigned inside app()'s onActivity callback, so every helper that touches nav or
     * host works only within an app block.
     */
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment
    private lateinit var user: UserDetails
    /**
     * A getter rather than a stored value, so each use builds a fresh ReservationRepo over the
     * inherited apiHelper.
     */
    private val repo get() = ReservationRepo(apiHelper)

    /**
     * Runs before every test: clears the first-run flag, stores a current postcode and signs a
     * user up, whose id every repo call below passes as a string.
     */
    @Before
    fun signedIn() {
        preferences.setFirstRun(false)
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA" })
        user = signUp()
    }

    /**
     * The scenario is closed by use() once block returns; block runs on the main thread inside
     * onActivity, where all the view clicks and reads must happen.
     */
    private fun app(intent: Intent = Intent(context, MainActivity::class.java), block: () -> Unit) {
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                nav = host.navController
                // Nothing can be checked until the splash destination is left, so the test fails
                // here if that does not happen within the 30000 limit.
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
                block()
            }
        }
    }

    /**
     * Requires F to be the last fragment of the host's child manager, not just present, so a sheet
     * or dialog fragment left on top makes this wait fail.
     */
    private inline fun <reified F : Fragment> shown(): F {
        assertTrue(AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is F })
        return host.childFragmentManager.fragments.last() as F
    }

    /** From Home's book-a-table to the booking form, its slots for today loaded. */
    private fun bookingForm(): MakeReservation {
        val home = shown<HomeFragment>()
        // Book-a-table is clicked only once Home's rvMenu adapter reports items, i.e. after Home
        // has loaded its data.
        assertTrue(AppHost.idleUntil { (home.viewDataBinding!!.rvMenu.adapter?.itemCount ?: 0) > 0 })
        home.viewDataBinding!!.ivReservation.performClick()
        return shown<MakeReservation>()
    }

    /**
     * Opens the form's date dialog, sets the day and confirms it, then waits for the form to show
     * either a time field or the no-slots message.
     */
    private fun pickDay(form: MakeReservation, day: LocalDate) {
        form.viewDataBinding!!.tvDate.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months count from zero, so a LocalDate in March (monthValue 3) is
        // passed as 2.
        picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val b = form.viewDataBinding!!
        assertTrue(AppHost.idleUntil { b.tvTime.visibility == View.VISIBLE || b.tvNoSlots.visibility == View.VISIBLE })
    }

    /**
     * Opens the time sheet, taps its first row and waits to be back on the reservation
     * destination; that last wait's result is not asserted.
     */
    private fun pickFirstSlot(form: MakeReservation) {
        form.viewDataBinding!!.tvTime.performClick()
        val rows = shown<TimeSlotsBottomsheet>().viewDataBinding!!.rvTime
        assertTrue(AppHost.idleUntil { rows.childCount > 0 })
        rows.getChildAt(0).performClick()
        AppHost.idleUntil { nav.currentDestination?.id == R.id.reservation }
    }

    /**
     * sortedBy on !upcoming puts false (the upcoming list) before true, so index 0 is always the
     * upcoming list and index 1 the previous one, which the destructuring at 165 relies on.
     */
    private fun lists(): List<Reservations> {
        val history = shown<ReservationHistory>()
        return history.childFragmentManager.fragments.filterIsInstance<Reservations>()
            .sortedBy { !it.requireArguments().getBoolean("upcoming") }
    }

    private fun rows(list: Reservations): List<String> = AppHost.visibleTexts(list.viewDataBinding!!.root)

    /**
     * Reads the user's upcoming bookings straight from the backend; data!! makes the test fail if
     * the response has no data.
     */
    private fun upcoming(): List<Reservation> = repo.callGetUpcomingReservation("${user.id}", "1", "10", "1", "1")
        .ok<ReservationHistoryResponce>().data!!

    @Test
    fun aTableBookedForASlotAppearsInUpcomingBookings() = app {
        val form = bookingForm()
        val tomorrow = LocalDate.now().plusDays(1)
        pickDay(form, tomorrow)
        pickFirstSlot(form)
        // The first slot offered for tomorrow is expected to be 12:00 PM.
        assertEquals("12:00 PM", form.viewDataBinding!!.tvTime.text.toString())
        form.viewDataBinding!!.etGuests.setText("4")
        form.viewDataBinding!!.btnBook.performClick()

        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.reservation_history })
        // The toast carries the booking reference the backend returned along with its status.
        assertEquals("Your booking BK1001 is Pending", ShadowToast.getTextOfLatestToast())
        val upcoming = lists()[0]
        assertTrue(AppHost.idleUntil { rows(upcoming).size > 1 })
        // The first row joins LocalDate's ISO text (yyyy-MM-dd) with the slot, then status, guest
        // count and the cancel action.
        assertEquals(listOf("$tomorrow at 12:00 PM", "Pending", "4 guests", "Cancel booking"), rows(upcoming))
    }

    @Test
    fun aDayWithoutSlotsShowsTheEmptyStateAndNoBookingGoesWithoutASlot() = app {
        val form = bookingForm()
        val b = form.viewDataBinding!!
        // Yesterday has no slots, so the empty message shows and the time field is hidden.
        pickDay(form, LocalDate.now().minusDays(1))
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.tvNoSlots.visibility, b.tvTime.visibility))

        pickDay(form, LocalDate.now().plusDays(1))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.tvNoSlots.visibility, b.tvTime.visibility))
        pickFirstSlot(form)
        // a slot picked for one day is dropped when the day changes
        pickDay(form, LocalDate.now().plusDays(2))
        b.btnBook.performClick()
        // The condition is never true, so this just idles for the full limit to let the click's
        // toast and any navigation happen.
        AppHost.idleUntil(300) { false }
        assertEquals("Please select a time", ShadowToast.getTextOfLatestToast())
        // The form stays open and the backend holds no upcoming booking.
        assertEquals(listOf(R.id.reservation, 0), listOf(nav.currentDestination?.id, upcoming().size))
    }

    @Test
    fun changedContactDetailsAreShownAndKeptOnTheProfile() = app {
        val form = bookingForm()
        form.viewDataBinding!!.tvChangeDetails.performClick()
        // The details sheet lives in the form's own child fragment manager, not the host's, so
        // shown() cannot find it.
        AppHost.idleUntil { form.childFragmentManager.fragments.lastOrNull() is ChangeReservationDetails }
        val sheet = form.childFragmentManager.fragments.last() as ChangeReservationDetails
        AppHost.idleUntil { sheet.viewDataBinding != null }
        sheet.viewDataBinding!!.etFirstName.setText("Anna")
        sheet.viewDataBinding!!.etPhone.setText("07700900999")
        sheet.viewDataBinding!!.btnSave.performClick()

        val b = form.viewDataBinding!!
        assertTrue(AppHost.idleUntil { b.tvPhone.text == "07700900999" })
        // Only the first name and phone were edited, so the signed-up last name and email stay in
        // the shown texts.
        assertEquals(listOf("Anna Lee", "ann@example.com"), listOf(b.tvName.text.toString(), b.tvEmail.text.toString()))
        // Reading the profile back from the backend shows the change was saved, not only
        // displayed.
        val kept = repo.getUserProfile().ok<UserDetails>()
        assertEquals(listOf("Anna", "07700900999"), listOf(kept.first_name, kept.phone_number))
    }

    @Test
    fun historyFromTheDestinationExtraListsBookingsAndCancelsAnUpcomingOne() {
        fun book(time: String) = repo.callBookTable("${user.id}", "1", "", "Ann Lee", "2", "ann@example.com", "07700900123", "",
            "${LocalDate.now().plusDays(1)}", time, "Android", "Pending").ok<Reservation>()
        val early = book("12:00 PM")
        book("01:00 PM")
        repo.callCancelReservation("${early.id}", "${user.id}", "1", early.booking_id!!, "Ann Lee", "2", "ann@example.com",
            "07700900123", "", early.booking_date!!, early.booking_time!!, "Android", "Cancelled", null).ok<Reservation>()

        app(Intent(context, MainActivity::class.java).putExtra("destination", "reservation_history")) {
            // Checked without waiting, because the extra is expected to route straight to the
            // history once the splash is left.
            assertEquals(R.id.reservation_history, nav.currentDestination?.id)
            val (upcoming, previous) = lists()
            assertTrue(AppHost.idleUntil { rows(upcoming).size > 1 })
            // drop(1) skips the date row; the next two texts are status and guest count of the
            // remaining 01:00 PM booking.
            assertEquals(listOf("Pending", "2 guests"), rows(upcoming).drop(1).take(2))

            // Cancelling from the first row opens a confirm dialog whose tvConfirm completes the
            // cancel.
            upcoming.viewDataBinding!!.rvReservations.getChildAt(0).findViewById<View>(R.id.tvCancel).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
            assertTrue(AppHost.idleUntil { rows(upcoming) == listOf("You have no upcoming bookings.") })
            (host.childFragmentManager.fragments.last() as ReservationHistory).viewDataBinding!!.viewPager.currentItem = 1
            // Both cancelled bookings, from the repo and from the UI, show up in the previous
            // list.
            assertTrue(AppHost.idleUntil { rows(previous).count { it == "Cancelled" } == 2 })
            // Previous bookings offer no cancel action.
            assertTrue(previous.viewDataBinding!!.rvReservations.getChildAt(0).findViewById<View>(R.id.tvCancel).visibility == View.GONE)
        }
    }

    @Test
    fun historyLoadsTheNextPageAtTheListsEnd() {
        // 51 bookings exceed the first page, which is expected to hold 50.
        repeat(51) {
            repo.callBookTable("${user.id}", "1", "", "Ann Lee", "2", "ann@example.com", "07700900123", "",
                "${LocalDate.now().plusDays(1)}", "12:00 PM", "Android", "Pending").ok<Reservation>()
        }
        app(Intent(context, MainActivity::class.java).putExtra("destination", "reservation_history")) {
            val list = lists()[0].viewDataBinding!!.rvReservations
            assertTrue(AppHost.idleUntil { list.adapter!!.itemCount == 50 })
            // Scrolling to the last loaded row (index 49) is what triggers the next page, bringing
            // the count to 51.
            list.scrollToPosition(49)
            assertTrue(AppHost.idleUntil { list.adapter!!.itemCount == 51 })
        }
    }

    @Test
    fun historyOpensFromAnInAppLink() = app {
        // In-app links go through the deep_link destination with the link in a "url" argument.
        nav.navigate(R.id.deep_link, bundleOf("url" to "alrovik://profile/reservations"))
        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.reservation_history })
        assertTrue(AppHost.idleUntil { lists().isNotEmpty() && rows(lists()[0]) == listOf("You have no upcoming bookings.") })
    }
}
