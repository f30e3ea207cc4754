/*
 * Exercises the cart checkout screen under Robolectric against a local Backend that is started for
 * each test. The Backend loads a copy of seed.json whose restaurant is open 00:00 to 23:59 on
 * every day. setUp publishes the Backend URL as a system property, signs up over HTTP and stores
 * the user and a postcode in preferences. Each test fills the Room cart off the main thread.
 * onCart then launches MainActivity, navigates to the cart and passes the fragment plus a function
 * that collects every visible text. Totals are compared as exact strings, and the server cart is
 * fetched with the user's bearer token to check that changes were synced.
 */
package com.alrovik.ui.cart

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.timeslot.TimeSlotsBottomsheet
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/** The cart screen against the stand-in backend (a seed whose restaurant is open all day). */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutTest {

    /**
     * Paths such as "alrovik/cart" are appended without a slash, so this must end with one.
     */
    private lateinit var baseUrl: String
    private lateinit var user: UserDetails
    /**
     * Both getters read the Application fields on each use and fail with !! if the app has not set
     * them.
     */
    private val preferences get() = Application.myPreferences!!
    private val cartDao get() = Application.appDatabase!!.cartDao()!!

    @Before
    fun setUp() {
        val seed = JsonParser.parseReader(Backend::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        val hours = JsonObject()
        listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
            .forEach { hours.add(it, JsonArray().apply { add("00:00-23:59") }) }
        // Replaces the restaurant's hours with a range covering the whole day, so the cart never
        // shows the restaurant as closed.
        seed.getAsJsonObject("restaurant").add("opening_hours", hours)
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        // The Backend reads the written copy; its URL is read back below rather than built.
        Backend.start(0, file.path)
        baseUrl = Backend.baseUrl()
        System.setProperty("alrovik.baseUrl", baseUrl)
        preferences.setFirstRun(false)
        // post sends no Authorization header here because user is not yet initialized.
        user = signUp()
        preferences.saveLoggedInUserDetails(user)
        // The map expects these postcode coordinates, not the saved address's own 51.5/-0.14.
        preferences.saveCurrentPostcode(Postcode().apply {
            post_code = "SW1A 1AA"; street = "The Mall"; latitude = "51.501009"; longitude = "-0.141588"
        })
    }

    @After
    fun tearDown() = Backend.stop()

    @Test
    fun openingTheCartShowsTheRoomItemsAndTheTotal() {
        cart(bread(2), drink(1))
        onCart { screen, texts ->
            // subtotal 8.50, flat service charge 0.50, bag surcharge 0.10, first order offer 10% -0.85
            screen.waitForTotal("Total: £8.25")
            assertTrue(texts().containsAll(listOf("Garlic Bread", "£7.00", "Soft Drink", "£1.50", "£8.50", "Bag", "£0.10", "-£0.85")))
            // The last list text that is neither a price nor "Add" is an item that is not in the
            // cart.
            assertEquals("Chocolate Brownie", screen.rowTexts().last { it != "Add" && !it.startsWith("£") })

            // the split row's close icon closes that row and places no order
            ShadowToast.reset()
            screen.binding.ivCloseSplit.performClick()
            AppHost.idleUntil(300) { false }
            assertEquals(View.GONE, screen.binding.llSplitWalletMethod.visibility)
            assertEquals(0, ShadowToast.shownToastCount())
            assertEquals(R.id.cart_checkout, screen.findNavController().currentDestination!!.id)
        }
    }

    @Test
    fun changingQuantityUpdatesTheTotalTheRoomCartAndTheServerCart() {
        cart(bread(2), drink(1))
        onCart { screen, _ ->
            screen.row("Garlic Bread").findViewById<View>(R.id.tvPlus).performClick()
            // Bread 3 gives 10.50, plus the drink 12.00; 12.00 + 0.50 + 0.10 − 1.20 = 11.40.
            screen.waitForTotal("Total: £11.40")
            assertEquals(3, rows().first { it.menu_id == 101 }.quantity)
            // The server sync is asynchronous, so the test waits before comparing the whole map.
            AppHost.idleUntil { serverCart()["101"] == 3 }
            assertEquals(mapOf("101" to 3, "103" to 1), serverCart())

            screen.row("Soft Drink").findViewById<View>(R.id.tvMinus).performClick()
            // Removing the drink leaves 10.50: 10.50 + 0.50 + 0.10 − 1.05 = 10.05. The minus at
            // quantity 1 deletes the row.
            screen.waitForTotal("Total: £10.05")
            assertEquals(listOf(101), rows().map { it.menu_id })
            assertEquals("Item removed", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun theLastItemRemovedLeavesTheEmptyCartPanelAndEmptiesTheServerCart() {
        cart(drink(1))
        onCart { screen, _ ->
            AppHost.idleUntil { serverCart().isNotEmpty() }
            screen.row("Soft Drink").findViewById<View>(R.id.tvMinus).performClick()
            AppHost.idleUntil { screen.binding.llNoData.visibility == View.VISIBLE && serverCart().isEmpty() }
            assertEquals(View.GONE, screen.binding.llData.visibility)
            assertEquals(emptyMap<String, Int>(), serverCart())
        }
    }

    @Test
    fun deliveryAddsAddressChargeServiceChargeTipAndCharityWhileCollectionDropsChargeAndTip() {
        preferences.saveCurrentAddress(Address().apply {
            id = 1; flat_no = "1"; address = "The Mall"; zipcode = "SW1A 1AA"; latitude = "51.5"; longitude = "-0.14"
            deliverable = true; deliveryCharge = 2.5F
        })
        cart(bread(6))
        onCart { screen, texts ->
            // 21.00 + delivery 2.50 + service 0.50 - offer 2.10 + bag 0.10
            screen.waitForTotal("Total: £22.00")
            assertTrue(texts().containsAll(listOf("1, The Mall", "£2.50", "-£2.10")))
            // the delivery address's marker on the map, the camera on it
            assertTrue(AppHost.idleUntil { screen.mapMarker != null })
            assertEquals("1, The Mall", screen.mapMarker!!.title)
            // The map shows its state as a visible text line: marker title, coordinates and camera
            // zoom.
            assertTrue(texts().contains("1, The Mall (51.501009, -0.141588)\ncamera (51.501009, -0.141588) zoom 15.0"))
            // the voucher list and back: the map shows its marker and camera again
            screen.binding.tvVoucherLists.performClick()
            val nav = screen.findNavController()
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.voucherlist })
            nav.popBackStack()
            // Returning from the voucher list rebuilds the map, so the test waits for the marker
            // line again.
            assertTrue(AppHost.idleUntil { texts().any { it.startsWith("1, The Mall (") && "\ncamera (" in it } })
            screen.waitForTotal("Total: £22.00")
            screen.binding.rb2.performClick()
            // rb2 adds 2.00 to the total, and the charity box adds 0.50 below.
            screen.waitForTotal("Total: £24.00")
            screen.binding.cbCharity.performClick()
            screen.waitForTotal("Total: £24.50")
            screen.binding.llCustomPickup.performClick()
            // collection: no delivery charge, no tip, no service charge (the restaurant charges it on delivery only)
            screen.waitForTotal("Total: £19.50")
            assertEquals(View.GONE, screen.binding.llTip.visibility)
            assertEquals(View.GONE, screen.binding.llDeliveryFee.visibility)
        }
    }

    @Test
    fun promoCodeNeedsItsMinimumOrderThenReplacesTheOfferUntilRemoved() {
        cart(bread(5))
        onCart { screen, _ ->
            screen.waitForTotal("Total: £16.35")
            screen.applyPromo("SAVE5")
            AppHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
            // 17.50 is below the voucher's 20 minimum, so the total stays the same.
            assertEquals("Minimum order value is £20.0", ShadowToast.getTextOfLatestToast())
            screen.waitForTotal("Total: £16.35")

            screen.row("Garlic Bread").findViewById<View>(R.id.tvPlus).performClick()
            // Six breads make 21.00, which meets the minimum on the next try.
            screen.waitForTotal("Total: £19.50")
            screen.applyPromo("SAVE5")
            // the voucher's 5.00 replaces the 10% offer: 21.00 + 0.50 - 5.00 + 0.10
            screen.waitForTotal("Total: £16.60")
            assertEquals("Remove", screen.binding.btnApplyPromocode.text.toString())
            screen.binding.btnApplyPromocode.performClick()
            screen.waitForTotal("Total: £19.50")
            assertEquals("Promo code removed", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun aChosenTimeSlotBecomesTheOrdersDate() {
        cart(bread(3))
        onCart { screen, _ ->
            screen.binding.tvDeliveryDate.performClick()
            // Gives the bottom sheet time to appear; the condition is never met.
            AppHost.idleUntil(1000) { false }
            // The sheet is found among the child fragments of the activity's first fragment, the
            // nav host.
            val sheet = screen.requireActivity().supportFragmentManager.fragments.first().childFragmentManager.fragments
                .filterIsInstance<TimeSlotsBottomsheet>().single()
            val slots = sheet.viewDataBinding!!.rvTime
            // Takes the second slot, at adapter position 1.
            val second = (slots.findViewHolderForAdapterPosition(1)!!.itemView as TextView)
            val label = second.text.toString()
            second.performClick()
            AppHost.idleUntil { screen.binding.tvDeliveryDate.text.toString() == label }
            assertEquals(label, screen.binding.tvDeliveryDate.text.toString())
            // After a pick the sheet is dismissed or already detached.
            assertTrue(sheet.isRemoving || !sheet.isAdded)

            // a slot list ending in a comma: the blank piece is left out
            val late = TimeSlotsBottomsheet().apply { arguments = bundleOf("slotTimes" to "{\"today\":\"11:59 PM,\"}", "selectedSlot" to "") }
            late.show(screen.childFragmentManager, "late")
            assertTrue(AppHost.idleUntil { late.viewDataBinding?.rvTime?.childCount ?: 0 > 0 })
            assertTrue(AppHost.visibleTexts(late.viewDataBinding!!.rvTime).last().contains("23:59"))
        }
    }

    /**
     * total is price × quantity, so bread(2) holds 7.0.
     */
    private fun bread(n: Int) = CartItem(menu_id = 101, res_id = 1, menu_name = "Garlic Bread", menu_price = 3.5F, quantity = n, total = 3.5F * n)
    private fun drink(n: Int) = CartItem(menu_id = 103, res_id = 1, menu_name = "Soft Drink", menu_price = 1.5F, quantity = n, total = 1.5F * n)
    /**
     * Runs the Room query on a separate thread and blocks on join until it returns.
     */
    private fun rows(): List<CartItem> { var all = listOf<CartItem>(); thread { all = cartDao.getAll() }.join(); return all }

    private val CartCheckout.binding get() = viewDataBinding!!
    private fun CartCheckout.rowTexts() = AppHost.visibleTexts(binding.rvCartItems)
    /**
     * Searches only attached children, so the row must be on screen.
     */
    private fun CartCheckout.row(name: String): View {
        val list = binding.rvCartItems
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvName)?.text?.toString() == name }
    }
    private fun CartCheckout.waitForTotal(total: String) {
        // The wait's result is ignored; it idles 500 more so a late recalculation would show, and
        // then the assert reports the actual text.
        AppHost.idleUntil(15000) { binding.tvOrderTotal.text.toString() == total }
        AppHost.idleUntil(500) { false }
        assertEquals(total, binding.tvOrderTotal.text.toString())
    }
    private fun CartCheckout.applyPromo(code: String) {
        // Clears toasts so a later read sees only the toast from this apply.
        ShadowToast.reset()
        binding.etPromocode.setText(code)
        binding.btnApplyPromocode.performClick()
    }

    /** The user's cart lines on the server: menu id to quantity. */
    private fun serverCart(): Map<String, Int> = JsonParser.parseString(get("alrovik/cart")).asJsonArray
        .associate { it.asJsonObject["menu_id"].asString to it.asJsonObject["quantity"].asInt }

    private fun get(path: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer ${user.token}")
        return connection.inputStream.reader().readText()
    }

    private fun post(path: String, form: String): String {
        val connection = URL(baseUrl + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        if (::user.isInitialized) connection.setRequestProperty("Authorization", "Bearer ${user.token}")
        connection.outputStream.use { it.write(form.toByteArray()) }
        return connection.inputStream.reader().readText()
    }

    /**
     * Clears the table before inserting, so each test starts with only the given items.
     */
    private fun cart(vararg items: CartItem) = thread { cartDao.nukeTable(); cartDao.insertAll(*items) }.join()

    /** Starts the app, opens the cart and waits until its totals are shown. */
    private fun onCart(check: (CartCheckout, () -> List<String>) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                // Navigating earlier could be overridden by the splash's own navigation.
                AppHost.idleUntil { host.navController.currentDestination?.id != R.id.splash }
                host.navController.navigate(R.id.cart_checkout)
                AppHost.idleUntil(300) { false }
                val screen = host.childFragmentManager.primaryNavigationFragment as CartCheckout
                // Waits up to 20000 for the first total, then idles 1500 more before handing over
                // the screen.
                AppHost.idleUntil(20000) { screen.viewDataBinding!!.tvOrderTotal.text.startsWith("Total") }
                AppHost.idleUntil(1500) { false }
                check(screen) { AppHost.visibleTexts(activity.window.decorView) }
            }
        }
    }

    /**
     * Sends form-encoded credentials and parses the returned user, token included.
     */
    private fun signUp(): UserDetails = Gson().fromJson(post("alrovik/users/signup",
        "username=ann@example.com&password=secret1&first_name=Ann&last_name=Lee&phone_number=07000000000"), UserDetails::class.java)
}
