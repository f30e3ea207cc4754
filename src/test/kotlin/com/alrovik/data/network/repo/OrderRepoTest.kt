/*
 * Places pickup orders through PaymentRepo with a one-item cart, then checks how OrderHistoryRepo,
 * HomeRepo and the profile report them. An order dated yesterday is expected in the previous list
 * as delivered, and one dated tomorrow in the upcoming list as Pending. The referral test then
 * logs the referrer back in and saves that user, so that the profile call reads the referrer's
 * wallet. The second test rebuilds a cart from a past order, posts one review and checks that a
 * second review is refused.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.UserDetails
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Placing orders, order history, re-order and reviews against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OrderRepoTest : BackendRepoTest() {

    /**
     * Orders menu item 101 twice at 3.5, so the sub total and grand total are 7.00, and 0.35
     * points is 5 percent of that. The cart goes as a JSON string that Gson builds from the Cart
     * model. The date has its month and day unpadded.
     */
    private fun placeOrder(customerId: Int, day: LocalDate) {
        val cart = Cart().apply {
            menu_id = "101"; menu_name = "Garlic Bread"; menu_price = "3.5"; quantity = "2"; total_price = "7.0"
            restaurant_id = "1"; subaddons_name = ""; menu_description = ""
        }
        val order = hashMapOf("customer_id" to "$customerId", "restaurant_id" to "1", "order_type" to "pickup",
            "assoonas" to "later", "delivery_date" to "${day.year}-${day.monthValue}-${day.dayOfMonth}",
            "delivery_time" to "07:30 PM", "order_sub_total" to "7.00", "order_grand_total" to "7.00", "order_point" to "0.35",
            "payment_status" to "NP", "payment_method" to "cash", "reward_used" to "N", "status" to "Pending",
            "carts" to Gson().toJson(listOf(cart)))
        PaymentRepo(apiHelper).callPlaceOrder(order).ok<PlaceOrderResponce>()
    }

    @Test
    fun placedOrdersListAsPreviousOrUpcomingAndPayTheReferrer() {
        val ann = signUp()
        // The second user signs up with the first user's email as referrer. signUp also makes this
        // second user the one whose token goes on later calls.
        val bo = signUp("bo@example.com", referredBy = "ann@example.com")
        placeOrder(bo.id, LocalDate.now().minusDays(1))
        placeOrder(bo.id, LocalDate.now().plusDays(1))

        val history = OrderHistoryRepo(apiHelper)
        val previous = history.callFetchPreviousOrders("${bo.id}", "1", "1", "20", "1").ok<OrderHistoryResponce>().orderhistory!!
        // The past order, id 1, comes back as delivered even though it was placed as Pending.
        assertEquals(listOf(1 to "delivered"), previous.map { it.id to it.status })
        assertEquals("Garlic Bread", previous[0].cart_view!![0].menu_name)
        assertEquals("Alrovik Kitchen", previous[0].restaurant!!.restaurant_name)
        val upcoming = history.callFetchUpComingOrders("${bo.id}", "1", "1", "20", "1").ok<OrderHistoryResponce>().orderhistory!!
        assertEquals(listOf(2 to "Pending"), upcoming.map { it.id to it.status })
        // Moving the last argument from 1 to 2 gives an empty list, since there is only one
        // previous order.
        assertEquals(0, history.callFetchPreviousOrders("${bo.id}", "1", "1", "20", "2").ok<OrderHistoryResponce>().orderhistory!!.size)
        // The last order is the newest one, id 2.
        assertEquals(2, HomeRepo(apiHelper).callGetLastOrderDetail("1", "1", "${bo.id}").ok<ArrayList<OrderHistory>>()[0].id)
        history.callFetchOrderDetails("1").ok<OrderDetail>()
        assertEquals("Order not found.", history.callFetchOrderDetails("99").error())
        // Two orders at 0.35 points each give 0.7, read for the signed-in second user.
        assertEquals(0.7f, PaymentRepo(apiHelper).getUserProfile().ok<UserDetails>().total_earn_point)

        // Bo's first order pays Ann the invite amount
        preferences.saveLoggedInUserDetails(LoginRepo(apiHelper).performUserLogin("ann@example.com", "secret1", "d").ok<UserDetails>())
        // The profile now belongs to the first user, whose wallet is expected to hold 5 from the
        // referral.
        val me = LoginRepo(apiHelper).getUserProfile().ok<UserDetails>()
        assertEquals(ann.id to 5f, me.id to me.wallet_amount)
    }

    @Test
    fun reOrderAndReview() {
        val uid = signUp().id
        placeOrder(uid, LocalDate.now().minusDays(1))
        val history = OrderHistoryRepo(apiHelper)
        // The past order's cart comes back as menu 101 with quantity 2.
        val again = history.getReOrderCartItems("1").ok<ArrayList<FetchCartItems>>()
        assertEquals(listOf(101 to 2), again.map { it.menu_id to it.quantity })

        // A rating of 4 for order 1 is accepted. A second review of the same order is refused.
        history.callSendRatings("1", "1", "$uid", "0", 4, "Lovely", "").ok<Any>()
        assertEquals("This order has been reviewed already.", history.callSendRatings("1", "1", "$uid", "0", 5, "x", "").error())
        val reviews = runBlocking { BaseRepo(apiHelper).getResult { apiHelper.callGetReviews("1", "1") } }
        assertEquals(1, reviews.data!!.size)
        val restaurant = HomeRepo(apiHelper).callRestaurantDetails("1", "").ok<BusinessRestaurant>()
        // One review of 4 gives a count of 1 and an average of 4.
        assertEquals(1 to 4f, restaurant.total_reviews to restaurant.average_rating)
        // The reviewed order now carries its review in the history list.
        assertNotNull(history.callFetchPreviousOrders("$uid", "1", "1", "20", "1").ok<OrderHistoryResponce>().orderhistory!![0].reviews)
    }
}
