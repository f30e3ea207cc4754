/*
 * Runs the flow from cart to payment end to end. start rewrites the backend's seed so the
 * restaurant is open all week, starts the backend from that file, signs up over HTTP and fills
 * preferences and the Room cart. onPayment launches MainActivity, opens the cart, waits for the
 * priced total, places the order and hands over the Payment screen once its pay button is enabled
 * and the saved cards have loaded. Tests then pick a method and pay, and check orders, cards and
 * the wallet on the server through HttpURLConnection calls that carry the user's bearer token.
 * tearDown stops the backend after each test.
 */
package com.alrovik.ui.payment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.add_card.AddCard
import com.alrovik.ui.base.Application
import com.alrovik.ui.cart.CartCheckout
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.phone_email_verify.PhoneOrEmailVerification
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.Calendar
import kotlin.concurrent.thread

/** Paying for a 4 × Garlic Bread delivery order (total £15.70) from the cart, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {

    /**
     * Set by start; json and post append their paths to it unchanged.
     */
    private lateinit var baseUrl: String
    /**
     * The signed-up user from start; its token goes into every request sent after signup.
     */
    private lateinit var user: UserDetails
    /**
     * Set in onPayment; screen, sheetRow, webPage and the waits all read its NavController.
     */
    private lateinit var host: NavHostFragment

    /**
     * Each test starts its own backend in start, so each one is stopped here.
     */
    @After
    fun tearDown() = Backend.stop()

    @Test
    fun aSavedCardChosenInTheSheetPaysAndTheOrderPlacedAnimationLeadsToTrackOrder() {
        start()
        // The card is saved on the server before launch, so the select-card sheet lists it.
        post("alrovik/cards", "customer_id=${user.id}&card_number=4242424242424242&exp_month=12&exp_year=2030")
        onPayment { payment ->
            method(payment, "Card").performClick()
            // The sheet shows a card as its brand plus its last four digits.
            sheetRow("visa •••• 4242").performClick()
            payAndReachTrackOrder(payment)
            // With upcoming_status=1 the orders endpoint wraps the list in "orderhistory"; exactly
            // one order must be there.
            val upcoming = json("alrovik/orders?customer_id=${user.id}&upcoming_status=1").asJsonObject["orderhistory"].asJsonArray
            val order = upcoming.single().asJsonObject
            assertEquals(payment.orderId, order["id"].asString)
            // P marks the order paid, and a saved-card payment is recorded with the method
            // "credit".
            assertEquals("P" to "credit", order["payment_status"].asString to order["payment_method"].asString)
            // the cart's order reaches the server as the cart priced it
            assertEquals(listOf("delivery", "15.70"), listOf(order["order_type"].asString, order["order_grand_total"].asString))
            // with the basket's free line: buying 2 garlic breads gives a soft drink
            val lines = order["cart_view"].asJsonArray.map { it.asJsonObject }
            assertEquals(listOf("Garlic Bread" to 4, "Soft Drink" to 2), lines.map { it["menu_name"].asString to it["quantity"].asInt })
            var rows = listOf<CartItem>()
            // The Room cart is read on a worker thread and must be empty once payment succeeds.
            thread { rows = Application.appDatabase!!.cartDao()!!.getAll() }.join()
            assertEquals(emptyList<CartItem>(), rows)
        }
    }

    @Test
    fun theWalletPaysAndItsBalanceDropsByTheTotal() {
        start()
        // Credits 20 to the wallet before the app starts, so the wallet option shows that balance.
        post("alrovik/wallet-history", "customer_id=${user.id}&amount=20&transation_type=credit")
        onPayment { payment ->
            AppHost.idleUntil { method(payment, "Wallet (£20.00)").isShown }
            method(payment, "Wallet").performClick()
            payAndReachTrackOrder(payment)
            // 20.00 − 15.70 = 4.30 is left, checked to within 0.001.
            assertEquals(4.30, json("alrovik/users/me").asJsonObject["wallet_amount"].asDouble, 0.001)
        }
    }

    @Test
    fun aDeclinedCardShowsTheServersErrorAndLeavesTheOrderUnpaid() {
        start()
        post("alrovik/cards", "customer_id=${user.id}&card_number=4000000000000002&exp_month=12&exp_year=2030")
        onPayment { payment ->
            method(payment, "Card").performClick()
            sheetRow("visa •••• 0002").performClick()
            // The order already exists from placing it in the cart, so a declined payment leaves
            // it on the server as NP while the app stays on payment with the button enabled again.
            payment.viewDataBinding!!.btnPay.performClick()
            AppHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Your card was declined.", ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.payment, host.navController.currentDestination?.id)
            assertEquals("NP", orders().single()["payment_status"].asString)
            assertTrue(payment.viewDataBinding!!.btnPay.isEnabled)
        }
    }

    @Test
    fun anAddedCardIsSavedAfterAMalformedNumberIsRefusedAndThenPays() {
        start()
        onPayment { payment ->
            method(payment, "Card").performClick()
            sheetRow("Add card").performClick()
            val addCard = screen<AddCard>()
            val form = addCard.viewDataBinding!!
            // This number fails the check digit test that isValidNumber applies, so saving is
            // refused with a field error.
            form.etCardNumber.setText("4242 4242 4242 4241")
            form.etExpiry.setText("12/30")
            form.etCvc.setText("123")
            form.etName.setText("Ann Lee")
            form.btnSave.performClick()
            assertEquals("Please enter a valid card number", form.etCardNumber.error)
            form.etCardNumber.setText("4242 4242 4242 4242")
            form.btnSave.performClick()
            // Saving returns to payment; the wait also covers the screen reloading its cards.
            AppHost.idleUntil { host.navController.currentDestination?.id == R.id.payment && screen<Payment>().viewDataBinding?.btnPay?.isEnabled == true }
            val back = screen<Payment>()
            assertTrue(method(back, "visa •••• 4242").isChecked)
            val saved = json("alrovik/cards?customer_id=${user.id}").asJsonArray.single().asJsonObject
            assertEquals(listOf("visa", "4242"), listOf(saved["card_brand"].asString, saved["last4"].asString))
            // The server keeps only the brand and last four digits, never the full number or the
            // CVC.
            assertFalse(saved.has("card_number") || saved.has("cvc"))
            payAndReachTrackOrder(back)
        }
    }

    @Test
    fun theWebPaymentPageCancelledPlacesNothingAndApprovedPaysTheOrder() {
        start()
        onPayment { payment ->
            method(payment, "PayPal").performClick()
            payment.viewDataBinding!!.btnPay.performClick()
            webPage { page -> "${page.substringBefore("?").removeSuffix("/")}/return?status=cancelled" }
            AppHost.idleUntil { ShadowToast.getTextOfLatestToast() == "Payment cancelled" }
            // A cancelled web payment leaves no order on the server.
            assertEquals(0, orders().size)

            val again = screen<Payment>()
            AppHost.idleUntil { again.viewDataBinding!!.btnPay.isEnabled }
            method(again, "PayPal").performClick()
            again.viewDataBinding!!.btnPay.performClick()
            webPage { page ->
                assertTrue(get(page).contains("Pay 15.70"))
                // the page's form, posted as the browser would; the answer redirects to the return address
                val form = URL(page.substringBefore("?")).openConnection() as HttpURLConnection
                // HttpURLConnection follows the redirect, so after the body is read, form.url is
                // the return address the page sent the browser to.
                form.requestMethod = "POST"
                form.doOutput = true
                form.outputStream.use { it.write("customer_id=${user.id}&amount=15.70".toByteArray()) }
                form.inputStream.readBytes()
                form.url.toString()
            }
            // orderId is set on Payment once the approved return has been handled.
            AppHost.idleUntil { screen<Payment>().orderId != null }
            waitForTrackOrder()
            val order = orders().single()
            assertEquals("paypal" to "P", order["payment_method"].asString to order["payment_status"].asString)
            assertTrue(order["paymentID"].asString.startsWith("PAYID-"))
        }
    }

    @Test
    fun whenTheSiteAsksForVerificationAChangedPhoneIsSavedVerifiedAndThenPays() {
        // The change hook turns on order verification in the seed's site settings before the
        // backend starts.
        start { it.getAsJsonObject("site_settings").addProperty("order_verify", "1") }
        post("alrovik/wallet-history", "customer_id=${user.id}&amount=20&transation_type=credit")
        onPayment { payment ->
            method(payment, "Wallet").performClick()
            payment.viewDataBinding!!.etPhone.setText("07111111111")
            payment.viewDataBinding!!.btnPay.performClick()
            AppHost.idleUntil { host.navController.currentDestination?.id == R.id.phone_email_verify }
            val me = json("alrovik/users/me").asJsonObject
            // Paying with a changed phone saves it on the server first, marked unverified, and
            // then opens verification.
            assertEquals("07111111111" to "false", me["phone_number"].asString to me["phone_verify"].asString)
            val verify = screen<PhoneOrEmailVerification>().viewDataBinding!!
            // Waits until the server has issued a code for this user, then types it in.
            AppHost.idleUntil { Backend.otp(user.id) != null }
            verify.etOtp.setText(Backend.otp(user.id))
            verify.btnVerify.performClick()
            AppHost.idleUntil { host.navController.currentDestination?.id == R.id.payment && screen<Payment>().viewDataBinding?.btnPay?.isEnabled == true }
            val back = screen<Payment>()
            assertTrue(method(back, "Wallet").isChecked)
            payAndReachTrackOrder(back)
            // The paid order carries the new phone number.
            assertEquals("07111111111", orders().single()["customer_phone"].asString)
        }
    }

    @Test
    fun aCardNeedsALuhnValidNumberAndAnExpiryNotBeforeThisMonth() {
        assertTrue(AddCard.isValidNumber("4242424242424242"))
        // A 15-digit number is accepted too, while the 12-digit one fails on length and the one
        // with a letter fails as well.
        assertTrue(AddCard.isValidNumber("378282246310005"))
        assertFalse(AddCard.isValidNumber("4242424242424241"))
        assertFalse(AddCard.isValidNumber("424242424242"))
        assertFalse(AddCard.isValidNumber("4242a24242424242"))
        // set changes only the date fields, so the time of day stays as it is; the current month
        // passes, the month before fails, and months outside 1 to 12 fail.
        val now = Calendar.getInstance().apply { set(2026, Calendar.MAY, 20) }
        assertTrue(AddCard.isValidExpiry(5, 2026, now))
        assertTrue(AddCard.isValidExpiry(1, 2027, now))
        assertFalse(AddCard.isValidExpiry(4, 2026, now))
        assertFalse(AddCard.isValidExpiry(13, 2027, now))
        assertFalse(AddCard.isValidExpiry(0, 2027, now))
    }

    /** A seed whose restaurant is open all day, a signed-up user with a deliverable address and 4 × Garlic Bread in the cart. */
    private fun start(change: (JsonObject) -> Unit = {}) {
        // The seed is read from the classpath next to Backend, changed in memory and written to a
        // temp file that the backend is started from.
        val seed = JsonParser.parseReader(Backend::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        val hours = JsonObject()
        listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
            .forEach { hours.add(it, JsonArray().apply { add("00:00-23:59") }) }
        seed.getAsJsonObject("restaurant").add("opening_hours", hours)
        // The hook runs after the hours are set, so a test can change any part of the seed.
        change(seed)
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        Backend.start(0, file.path)
        baseUrl = Backend.baseUrl()
        // Set before onPayment launches the app.
        System.setProperty("alrovik.baseUrl", baseUrl)
        val preferences = Application.myPreferences!!
        preferences.setFirstRun(false)
        // The Authorization header is skipped here because user is not yet set.
        user = Gson().fromJson(post("alrovik/users/signup",
            "username=ann@example.com&password=secret1&first_name=Ann&last_name=Lee&phone_number=07000000000"), UserDetails::class.java)
        preferences.saveLoggedInUserDetails(user)
        preferences.saveCurrentPostcode(Postcode().apply {
            post_code = "SW1A 1AA"; street = "The Mall"; latitude = "51.501009"; longitude = "-0.141588"
        })
        preferences.saveCurrentAddress(Address().apply {
            id = 1; flat_no = "1"; address = "The Mall"; zipcode = "SW1A 1AA"; latitude = "51.5"; longitude = "-0.14"
            deliverable = true; deliveryCharge = 2.5F
        })
        val dao = Application.appDatabase!!.cartDao()!!
        // Empties and refills the cart on a worker thread: one line of 4 × 3.5 = 14.
        thread { dao.nukeTable(); dao.insertAll(CartItem(menu_id = 101, res_id = 1, menu_name = "Garlic Bread", menu_price = 3.5F, quantity = 4, total = 14F)) }.join()
    }

    /** Starts the app, opens the cart, places the order and waits on the payment screen until the user and the saved cards are read. */
    private fun onPayment(check: (Payment) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // Not asserted; if splash never finishes, the navigation below fails instead.
                AppHost.idleUntil { host.navController.currentDestination?.id != R.id.splash }
                host.navController.navigate(R.id.cart_checkout)
                // A never-true predicate only runs the looper, letting the cart screen settle.
                AppHost.idleUntil(300) { false }
                val cart = screen<CartCheckout>()
                // Pricing the cart can take a while, hence the 20 s limit; the order is placed
                // only once it reads £15.70.
                AppHost.idleUntil(20000) { cart.viewDataBinding!!.tvOrderTotal.text.toString() == "Total: £15.70" }
                AppHost.idleUntil(500) { false }
                cart.viewDataBinding!!.llPlaceOrder.performClick()
                // Payment counts as ready once its pay button is enabled, and the cards are loaded
                // once lvGetCards holds SUCCESS; peekContent reads it without consuming it.
                AppHost.idleUntil { (host.childFragmentManager.primaryNavigationFragment as? Payment)?.viewDataBinding?.btnPay?.isEnabled == true }
                AppHost.idleUntil { screen<Payment>().getViewModel().lvGetCards.value?.peekContent()?.status == Status.SUCCESS }
                check(screen())
            }
        }
    }

    private inline fun <reified T : Fragment> screen(): T {
        // If the wait times out, the cast below throws.
        AppHost.idleUntil { host.childFragmentManager.primaryNavigationFragment is T }
        return host.childFragmentManager.primaryNavigationFragment as T
    }

    private fun method(payment: Payment, label: String): RadioButton {
        val group = payment.viewDataBinding!!.rgPaymentMethod
        // Picks the first radio button whose label starts with label and throws if none does.
        return (0 until group.childCount).map { group.getChildAt(it) as RadioButton }.first { it.text.startsWith(label) }
    }

    private fun sheetRow(text: String): View {
        lateinit var row: View
        AppHost.idleUntil {
            // The sheet is found by its tag in Payment's child manager; the row view is taken from
            // the dialog's decor view only once its text is visible, so row is set before the wait
            // returns true.
            val sheet = screen<Payment>().childFragmentManager.findFragmentByTag("select_card") as? SelectCardBottomsheet
            val rows = sheet?.viewDataBinding?.root?.let { root -> AppHost.visibleTexts(root) }.orEmpty()
            if (text in rows) row = sheet!!.dialog!!.window!!.decorView.findViewsWithText(text)
            rows.contains(text)
        }
        return row
    }

    /**
     * An overload of View.findViewsWithText that keeps only a TextView whose text equals the given
     * text exactly, since the platform call also matches text that merely contains it.
     */
    private fun android.view.View.findViewsWithText(text: String): View {
        val found = ArrayList<View>()
        findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        return found.first { it is TextView && it.text.toString() == text }
    }

    /** On the web payment screen: the page the WebView loads; [finish] gives the address the page ends on. */
    private fun webPage(finish: (String) -> String) {
        val webView = screen<PaymentWebView>().viewDataBinding!!.webview
        // The Robolectric shadow records the URL the WebView last loaded; the page is read only
        // after one has loaded.
        AppHost.idleUntil { shadowOf(webView).lastLoadedUrl != null }
        val end = finish(shadowOf(webView).lastLoadedUrl)
        // Calling onPageFinished with the final address makes the app react as though the page had
        // ended there; it should then return to payment.
        shadowOf(webView).webViewClient.onPageFinished(webView, end)
        AppHost.idleUntil { host.navController.currentDestination?.id == R.id.payment }
    }

    private fun payAndReachTrackOrder(payment: Payment) {
        payment.viewDataBinding!!.btnPay.performClick()
        waitForTrackOrder()
    }

    /** The order-placed animation runs as the host's clock passes, then leads to track order. */
    private fun waitForTrackOrder() {
        // The deadline runs on real time, while each pass moves the main looper's clock forward
        // 100 ms so the animation advances, and the short sleep gives background threads time to
        // run.
        val end = System.currentTimeMillis() + 15000
        while (host.navController.currentDestination?.id != R.id.track_order && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(R.id.track_order, host.navController.currentDestination?.id)
    }

    private fun orders(): List<JsonObject> =
        json("alrovik/orders?customer_id=${user.id}&nopaginate=1").asJsonArray.map { it.asJsonObject }

    private fun json(path: String) = JsonParser.parseString(get(baseUrl + path))

    private fun get(url: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer ${user.token}")
        // inputStream throws for an error status, so a failed request ends the test.
        return connection.inputStream.reader().readText()
    }

    private fun post(path: String, form: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Requests made before signup go without a token.
        if (::user.isInitialized) connection.setRequestProperty("Authorization", "Bearer ${user.token}")
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.reader().readText()
    }
}
