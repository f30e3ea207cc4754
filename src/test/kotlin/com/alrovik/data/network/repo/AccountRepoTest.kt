/*
 * Runs the account repos (SignupRepo, LoginRepo, ProfileRepo, SplashRepo and others) over the HTTP
 * stack that BackendRepoTest builds, against the Backend it starts before each test. Most tests
 * begin with signUp, which stores the new user in preferences so that later calls carry its token.
 * The ok and error helpers wait on each returned LiveData and assert its status. The tests rest on
 * Backend rules that are visible here: duplicate sign-ups are refused, login email ignores case, a
 * password reset is gated by a verified code, and a deleted account cannot log in. One test shows
 * that a liveData block cancelled while unobserved runs again once it is observed.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import android.os.Looper
import androidx.lifecycle.Observer
import com.alrovik.AppHost
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.ApiHelper
import com.alrovik.stub.backend.Backend
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/** Sign-up, login, profile, password, OTP, settings and account jobs against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountRepoTest : BackendRepoTest() {

    @Test
    fun signUpThenLogInThenFetchMe() {
        // signUp stores the returned user, which is why the later getUserProfile call succeeds
        // without a separate login.
        val user = signUp()
        assertNotNull(user.token)
        // A second sign-up with an email that is already in use is refused with the
        // duplicate-username message.
        assertEquals("The username has already been taken.",
            SignupRepo(apiHelper).performUserSignup("ann@example.com", "secret1", "A", "B", "1", "", "d").error())
        val me = SignupRepo(apiHelper).getUserProfile().ok<UserDetails>()
        assertEquals(user.id, me.id)
        // first_user and deleted_status are strings on the model. A fresh account is expected to
        // read as a first user and as not deleted.
        assertEquals("yes", me.first_user)
        assertEquals("N", me.deleted_status)

        val login = LoginRepo(apiHelper)
        assertEquals("Invalid email or password.", login.performUserLogin("ann@example.com", "wrong", "d").error())
        // The upper-case email still finds the same account, so the login match ignores case in
        // the email.
        assertEquals(user.id, login.performUserLogin("ANN@example.com", "secret1", "d").ok<UserDetails>().id)

        // The first social login creates an account. The repeated call with the same details must
        // return the same id rather than create a second account.
        val social = login.performSocialLogin("Bo", "Ray", "bo@example.com", "d", "g-123").ok<UserDetails>()
        assertEquals("g-123", social.social_id)
        assertEquals(social.id, login.performSocialLogin("Bo", "Ray", "bo@example.com", "d", "g-123").ok<UserDetails>().id)
    }

    @Test
    fun passwordChangesAndOtpVerification() {
        val id = signUp().id.toString()
        val profile = ProfileRepo(apiHelper)
        // The wrong current password is refused first. The next call, with the right one, sets the
        // new password, and the login that follows proves the change.
        assertEquals("The current password is incorrect.", profile.callChangePassword(id, "newpass1", "nope").error())
        profile.callChangePassword(id, "newpass1", "secret1").ok<Any>()
        LoginRepo(apiHelper).performUserLogin("ann@example.com", "newpass1", "d").ok<UserDetails>()
        // forgot-password flow: the user is found by email and sent a code; only once it is checked is the
        // password set without the current one
        assertEquals("The current password is required.", profile.callChangePassword(id, "third333", null).error())
        val found = profile.callForgetPassword("ann@example.com").ok<UserDetails>()
        // Pairing the id with the token checks both at once: the lookup finds the account by email
        // but must not hand out a token.
        assertEquals(id to null, found.id.toString() to found.token)
        // Asking for a code alone does not unlock the reset. The change is still refused until the
        // code is verified.
        assertEquals("The current password is required.", profile.callChangePassword(id, "third333", null).error())
        // Backend.otp reads the code the Backend issued for this user id, so the test never has to
        // guess it.
        profile.callVerifyEmailOtp(id, "email", Backend.otp(id.toInt())).ok<UserDetails>()
        profile.callChangePassword(id, "third333", null).ok<Any>()
        LoginRepo(apiHelper).performUserLogin("ann@example.com", "third333", "d").ok<UserDetails>()

        // callSendOtp takes no user id. The user is known only from the request's token, which
        // signUp stored.
        profile.callSendOtp().ok<Any>()
        val otp = Backend.otp(id.toInt())
        // This sends a code that cannot match: 2222 if the real code is 1111, and 1111 otherwise.
        assertEquals("The OTP is invalid.", profile.callVerifyOtp(id, "phone", if (otp == "1111") "2222" else "1111").error())
        profile.callVerifyOtp(id, "phone", otp).ok<Any>()
        profile.callSendOtp().ok<Any>()
        // The email check uses a newly issued code. Afterwards both verify flags are expected to
        // read the string true.
        val both = profile.callVerifyEmailOtp(id, "email", Backend.otp(id.toInt())).ok<UserDetails>()
        assertEquals("true", both.email_verify)
        assertEquals("true", profile.getUserProfile().ok<UserDetails>().phone_verify)
    }

    @Test
    fun profileImagesNotificationsAndTokenUpdatesPersist() {
        val id = signUp().id.toString()
        val profile = ProfileRepo(apiHelper)
        // The last argument decides phone_verify in the result: 0 gives false here, and 1 gives
        // true at the end of the test. The username follows the new email.
        val updated = profile.callUpdateProfile(id, "Anna", "Lee", "anna@example.com", "07700900999", "0").ok<UserDetails>()
        assertEquals("anna@example.com", updated.username)
        assertEquals("false", updated.phone_verify)
        assertEquals("Anna", profile.getUserProfile().ok<UserDetails>().first_name)

        // A three-byte temp file is enough, because only acceptance of the upload is checked, not
        // the image content.
        val image = File.createTempFile("face", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        profile.callUpdateProfile(id, image, image).ok<UserDetails>()
        profile.callRemoveProfileImage(id).ok<Any>()
        // Seven string flags, each 1 or 0. Only the success status is checked.
        NotificationRepo(apiHelper).callUpdateSetting(id, "1", "1", "0", "1", "0", "1", "1").ok<UserDetails>()
        MainRepo(apiHelper).callUpdateFCMToken(id, "fcm-2").ok<UserDetails>()
        val verified = ReservationRepo(apiHelper).callUpdateProfile(id, "Anna", "Lee", "anna@example.com", "07700900999", "1")
        assertEquals("true", verified.ok<UserDetails>().phone_verify)
    }

    @Test
    fun splashLoadsSettingsGalleryReferralsRewardsAndHelp() {
        val splash = SplashRepo(apiHelper)
        val settings = splash.callGetSiteSettings().ok<SiteSettings>()
        // today is in seconds since the epoch and must be within a minute of the test's clock.
        assertTrue(Math.abs(settings.today - System.currentTimeMillis() / 1000) < 60)
        // The gallery for restaurant 1 is expected to hold two images.
        assertEquals(2, splash.callGetGalleryVideo("1").ok<BusinessGallery>().images!!.size)
        assertEquals("yes", splash.callGetReferals().ok<Referral>().referral_option)
        assertEquals(1, splash.callGetRewards().ok<Rewards>().value_type)
        assertEquals(2, HelpRepo(apiHelper).callGetHelpCategories().ok<ArrayList<FAQCategory>>().size)
        splash.callGetUserProfile().error()          // no one is logged in
    }

    @Test
    fun aSplashCallCancelledWhileNoOneObservesRunsAgainWhenObservedAgain() {
        val firstCall = AtomicReference<Job>()
        // Every call is passed to the real helper except callGetGalleryVideo. Its first run
        // records its Job and suspends until cancelled; later runs go straight through.
        val helper = object : ApiHelper by apiHelper {
            override suspend fun callGetGalleryVideo(restaurantsId: String): Response<BusinessGallery> {
                // compareAndSet succeeds only once, so only the first run blocks. The stored Job
                // lets the test see when that run has ended.
                if (firstCall.compareAndSet(null, coroutineContext[Job])) awaitCancellation()
                return apiHelper.callGetGalleryVideo(restaurantsId)
            }
        }
        val gallery = SplashRepo(helper).callGetGalleryVideo("1")
        val observer = Observer<Resource<BusinessGallery>> {}
        // observeForever makes the LiveData active, which starts the builder's block.
        gallery.observeForever(observer)
        // This waits until the first run has stored its Job and is suspended.
        assertTrue(AppHost.idleUntil { firstCall.get() != null })
        // Removing the only observer leaves the LiveData inactive, which is the condition under
        // which the builder may cancel the block.
        gallery.removeObserver(observer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))   // the builder cancels an unobserved block
        // isCompleted turns true once the cancelled Job finishes, which shows that the first run
        // ended without a value.
        assertTrue(AppHost.idleUntil { firstCall.get().isCompleted })
        // ok() observes the LiveData again. Because the earlier run was cancelled before it
        // produced a value, the builder restarts the block, and this second run returns the real
        // two images.
        assertEquals(2, gallery.ok<BusinessGallery>().images!!.size)
    }

    @Test
    fun deletedAccountCannotLogIn() {
        val id = signUp().id.toString()
        // After deletion, the right password gets the same message as a wrong one.
        HomeRepo(apiHelper).callDeleteAccount(id).ok<Any>()
        assertEquals("Invalid email or password.", LoginRepo(apiHelper).performUserLogin("ann@example.com", "secret1", "d").error())
    }
}
