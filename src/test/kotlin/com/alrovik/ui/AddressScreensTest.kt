/*
 * Runs MainActivity under Robolectric to exercise the postcode screen and the address dialogs:
 * entering, skipping and locating a postcode, picking saved addresses and adding new ones. Users
 * and address-book entries are created straight on the backend over HTTP before the app starts.
 * Results are observed through preferences and through local broadcasts, which broadcasts starts
 * recording before the app runs. Each test body runs inside app after the splash has routed.
 * settle, wait and clickRow idle the app while lookups and saves answer.
 */
package com.alrovik.ui

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Address
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.address_dialog.AddressDialog
import com.alrovik.ui.address_dialog.AddressDialogDedicated
import com.alrovik.ui.address_dialog.DeliverableAddresses
import com.alrovik.ui.address_dialog.NewAddress
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.postcode.EnterPostcode
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

/** The postcode screen and the address dialogs in the running app against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AddressScreensTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val preferences = AppModule.providePreferences(context)
    private lateinit var host: NavHostFragment
    private val nav: NavController get() = host.navController

    @Before
    fun start() {
        AppHost.startBackend()
        preferences.setFirstRun(false)
    }

    @After
    fun stop() = Backend.stop()

    /**
     * A form-encoded POST that returns the body text. Reading inputStream makes HttpURLConnection
     * throw on an error status, so a failed setup call stops the test.
     */
    private fun post(path: String, form: Map<String, String>): String {
        val c = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { out ->
            out.write(form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
        }
        return c.inputStream.reader().readText()
    }

    /** A signed-in user with a complete profile who skipped the postcode, so the app starts on home. */
    private fun signIn(): String {
        val user = Gson().fromJson(post("alrovik/users/signup/", mapOf("username" to "ann@example.com",
            "password" to "secret1", "first_name" to "Ann", "last_name" to "Lee", "phone_number" to "07700900123")),
            UserDetails::class.java)
        preferences.saveLoggedInUserDetails(user)
        preferences.postcodeSkipped(true)
        return user.id.toString()
    }

    /**
     * Every saved address has the same street line and flat; only postcode and title differ. The
     * postcode decides whether the restaurant delivers there.
     */
    private fun saveAddress(userId: String, zipcode: String, title: String) = post("alrovik/address-book/",
        mapOf("user_id" to userId, "address" to "Somewhere,London", "flat_no" to "1", "title" to title, "zipcode" to zipcode))

    /** The intents later sent with [action] by local broadcast. */
    private fun broadcasts(action: String): List<Intent> {
        // The list fills as broadcasts arrive after this call, so it must be called before the
        // action that sends them.
        val sent = ArrayList<Intent>()
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { sent.add(intent) }
        }, IntentFilter(action))
        return sent
    }

    private fun Intent.address(): Address = Gson().fromJson(getStringExtra("address"), Address::class.java)

    private fun app(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity ->
            host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
            block()
        }
    }

    /**
     * Picks the newest fragment of type F, since dialogs and pages stack in the same manager.
     */
    private inline fun <reified F : Fragment> FragmentManager.wait(): F {
        assertTrue(AppHost.idleUntil { fragments.lastOrNull { it is F } != null })
        return fragments.last { it is F } as F
    }

    /** Lets the calls in flight answer. */
    private fun settle() = AppHost.idleUntil(1500) { false }

    private fun click(view: View) {
        assertTrue(view.performClick())
        AppHost.idleUntil(200) { false }
    }

    private fun RecyclerView.clickRow(position: Int) {
        // Waits until the row is laid out and bound, since the list arrives from the network.
        assertTrue(AppHost.idleUntil { findViewHolderForAdapterPosition(position) != null })
        click(findViewHolderForAdapterPosition(position)!!.itemView)
    }

    @Test
    fun enterAnUnknownThenAKnownPostcode() {
        preferences.login_skipped(true)
        app {
            assertEquals(R.id.postcode, nav.currentDestination!!.id)
            val b = host.childFragmentManager.wait<EnterPostcode>().viewDataBinding!!
            // The postcode screen's pager holds three pages.
            assertEquals(3, b.viewPager.adapter!!.count)
            // Spaces are not counted, so this value has two characters, one short of the minimum.
            b.etPostcode.setText("E 1")                  // 3 characters at least, spaces left out
            assertFalse(b.btnConfirm.isEnabled)
            b.etPostcode.setText("zz9 9zz")
            assertTrue(b.btnConfirm.isEnabled)
            click(b.btnConfirm)
            // An unknown postcode brings up a dialog. Its confirm button closes it and leaves the
            // user on the postcode screen.
            assertTrue(AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals("Invalid Postcode", dialog.findViewById<TextView>(R.id.tvTitle).text.toString())
            click(dialog.findViewById(R.id.tvConfirm))
            assertEquals(R.id.postcode, nav.currentDestination!!.id)

            b.etPostcode.setText("sw1a 1aa")
            click(b.btnConfirm)
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.home })
            // The stored postcode is upper-cased with its space removed, and the lookup's locality
            // is kept with it.
            assertEquals("SW1A1AA", preferences.currentPostcode!!.post_code)
            assertEquals("Westminster", preferences.currentPostcode!!.dependent_locality)
        }
    }

    @Test
    fun skipThePostcodeToHomeOrToLogin() {
        preferences.login_skipped(true)
        app {
            // With log-in skipped, skipping the postcode leads home and is remembered.
            click(host.childFragmentManager.wait<EnterPostcode>().viewDataBinding!!.tvSkip)
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.home })
            assertTrue(preferences.isPostcodeSkipped)
            // neither signed in nor login skipped: skipping leads to login
            preferences.login_skipped(false)
            nav.navigate(R.id.postcode)
            click(host.childFragmentManager.wait<EnterPostcode>().viewDataBinding!!.tvSkip)
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.login })
        }
    }

    /** The geocoder's answer for any place: a London postcode. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Replaces Geocoder.getFromLocation in tests that name this shadow in Config. Coordinates
         * and max are ignored, and one UK address holding only a postcode is returned.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, max: Int) =
            listOf(android.location.Address(Locale.UK).apply { postalCode = "SE1 7PB" })
    }

    @Test
    @Config(shadows = [PlaceGeocoder::class])
    fun useTheCurrentLocation() {
        preferences.login_skipped(true)
        // Location permission is granted and GPS enabled before launch, so the tap on the icon can
        // start a location request.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        app {
            click(host.childFragmentManager.wait<EnterPostcode>().viewDataBinding!!.ivCurrentLocation)
            // The fix is simulated after the tap, so the request started by the tap receives it.
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 })
            // the place's postcode is looked up as if typed and confirmed
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.home })
            // The geocoder's postcode ends up normalised the same way as a typed one.
            assertEquals("SE17PB", preferences.currentPostcode!!.post_code)
        }
    }

    @Test
    fun pickASavedAddress() {
        val userId = signIn()
        saveAddress(userId, "E1 6AN", "Work")         // outside the delivery area
        saveAddress(userId, "SW1A 1AA", "Home")
        val sent = broadcasts("cart_address")
        app {
            // The dialog is opened with the restaurant id, so addresses are grouped by whether
            // that restaurant delivers to them.
            nav.navigate(R.id.address_dialog, bundleOf("res_id" to "1", "cancellable" to true))
            val rv = host.childFragmentManager.wait<AddressDialog>().viewDataBinding!!.rvAddress
            assertTrue(AppHost.idleUntil { rv.adapter!!.itemCount == 3 })
            // deliverable first, then a header and the ones outside the area
            assertEquals(listOf(0, 1, 0), (0..2).map { rv.adapter!!.getItemViewType(it) })
            rv.clickRow(0)
            assertTrue(AppHost.idleUntil { sent.isNotEmpty() })
            assertEquals("SW1A 1AA", sent[0].address().zipcode)
            // The cancellable argument the dialog was opened with travels on in the broadcast.
            assertTrue(sent[0].getBooleanExtra("cancellable", false))
            // Picking an address also stores it as the current address.
            assertEquals(sent[0].address().id, preferences.currentAddress!!.id)
        }
    }

    @Test
    fun addAnAddressDeliveredToAndOneNot() {
        signIn()
        val sent = broadcasts("cart_address")
        app {
            // Opens the dialog for the same restaurant and fills the new-address form. A
            // one-character street is rejected by toast before the real street is confirmed.
            fun add(postcode: String) {
                nav.navigate(R.id.address_dialog, bundleOf("res_id" to "1", "cancellable" to false))
                val b = host.childFragmentManager.wait<AddressDialog>().viewDataBinding!!
                // Lets the saved-address list load before the new-address tab is tapped.
                settle()
                click(b.tvNewAddress)
                b.etFlatNo.setText("10")
                b.etStreet.setText("x")
                b.etCity.setText("Anytown")
                b.etPostcode.setText(postcode)
                click(b.tvConfirmNewAddress)                 // a street of 3 characters at least
                assertEquals("Please enter valid street", ShadowToast.getTextOfLatestToast())
                b.etStreet.setText("Any street")
                click(b.tvConfirmNewAddress)
                settle()
            }
            // the lookup fills street and city, then the address is saved and sent on
            add("sw1a 1aa")
            // Only the deliverable address was broadcast. Its street and city come from the
            // postcode lookup in place of what was typed, and the title defaults to Home.
            assertEquals(1, sent.size)
            val address = sent[0].address()
            assertEquals("SW1A1AA", address.zipcode)
            assertEquals("The Mall,Westminster,London", address.address)
            assertEquals("10", address.flat_no)
            assertEquals("Home", address.title)

            // a postcode looked up first is not looked up again: the street typed after it is kept
            nav.navigate(R.id.address_dialog, bundleOf("res_id" to "1", "cancellable" to false))
            val b = host.childFragmentManager.wait<AddressDialog>().viewDataBinding!!
            settle()
            click(b.tvNewAddress)
            b.etFlatNo.setText("12")
            b.etStreet.setText("Any street")
            b.etCity.setText("London")
            b.etPostcode.setText("zz1 1zz")                // confirmed, but not found
            click(b.tvConfirmNewAddress)
            settle()
            b.etPostcode.setText("sw1a 1aa")
            // The search looks the postcode up without saving anything.
            click(b.ivSearchPostcode)
            settle()
            assertEquals(1, sent.size)                      // a search alone saves nothing
            b.etStreet.setText("Spur Road")
            click(b.tvConfirmNewAddress)
            assertTrue(AppHost.idleUntil { sent.size == 2 })
            // The saved line is the typed street and city joined by a comma.
            assertEquals("Spur Road,London", sent[1].address().address)

            // An address outside the area is refused with a toast; add's own street check has
            // already passed by then.
            add("E1 6AN")
            assertEquals("Sorry, entered address is not deliverable", ShadowToast.getTextOfLatestToast())
            // No broadcast is sent for it, so the count stays at two.
            assertEquals(2, sent.size)
        }
    }

    @Test
    fun theNewAddressTabTappedBeforeTheListComesSendsNoAddress() {
        saveAddress(signIn(), "SW1E 6DE", "Home")
        val sent = broadcasts("cart_address")
        app {
            // The callback taps the new-address tab the moment the dialog's view exists, before
            // the saved list has loaded. Passing false limits it to direct children of the host.
            host.childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: android.os.Bundle?) {
                    if (f is AddressDialog) f.viewDataBinding!!.tvNewAddress.performClick()
                }
            }, false)
            nav.navigate(R.id.address_dialog, bundleOf("res_id" to "1", "cancellable" to false))
            val dialog = host.childFragmentManager.wait<AddressDialog>()
            settle()
            // The dialog stays open, and the saved deliverable address is not sent on its own.
            assertTrue(dialog.isAdded)
            assertEquals(0, sent.size)
        }
    }

    @Test
    fun pickAndAddAddressesInThePagerDialog() {
        val userId = signIn()
        saveAddress(userId, "E1 6AN", "Work")
        saveAddress(userId, "SW1E 6DE", "Home")
        val sent = broadcasts("cart_address")
        val data = broadcasts("address_data")
        app {
            // The pager dialog is shown directly on the activity's fragment manager, outside the
            // navigation graph.
            val fm = host.requireActivity().supportFragmentManager
            // the address book page lists only the addresses delivered to
            AddressDialogDedicated().apply { arguments = bundleOf("res_id" to "1", "cancellable" to true) }.show(fm, "a")
            val rv = fm.wait<AddressDialogDedicated>().childFragmentManager.wait<DeliverableAddresses>().viewDataBinding!!.rvAddress
            // Of the two saved addresses only one is deliverable, so the page lists one row.
            assertTrue(AppHost.idleUntil { rv.adapter!!.itemCount == 1 })
            rv.clickRow(0)
            assertTrue(AppHost.idleUntil { sent.isNotEmpty() })
            assertEquals("SW1E 6DE", sent[0].address().zipcode)

            // with hideList only the new-address page; its result goes out as "address_data"
            AddressDialogDedicated().apply { arguments = bundleOf("hideList" to true) }.show(fm, "b")
            val b = fm.wait<AddressDialogDedicated>().childFragmentManager.wait<NewAddress>().viewDataBinding!!
            b.etFlatNo.setText("5")
            b.etStreet.setText("Any street")
            b.etCity.setText("London")
            b.etPostcode.setText("ec1a 1bb")                // found, but with no street or town
            click(b.tvConfirm)
            settle()
            // Nothing goes out as address_data while the lookup gives no street or town.
            assertEquals("Please Enter valid postcode", ShadowToast.getTextOfLatestToast())
            assertTrue(data.isEmpty())
            b.etPostcode.setText("se1 7pb")
            click(b.tvConfirm)
            assertTrue(AppHost.idleUntil { data.isNotEmpty() })
            assertEquals("SE17PB", data[0].address().zipcode)
            // The stored line is built from the lookup's result, not from the typed street.
            assertEquals("Belvedere Road, Lambeth, London,London", data[0].address().address)
            // The new-address page's result goes out only as address_data, so cart_address still
            // holds just the earlier pick.
            assertEquals(1, sent.size)
        }
    }
}
