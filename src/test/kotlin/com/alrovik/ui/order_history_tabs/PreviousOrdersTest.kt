/*
 * Checks the previous-orders list by adding a PreviousOrders fragment straight into the activity's
 * content view once the app has left splash, not by navigating to it. Setup signs up, saves
 * restaurant 1 as the current restaurant, places one order dated yesterday and then empties the
 * Room cart, so the list holds one delivered order and the basket starts empty. Helpers click
 * inside the first row, press buttons in the latest Robolectric dialog and read the cart on a
 * worker thread. The tests cover re-order with its basket warning, paging and the review dialog.
 */
package com.alrovik.ui.order_history_tabs

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.network.repo.BackendRepoTest
import com.alrovik.data.network.repo.BaseRepo
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.ui.base.Application
import com.alrovik.ui.main.MainActivity
import com.google.gson.Gson
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import kotlin.concurrent.thread

/** The previous-orders tab in the running app against the stand-in backend: list, re-order, review. */
@RunWith(RobolectricTestRunner::class)
class PreviousOrdersTest : BackendRepoTest() {
    /**
     * A getter, so each use asks Application for the DAO again.
     */
    private val cart get() = Application.appDatabase!!.cartDao()!!
    /**
     * Assigned by orders before block runs; click reads its first row.
     */
    private lateinit var rows: RecyclerView
    private lateinit var customerId: String

    @Before
    fun app() {
        preferences.setFirstRun(false)
        preferences.saveCurrentRestaurant(BusinessRestaurant().apply { id = 1 })
        customerId = signUp().id.toString()
        placeOrder()
        // The cart is emptied after the order is placed, so every test begins with an empty
        // basket.
        thread { cart.nukeTable() }.join()
    }

    /** Yesterday's order, delivered by now. */
    private fun placeOrder() {
        val line = Cart().apply {
            menu_id = "101"; menu_name = "Garlic Bread"; menu_price = "3.5"; quantity = "2"; total_price = "7.0"
            restaurant_id = "1"; subaddons_name = ""; menu_description = ""
        }
        PaymentRepo(apiHelper).callPlaceOrder(hashMapOf("customer_id" to customerId, "restaurant_id" to "1",
            "order_type" to "pickup", "assoonas" to "later", "delivery_date" to "${LocalDate.now().minusDays(1)}", "delivery_time" to "07:30 PM",
            "order_sub_total" to "7.00", "order_grand_total" to "7.00", "order_point" to "0", "payment_status" to "NP",
            "payment_method" to "cash", "reward_used" to "N", "status" to "Pending", "carts" to Gson().toJson(listOf(line))))
            .ok<PlaceOrderResponce>()
    }

    /** Starts the app and shows the previous-orders tab once its list has loaded. */
    private fun orders(block: (MainActivity) -> Unit) {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                assertTrue(AppHost.idleUntil(30000) { nav.currentDestination?.id != R.id.splash })
                val screen = PreviousOrders()
                // commitNow adds the fragment synchronously, so its binding and list exist on the
                // next line.
                activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
                rows = screen.viewDataBinding!!.rvOrders
                assertTrue(AppHost.idleUntil { rows.childCount > 0 })
                block(activity)
            }
        }
    }

    private fun click(id: Int) {
        assertTrue(rows.getChildAt(0).findViewById<View>(id).performClick())
        // The predicate is never true, so the call just runs the looper for the full limit and
        // lets the click's work finish.
        AppHost.idleUntil(300) { false }
    }

    private fun dialogClick(id: Int) = assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(id).performClick())

    /**
     * join makes the read finish before the list is returned.
     */
    private fun cartLines(): List<CartItem> = ArrayList<CartItem>().also { thread { it.addAll(cart.getAll()) }.join() }

    @Test
    fun previousOrdersAreListedAndReOrderFillsTheCart() = orders { activity ->
        assertEquals(listOf("Alrovik Kitchen", "Order #1", "delivered", "2 x Garlic Bread", "Rate", "Re-order"),
            AppHost.visibleTexts(rows))
        var opened: String? = null
        var results = 0
        // Counts every result posted under "home" and keeps the restaurant name of the last one,
        // which re-order uses to open the restaurant.
        activity.supportFragmentManager.setFragmentResultListener("home", activity) { _, b -> opened = b.getString("res_name"); results++ }

        click(R.id.tvReOrder)
        assertTrue(AppHost.idleUntil { cartLines().isNotEmpty() && opened != null })
        // The re-ordered line has a total of 7f, which is 2 × 3.5.
        assertEquals(listOf(Triple(101, 2, 7f)), cartLines().map { Triple(it.menu_id, it.quantity, it.total) })
        assertEquals("Alrovik Kitchen", opened)

        // a basket that holds items is only replaced once the user agrees
        click(R.id.tvReOrder)
        // A second re-order with items already in the basket raises a confirmation dialog rather
        // than changing the cart.
        val warning = ShadowDialog.getLatestDialog()
        assertEquals("Start new basket?", warning.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Cancelling keeps the one existing line.
        dialogClick(R.id.tvCancel)
        assertEquals(1, cartLines().size)
        click(R.id.tvReOrder)
        dialogClick(R.id.tvConfirm)
        AppHost.idleUntil(500) { false }
        // After confirming there is still one line with quantity 2, not 4, so the basket was
        // replaced rather than added to.
        assertEquals(listOf(101 to 2), cartLines().map { it.menu_id to it.quantity })

        // the screen's view made again, as on coming back to it: the last re-order is not replayed
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<PreviousOrders>().single()
        val shown = results
        // Detaching and then attaching rebuilds the fragment's view; results must stay the same,
        // so a re-order result kept from before is not sent again.
        activity.supportFragmentManager.beginTransaction().detach(screen).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(screen).commitNow()
        AppHost.idleUntil(500) { false }
        assertEquals(shown, results)
    }

    @Test
    fun theNextPageLoadsAtTheListsEnd() {
        // With setup's order there are 21 in total; the first load shows 20, and scrolling to
        // position 19 fetches the page holding the 21st.
        repeat(20) { placeOrder() }
        orders {
            assertEquals(20, rows.adapter!!.itemCount)
            rows.scrollToPosition(19)
            assertTrue(AppHost.idleUntil { rows.adapter!!.itemCount == 21 })
        }
    }

    @Test
    fun aReviewNeedsAStarAndSendsWholeStars() = orders {
        // Confirming with no stars set is refused with a toast, and the dialog stays open.
        click(R.id.tvRate)
        dialogClick(R.id.tvConfirm)
        assertEquals("Please enter rating", ShadowToast.getTextOfLatestToast())

        val dialog = ShadowDialog.getLatestDialog()
        // 3.5 stars are set, but the server stores 3, so the rating is sent as whole stars.
        dialog.findViewById<SimpleRatingBar>(R.id.rating).rating = 3.5f
        dialog.findViewById<TextView>(R.id.et_Reviewtext).text = "Hot and quick"
        dialogClick(R.id.tvConfirm)
        assertTrue(AppHost.idleUntil {
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvMessage)?.text == "Review submitted successfully"
        })
        val reviews = runBlocking { BaseRepo(apiHelper).getResult { apiHelper.callGetReviews("1", "1") } }.data!!
        assertEquals(listOf(3f to "Hot and quick"), reviews.map { it.rating to it.message })
    }
}
