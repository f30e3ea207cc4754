/*
 * Runs MainActivity with its navigation graph under Robolectric and walks the account flows:
 * log-in, sign-up, completing a profile, changing and resetting the password, skipping log-in,
 * Google sign-in and phone verification. Accounts and carts are created straight on the backend
 * over HTTP before the app starts, and canLogIn checks the server side afterwards. Each test goes
 * through app, which launches the activity, waits for the splash screen to route from the stored
 * preferences and runs the body on the main thread. Inside the body, screen, waitFor, waitForToast
 * and click idle the app until the expected screen, destination or toast appears, because the
 * network calls answer asynchronously.
 */
package com.alrovik.ui

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.UserDetails
import com.alrovik.di.AppModule
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.change_password.ChangePassword
import com.alrovik.ui.login.Login
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.profile_edit.ProfileEdit
import com.alrovik.ui.phone_email_verify.PhoneOrEmailVerification
import com.alrovik.ui.signup.Signup
import com.alrovik.ui.verify_phone_email_bottomsheet.PhoneEmailVerificationBottomsheet
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

/** The account screens in the running app (MainActivity, its navigation graph) against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val preferences = AppModule.providePreferences(ApplicationProvider.getApplicationContext())
    /**
     * Set inside app once the activity exists. nav reads it, so both are usable only within an app
     * block.
     */
    private lateinit var host: NavHostFragment
    private val nav: NavController get() = host.navController

    @Before
    fun start() {
        AppHost.startBackend()
        // Marks the app as already run; the splash screen reads this stored state when it routes.
        preferences.setFirstRun(false)
        // an online device: the screens show their no-internet page on errors otherwise
        val cm = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(ConnectivityManager::class.java)
        // Robolectric's shadow reports the active network as having internet capability.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    @After
    fun stop() = Backend.stop()

    /**
     * Sends a form-encoded POST straight to the backend. Values are URL-encoded in UTF-8 but names
     * are not. The connection is returned unread, so each caller chooses between the response code
     * and the body.
     */
    private fun post(path: String, vararg fields: Pair<String, String>): HttpURLConnection {
        val c = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { out ->
            out.write(fields.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }.toByteArray())
        }
        return c
    }

    /** Creates a user on the server as a sign-up form would; returns it with its token. */
    private fun serverUser(email: String, phone: String = "07700900123"): UserDetails =
        Gson().fromJson(post("alrovik/users/signup/", "username" to email, "password" to "secret1", "first_name" to "Ann",
            "last_name" to "Lee", "phone_number" to phone).inputStream.reader().readText(), UserDetails::class.java)

    /**
     * True only on HTTP 200; tests use it to confirm that a password change reached the server.
     */
    private fun canLogIn(email: String, password: String) =
        post("alrovik/users/login/", "username" to email, "password" to password).responseCode == 200

    /** Starts the app; the splash screen routes from the stored state. */
    private fun app(block: () -> Unit) = ActivityScenario.launch(MainActivity::class.java).use { scenario ->
        scenario.onActivity { activity ->
            host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // Waits up to 30 seconds for the splash screen to hand over. Several tests first
            // assert the destination it routed to.
            assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
            block()
        }
    }

    private inline fun <reified F : Fragment> screen(): F {
        // The wait's result is not checked, so if the screen never shows, the cast below fails
        // instead.
        AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is F }
        return host.childFragmentManager.fragments.last() as F
    }

    private fun waitFor(destination: Int) =
        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == destination })

    private fun waitForToast(text: String) = assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == text })

    /**
     * setText still fires text watchers, which is what enables or disables buttons as the tests
     * type.
     */
    private fun EditText.type(text: String) = setText(text)

    private fun click(view: View) {
        // performClick returns true only when a click listener is set, so this also asserts the
        // view handles clicks. The 200 ms idle lets the handler's work run.
        assertTrue(view.performClick())
        AppHost.idleUntil(200) { false }
    }

    @Test
    fun logInWithAWrongThenTheRightPassword() {
        val user = serverUser("ann@example.com")
        // Saves a server cart for the user: two of one item at 2.5 each, with no total. Log-in
        // should restore it locally.
        assertEquals(200, post("alrovik/cart/cart-bulk", "customer_id" to user.id.toString(),
            "carts" to """[{"menu_id": 7, "restaurant_id": 1, "menu_name": "Chips", "quantity": 2, "menu_price": 2.5}]""").responseCode)
        app {
            assertEquals(R.id.login, nav.currentDestination!!.id)
            val b = screen<Login>().viewDataBinding!!
            // the site allows Google sign-in: its button starts Google's sign-in activity
            assertEquals(View.VISIBLE, b.gplusButton.visibility)
            click(b.gplusButton)
            assertNotNull(shadowOf(host.requireActivity()).nextStartedActivityForResult)
            // the screen's own checks, first failure only
            click(b.btnSignin)
            // Validation stops at the first failing field. An empty form flags only the email, and
            // a valid email clears its error before the password is flagged.
            assertEquals("Please enter email", b.etEmail.error)
            b.etEmail.type("ann@example")
            click(b.btnSignin)
            assertEquals("Please enter valid email", b.etEmail.error)
            b.etEmail.type("ann@example.com")
            click(b.btnSignin)
            assertNull(b.etEmail.error)
            assertEquals("Please enter password", b.etPassword.error)

            b.etPassword.type("wrong1")
            click(b.btnSignin)
            waitForToast("Invalid email or password.")
            // A server rejection shows a toast and leaves the user on log-in with nothing stored.
            assertEquals(R.id.login, nav.currentDestination!!.id)
            assertNull(preferences.loggedInUserDetails)

            b.etPassword.type("secret1")
            click(b.btnSignin)
            // complete profile, no postcode yet: the saved cart is restored, then the postcode screen
            waitFor(R.id.postcode)
            assertEquals("ann@example.com", preferences.loggedInUserDetails!!.username)
            assertNotNull(preferences.token)
            assertTrue(AppHost.idleUntil {
                var rows = listOf<CartItem>()
                // The database query runs on a separate thread that is joined, keeping the read
                // off the main thread that the block runs on.
                thread { rows = Application.appDatabase!!.cartDao()!!.getAll() }.join()
                // The restored row's total is quantity times price, 2 × 2.5 = 5, though the server
                // cart sent no total.
                rows.any { it.menu_name == "Chips" && it.quantity == 2 && it.total == 5F }
            })
        }
    }

    @Test
    fun signUpFromTheLoginScreen() {
        // Pre-registers an email so the sign-up below first meets the server's duplicate check.
        serverUser("taken@example.com")
        app {
            click(screen<Login>().viewDataBinding!!.tvSignup)
            waitFor(R.id.signup)
            val b = screen<Signup>().viewDataBinding!!
            assertEquals(View.VISIBLE, b.etReferral.visibility)      // the site's referral option is "yes"
            // the screen's rules in order, each reported on its field until it is met
            listOf(
                Triple(b.etFirstName, "Please enter first name", "Bo"),
                Triple(b.etLastName, "Please enter last name", "Ray"),
                Triple(b.etEmail, "Please enter email", "taken@example"),
                Triple(b.etEmail, "Please enter valid email", "taken@example.com"),
                Triple(b.etMobile, "Please enter mobile number", "07700900456"),
                Triple(b.etPassword, "Please enter password", "secret1"),
                Triple(b.etConfirmPassword, "Password does not match", "secret1 "),  // compared trimmed
            ).forEach { (field, error, valid) ->
                click(b.btnSignup)
                // Each rule is checked by clicking sign-up with the field still invalid, then
                // fixing it. The list's order must therefore follow the order in which the screen
                // checks its fields.
                assertEquals(error, field.error)
                field.type(valid)
            }
            click(b.btnSignup)
            // All local checks now pass, so the server's duplicate-username answer is shown as a
            // toast.
            waitForToast("The username has already been taken.")

            b.etEmail.type("bo@example.com")
            click(b.btnSignup)
            waitFor(R.id.postcode)
            assertEquals("Signup successfully", ShadowToast.getTextOfLatestToast())
            val user = preferences.loggedInUserDetails!!
            assertEquals("bo@example.com", user.username)
            assertEquals("07700900456", user.phone_number)
            assertTrue(canLogIn("bo@example.com", "secret1"))
        }
    }

    @Test
    fun aUserWithoutPhoneCompletesTheProfile() {
        // An empty phone number is what makes the splash route to profile completion.
        preferences.saveLoggedInUserDetails(serverUser("ann@example.com", phone = ""))
        app {
            // the splash screen sends a profile without phone here, as Login does
            waitFor(R.id.profile_edit)
            val b = screen<ProfileEdit>().viewDataBinding!!
            assertEquals("ann@example.com", b.etEmail.text.toString())
            assertFalse(b.etEmail.isEnabled)
            assertFalse(b.btnUpdate.isEnabled)
            // Seven digits, then fourteen, keep the button disabled; eleven enable it.
            b.etPhone.type("0770090")                   // 8 to 13 digits only
            assertFalse(b.btnUpdate.isEnabled)
            b.etPhone.type("07700900999123")
            assertFalse(b.btnUpdate.isEnabled)
            b.etPhone.type("07700900999")
            assertTrue(b.btnUpdate.isEnabled)
            // Saving the phone continues to the postcode screen and updates the stored user.
            click(b.btnUpdate)
            waitFor(R.id.postcode)
            assertEquals("Your details have been updated", ShadowToast.getTextOfLatestToast())
            assertEquals("07700900999", preferences.loggedInUserDetails!!.phone_number)
        }
    }

    @Test
    fun changePasswordFromTheProfile() {
        preferences.saveLoggedInUserDetails(serverUser("ann@example.com"))
        app {
            waitFor(R.id.postcode)
            // The profile is opened by navigating to it directly.
            nav.navigate(R.id.profile_edit)
            val profile = screen<ProfileEdit>().viewDataBinding!!
            assertEquals(View.VISIBLE, profile.tvChangePassword.visibility)
            click(profile.tvChangePassword)
            waitFor(R.id.change_password)
            val b = screen<ChangePassword>().viewDataBinding!!
            // Checks run in this order: an empty new password, then a confirmation that differs
            // only in letter case, then the server's check of the old password.
            click(b.btnUpdate)
            assertEquals("Please enter new password", b.etNewPassword.error)
            b.etNewPassword.type("newpass1")
            b.etConfirmNewPassword.type("Newpass1")
            click(b.btnUpdate)
            assertEquals("Confirm password does not match", b.etConfirmNewPassword.error)
            b.etConfirmNewPassword.type("newpass1")
            b.etOldPassword.type("nope")
            click(b.btnUpdate)
            waitForToast("The current password is incorrect.")
            b.etOldPassword.type("secret1")
            click(b.btnUpdate)
            waitForToast("Password changed successfully")
            waitFor(R.id.profile_edit)
            // The new password is confirmed by logging in against the server.
            assertTrue(canLogIn("ann@example.com", "newpass1"))
        }
    }

    @Test
    fun skipLogin() {
        app {
            click(screen<Login>().viewDataBinding!!.tvSkip)
            waitFor(R.id.postcode)
            assertTrue(preferences.isLoginSkipped)
        }
    }

    @Test
    fun forgotPasswordChecksTheEmailedCodeThenSetsANewOne() {
        val user = serverUser("ann@example.com")
        app {
            click(screen<Login>().viewDataBinding!!.tvForgotPassword)
            waitFor(R.id.verify_bottomsheet)
            val sheet = screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
            sheet.etInput.type("nobody@example.com")
            click(sheet.btnSubmit)
            // An unknown email gets the server's message, and the sheet stays on email entry.
            waitForToast("We can't find a user with that email address.")
            sheet.etInput.type("ann@example.com")
            click(sheet.btnSubmit)
            // Once the code is sent, the same sheet and field switch to OTP entry, marked by the
            // hint.
            assertTrue(AppHost.idleUntil { sheet.etInput.hint?.toString() == "OTP" })
            click(sheet.btnSubmit)
            assertEquals("Please enter OTP", sheet.etInput.error?.toString())
            // Backend.otp reads the code the server issued for this user.
            val otp = Backend.otp(user.id)
            // Picks a value guaranteed to differ from the issued code, so the wrong-code path is
            // always taken.
            sheet.etInput.type(if (otp == "1111") "2222" else "1111")
            click(sheet.btnSubmit)
            waitForToast("The OTP is invalid.")
            assertEquals(R.id.verify_bottomsheet, nav.currentDestination?.id)
            sheet.etInput.type(otp)
            click(sheet.btnSubmit)
            waitFor(R.id.change_password)
            val b = screen<ChangePassword>().viewDataBinding!!
            // Reached from the reset flow, the change-password screen hides its OTP and
            // old-password block and titles itself for creating a password.
            assertEquals(View.GONE, b.llOtpPassword.visibility)
            assertEquals("Create new password", b.tvTitle.text.toString())
            b.etNewPassword.type("newpass1")
            b.etConfirmNewPassword.type("newpass1")
            click(b.btnUpdate)
            waitForToast("Password changed successfully")
            // After a reset the app returns to log-in rather than to the profile.
            waitFor(R.id.login)
            assertTrue(canLogIn("ann@example.com", "newpass1"))
        }
    }

    @Test
    fun logInWithGoogleHandsTheAccountToTheSocialLogIn() {
        app {
            val activity = host.requireActivity()
            click(screen<Login>().viewDataBinding!!.gplusButton)
            // Google's sign-in service is the host's part: its activity's result is handed back as it would hand it
            val started = shadowOf(activity).nextStartedActivityForResult
            val account = GoogleSignInAccount.zaa("g-123", null, "bo@example.com", "Bo Ray", "Bo", "Ray", null, 0L, "g-123", emptySet())
            // The result intent carries the built account under googleSignInAccount and is
            // delivered to the request the button started.
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
            // a new social account has no phone number yet: the code routes to the profile to complete it
            waitFor(R.id.profile_edit)
            assertEquals("g-123" to "bo@example.com", preferences.loggedInUserDetails!!.social_id to preferences.loggedInUserDetails!!.username)
        }
    }

    @Test
    fun verifyThePhoneFromTheProfile() {
        val user = serverUser("ann@example.com")
        preferences.saveLoggedInUserDetails(user)
        app {
            waitFor(R.id.postcode)
            nav.navigate(R.id.profile_edit)
            val profile = screen<ProfileEdit>().viewDataBinding!!
            // A freshly created user starts unverified.
            assertEquals("Not Verified", profile.tvVerifyPhone.text.toString())
            click(profile.tvVerifyPhone)
            waitFor(R.id.verify_bottomsheet)
            val sheet = screen<PhoneEmailVerificationBottomsheet>().viewDataBinding!!
            // Waits for the server to issue a code, since nothing but opening the sheet has asked
            // for one.
            assertTrue(AppHost.idleUntil { Backend.otp(user.id) != null })
            sheet.etInput.type(Backend.otp(user.id))
            click(sheet.btnSubmit)
            waitFor(R.id.profile_edit)
            // The same profile binding is read after the sheet closes. Its label turns to Verified
            // once the profile refreshes.
            assertTrue(AppHost.idleUntil { profile.tvVerifyPhone.text.toString() == "Verified" })
        }
    }

    @Test
    fun verifyThePhoneAfterLogInWhenTheSiteAsks() {
        val user = serverUser("ann@example.com")
        app {
            // Changed after the app has started but before log-in, so only the log-in's routing
            // sees signup_verify set to "1".
            preferences.saveSiteSettings(preferences.siteSettings!!.apply { signup_verify = "1" })
            val b = screen<Login>().viewDataBinding!!
            b.etEmail.type("ann@example.com")
            b.etPassword.type("secret1")
            click(b.btnSignin)
            waitFor(R.id.phone_email_verify)
            val verify = screen<PhoneOrEmailVerification>().viewDataBinding!!
            // The message quotes the default phone number that serverUser registered.
            assertEquals("Enter the code we sent to 07700900123", verify.tvMessage.text.toString())
            assertTrue(AppHost.idleUntil { Backend.otp(user.id) != null })
            // Uses 0000 unless that is the real code, in which case 1111, so the first try always
            // fails.
            verify.etOtp.type("0000".takeIf { it != Backend.otp(user.id) } ?: "1111")
            click(verify.btnVerify)
            waitForToast("The OTP is invalid.")
            verify.etOtp.type(Backend.otp(user.id))
            click(verify.btnVerify)
            // A correct code finishes log-in on home.
            waitFor(R.id.home)
        }
    }
}
