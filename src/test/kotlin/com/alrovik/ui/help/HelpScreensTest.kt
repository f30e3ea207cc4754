/*
 * Drives MainActivity through its nav graph to check three help paths: an FAQ answer whose link is
 * tapped as a finger would tap it, the deep-link router for app URLs with and without a signed-in
 * user, and the in-app web page with its loader. Each test starts the Backend, marks the first run
 * as done, and runs its body through app. app waits for Splash to route on and sets the shared nav
 * and host before the body runs. Links are followed either by navigating to the deep_link
 * destination with a url argument or by touch events on the answer's text.
 */
package com.alrovik.ui.help

import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.about_web_view.AboutWebView
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.net.URL

/** The FAQ sheet, in-app links and the web page screen in the app (native graphics: a link tap needs real text sizes). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HelpScreensTest {
    private lateinit var nav: NavController
    private lateinit var host: NavHostFragment
    /**
     * A getter, so each use reads Application.myPreferences at that moment; the !! fails at once
     * if the application has not created it.
     */
    private val preferences get() = Application.myPreferences!!

    @Before
    fun start() {
        AppHost.startBackend()
        // Cleared so Splash routes on the user's state rather than to the welcome screen a first
        // run gets.
        preferences.setFirstRun(false)
    }

    @After
    fun stop() = Backend.stop()

    /**
     * Runs block on the main thread with the activity launched, only after host and nav are set;
     * the scenario is closed when block returns.
     */
    private fun app(block: () -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                nav = host.navController
                // Fails the test if Splash is still current when the limit passed runs out,
                // instead of running block on the splash screen.
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
                block()
            }
        }
    }

    /** Opens an in-app link; returns where the app went. */
    private fun follow(url: String): Int {
        // The deep_link destination reads url and moves on; when it finds no route the app stays
        // there, so deep_link itself can be the result.
        nav.navigate(R.id.deep_link, bundleOf("url" to url))
        // The condition never holds, so this only lets queued work, such as the router's own
        // navigation, run until the limit ends before the destination is read.
        AppHost.idleUntil(300) { false }
        return nav.currentDestination!!.id
    }

    /** A finger tap on the first link of [text]. */
    private fun tapLink(text: TextView) {
        // Offset where the first URLSpan starts; with no link in the text the [0] lookup fails
        // with an index error.
        val start = (text.text as Spanned).let { it.getSpanStart(it.getSpans(0, it.length, URLSpan::class.java)[0]) }
        val layout = text.layout
        // Two pixels in from the left of that character and the top of its line, plus padding, so
        // the touch falls inside the link's first glyph.
        val x = text.totalPaddingLeft + layout.getPrimaryHorizontal(start) + 2
        val y = text.totalPaddingTop + layout.getLineTop(layout.getLineForOffset(start)) + 2f
        val t = SystemClock.uptimeMillis()
        text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // Same point, up 50 ms after down: a short tap, not a long press or a drag.
        text.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        AppHost.idleUntil(300) { false }
    }

    @Test
    fun faqAnswerIsShownAndItsLinkOpensThatPartOfTheApp() {
        // The first group's faqs array, first entry, read from the backend's account-help
        // endpoint, so the screen gets the question and answer the server holds.
        val faq = JsonParser.parseString(URL(Backend.baseUrl() + "alrovik/account-help").readText())
            .asJsonArray[0].asJsonObject["faqs"].asJsonArray[0].asJsonObject
        app {
            // Signed in first, since the next test shows account links routing to login without a
            // user.
            preferences.saveLoggedInUserDetails(UserDetails().apply { id = 7; first_name = "Ann" })
            val start = nav.currentDestination!!.id
            nav.navigate(R.id.faq_question, bundleOf("question" to faq["question"].asString, "answer" to faq["answer"].asString))
            assertTrue(AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is FAQQuestionAnswer })
            val answer = (host.childFragmentManager.fragments.last() as FAQQuestionAnswer).viewDataBinding!!.tvAnswer
            AppHost.idleUntil(300) { false }
            // Compared as plain text: toString drops the link spans, and trim ignores whitespace
            // around the rendered answer.
            assertEquals("Open your orders and tap the order.", answer.text.toString().trim())

            tapLink(answer)
            assertEquals(R.id.order_history, nav.currentDestination!!.id)
            // The default given is true, so this passes only if the link set isDineIn to false.
            assertEquals(false, nav.currentBackStackEntry!!.arguments!!.getBoolean("isDineIn", true))
            // Back leaves the linked screen for the one the answer was opened on
            host.requireActivity().onBackPressedDispatcher.onBackPressed()
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == start })
        }
    }

    @Test
    fun linksOpenTheirScreenAndAccountLinksNeedASignedInUser() {
        app {
            assertEquals(R.id.login, follow("alrovik://profile/wallet"))
            assertEquals(R.id.login, follow("alrovik://settings/notifications"))
            assertEquals(R.id.settings, follow("alrovik://settings"))
            assertEquals(R.id.home, follow("alrovik://home/restaurants/alrovik-kitchen"))
            // offers has no route, so the app stays on the deep_link destination.
            assertEquals(R.id.deep_link, follow("alrovik://home/offers"))

            preferences.saveLoggedInUserDetails(UserDetails().apply { id = 7; first_name = "Ann" })
            // A capitalised Profile segment still matches, and order id 15 reaches the receipt as
            // a string argument.
            assertEquals(R.id.order_receipt, follow("alrovik://Profile/orders/15"))
            assertEquals("15", nav.currentBackStackEntry!!.arguments!!.getString("orderId"))
            assertEquals(R.id.wallet, follow("alrovik://profile/wallet"))
            assertEquals(R.id.profile, follow("alrovik://profile"))
            // A singular spelling of the path, checked with a signed-in user.
            assertEquals(R.id.notification, follow("alrovik://setting/notification"))
        }
    }

    @Test
    fun aWebPageOpensInsideTheAppBehindALoader() = app {
        val url = Backend.baseUrl() + "terms"
        nav.navigate(R.id.about_web_view, bundleOf("url" to url))
        assertTrue(AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is AboutWebView })
        val page = (host.childFragmentManager.fragments.last() as AboutWebView).viewDataBinding!!
        // Robolectric's WebView fetches nothing; its shadow only records the URL the fragment
        // asked to load.
        assertEquals(url, shadowOf(page.webview).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.llLoading.visibility)
        // With no real page load, the page-finished callback is called by hand on the client the
        // fragment installed, which hides the loader.
        shadowOf(page.webview).webViewClient.onPageFinished(page.webview, url)
        assertEquals(View.GONE, page.llLoading.visibility)
    }
}
