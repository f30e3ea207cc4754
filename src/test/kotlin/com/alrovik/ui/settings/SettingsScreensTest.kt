/*
 * Launches MainActivity under Robolectric against a Backend started for each test, covering the
 * restaurant info, settings, profile, help, about, feedback, notification and address book screens
 * plus in-app links. The @Before step starts the backend, gives the shadow ConnectivityManager a
 * network with internet capability, signs a user up over raw HTTP and stores the returned
 * UserDetails in preferences, so each test starts signed in; @After stops the backend. Inside
 * app(), screens are reached with open() or click(), found with screen() and checked with
 * waitFor(); open and click end with a short fixed idle so queued work can run. Several tests read
 * results back from preferences or through direct HTTP calls, so saved state is checked as well as
 * what is shown.
 */
package com.alrovik.ui.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.about.About
import com.alrovik.ui.about_web_view.AboutWebView
import com.alrovik.ui.address_book.AddressBook
import com.alrovik.ui.address_dialog.NewAddress
import com.alrovik.ui.feedback.Feedback
import com.alrovik.ui.feedback.FeedbackSubject
import com.alrovik.ui.help.FAQQuestionAnswer
import com.alrovik.ui.help.HelpMain
import com.alrovik.ui.info.RestaurantDetails
import com.alrovik.ui.info.RestaurantInfoTabs
import com.alrovik.ui.info.RestaurantReviewsFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.notification.EmailNotifications
import com.alrovik.ui.notification.NotificationSettings
import com.alrovik.ui.notification.SmsNotifications
import com.alrovik.ui.profile.Profile
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** The info, settings, profile, help, about, feedback, notification and address book screens in the app. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Built through AppModule.providePreferences over the application context; tests write the
     * signed-in user here before launch and read it back afterwards.
     */
    private val preferences = AppModule.providePreferences(ApplicationProvider.getApplicationContext())
    private lateinit var host: NavHostFragment
    /**
     * A getter over host, so nav may only be read after app() has assigned host.
     */
    private val nav: NavController get() = host.navController
    private lateinit var user: UserDetails

    @Before
    fun start() {
        // The backend must be running before the signup request below.
        AppHost.startBackend()
        preferences.setFirstRun(false)
        // Gives the active network the internet capability, so code that inspects the network's
        // capabilities sees a connection.
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        user = Gson().fromJson(post("alrovik/users/signup/", "username" to "ann@example.com", "password" to "secret1",
            "first_name" to "Ann", "last_name" to "Lee", "phone_number" to "07700900123").inputStream.reader().readText(),
            UserDetails::class.java)
        preferences.saveLoggedInUserDetails(user)
        preferences.postcodeSkipped(true)
    }

    @After
    fun stop() = Backend.stop()

    private fun post(path: String, vararg fields: Pair<String, String>): HttpURLConnection {
        val c = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(fields.joinToString("&") { f -> f.first + "=" + URLEncoder.encode(f.second, "UTF-8") }.toByteArray()) }
        return c
    }

    /**
     * Returns an unopened GET connection, so headers such as Authorization can still be set before
     * the first read.
     */
    private fun get(path: String) = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection

    private fun app(block: () -> Unit): Unit = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity ->
            host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
            block()
        }
    }

    /**
     * Unlike a plain last() check, this finds the last fragment of type F anywhere in the list, so
     * a sheet or dialog above it does not hide it; nested tabs and sheets are found by passing
     * their child fragment manager.
     */
    private inline fun <reified F : Fragment> screen(fm: androidx.fragment.app.FragmentManager = host.childFragmentManager): F {
        assertTrue(AppHost.idleUntil { fm.fragments.lastOrNull { it is F } != null })
        return fm.fragments.last { it is F } as F
    }

    private fun open(destination: Int) {
        nav.navigate(destination)
        // The condition is never true, so this idles for the whole limit and lets the navigation
        // settle.
        AppHost.idleUntil(300) { false }
    }

    private fun click(view: View) {
        // performClick returns true only if a click listener ran, so this also proves the view is
        // wired.
        assertTrue(view.performClick())
        AppHost.idleUntil(300) { false }
    }

    private fun waitFor(destination: Int) = assertTrue(AppHost.idleUntil { nav.currentDestination?.id == destination })

    @Test
    fun infoTabShowsDetailsHoursAndReviews() {
        app {
            // The info screen is reached through the activity's view with id R.id.info, not by
            // navigating directly.
            click(host.requireActivity().findViewById(R.id.info))
            waitFor(R.id.info)
            val tabs = screen<RestaurantInfoTabs>()
            val details = screen<RestaurantDetails>(tabs.childFragmentManager).viewDataBinding!!
            assertEquals("Alrovik Kitchen", details.tvScreenTitle.text.toString())
            // Waits for all 7 day rows in the adapter and for at least one laid-out child before
            // reading the first.
            assertTrue(AppHost.idleUntil { details.rvTime.adapter?.itemCount == 7 && details.rvTime.childCount > 0 })
            assertEquals("Monday: 11:00-22:30", (details.rvTime.getChildAt(0) as TextView).text.toString())
            // Switching to the second tab creates the reviews fragment in the tabs' child manager.
            tabs.viewDataBinding!!.viewPager.currentItem = 1
            val reviews = screen<RestaurantReviewsFragment>(tabs.childFragmentManager).viewDataBinding!!
            assertEquals("0/5", reviews.tvAverageRating.text.toString())
            assertEquals("No rating yet", reviews.tvRatingInfo.text.toString())
        }
    }

    @Test
    fun settingsEntriesLogOutAndDeleteTheAccount() = app {
        click(host.requireActivity().findViewById(R.id.settings))
        waitFor(R.id.settings)
        val b = screen<Settings>().viewDataBinding!!
        // Each entry must open its destination, and popping back must return to settings before
        // the next entry is tried.
        for ((entry, destination) in listOf(b.tvNotifications to R.id.notification, b.tvFeedback to R.id.feedback,
                b.tvHelp to R.id.main_help, b.tvAbout to R.id.about)) {
            click(entry)
            waitFor(destination)
            nav.popBackStack()
            waitFor(R.id.settings)
        }
        click(b.tvDeleteAccount)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(R.id.login)
        assertNull(preferences.loggedInUserDetails)
        // Once the account is deleted, the same credentials are refused with 422.
        assertEquals(422, post("alrovik/users/login/", "username" to "ann@example.com", "password" to "secret1").responseCode)
    }

    @Test
    fun logOutAndSignedOutEntriesGoToLogin() = app {
        open(R.id.settings)
        click(screen<Settings>().viewDataBinding!!.tvLogout)
        waitFor(R.id.login)
        assertNull(preferences.loggedInUserDetails)
        // After logout login is the only back-stack entry, so popping fails.
        assertFalse(nav.popBackStack())
        open(R.id.settings)
        val b = screen<Settings>().viewDataBinding!!
        // Signed out, the logout entry is hidden, and feedback sends the user to login.
        assertEquals(View.GONE, b.tvLogout.visibility)
        click(b.tvFeedback)
        waitFor(R.id.login)
    }

    @Test
    fun profilePictureChangedAndRemovedAndEntriesOpen() = app {
        open(R.id.profile)
        val profile = screen<Profile>()
        val b = profile.viewDataBinding!!
        assertEquals("Ann Lee", b.tvName.text.toString())
        assertEquals(View.GONE, b.tvRemoveImage.visibility)
        val picture = android.net.Uri.parse("content://pictures/1")
        // Makes the content resolver return the bytes of "jpeg" for this URI, standing for the
        // picked picture.
        shadowOf(host.requireActivity().contentResolver).registerInputStream(picture, "jpeg".byteInputStream())
        click(b.tvChangeImage)
        val activity = shadowOf(host.requireActivity())
        // Change-image starts an activity for a result; the test answers that request with
        // RESULT_OK and the picture's URI.
        val request = activity.nextStartedActivityForResult
        activity.receiveResult(request.intent, android.app.Activity.RESULT_OK, Intent().setData(picture))
        assertTrue(AppHost.idleUntil { b.tvRemoveImage.visibility == View.VISIBLE })
        // After upload the stored user holds an image URL; reading it returns the same bytes that
        // were registered.
        val image = preferences.loggedInUserDetails!!.image!!
        assertEquals("jpeg", URL(image).readText())
        click(b.tvRemoveImage)
        assertTrue(AppHost.idleUntil { b.tvRemoveImage.visibility == View.GONE })
        // Removing the picture leaves an empty image string rather than null.
        assertEquals("", preferences.loggedInUserDetails!!.image)
        for ((entry, destination) in listOf(b.tvOrders to R.id.order_history, b.tvRewards to R.id.rewards,
                b.tvCredit to R.id.credit, b.tvWallet to R.id.wallet, b.tvMyDetails to R.id.profile_edit,
                b.tvAddresses to R.id.address_book, b.tvReservations to R.id.reservation_history)) {
            click(entry)
            waitFor(destination)
            // Pops back to profile while keeping profile itself, ready for the next entry.
            nav.popBackStack(R.id.profile, false)
        }
    }

    @Test
    fun helpListsTheFaqOpensAnAnswerAndSendsTheChatCount() {
        // Starts at -1 so that a broadcast count of 0 can be told apart from no broadcast.
        var count = -1
        app {
            val sent = object : android.content.BroadcastReceiver() {
                override fun onReceive(c: Context, i: Intent) { count = i.getIntExtra("count", -1) }
            }
            // Listens on the local broadcast manager for the chat count update the help screen
            // sends.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.requireContext())
                .registerReceiver(sent, android.content.IntentFilter(com.alrovik.common.Constants.CHAT_COUNT_UPDATE))
            open(R.id.main_help)
            val b = screen<HelpMain>().viewDataBinding!!
            // Five FAQ categories are expected, the fourth being Payments; tapping the fifth opens
            // an answer screen.
            assertTrue(AppHost.idleUntil { b.llCategories.childCount == 5 })
            assertEquals("Payments", (b.llCategories.getChildAt(3) as TextView).text.toString())
            assertTrue(AppHost.idleUntil { count == 0 })
            click(b.llCategories.getChildAt(4))
            waitFor(R.id.faq_question)
            assertEquals("Visa, Mastercard and Amex.", screen<FAQQuestionAnswer>().viewDataBinding!!.tvAnswer.text.toString().trim())
        }
    }

    @Test
    fun aboutOpensTheSitePageInTheWebView() = app {
        open(R.id.about)
        click(screen<About>().viewDataBinding!!.tvTerms)
        waitFor(R.id.about_web_view)
        val page = screen<AboutWebView>().viewDataBinding!!
        assertEquals("https://www.foodplatform.example/terms", shadowOf(page.webview).lastLoadedUrl)
    }

    @Test
    fun feedbackNeedsASubjectAndAMessage() = app {
        open(R.id.feedback)
        val feedback = screen<Feedback>()
        val b = feedback.viewDataBinding!!
        // Sending with nothing filled fails on the subject first, and the message is checked only
        // after a subject is chosen.
        click(b.btnSend)
        assertEquals("Please choose a subject", b.tvSubject.error)
        click(b.tvSubject)
        val subjects = screen<FeedbackSubject>(feedback.childFragmentManager).viewDataBinding!!.rgSubject
        // The second radio option is Complaint.
        click(subjects.getChildAt(1))
        assertEquals("Complaint", b.tvSubject.text.toString())
        // A message of only spaces counts as empty.
        b.etMessage.setText("   ")
        click(b.btnSend)
        assertEquals("Please enter your message", b.etMessage.error)
        b.etMessage.setText("Cold chips")
        click(b.btnSend)
        assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback" })
        // A successful send leaves the feedback screen.
        assertNotEquals(R.id.feedback, nav.currentDestination!!.id)
    }

    @Test
    fun notificationSettingsAreSavedAndShownAgain() {
        app {
            open(R.id.notification)
            val tabs = screen<NotificationSettings>()
            val email = screen<EmailNotifications>(tabs.childFragmentManager).viewDataBinding!!
            // Order-accept email notices start switched on.
            assertTrue(email.swOrderAccept.isChecked)
            email.swOrderAccept.isChecked = false
            click(email.btnSave)
            assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Notification settings updated" })
            tabs.viewDataBinding!!.viewPager.currentItem = 1
            val sms = screen<SmsNotifications>(tabs.childFragmentManager).viewDataBinding!!
            sms.swBookStatus.isChecked = false
            click(sms.btnSave)
            // The SMS save is confirmed through the stored user's book_status becoming "0".
            assertTrue(AppHost.idleUntil { preferences.loggedInUserDetails!!.book_status == "0" })
        }
        app {
            open(R.id.notification)
            val tabs = screen<NotificationSettings>()
            val email = screen<EmailNotifications>(tabs.childFragmentManager).viewDataBinding!!
            assertFalse(email.swOrderAccept.isChecked)
            assertTrue(email.swOrderPlace.isChecked)
        }
        // The server copy of the user is read with the signup token: order_accept and book_status
        // are "0", while book_table stays "1".
        val server = get("alrovik/users/me").apply { setRequestProperty("Authorization", "Bearer " + user.token) }
        val saved = Gson().fromJson(server.inputStream.reader().readText(), UserDetails::class.java)
        assertEquals(listOf("0", "0", "1"), listOf(saved.order_accept, saved.book_status, saved.book_table))
    }

    @Test
    fun addressBookAddsEditsAndDeletes() = app {
        open(R.id.address_book)
        val book = screen<AddressBook>()
        val b = book.viewDataBinding!!
        // A new account has no addresses, so the empty state shows first.
        assertTrue(AppHost.idleUntil { b.tvNoData.visibility == View.VISIBLE })
        click(b.tvAddAddress)
        var form = screen<NewAddress>(book.childFragmentManager).viewDataBinding!!
        form.etPostcode.setText("SW1A 1AA")
        form.etStreet.setText("Buckingham Palace Road")
        form.etCity.setText("London")
        form.etFlatNo.setText("1")
        click(form.tvConfirm)
        // Confirming adds one row and hides the add-address form container.
        assertTrue(AppHost.idleUntil { b.rvAddress.childCount == 1 && b.flNewAddress.visibility == View.GONE })

        // Tapping a row opens an options dialog; item 0 reopens the form for editing and item 1
        // deletes.
        click(b.rvAddress.getChildAt(0))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        AppHost.idleUntil(300) { false }
        // The edit form is a new NewAddress instance, so its binding is looked up again.
        form = screen<NewAddress>(book.childFragmentManager).viewDataBinding!!
        assertEquals("1", form.etFlatNo.text.toString())
        // stored as "street,city", the street as the postcode lookup filled it
        assertEquals("The Mall, Westminster, London" to "London", form.etStreet.text.toString() to form.etCity.text.toString())
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "E16AN" })     // the app's postcode is elsewhere
        form.etFlatNo.setText("2")
        form.etStreet.setText("Spur Road")
        form.rbWork.isChecked = true
        click(form.tvConfirm)
        assertTrue(AppHost.idleUntil {
            b.rvAddress.getChildAt(0)?.findViewById<TextView>(R.id.tvTitle)?.text?.toString() == "Work" })
        // the postcode is unchanged: no new lookup replaces the typed street or moves the app's postcode
        assertTrue(b.rvAddress.getChildAt(0).findViewById<TextView>(R.id.tvAddress).text.contains("Spur Road,London"))
        assertEquals("E16AN", preferences.currentPostcode?.post_code)

        click(b.rvAddress.getChildAt(0))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // After deleting the only address the list is empty and the empty state returns.
        assertTrue(AppHost.idleUntil { b.tvNoData.visibility == View.VISIBLE && b.rvAddress.childCount == 0 })
    }

    @Test
    fun inAppLinksLandOnTheRealScreens() = app {
        // Each link goes through the deep_link destination with its "url" argument and must put an
        // instance of the paired class on top; the link is the assertion message when it does not.
        for ((link, screen) in listOf("alrovik://profile" to Profile::class.java, "alrovik://settings" to Settings::class.java,
                "alrovik://settings/notifications" to NotificationSettings::class.java,
                "alrovik://profile/address-book" to AddressBook::class.java)) {
            nav.navigate(R.id.deep_link, bundleOf("url" to link))
            assertTrue(link, AppHost.idleUntil { screen.isInstance(host.childFragmentManager.fragments.lastOrNull()) })
        }
    }
}
