/*
 * Drives the shop repositories through the inherited apiHelper, one test per area: restaurant and
 * menu lookup, time slots with offers and rewards, the online cart, and offer check with voucher
 * codes. Each call is unwrapped by the inherited ok or error helpers. The assertions use ok as the
 * success body typed as asked and error as the error message. Tests that need a customer call
 * signUp first, so the cart and offer calls run for a fresh account.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Cart
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.DayOfWeek
import java.time.LocalDate

/** Restaurant, menu, time slots, offers, cart, offer check and vouchers against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopRepoTest : BackendRepoTest() {

    @Test
    fun restaurantDetailsByPostcodeAndMenu() {
        val home = HomeRepo(apiHelper)
        // HomeRepo and CartRepo both expose callRestaurantDetails. The same restaurant is asked
        // with two postcodes and delivery reads "yes" for the first and "no" for the second, so
        // the answer depends on the postcode passed.
        val restaurant = home.callRestaurantDetails("1", "SW1A 1AA").ok<BusinessRestaurant>()
        assertEquals("yes", restaurant.restaurant_delivery)
        // status is a boolean that must agree with the text restaurant_status: true exactly when
        // it reads "open".
        assertEquals(restaurant.status, restaurant.restaurant_status == "open")
        assertEquals("no", CartRepo(apiHelper).callRestaurantDetails("1", "E1 6AN").ok<BusinessRestaurant>().restaurant_delivery)

        val menu = home.callRestaurantMenuDetails("1", "1", "1").ok<ArrayList<MenuItemNew>>()
        assertEquals(listOf("Starters", "Pizzas", "Desserts"), menu.map { it.category_name })
        // Index 1 is the Pizzas category in the order just checked. Its first item carries two
        // variants, the same two sizes the item-detail call lists for menu id 201.
        assertEquals(2, menu[1].menu!![0].variants!!.size)
        val pizza = MenuDetailRepo(apiHelper).callGetMenuItemDetails("201").ok<Menu>()
        assertEquals(listOf("10 inch", "14 inch"), pizza.variants!!.map { it.sub_name })
        assertEquals("Menu item not found.", MenuDetailRepo(apiHelper).callGetMenuItemDetails("999").error())
    }

    @Test
    fun timeSlotsOffersCheckoutListAndRewards() {
        val cart = CartRepo(apiHelper)
        val slots = cart.callGetTimeSlot("1", tomorrow).ok<TimeSlotResponce>()
        // The weekday comes from tomorrow because the slots are requested for tomorrow. Opening is
        // 11:00 on other days and 12:00 on Sunday, so delivery starts at 11:45 and pickup at
        // 11:20, which rounds up to 11:30.
        val sunday = LocalDate.now().plusDays(1).dayOfWeek == DayOfWeek.SUNDAY
        // delivery: opening time + 45 min; pickup: + 20 min, on the 15-minute grid
        assertEquals(if (sunday) "12:45 PM" else "11:45 AM", slots.delivery.today!!.split(",")[0])
        assertEquals(if (sunday) "12:30 PM" else "11:30 AM", slots.pickup.today!!.split(",")[0])
        assertTrue(slots.delivery.dayaftertomorrow!!.isNotEmpty())

        val offers = HomeRepo(apiHelper).callGetAllOffer("1").ok<AllOffers>()
        assertEquals("Friday", offers.day_offers!![0].day)
        assertEquals(101, offers.product_offers!![0].menu_id)
        val notes = cart.callGetCheckoutList("1", "pickup", "1").ok<ArrayList<DefaultInstructions>>()
        // Asking for pickup notes returns those marked pickup and those marked both, in that
        // order; delivery-only notes are left out.
        assertEquals(listOf("pickup", "both"), notes.map { it.order_type })
        assertEquals(15f, cart.callGetRewards().ok<Rewards>().minimum_order)
    }

    @Test
    fun cartSaveFetchUpdateAndDelete() {
        val uid = signUp().id
        val lines = listOf(
            UploadCartItems().apply { menu_id = 101; menu_name = "Garlic Bread"; menu_price = 3.5f; quantity = 2; total_price = 7f; subaddons_name = "" },
            UploadCartItems().apply { menu_id = 201; menu_name = "Margherita"; menu_price = 8f; quantity = 1; total_price = 8f; subaddons_name = "10 inch" })
        lines.forEach { it.restaurant_id = 1; it.customer_id = uid }
        val cart = CartRepo(apiHelper)
        // The whole cart goes up as one JSON array, and the answer lists both lines back.
        assertEquals(2, cart.callUpdateCartOnline(uid.toString(), Gson().toJson(lines)).ok<ArrayList<UploadCartItems>>().size)
        // one changed item, as the cart screen sends it
        val more = CartItem(menu_id = 101, res_id = 1, menu_name = "Garlic Bread", menu_price = 3.5f, subaddons_name = "", quantity = 3, total = 10.5f)
        // The changed line is sent as a single JSON object, not an array. The fetch below shows
        // menu 101 at quantity 3, not 5, so the upload replaces the matching line's quantity
        // rather than adding to it.
        cart.callUpdateCartOnline(uid.toString(), Gson().toJson(more)).ok<ArrayList<UploadCartItems>>()

        val fetched = LoginRepo(apiHelper).getCartItems("1").ok<ArrayList<FetchCartItems>>()
        assertEquals(listOf(101 to 3, 201 to 1), fetched.map { it.menu_id to it.quantity })
        // After the delete, the same fetch returns an empty list.
        HomeRepo(apiHelper).callDeleteCartOnline().ok<Any>()
        assertEquals(0, LoginRepo(apiHelper).getCartItems("1").ok<ArrayList<FetchCartItems>>().size)
    }

    @Test
    fun offerCheckAndVoucherCodes() {
        val user = signUp()
        val carts = listOf(cartLine("101", "Garlic Bread", "3.5", "2"), cartLine("201", "Margherita", "8", "1"))
        // order_sub_total 15.00 matches the two cart lines: 2 × 3.5 + 1 × 8.
        val body = hashMapOf("customer_id" to user.id.toString(), "restaurant_id" to "1", "order_type" to "delivery",
            "first_user" to "yes", "order_sub_total" to "15.00", "carts" to Gson().toJson(carts))
        val check = CartRepo(apiHelper).callOfferCheck(body).ok<OfferCheckOrder>()
        // first order: 10 %; two garlic breads give a free drink
        assertEquals(1.5f, check.offer_amount)
        assertEquals(10f, check.offer_percentage)
        // Positional destructuring reads the third, fifth and eleventh components of the first
        // applied offer. Reordering that class's constructor properties changes what these names
        // hold.
        val (_, _, prodId, _, trigger, _, _, _, _, _, quantity) = check.applied_offers!![0]
        assertEquals(Triple(103, "Soft Drink", 1), Triple(prodId, trigger, quantity))
        assertEquals(0.75f, check.order_point)

        val cart = CartRepo(apiHelper)
        assertEquals("price", cart.callApplyVoucherCode("SAVE5", "1", "delivery").ok<RestaurantVoucher>().offer_mode)
        assertEquals("This voucher is not valid for pickup orders.", cart.callApplyVoucherCode("FREEDEL", "1", "pickup").error())
        assertEquals("This voucher has expired.", cart.callApplyVoucherCode("OLD2020", "1", "delivery").error())
        assertEquals("Invalid voucher code.", cart.callApplyVoucherCode("NOPE", "1", "delivery").error())
    }

    /**
     * Builds a Cart line with every field as a string. total_price is price times quantity printed
     * as a float, so "3.5" and "2" give "7.0".
     */
    private fun cartLine(menuId: String, name: String, price: String, qty: String) = Cart().apply {
        menu_id = menuId; menu_name = name; menu_price = price; quantity = qty; restaurant_id = "1"
        total_price = (price.toFloat() * qty.toInt()).toString(); subaddons_name = ""; menu_description = ""
    }
}
