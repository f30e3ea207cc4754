/*
 * Drives the order-history screens end to end under Robolectric. Each test first creates orders
 * through the repositories, then launches MainActivity and waits until it leaves the splash
 * destination before checking lists, navigation arguments and screen texts. The @Before step signs
 * a user up and empties the Room cart, so every test starts logged in with an empty basket.
 * placeOrder supplies the orders, app launches the activity and hands over its NavController, and
 * ordersTab opens one tab and polls until its list meets a readiness check. An order dated before
 * today lands under previous orders, and one dated after today lands under upcoming.
 */
package com.alrovik.ui.order_history_tabs

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.DineInRepo
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.notification.MyFirebaseMessagingService
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.order_receipt.OrderReceipt
import com.alrovik.ui.track_order.TrackOrder
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate
import kotlin.concurrent.thread

/** Order history tabs, track order and the receipt, from the app's start against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class OrderScreensTest : BackendRepoTest() {
    private lateinit var user: UserDetails

    @Before
    fun app() {
        preferences.setFirstRun(false)
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA"; street = "The Mall"; post_town = "London" })
        user = signUp()
        // The cart is emptied on a worker thread, and join blocks until that is done so no test
        // launches the app with a leftover basket; later cart reads use the same thread-and-join
        // pattern.
        thread { Application.appDatabase!!.cartDao()!!.nukeTable() }.join()
    }

    /** Places a Garlic Bread order due on [day] (before today: delivered by now); returns its id. */
    private fun placeOrder(day: LocalDate, vararg extra: Pair<String, String>): Int {
        // One line of 2 × 3.5 = 7.0, which matches the 7.00 grand total and the "2 x Garlic Bread"
        // text the screens later show.
        val line = Cart().apply {
            menu_id = "101"; menu_name = "Garlic Bread"; menu_price = "3.5"; quantity = "2"; total_price = "7.0"
            restaurant_id = "1"; subaddons_name = "Extra cheese"; menu_description = ""
        }
        // The extra pairs are spread last into hashMapOf, so a key they repeat replaces the
        // default; the receipt test uses this to turn order_type into delivery and
        // order_grand_total into 11.50.
        return PaymentRepo(apiHelper).callPlaceOrder(hashMapOf("customer_id" to "${user.id}", "restaurant_id" to "1",
            "order_type" to "pickup", "assoonas" to "later", "delivery_date" to "$day", "delivery_time" to "07:30 PM",
            "order_grand_total" to "7.00", "order_point" to "0", "payment_status" to "NP", "payment_method" to "cash",
            "reward_used" to "N", "status" to "Pending", "carts" to Gson().toJson(listOf(line)), *extra)).ok<PlaceOrderResponce>().order_id
    }

    /** Starts the app (with [extras]), lets splash route, then runs [check]. */
    private fun app(extras: Bundle = Bundle(), check: (MainActivity, NavController) -> Unit) {
        // The extras travel on the launch intent; the deep-link tests put destination and order_id
        // here.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtras(extras)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                // This wait has a longer limit than the others because the app is starting cold; a
                // failure here means splash never routed anywhere.
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
                check(activity, nav)
            }
        }
    }

    /** Opens Orders from the bottom bar (unless shown) on [tab]; returns its list once [ready]. */
    private fun ordersTab(activity: MainActivity, nav: NavController, tab: Int,
                          ready: (RecyclerView, View) -> Boolean = { r, _ -> r.childCount > 0 }): RecyclerView {
        // On a second call within the same launch the Orders screen is already shown, so only the
        // tab changes; otherwise home must be reached first.
        if (nav.currentDestination?.id != R.id.order_history) {
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.home })
            // Setting selectedItemId on the bottom bar navigates as a tap would.
            MainActivity.bottomNavigationView!!.selectedItemId = R.id.order_history
        }
        assertTrue(AppHost.idleUntil { shown<OrderHistoryTabs>(activity) != null })
        val tabs = shown<OrderHistoryTabs>(activity)!!
        // Tab index 0 lists upcoming orders, 1 previous orders and 2 dine-in orders, judging by
        // what each test expects there.
        tabs.viewDataBinding!!.tabLayout.getTabAt(tab)!!.select()
        var rows: RecyclerView? = null
        // The fragment inside flOrders is polled afresh each time because selecting a tab can swap
        // it; the list and its llNoData view are handed to ready only once that fragment has a
        // view.
        assertTrue(AppHost.idleUntil {
            val view = tabs.childFragmentManager.findFragmentById(R.id.flOrders)?.view
            rows = view?.findViewById(R.id.rvOrders)
            view != null && ready(rows!!, view.findViewById(R.id.llNoData))
        })
        return rows!!
    }

    /**
     * as? gives null while another destination is current, so the waits that call this simply keep
     * polling.
     */
    private inline fun <reified T : Fragment> shown(activity: MainActivity): T? =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment as? T

    @Test
    fun upcomingOrdersListAndATapTracksTheOrder() {
        // A past order is placed as well, so the exact-match check below also proves that it stays
        // out of the upcoming tab.
        placeOrder(LocalDate.now().minusDays(1))
        val upcoming = placeOrder(LocalDate.now().plusDays(1))
        app { activity, nav ->
            val rows = ordersTab(activity, nav, 0)
            // The texts of the whole list equal one row's four texts, so exactly one order is
            // listed.
            assertEquals(listOf("Alrovik Kitchen", "Order #$upcoming", "Pending", "2 x Garlic Bread"), AppHost.visibleTexts(rows))
            rows.getChildAt(0).performClick()
            assertTrue(AppHost.idleUntil { shown<TrackOrder>(activity)?.viewDataBinding?.tvStatus?.text == "Pending" })
            // The order id reaches track order as a string argument.
            assertEquals("$upcoming", nav.currentBackStackEntry!!.arguments!!.getString("orderId"))
        }
    }

    @Test
    fun withoutOrdersEachTabShowsItsEmptyMessage() = app { activity, nav ->
        val rows = ordersTab(activity, nav, 0) { _, empty -> empty.visibility == View.VISIBLE }
        // The list itself holds no texts when empty, so the check climbs two parents to the view
        // that also holds the empty message.
        assertEquals(listOf("Seems like you don't have any upcoming orders."), AppHost.visibleTexts(rows.parent.parent as View))
        // Orders is already shown here, so this call only switches to the dine-in tab.
        val dineIn = ordersTab(activity, nav, 2) { _, empty -> empty.visibility == View.VISIBLE }
        assertEquals(listOf("Seems like you don't have any dine-in orders."), AppHost.visibleTexts(dineIn.parent.parent as View))
    }

    /** An open dine-in order resumes its table; a paid one opens its order view. */
    @Test
    fun dineInOrdersResumeTheTableWhileOpenAndShowTheOrderOncePaid() {
        val repo = DineInRepo(apiHelper)
        repo.callCreateOrder("epos/orders", hashMapOf("table_id" to "2", "customer_id" to "${user.id}", "table_number" to "T2",
            "guests" to "3", "qr_code" to "ALR-TABLE-QR", "items" to """[{"product_id":103,"quantity":2}]"""), "7").ok<CreatedOrder>()
        app { activity, nav ->
            val rows = ordersTab(activity, nav, 2)
            // The row shows number 1 and "open", because this is the first dine-in order and
            // nothing has been paid yet.
            assertEquals(listOf("Alrovik Kitchen", "Order #1", "open", "2 x Soft Drink"), AppHost.visibleTexts(rows))
            rows.getChildAt(0).performClick()
            // The result of this wait is not asserted; the argument checks that follow fail if the
            // table screen never opened.
            AppHost.idleUntil { nav.currentDestination?.id == R.id.dine_in_home }
            val args = nav.currentBackStackEntry!!.arguments!!
            // guests and createdOrderId are Int arguments and fromHistory is a Boolean, while the
            // other three are strings.
            assertEquals(listOf("ALR-TABLE-QR", "T2", "2", 3, 1, true), listOf(args.getString("qrCode"), args.getString("tableNumber"),
                args.getString("tableId"), args.getInt("guests"), args.getInt("createdOrderId"), args.getBoolean("fromHistory")))

            // Pays the order on the server, then pops back to Orders; ordersTab finds
            // order_history current and waits until the row reads "paid".
            repo.callPayOrder(hashMapOf("order_id" to "1", "amount" to "3", "payment_method_id" to "1"), "7").ok<Any>()
            nav.popBackStack()
            val paid = ordersTab(activity, nav, 2) { r, _ -> AppHost.visibleTexts(r).contains("paid") }
            paid.getChildAt(0).performClick()
            AppHost.idleUntil { nav.currentDestination?.id == R.id.dine_in_orderview }
            assertEquals(listOf("1", 3), nav.currentBackStackEntry!!.arguments!!.let { listOf(it.getString("orderId"), it.getInt("guests")) })
        }
    }

    @Test
    fun aPreviousOrdersReceiptShowsItsItemsAmountsAddressAndPayment() {
        // The fees come to 2.50 + 1.00 + 0.50 = 4.00 and the discount is the 1.00 offer, so 7.00 +
        // 4.00 − 1.00 + 1.50 tip = 11.50, the total sent and shown.
        val id = placeOrder(LocalDate.now().minusDays(1), "order_type" to "delivery", "flat_no" to "Flat 2", "address" to "The Mall,SW1A 1AA",
            "delivery_charge" to "2.50", "service_charge" to "1.00", "surcharge_amount" to "0.50", "offer_amount" to "1.00",
            "voucher_amount" to "0.0", "reward_offer" to "", "driver_tip" to "1.50", "order_grand_total" to "11.50")
        app { activity, nav ->
            ordersTab(activity, nav, 1).getChildAt(0).performClick()
            // A non-empty total is the sign that the receipt has loaded its order.
            assertTrue(AppHost.idleUntil { shown<OrderReceipt>(activity)?.viewDataBinding?.tvTotal?.text?.isNotEmpty() == true })
            assertEquals("$id", nav.currentBackStackEntry!!.arguments!!.getString("orderId"))
            // The address line joins flat_no and address with ", ".
            assertEquals(listOf("Order #$id", "delivered", "2 x Garlic Bread  £7.00\n   + Extra cheese", "Subtotal: £7.00", "Fees: £4.00",
                "Discounts: -£1.00", "Tip: £1.50", "Total: £11.50", "Flat 2, The Mall,SW1A 1AA", "Payment: cash"),
                AppHost.visibleTexts(shown<OrderReceipt>(activity)!!.requireView()))
        }
    }

    @Test
    fun orderViewExtrasOpenTheReceipt() {
        val id = placeOrder(LocalDate.now().minusDays(1))
        // The destination extra takes the app straight to the receipt, so the destination is
        // checked at once, right after the splash wait.
        app(Bundle().apply { putString("destination", "orderView"); putString("order_id", "$id") }) { activity, nav ->
            assertEquals(R.id.order_receipt, nav.currentDestination?.id)
            assertTrue(AppHost.idleUntil { shown<OrderReceipt>(activity)?.viewDataBinding?.tvStatus?.text == "delivered" })
        }
    }

    /** The status the server gives the order shows once a push arrives; the button goes home. */
    @Test
    fun trackOrderExtrasShowTheOrderAndAPushRefreshesItsStatus() {
        // Dated tomorrow, so the order is still Pending when track order opens.
        val id = placeOrder(LocalDate.now().plusDays(1))
        app(Bundle().apply { putString("destination", "trackOrder"); putString("order_id", "$id") }) { activity, nav ->
            assertTrue(AppHost.idleUntil { shown<TrackOrder>(activity)?.viewDataBinding?.tvStatus?.text == "Pending" })
            val b = shown<TrackOrder>(activity)!!.viewDataBinding!!
            assertEquals(listOf("Order #$id", "Pending", "Alrovik Kitchen", "2 x Garlic Bread", "Total: ${Application.currencySymbol}7.00"),
                listOf(b.tvOrderId, b.tvStatus, b.tvRestaurant, b.tvItems, b.tvTotal).map { it.text.toString() })

            // Changes the status on the server first; the push that follows only triggers a
            // refresh, and the expected "Accepted" differs in case from the push's "accepted",
            // showing that the text comes from the server.
            Backend.orderStatus(id, "Accepted")
            // Robolectric builds the messaging service, and the message is delivered by calling
            // onMessageReceived directly with a RemoteMessage made from a Bundle.
            Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
                putString("type", "order"); putString("title", "Your order"); putString("message", "Order is accepted")
                putString("order_status", "accepted"); putString("order_id", "$id"); putString("timestamp", "2026-12-18 10:00:00")
            }))
            assertTrue(AppHost.idleUntil { b.tvStatus.text == "Accepted" })

            // Navigation home happens within the click, so the destination is asserted without
            // waiting.
            b.btnGoHome.performClick()
            assertEquals(R.id.home, nav.currentDestination?.id)
        }
    }

    /** Re-order from the previous orders: the lines go into the Room cart and the app lands on the cart through home. */
    @Test
    fun reOrderLandsInTheCartThroughHome() {
        placeOrder(LocalDate.now().minusDays(1))
        app { activity, nav ->
            ordersTab(activity, nav, 1).getChildAt(0).findViewById<View>(R.id.tvReOrder).performClick()
            assertTrue(AppHost.idleUntil { nav.currentDestination?.id == R.id.cart_checkout })
            // The entry beneath the cart is home, which shows that re-order routes through home.
            assertEquals(R.id.home, nav.previousBackStackEntry!!.destination.id)
            var lines = emptyList<Pair<Int, Int>>()
            // The Room cart is read on a worker thread; the single line carries menu_id 101 and
            // quantity 2 from the placed order.
            thread { lines = Application.appDatabase!!.cartDao()!!.getAll().map { it.menu_id to it.quantity } }.join()
            assertEquals(listOf(101 to 2), lines)
        }
    }
}
