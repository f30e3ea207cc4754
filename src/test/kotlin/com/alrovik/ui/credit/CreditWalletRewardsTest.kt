/*
 * Robolectric tests that open the rewards, referral history, credits and wallet screens in
 * MainActivity and check their text, toasts, dialogs and server state. BackendRepoTest supplies
 * preferences, context, apiHelper, signUp and ok. start runs before each test: it saves first-run
 * and postcode preferences, marks the active network as internet-capable and signs up user. Each
 * test first shapes server data through the repositories (an order, saved or deleted cards, a
 * referred signup). It then calls open, which launches the app, waits for home, navigates and
 * passes the fragment to a check block. The assertions poll with AppHost.idleUntil and then
 * compare visible texts, toasts or repository reads.
 */
package com.alrovik.ui.credit

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Cart
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.CardRepo
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.rewards.ReferralHistory
import com.alrovik.ui.rewards.Rewards
import com.alrovik.ui.wallet.Wallet
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** Rewards, referral history, credit and wallet in the running app, opened from Home as the app does, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CreditWalletRewardsTest : BackendRepoTest() {
    /**
     * This is the user signed up in start; its id is the customer_id in card and order calls.
     */
    private lateinit var user: UserDetails
    private lateinit var host: NavHostFragment
    /**
     * The getter reads host each time, so it is only usable after open has set host.
     */
    private val nav: NavController get() = host.navController

    @Before
    fun start() {
        preferences.setFirstRun(false)
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA"; street = "The Mall"; post_town = "London" })
        val cm = context.getSystemService(ConnectivityManager::class.java)
        // The active network gets an INTERNET capability, so code that checks connectivity sees
        // the device as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        user = signUp()
    }

    /**
     * ok unwraps the repository result into the saved SavedCard, whose id a test can use later.
     */
    private fun saveCard(number: String) = CardRepo(apiHelper).callSaveCards(hashMapOf("customer_id" to "${user.id}",
        "card_number" to number)).ok<SavedCard>()

    /** Starts the app at Home, then opens [destination] as Home, DeepLink or the profile screen do. */
    private inline fun <reified F : Fragment> open(destination: Int, crossinline check: (F) -> Unit) =
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // assertTrue turns a 30 s timeout into a failure before navigating.
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id == R.id.home })
                // destination can be an action id such as R.id.action_home_to_rewards or a
                // destination id such as R.id.credit.
                nav.navigate(destination)
                check(screen())
            }
        }

    private inline fun <reified F : Fragment> screen(): F {
        // Only the last child fragment is checked, so a dialog added above the screen would make
        // this wait fail.
        assertTrue(AppHost.idleUntil { host.childFragmentManager.fragments.lastOrNull() is F })
        return host.childFragmentManager.fragments.last() as F
    }

    private fun assertShows(expected: List<String>, view: View) {
        // The wait comes first so that the assertion below reports both lists when they still
        // differ.
        AppHost.idleUntil { AppHost.visibleTexts(view) == expected }
        assertEquals(expected, AppHost.visibleTexts(view))
    }

    private fun toast(text: String) = assertTrue(AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == text })

    private fun dialogClick(id: Int) {
        // performClick returns true only when a click listener is set, so a button without one
        // fails here.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(id).performClick())
        AppHost.idleUntil(200) { false }
    }

    /**
     * The amount text goes into the latest dialog's etFundAmount before confirm.
     */
    private fun addFunds(b: com.alrovik.databinding.FragmentCreditsBinding, amount: String) {
        b.btnAddFund.performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etFundAmount).setText(amount)
        dialogClick(R.id.tvConfirm)
    }

    @Test
    fun rewardsShowPointsAndCodeAndTheReferralHistory() {
        // A pickup order with order_point 12.5 gives the 12.50 points and £12.50 worth checked
        // below.
        val line = Cart().apply { menu_id = "101"; menu_name = "Garlic Bread"; menu_price = "3.5"; quantity = "1"; total_price = "3.5" }
        PaymentRepo(apiHelper).callPlaceOrder(hashMapOf("customer_id" to "${user.id}", "restaurant_id" to "1", "order_type" to "pickup",
            "order_point" to "12.5", "carts" to Gson().toJson(listOf(line)))).ok<PlaceOrderResponce>()
        // A second account referred by the first is signed up; user is then saved again, so the
        // app shows the first user's rewards.
        signUp("bo@example.com", referredBy = "ann@example.com")
        preferences.saveLoggedInUserDetails(user)
        open<Rewards>(R.id.action_home_to_rewards) { rewards ->
            val b = rewards.viewDataBinding!!
            assertShows(listOf("12.50 points", "Worth £12.50", "Your referral code: ALR1001", "Share code", "Referral history"), b.root)
            b.btnShare.performClick()
            // The share started an activity whose intent carries the real share intent in
            // EXTRA_INTENT, as a chooser does.
            val shared = shadowOf(rewards.requireActivity()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("Sign up with my referral code ALR1001", shared.getStringExtra(Intent.EXTRA_TEXT))
            b.tvReferralHistory.performClick()
            assertShows(listOf("Ann Lee: pending"), screen<ReferralHistory>().viewDataBinding!!.llReferrals)
        }
    }

    @Test
    fun addFundsWithASavedCard() {
        saveCard("4242424242424242")
        open<Credits>(R.id.credit) { credits ->
            val b = credits.viewDataBinding!!
            // A fresh user has no balance, and the saved card is listed by brand and last four
            // digits.
            assertShows(listOf("Balance: £0.00", "visa •••• 4242", "Add funds", "Add card"), b.root)
            addFunds(b, "12.5")
            toast("Funds added")
            // After funding, the balance and a history line both show +£12.50.
            assertShows(listOf("Balance: £12.50", "visa •••• 4242", "Add funds", "Add card", "Add funds +£12.50"), b.root)
            b.tvAddCard.performClick()
            assertEquals(R.id.addcard, nav.currentDestination!!.id)
            // The Add card path must pass from_credit true to addcard.
            assertTrue(nav.currentBackStackEntry!!.arguments!!.getBoolean("from_credit"))
        }
    }

    @Test
    fun addFundsRefusesAnEmptyOrZeroAmountAndADeclinedCard() {
        val card = saveCard("4242424242424242")
        open<Credits>(R.id.credit) { credits ->
            val b = credits.viewDataBinding!!
            // Waits until the cards are loaded and the first radio button, id 1, is checked.
            assertTrue(AppHost.idleUntil { b.rgCards.checkedRadioButtonId == 1 })
            // Both an empty amount and "0" must be refused with the same toast.
            for (amount in listOf("", "0")) {
                addFunds(b, amount)
                assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast())
                // The dialog stays open after a refusal, so it is dismissed before the next try.
                ShadowDialog.getLatestDialog().dismiss()
            }
            // the card is gone on the server since the screen listed it: the payment intent is refused
            WalletRepo(apiHelper).deleteCards("${card.id}").ok<Any>()
            addFunds(b, "5")
            toast("Your card was declined.")
            // After the decline the button is enabled again, and neither the server wallet nor the
            // screen balance changed.
            assertTrue(b.btnAddFund.isEnabled)
            assertEquals(0F, PaymentRepo(apiHelper).getUserProfile().ok<UserDetails>().wallet_amount)
            assertEquals("Balance: £0.00", b.tvBalance.text.toString())
        }
    }

    @Test
    fun savedCardsAreListedAndOneIsDeleted() {
        saveCard("4242424242424242")
        saveCard("4012888888881881")
        open<Wallet>(R.id.wallet) { wallet ->
            val b = wallet.viewDataBinding!!
            // Each card row shows its label and then a Remove button; child 1 of the first row is
            // that button.
            assertShows(listOf("visa •••• 4242", "Remove", "visa •••• 1881", "Remove"), b.llCards)
            (b.llCards.getChildAt(0) as android.view.ViewGroup).getChildAt(1).performClick()
            assertEquals("Remove visa •••• 4242?", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage).text.toString())
            dialogClick(R.id.tvConfirm)
            toast("Card removed")
            assertShows(listOf("visa •••• 1881", "Remove"), b.llCards)
            // The server list must hold only the card ending 1881 after the removal.
            assertEquals(listOf("1881"), WalletRepo(apiHelper).getCards("${user.id}", "1").ok<List<SavedCard>>().map { it.last4 })
        }
    }
}
