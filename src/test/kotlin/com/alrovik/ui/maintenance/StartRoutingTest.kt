/*
 * Checks routing to the maintenance, update, welcome and no-internet screens. Each test sets
 * remote-config values on the Backend or network state through Robolectric shadows, launches
 * MainActivity and clicks the screen's buttons. launch records every destination the NavController
 * reports into a list, so tests check both the last screen and the order screens were passed
 * through. Each test then polls the list until the expected destination appears.
 */
package com.alrovik.ui.maintenance

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.utils.noInternet
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** The screens Splash and MainActivity route to outside the main flow: maintenance, update, welcome, no internet. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

    private val preferences get() = Application.myPreferences!!

    @Before
    fun setUp() {
        AppHost.startBackend()
        preferences.setFirstRun(false)
        // Splash fetches with the default 12-hour interval and the remote-config instance outlives a test:
        // fetch afresh so each test sees the values it sets in the backend.
        Firebase.remoteConfig.setConfigSettingsAsync(remoteConfigSettings { minimumFetchIntervalInSeconds = 0 })
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun maintenanceKeepsTheUserWhileOnAndSendsANewerVersionToUpdate() {
        // Set before launch so Splash's first fetch sees maintenance on.
        Backend.remoteConfig("is_in_maintenance", true)
        launch { activity, visited ->
            assertEquals(R.id.maintenance, visited.last())
            val progress = activity.findViewById<View>(R.id.progressMaintenance)
            activity.findViewById<View>(R.id.btnRefresh).performClick()
            // Refresh shows its progress at once while it fetches again.
            assertEquals(View.VISIBLE, progress.visibility)
            AppHost.idleUntil { progress.visibility == View.GONE }
            // Maintenance still on, so the screen stays.
            assertEquals(R.id.maintenance, visited.last())

            Backend.remoteConfig("is_in_maintenance", false)
            // With the version raised and maintenance off, refresh routes to update_app.
            Backend.remoteConfig("app_verion_individual", 2.0)
            activity.findViewById<View>(R.id.btnRefresh).performClick()
            AppHost.idleUntil { visited.last() == R.id.update_app }
            assertEquals(R.id.update_app, visited.last())
        }
    }

    @Test
    fun maintenanceOverWithTheSameVersionGoesBackThroughSplash() {
        Backend.remoteConfig("is_in_maintenance", true)
        launch { activity, visited ->
            Backend.remoteConfig("is_in_maintenance", false)
            activity.findViewById<View>(R.id.btnRefresh).performClick()
            AppHost.idleUntil { visited.last() == R.id.login }
            // Same version: refresh goes back through Splash, which routes to login as no user is
            // saved.
            assertEquals(listOf(R.id.maintenance, R.id.splash, R.id.login), visited.takeLast(3))
        }
    }

    @Test
    fun updateControlOpensTheStorePage() {
        Backend.remoteConfig("app_verion_individual", 2.0)
        launch { activity, visited ->
            assertEquals(R.id.update_app, visited.last())
            activity.findViewById<View>(R.id.tvUpdate).performClick()
            // The store link opens with ACTION_VIEW; only its host is checked.
            val intent = shadowOf(activity.application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("play.google.com", intent.data!!.host)
        }
    }

    @Test
    fun firstRunGoesFromSplashThroughWelcomeToLogin() {
        // First run: Splash shows welcome.
        preferences.setFirstRun(true)
        launch { activity, visited ->
            assertEquals(R.id.welcome, visited.last())
            activity.findViewById<View>(R.id.tvGetStarted).performClick()
            AppHost.idleUntil { visited.last() == R.id.login }
            assertEquals(listOf(R.id.welcome, R.id.login), visited.takeLast(2))
            // Get started clears the first-run flag.
            assertFalse(preferences.isFirstRun())
        }
    }

    @Test
    fun lostConnectionShowsNoInternetUntilRetryFindsItBack() {
        launch { activity, visited ->
            val connectivity = shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // No active network, then noInternet routes as the app would on a lost connection.
            connectivity.setActiveNetworkInfo(null)
            noInternet(activity)
            AppHost.idleUntil { visited.last() == R.id.no_internet }
            assertEquals(R.id.no_internet, visited.last())

            activity.findViewById<View>(R.id.btnRetry).performClick()
            AppHost.idleUntil(300) { false }
            // Retry while still offline keeps no_internet.
            assertEquals(R.id.no_internet, visited.last())

            // Both a connected Wi-Fi NetworkInfo and an internet capability on the active network
            // are set.
            connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            val manager = activity.getSystemService(ConnectivityManager::class.java)
            connectivity.setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })
            activity.findViewById<View>(R.id.btnRetry).performClick()
            // Retry now finds a connection and goes on to login, as no user is saved.
            AppHost.idleUntil { visited.last() == R.id.login }
            assertEquals(R.id.login, visited.last())
        }
    }

    /** Launches the app and waits until Splash has routed; [check] gets the destinations visited since. */
    private fun launch(check: (MainActivity, List<Int>) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val navController = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                val visited = ArrayList<Int>()
                // NavController calls a newly added listener at once with the current destination,
                // so the list starts with where the app is.
                navController.addOnDestinationChangedListener { _, destination, _ -> visited.add(destination.id) }
                // Waits until the last recorded destination is no longer splash.
                AppHost.idleUntil { visited.last() != R.id.splash }
                // Lets a routing step straight after Splash finish before check runs.
                AppHost.idleUntil(300) { false }
                check(activity, visited)
            }
        }
    }
}
