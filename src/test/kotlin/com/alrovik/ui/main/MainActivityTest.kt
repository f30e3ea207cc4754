/*
 * Launches MainActivity after setting preferences, Room cart rows and the Backend's state, then
 * checks where start routing sent the app. launch waits for Splash to leave and settle, then hands
 * over a function that reads the current destination at each call. signUp and deviceIdOnServer
 * talk HTTP to the Backend directly: the first to get a real session token, the second to read
 * what the app stored on the server.
 */
package com.alrovik.ui.main

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.google.gson.Gson
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** The app's start against the stand-in backend: Splash's routing, the cart badge, the push token and session-out. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private lateinit var baseUrl: String
    private val preferences get() = Application.myPreferences!!

    @Before
    fun setUp() {
        // Kept for the direct requests in signUp and deviceIdOnServer.
        baseUrl = AppHost.startBackend()
        // Not a first run, so routing depends on the user state each test sets.
        preferences.setFirstRun(false)
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun userWhoSkippedLoginWithoutPostcodeIsSentToPostcode() {
        // Login skipped and no postcode saved.
        preferences.login_skipped(true)
        launch { activity, destination ->
            assertEquals(R.id.postcode, destination())
            // The postcode screen hides the bottom navigation.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
        }
    }

    @Test
    fun signedInUserWithProfileAndPostcodeGoesHomeWithCartBadgeAndPushToken() {
        val user = signUp()
        preferences.saveLoggedInUserDetails(user)
        preferences.setUserFCMToken("fcm-token-1")
        // With a signed-up profile and a saved postcode the app goes home.
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "AB12CD" })
        val cart = Application.appDatabase!!.cartDao()!!
        // Cleared, then two rows, on a worker thread joined before launch, so the badge should
        // read 2.
        thread { cart.nukeTable(); cart.insertAll(cartItem(1), cartItem(2)) }.join()
        launch { activity, destination ->
            assertEquals(R.id.home, destination())
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottomNavigationView).visibility)
            val badge = MainActivity.tvCartItemsCountBadge!!
            AppHost.idleUntil { badge.visibility == View.VISIBLE }
            assertEquals("2", badge.text.toString())

            thread { cart.insertAll(cartItem(3)) }.join()
            // Recounts the rows after an insert made outside the app's own flow.
            CommonFunctions.notifyCartCount(activity)
            AppHost.idleUntil { badge.text.toString() == "3" }
            assertEquals("3", badge.text.toString())

            // Polled until the server's device_id for this user equals the saved FCM token.
            AppHost.idleUntil { deviceIdOnServer(user.token!!) == "fcm-token-1" }
            assertEquals("fcm-token-1", deviceIdOnServer(user.token!!))
        }
    }

    @Test
    fun refusedSessionLogsTheUserOutToLogin() {
        preferences.saveLoggedInUserDetails(UserDetails().apply {
            // A token the server never issued.
            id = 7; first_name = "Ann"; last_name = "Lee"; phone_number = "07000000000"; token = "expired"
        })
        launch { _, destination ->
            assertEquals(R.id.login, destination())
            // After the refusal the saved user details are cleared.
            assertNull(preferences.loggedInUserDetails)
        }
    }

    /** Launches MainActivity and waits until Splash has left; [check] gets the current destination. */
    private fun launch(check: (MainActivity, () -> Int?) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                AppHost.idleUntil { navController.currentDestination?.id != R.id.splash }
                // Extra settling so a further move right after Splash lands before check runs.
                AppHost.idleUntil(300) { false }
                // A function, so each call reads the destination at that moment rather than at
                // launch.
                check(activity) { navController.currentDestination?.id }
            }
        }
    }

    /** Signs a user with a full profile up on the stand-in server; the answer carries the session token. */
    private fun signUp(): UserDetails {
        val connection = URL(baseUrl + "alrovik/users/signup").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=ann@example.com&password=secret1&first_name=Ann&last_name=Lee&phone_number=07000000000".toByteArray())
        }
        return Gson().fromJson(connection.inputStream.reader().readText(), UserDetails::class.java)
    }

    private fun deviceIdOnServer(token: String): String? {
        val connection = URL(baseUrl + "alrovik/users/me").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Null when the profile has no device_id.
        return Gson().fromJson(connection.inputStream.reader().readText(), JsonObject::class.java).get("device_id")?.asString
    }

    /**
     * Each row is £5 at restaurant 1; only the row count matters to the badge.
     */
    private fun cartItem(menuId: Int) = CartItem(menu_id = menuId, res_id = 1, menu_name = "Item $menuId", quantity = 1, total = 5F)
}
