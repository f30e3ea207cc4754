/*
 * Robolectric tests that start MainActivity against a local Backend and check the cart's
 * sub-screens: the restaurant-closed dialog, the voucher list and the free-product chooser. Each
 * test calls start, which edits the seed JSON (open all week, weekday offers emptied, then the
 * test's own change). It then starts Backend on that seed, signs a user up over HTTP, saves
 * preferences, fills the cart table and hands the NavController and HomeFragment to the test body.
 * The helpers poll with AppHost.idleUntil, so every assertion runs after the asynchronous screens
 * have loaded. current reads host, so it only works inside the block that start runs after setting
 * host. tearDown undoes the two pieces of shared state: the running Backend and the companion's
 * priceOffer.
 */
package com.alrovik.ui.cart

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.free_item.MultipleOffers
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.restaurant_closed.RestaurantClosedDialog
import com.alrovik.ui.voucher.VoucherList
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** The cart's own screens (restaurant closed, voucher list, free items), reached from home against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class CartDialogsTest {

    @After
    fun tearDown() {
        // Every test's start launches its own Backend, so stopping it here keeps exactly one
        // server per test.
        Backend.stop()
        // the cart keeps the chosen offer in its companion; later tests start without it
        CartCheckout.priceOffer = null
    }

    @Test
    fun closedDialogKeepsHomeButTakesTheCartBack() {
        // The seed sets online_order to "no", and the basket holds one Soft Drink at 1.50.
        start({ it.getAsJsonObject("restaurant").addProperty("online_order", "no") }, item(103, "Soft Drink", 1.5F, 1)) { nav, home ->
            val rows = home.viewDataBinding!!.rvMenu.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
            rows.first { "Garlic Bread" in AppHost.visibleTexts(it) }.performClick()
            // Tapping a menu item while online ordering is off should open RestaurantClosedDialog,
            // and closing it must leave home as the destination.
            closeDialog(nav, "Unfortunately, Alrovik Kitchen is currently not accepting online orders")
            assertEquals(R.id.home, nav.currentDestination?.id)

            // Checkout from home gets a different message, "currently closed", than the menu tap
            // did.
            home.viewDataBinding!!.llCheckout.performClick()
            closeDialog(nav, "Unfortunately, Alrovik Kitchen is currently closed")
            // The way back to home can take more than one loop pass, so the test waits for it
            // before asserting that the cart did not stay open.
            AppHost.idleUntil { nav.currentDestination?.id == R.id.home }
            assertEquals(R.id.home, nav.currentDestination?.id)
        }
    }

    @Test
    fun aVoucherFromTheListIsRefusedBelowItsMinimumThenApplied() {
        // 5 x 3.50 = 17.50, which is below SAVE5's £20 minimum.
        start({}, item(101, "Garlic Bread", 3.5F, 5)) { nav, home ->
            val cart = openCart(nav, home)
            pickVoucher(nav, cart, "SAVE5")
            AppHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            assertEquals("Minimum order value is £20.0", ShadowToast.getTextOfLatestToast())
            // The cart screen may be recreated after the voucher list closes, so it is looked up
            // again instead of reusing cart.
            val again = current<CartCheckout>()
            // 17.50 - 10% first-order offer = 15.75, plus 0.50 service and 0.10 bag = 16.35.
            waitForTotal(again, "Total: £16.35")

            // The first row's plus raises Garlic Bread to 6: 21.00 - 2.10 + 0.50 + 0.10 = 19.50.
            again.viewDataBinding!!.rvCartItems.getChildAt(0).findViewById<View>(R.id.tvPlus).performClick()
            waitForTotal(again, "Total: £19.50")
            // 21.00 now clears the £20 minimum, so this time the voucher is applied.
            pickVoucher(nav, again, "SAVE5")
            // the voucher's 5.00 replaces the 10% first-order offer: 21.00 + 0.50 - 5.00 + 0.10
            waitForTotal(current(), "Total: £16.60")
        }
    }

    /**
     * The added offer and the seed's own offer together give a brownie and two soft drinks to
     * choose from.
     */
    @Test
    fun chosenFreeProductsJoinTheBasketFreeAndNoMoreThanTheOfferAllows() {
        // a second offer gives two soft drinks: three free products in all
        val drinks = { json: JsonObject -> json.getAsJsonObject("offers").getAsJsonArray("price_offers").add(JsonParser.parseString(
            """{"id": 7, "offer_from": "2024-01-01", "offer_to": "2099-12-31", "status": true, "offer_qty": 2, "offer_id": 103,
               "purchase_price": 25, "delivery_type": true, "pickup_type": false, "dinein_type": false}""")) }
        // 4 x 8.00 = 32.00, which is above the added offer's purchase_price of 25.
        start(drinks, item(201, "Margherita", 8F, 4)) { nav, home ->
            val cart = openCart(nav, home)
            // 32.00 + service 0.50 + bag 0.10: the free-product offer takes the first-order discount's place
            waitForTotal(cart, "Total: £32.60")
            // This is the label before any free product has been chosen.
            assertEquals("Claim your free product(s)", cart.viewDataBinding!!.tvSelectProducts.text.toString())
            cart.viewDataBinding!!.llSelectProducts.performClick()
            val offers = current<MultipleOffers>()
            // each offer's own number holds: one brownie, two soft drinks
            repeat(3) { offers.row(0).findViewById<View>(R.id.tvPlus).performClick() }
            repeat(3) { offers.row(1).findViewById<View>(R.id.tvPlus).performClick() }
            assertEquals(listOf("1", "2"), listOf(offers.quantity(0), offers.quantity(1)))
            offers.viewDataBinding!!.btnConfirm.performClick()

            val back = current<CartCheckout>()
            // The free lines are priced £0.00, so the total stays at 32.60.
            waitForTotal(back, "Total: £32.60")
            // the chosen products are basket lines at the offer's price
            val basket = back.viewDataBinding!!.rvCartItems
            // windowed(4) looks for name, "Offer", quantity and price as four texts in a row;
            // idleUntil waits because the basket list reloads after confirm.
            assertTrue(AppHost.idleUntil { AppHost.visibleTexts(basket).windowed(4).any { it == listOf("Chocolate Brownie", "Offer", "1", "£0.00") } })
            assertTrue(AppHost.visibleTexts(basket).windowed(4).any { it == listOf("Soft Drink", "Offer", "2", "£0.00") })
            // Once products are chosen, the label switches to the view/change text.
            assertEquals("Free product(s) selected, Click to view/change", back.viewDataBinding!!.tvSelectProducts.text.toString())
            // the chosen products are kept when the screen opens again
            back.viewDataBinding!!.llSelectProducts.performClick()
            // Reopening the chooser must show the earlier choice rather than zero.
            assertEquals("1", current<MultipleOffers>().quantity(0))
        }
    }

    /**
     * Rows are direct children of llProducts in offer order: index 0 is the brownie and index 1 is
     * the soft drink.
     */
    private fun MultipleOffers.row(index: Int) = viewDataBinding!!.llProducts.getChildAt(index)
    private fun MultipleOffers.quantity(index: Int) = row(index).findViewById<TextView>(R.id.tvQuantity).text.toString()

    /**
     * total is precomputed as price times quantity, e.g. 3.5F x 5 = 17.5F, and every line uses
     * res_id 1.
     */
    private fun item(id: Int, name: String, price: Float, n: Int) =
        CartItem(menu_id = id, res_id = 1, menu_name = name, menu_price = price, quantity = n, total = price * n)

    /**
     * This asserts the dialog's text, presses OK, then waits until the destination is no longer
     * resclose.
     */
    private fun closeDialog(nav: NavController, message: String) {
        val dialog = current<RestaurantClosedDialog>()
        assertEquals(message, dialog.viewDataBinding!!.tvMessage.text.toString())
        dialog.viewDataBinding!!.btnOk.performClick()
        // After this, callers check the destination they expect.
        AppHost.idleUntil { nav.currentDestination?.id != R.id.resclose }
    }

    private fun pickVoucher(nav: NavController, cart: CartCheckout, code: String) {
        // The reset clears earlier toasts so that a later toast check sees only what this pick
        // produces.
        ShadowToast.reset()
        cart.viewDataBinding!!.tvVoucherLists.performClick()
        val list = current<VoucherList>().viewDataBinding!!.rvVouchers
        // Exactly three rows are expected; with a different count the wait times out and the next
        // assertion fails.
        AppHost.idleUntil { list.childCount == 3 }
        // delivery: the expired OLD2020 is left out
        assertEquals(listOf("SAVE5", "TEN", "FREEDEL"), (0 until 3).map { AppHost.visibleTexts(list.getChildAt(it))[0] })
        (0 until 3).map { list.getChildAt(it) }.first { AppHost.visibleTexts(it)[0] == code }.performClick()
    }

    /**
     * Passing a null total waits only until some "Total" text is shown, i.e. the cart has loaded
     * its sums.
     */
    private fun openCart(nav: NavController, home: HomeFragment): CartCheckout {
        home.viewDataBinding!!.llCheckout.performClick()
        return current<CartCheckout>().also { waitForTotal(it, null) }
    }

    private fun waitForTotal(cart: CartCheckout, total: String?) {
        // The text is read afresh on every poll, so changes made while waiting are seen.
        val shown = { cart.viewDataBinding!!.tvOrderTotal.text.toString() }
        // The wait allows up to 20 s for a match, e.g. "Total: £16.35", or for any text starting
        // "Total" when total is null.
        AppHost.idleUntil(20000) { if (total == null) shown().startsWith("Total") else shown() == total }
        // The condition never holds, so the looper keeps idling for up to 1000 ms; a recalculation
        // that lands late then shows up in the assertion below.
        AppHost.idleUntil(1000) { false }
        // With a null total this only waits and asserts nothing.
        if (total != null) assertEquals(total, shown())
    }

    /** Waits for the navigation host's fragment of type [T] (a screen or a dialog) to have its view. */
    private inline fun <reified T : Fragment> current(): T {
        // found is set inside the predicate, so its last value is the fragment that satisfied the
        // wait.
        var found: T? = null
        // lastOrNull with a view and not removing skips a dialog that is closing and a screen
        // being replaced, and picks the newest match.
        AppHost.idleUntil { found = host!!.childFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null && !it.isRemoving }; found != null }
        // If the wait times out, found is still null and !! throws.
        return found!!
    }

    /**
     * This is set inside start's onActivity before check runs; current dereferences it with !!.
     */
    private var host: NavHostFragment? = null

    /** A signed-up user with [items] in the basket starts the app on a seed changed by [seed]; [check] runs on home. */
    private fun start(seed: (JsonObject) -> Unit, vararg items: CartItem, check: (NavController, HomeFragment) -> Unit) {
        // seed.json is read from the classpath next to Backend.
        val json = JsonParser.parseReader(Backend::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        // Every day is set to 00:00-23:59, so the open/closed state does not depend on when the
        // tests run.
        val hours = JsonObject()
        listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
            .forEach { hours.add(it, JsonArray().apply { add("00:00-23:59") }) }
        json.getAsJsonObject("restaurant").add("opening_hours", hours)
        // weekday offers would make the totals depend on the day the tests run
        listOf("day_offers", "day_product_offers", "day_price_offers").forEach { json.getAsJsonObject("offers").add(it, JsonArray()) }
        // The test's change runs after these defaults, so it can override them.
        seed(json)
        // The edited seed goes to a temp file, which is removed when the JVM exits.
        val file = File.createTempFile("seed", ".json").apply { writeText(json.toString()); deleteOnExit() }
        Backend.start(0, file.path)
        // This is set before the activity launches, so anything that reads the property at startup
        // gets this test's server.
        System.setProperty("alrovik.baseUrl", Backend.baseUrl())
        val preferences = Application.myPreferences!!
        // The preferences skip the first-run flow, save the signed-up user as logged in and save a
        // delivery postcode.
        preferences.setFirstRun(false)
        preferences.saveLoggedInUserDetails(signUp())
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA"; street = "The Mall"; latitude = "51.5"; longitude = "-0.14" })
        val dao = Application.appDatabase!!.cartDao()!!
        // The cart table is emptied and refilled on a worker thread; join makes the basket ready
        // before launch.
        thread { dao.nukeTable(); dao.insertAll(*items) }.join()
        // use closes the scenario once check returns or throws.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                val nav = host!!.navController
                AppHost.idleUntil { nav.currentDestination?.id == R.id.home }
                val home = current<HomeFragment>()
                // check waits for more than two menu rows, so the menu has loaded before the test
                // body taps it.
                AppHost.idleUntil { home.viewDataBinding!!.rvMenu.childCount > 2 }
                check(nav, home)
            }
        }
    }

    /**
     * The signup form is POSTed to the Backend, and the JSON reply is parsed into the UserDetails
     * saved as logged in.
     */
    private fun signUp(): UserDetails {
        val connection = URL(Backend.baseUrl() + "alrovik/users/signup").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use {
            it.write("username=ann@example.com&password=secret1&first_name=Ann&last_name=Lee&phone_number=07000000000".toByteArray())
        }
        // Reading inputStream throws IOException on an error status, so a failed signup stops the
        // test here.
        return Gson().fromJson(connection.inputStream.reader().readText(), UserDetails::class.java)
    }
}
