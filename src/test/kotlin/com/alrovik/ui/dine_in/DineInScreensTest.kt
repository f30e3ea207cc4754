/*
 * Robolectric tests of the dine-in flow in MainActivity: QR scan, table and guest choice, menu
 * with add-ons, basket with a promo code, order view with payment and rating. The @Before app
 * saves first-run, postcode and restaurant preferences, signs up a user and empties the dine-in
 * cart table. The app overload then launches the activity, from a plain start or from an intent,
 * waits past splash and runs the test block. Some tests create the order first through DineInRepo
 * and then open screens with OrderHistoryTabsDirections arguments. Results are checked both on
 * screen and by reading the order, tables and reviews back through the repositories, always with
 * biz as the business id.
 */
package com.alrovik.ui.dine_in

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.BaseRepo
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.ui.base.Application
import com.alrovik.ui.home.HomeFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.menu_addon.MenuAddonIngredientsBottomsheet
import com.alrovik.ui.order_history_tabs.OrderHistoryTabsDirections
import com.google.gson.JsonParser
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.concurrent.thread

/** The dine-in screens in the running app against the stand-in backend: scan, table, menu, basket, order view. */
@RunWith(RobolectricTestRunner::class)
class DineInScreensTest : BackendRepoTest() {
    /**
     * This matches the id in the saved restaurant's business JSON and is passed to every
     * DineInRepo call.
     */
    private val biz = "7"
    private lateinit var uid: String
    private lateinit var nav: NavController
    private lateinit var activity: MainActivity

    @Before
    fun app() {
        preferences.setFirstRun(false)
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA" })
        // Restaurant 1 with business id 7 is stored as the current restaurant before launch.
        preferences.saveCurrentRestaurant(BusinessRestaurant().apply { id = 1; business = JsonParser.parseString("{\"id\":7}") })
        uid = signUp().id.toString()
        // The dine-in cart table is emptied on a worker thread and joined, so items from an
        // earlier test are gone before launch.
        thread { Application.appDatabase?.dineinCartItemDao()?.nukeTable() }.join()
    }

    /** Starts the app (or opens it from [intent]) and waits until Splash has left. */
    private fun app(intent: Intent? = null, block: () -> Unit) {
        // A push test passes its own intent, so MainActivity sees the extras at launch.
        val scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch<MainActivity>(intent)
        scenario.use {
            it.onActivity { a ->
                activity = a
                nav = (a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                // Destination is read only after splash has moved on, up to 30 s.
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
                block()
            }
        }
    }

    /**
     * Any fragment of type T counts, not only the last one, so a bottom sheet above the screen
     * does not hide it.
     */
    private inline fun <reified T : Fragment> screen(): T = AppHost.run {
        assertTrue(idleUntil { fragments().filterIsInstance<T>().isNotEmpty() })
        fragments().filterIsInstance<T>().last()
    }

    private fun fragments() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments

    private fun click(view: View) {
        assertTrue(view.performClick())
        // A fixed 300 ms idle lets the click's work and navigation run before the next step.
        AppHost.idleUntil(300) { false }
    }

    /**
     * This returns null when no toast appears before the wait ends.
     */
    private fun toastAfter(view: View): String? {
        ShadowToast.reset()
        click(view)
        AppHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /** The child of [parent] that shows [text] at its start. */
    private fun child(parent: android.view.ViewGroup, text: String): TextView {
        // Every child is cast to TextView, so a container with other views throws
        // ClassCastException here.
        assertTrue(AppHost.idleUntil { (0 until parent.childCount).any { (parent.getChildAt(it) as TextView).text.startsWith(text) } })
        return (0 until parent.childCount).map { parent.getChildAt(it) as TextView }.first { it.text.startsWith(text) }
    }

    private fun texts(parent: android.view.ViewGroup) = (0 until parent.childCount).map { (parent.getChildAt(it) as TextView).text.toString() }

    /**
     * The order is fetched fresh from the server on each call, so repeated calls see its latest
     * state.
     */
    private fun order(id: String) = DineInRepo(apiHelper).callGetDineInOrderView(id, biz).ok<CreatedOrder>()

    /** Adds [product] from the dine-in menu with the add-ons named. */
    private fun add(home: DineInHome, product: String, vararg addons: String) {
        // The product's row is matched by the start of its text and clicked to open the add-on
        // sheet.
        click(child(home.viewDataBinding!!.llMenu, product))
        val sheet = screen<MenuAddonIngredientsBottomsheet>().viewDataBinding!!
        // Soft Drink is exempt because the sheet shows no ingredients text for it.
        assertTrue(AppHost.idleUntil { sheet.tvIngredients.text.isNotEmpty() || product == "Soft Drink" })
        // Setting isChecked directly fires the checkbox's change listener without a click.
        for (addon in addons) (child(sheet.llAddons, addon) as CheckBox).isChecked = true
        click(sheet.tvAdd)
        // Adding returns the app to dine_in_home, and the next add depends on that.
        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.dine_in_home })
    }

    @Test
    fun homeOpensTheScanAnUnknownCodeIsRefusedThenTheTableAndGuestsAreChosen() = app {
        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.home })
        // Camera permission is granted before the dine-in entry opens the scan screen.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        screen<HomeFragment>().llDineinClick()
        val scan = screen<DineInScan>().viewDataBinding!!
        scan.etQrCode.setText("SOME-OTHER-CODE")
        assertEquals("Unknown QR code.", toastAfter(scan.tvScan))
        // An unknown code leaves the user on the scan screen.
        assertEquals(R.id.dine_in_scan, nav.currentDestination?.id)

        scan.etQrCode.setText("ALR-TABLE-QR")
        click(scan.tvScan)
        val dialog = screen<SelectTablesDialog>().viewDataBinding!!
        assertTrue(AppHost.idleUntil { dialog.rgTables.childCount == 3 })
        assertEquals(listOf("T1 (2 seats) - Available", "T2 (4 seats) - Available", "T3 (6 seats) - Reserved"), texts(dialog.rgTables))
        // The reserved table T3 is listed but disabled.
        assertFalse(dialog.rgTables.getChildAt(2).isEnabled)
        assertEquals("Please select a table", toastAfter(dialog.tvConfirm))
        (dialog.rgTables.getChildAt(0) as RadioButton).isChecked = true
        dialog.etGuests.setText("3")
        // 3 guests exceed T1's 2 seats, so confirm is refused.
        assertEquals("Table T1 seats 2 guests", toastAfter(dialog.tvConfirm))
        dialog.etGuests.setText("2")
        click(dialog.tvConfirm)
        assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.dine_in_home })
        assertEquals("Table T1 - 2 guests", screen<DineInHome>().viewDataBinding!!.tvTable.text.toString())
        // Choosing a table marks dine-in as open in Application.
        assertTrue(Application.isDineInOpen)
    }

    @Test
    fun itemsWithAddOnsAndAPromoCodeMakeTheTablesOrderAndMoreItemsJoinIt() = app {
        // The arguments are built by the history action for table T2, so the test starts at
        // dine-in home without scanning.
        nav.navigate(R.id.dine_in_home, OrderHistoryTabsDirections.actionHistoryToDineinhome("ALR-TABLE-QR", "T2", "2", 3, 0, false, "1").arguments)
        val home = screen<DineInHome>()
        add(home, "Margherita", "Extra cheese")
        add(home, "Soft Drink")
        // Margherita with Extra cheese at 9.50 plus Soft Drink at 1.50 makes 2 items for £11.00.
        assertTrue(AppHost.idleUntil { home.viewDataBinding!!.tvTotal.text == "2 items - £11.00" })

        click(home.viewDataBinding!!.tvCheckout)
        val cart = screen<DineInCheckout>().viewDataBinding!!
        child(cart.llItems, "1 x Margherita (Extra cheese)  £9.50")
        cart.etPromoCode.setText("NOPE")
        assertEquals("Invalid voucher code.", toastAfter(cart.tvApply))
        cart.etPromoCode.setText("TEN")
        click(cart.tvApply)
        // TEN takes 10%: 11.00 - 1.10 = 9.90.
        assertTrue(AppHost.idleUntil { cart.tvTotal.text == "Total: £9.90" })
        assertEquals("Discount (TEN): -£1.10", cart.tvDiscount.text.toString())
        click(cart.tvPlaceOrder)
        assertTrue(AppHost.idleUntil { screen<DineInHome>().viewDataBinding!!.tvViewOrder.visibility == View.VISIBLE })
        // The server order keeps the item totals before the discount and stores the discount
        // separately as "1.10".
        assertEquals(listOf("Margherita" to 9.5f, "Soft Drink" to 1.5f), order("1").items.map { it.name to it.total })
        assertEquals("1.10", order("1").discount)

        // more items go to the same order
        val again = screen<DineInHome>()
        // Once the order exists, the checkout bar is hidden until new items are added.
        assertEquals(View.GONE, again.viewDataBinding!!.llCheckout.visibility)
        add(again, "Garlic Bread", "Cheese")
        click(again.viewDataBinding!!.tvCheckout)
        click(screen<DineInCheckout>().viewDataBinding!!.tvPlaceOrder)
        assertTrue(AppHost.idleUntil { order("1").items.size == 3 })
        // 9.50 + 1.50 + Garlic Bread with Cheese at 4.30 = 15.30, all on order 1.
        assertEquals(15.3f, order("1").total, 0.001f)
    }

    /**
     * The order is created directly on the server: 2 Margheritas with add-on 5 for table T2 and 3
     * guests.
     */
    private fun placeOrder(): CreatedOrder = DineInRepo(apiHelper).callCreateOrder("epos/orders", hashMapOf("table_id" to "2",
        "customer_id" to uid, "restaurant_id" to "1", "table_number" to "T2", "guests" to "3", "items" to """[{"product_id":201,"quantity":2,"addons":[5]}]"""), biz).ok()

    @Test
    fun theOrderIsPaidTheTableFreedAndTheOrderRated() {
        placeOrder()
        app {
            nav.navigate(R.id.dine_in_orderview, OrderHistoryTabsDirections.actionHistoryToOrderview("1", 3, "T2").arguments)
            val view = screen<DineInOrderView>().viewDataBinding!!
            // 2 x 9.50 = £19.00 still to pay.
            assertTrue(AppHost.idleUntil { view.tvStatus.text == "To pay: £19.00" })
            assertEquals("2 x Margherita (Extra cheese)  £19.00", texts(view.llItems).single())
            assertEquals("Please select a payment method", toastAfter(view.tvPay))
            (view.rgPayment.getChildAt(0) as RadioButton).isChecked = true
            // Choosing the first payment method without a saved card is refused.
            assertEquals("Please add a card to your wallet first", toastAfter(view.tvPay))
            runBlocking { apiHelper.callSaveCards(hashMapOf("customer_id" to uid, "card_number" to "4242424242424242")) }
            click(view.tvPay)
            assertTrue(AppHost.idleUntil { view.tvStatus.text == "Paid" })
            // Index 1 of the table list is T2, and it is expected back at status id 1 once the
            // order is paid.
            assertEquals(1, DineInRepo(apiHelper).callDineinTable("1", biz).ok<ArrayList<Tables>>()[1].table_status_id)
            assertEquals(View.GONE, view.llPay.visibility)

            // A review without a rating is refused; the 4-star review is then read back from the
            // server.
            assertEquals("Please enter rating", toastAfter(view.tvRate))
            view.rating.rating = 4f
            view.etReview.setText("Lovely table")
            assertEquals("Review submitted successfully", toastAfter(view.tvRate))
            val reviews = runBlocking { BaseRepo(apiHelper).getResult { apiHelper.callGetReviews("1", "1") } }.data!!
            assertEquals(listOf(4f to "Lovely table"), reviews.map { it.rating to it.message })
        }
    }

    @Test
    fun aTableResumedFromTheHistoryShowsItsOrder() {
        placeOrder()
        app {
            // The arguments again build dine-in home for T2, but with 1 and true, and the test
            // expects its order to be viewable.
            nav.navigate(R.id.dine_in_home, OrderHistoryTabsDirections.actionHistoryToDineinhome("ALR-TABLE-QR", "T2", "2", 3, 1, true, "1").arguments)
            click(screen<DineInHome>().viewDataBinding!!.tvViewOrder)
            assertEquals(R.id.dine_in_orderview, nav.currentDestination?.id)
            val view = screen<DineInOrderView>().viewDataBinding!!
            assertTrue(AppHost.idleUntil { view.tvOrder.text == "Order #1 - Table T2 - 3 guests" })
        }
    }

    @Test
    fun aDineinPushOpensTheOrderView() {
        placeOrder()
        // The extras name the orderView destination, order 1 and dine-in, and the test expects to
        // land on dine_in_orderview.
        val push = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("destination", "orderView").putExtra("order_id", "1").putExtra("is_dinein", true)
        app(push) {
            assertEquals(R.id.dine_in_orderview, nav.currentDestination?.id)
            val view = screen<DineInOrderView>().viewDataBinding!!
            assertTrue(AppHost.idleUntil { view.tvOrder.text == "Order #1 - Table T2 - 3 guests" })
        }
    }

    @Test
    fun promoDiscountsAndTheAmountDue() {
        val price = RestaurantVoucher().apply { offer_mode = "price"; offer_value = 5f }
        // A price voucher of 5 on a 3.00 basket gives only 3, and a null voucher gives 0.
        assertEquals(3f, DineInCheckout.discount(price, 3f), 0f)
        assertEquals(0f, DineInCheckout.discount(null, 3f), 0f)
        val order = CreatedOrder().apply { total = 20f; discount = "2.00"; paid_amount = 10f }
        // 20 total - 2.00 discount - 10 paid = 8 due.
        assertEquals(8f, DineInOrderView.amountDue(order), 0.001f)
    }
}
