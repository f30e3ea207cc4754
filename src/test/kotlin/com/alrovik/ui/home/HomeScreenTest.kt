/*
 * Runs HomeFragment, the menu item bottom sheet and the reviews list inside MainActivity against a
 * Backend started for each test from seed.json, which a test may edit first. Every test goes
 * through home: it writes the edited seed to a temporary file and starts the server on it. It then
 * saves a postcode, empties the Room cart, signs a user up or marks login as skipped, launches the
 * activity and waits for home to show its menu and offers before calling the check. Screens are
 * read with texts, which binds each adapter row afresh so rows off screen count too, and cart rows
 * are read from the DAO on a worker thread. The tall default screen keeps every menu row attached,
 * which menuRow relies on.
 */
package com.alrovik.ui.home

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.alrovik.AppHost
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.base.Application
import com.alrovik.ui.info.RestaurantReviewsFragment
import com.alrovik.ui.main.MainActivity
import com.alrovik.ui.menu_detail_bottomsheet.MenuItemDetailBottomsheetFragment
import com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Date
import kotlin.concurrent.thread

/** Home, the menu item sheet and the reviews list against the stand-in backend, reached through the app's own start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class HomeScreenTest {

    /**
     * Re-read from Application on every use; the !! fails at once if it is not set.
     */
    private val preferences get() = Application.myPreferences!!
    /**
     * Room's cart DAO; every call to it below runs on a worker thread that is joined.
     */
    private val cart get() = Application.appDatabase!!.cartDao()!!

    @After
    fun stopBackend() = Backend.stop()

    @Test
    fun homeShowsTheRestaurantsCategoriesAllergensMenuAndOffers() = home { _, home, _ ->
        val b = home.viewDataBinding!!
        assertEquals(listOf("Recommended", "Starters", "Pizzas", "Desserts"), texts(b.rvMenuCategory))
        // The menu list starts with the allergen chips and note, then each category title followed
        // by each item's name and price; Garlic Bread and Margherita appear twice because they are
        // also under Recommended.
        assertEquals(listOf("Halal", "Vegetarian", "Nuts", "Gluten", "Dairy",
            "Please contact the restaurant directly if you require further information about allergens",
            "Recommended", "Garlic Bread", "£3.50", "Margherita", "£8.00",
            "Starters", "Garlic Bread", "£3.50", "Chicken Wings", "£5.00", "Soft Drink", "£1.50",
            "Pizzas", "Margherita", "£8.00", "Pepperoni", "£9.50", "Desserts", "Chocolate Brownie", "£4.00"), texts(b.rvMenu))
        // containsAll, not equality, so other cards may sit between or around these.
        assertTrue(texts(b.rvOffers).containsAll(listOf("Earn loyalty points", "Recommend a friend",
            "Get 1 FREE Soft Drink", "Offer applicable on minimum purchase of 2 Garlic Bread and delivery orders and pickup orders")))
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp")
    fun scrollingPastTheAllergensCollapsesTheHeaderToTheRestaurantsName() = home { _, home, _ ->
        val b = home.viewDataBinding!!
        // With only 640dp of height the list can scroll; 3000 px goes past the allergen row.
        b.rvMenu.scrollBy(0, 3000)
        assertTrue(AppHost.idleUntil { b.tvRestaurant.visibility == View.VISIBLE })
        // Collapsed, the header shows the restaurant's name and hides its image.
        assertEquals(listOf("Alrovik Kitchen", View.GONE), listOf(b.tvRestaurant.text.toString(), b.ivRestaurant.visibility))
    }

    @Test
    fun searchingTheMenuKeepsTheMatchingItemsUnderTheirCategory() = home { _, home, _ ->
        val b = home.viewDataBinding!!
        // An upper-case query still finds Pepperoni, and its category title stays above it while
        // other categories drop out.
        b.etSearch.setText("PEP")
        // The wait's result is not asserted; the equality below fails if the filter has not
        // applied.
        AppHost.idleUntil { texts(b.rvMenu).size == 3 }
        assertEquals(listOf("Pizzas", "Pepperoni", "£9.50"), texts(b.rvMenu))
        b.etSearch.setText("sushi")
        // Nothing matches, so the no-data view replaces the main content.
        AppHost.idleUntil { b.llNoData.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.llMainData.visibility)
    }

    @Test
    fun changingThePostcodeShowsItsAddressOrRefusesAnUnknownOne() = home { _, home, _ ->
        val b = home.viewDataBinding!!
        // Street, town and postcode joined by commas, from the postcode saved in home.
        assertEquals("The Mall,London,SW1A 1AA", b.tvLocation.text.toString())
        b.llLocation.performClick()
        assertEquals(View.VISIBLE, b.llPostcode.visibility)
        b.etPostcode.setText("SE1 7PB")
        b.ivSearchPostcode.performClick()
        // The looked-up postcode comes back without its space, and that form is both saved and
        // shown.
        AppHost.idleUntil { b.tvLocation.text == "Belvedere Road,London,SE17PB" }
        assertEquals(listOf("SE17PB", View.GONE), listOf(preferences.currentPostcode!!.post_code, b.llPostcode.visibility))
        b.llLocation.performClick()
        b.etPostcode.setText("ZZ9 9ZZ")
        b.ivSearchPostcode.performClick()
        // An unknown postcode gets a dialog, and the saved postcode stays the one found before.
        AppHost.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Invalid Postcode", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("SE17PB", preferences.currentPostcode!!.post_code)
    }

    @Test
    fun headerOpensProfileTableBookingDineInScanAndSharing() = home(signedIn = true) { activity, home, nav ->
        home.profileClick()
        assertEquals(R.id.profile_edit, nav.currentDestination?.id)
        nav.popBackStack()
        home.ivReservationClick()
        // The restaurant id reaches the reservation screen as the string "1".
        assertEquals(listOf(R.id.reservation, "1"), listOf(nav.currentDestination?.id, nav.currentBackStackEntry!!.arguments!!.getString("restaurantId")))
        nav.popBackStack()
        // Camera permission granted first so dine-in goes straight to the scan screen.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        home.llDineinClick()
        assertEquals(R.id.dine_in_scan, nav.currentDestination?.id)
        home.shareApp()
        // Sharing starts a chooser; the shared text is in the intent it wraps as EXTRA_INTENT.
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Checkout Alrovik App."))
    }

    @Test
    fun reOrderLandsOnTheBasketOnceAndBackStaysHome() = home(signedIn = true) { _, _, nav ->
        nav.navigate(R.id.home, Bundle().apply { putBoolean("isFromRecorder", true) })
        AppHost.idleUntil { nav.currentDestination?.id == R.id.cart_checkout }
        nav.popBackStack()
        // Waits for any move away from home; none should come, so this runs its full limit, and
        // home must still be current: the flag does not forward a second time after back.
        AppHost.idleUntil(2000) { nav.currentDestination?.id != R.id.home }
        assertEquals(R.id.home, nav.currentDestination?.id)
    }

    @Test
    fun addingAnItemPutsItInTheRoomCartAndUpdatesBadgeAndSnippet() = home(signedIn = true) { _, home, _ ->
        val b = home.viewDataBinding!!
        // Soft Drink is listed once, so menuRow finds its only row.
        menuRow(home, "Soft Drink").performClick()
        AppHost.idleUntil { MainActivity.tvCartItemsCountBadge!!.text == "1" }
        menuRow(home, "Soft Drink").performClick()
        // Two taps on a £1.50 item give one row of quantity 2 at £3.00; the snippet and the badge
        // count rows, not quantity, so both read 1.
        AppHost.idleUntil { texts(b.rvSnippetItems).contains("1 items · £3.00") }
        assertEquals(listOf("Your basket", "1 items · £3.00"), texts(b.rvSnippetItems))
        assertEquals("1", MainActivity.tvCartItemsCountBadge!!.text.toString())
        val row = cartRows().single()
        // menu_size is empty because the item was added without choosing a size.
        assertEquals(listOf(103, 2, 3.0f, ""), listOf(row.menu_id, row.quantity, row.total, row.menu_size))
    }

    @Test
    fun loggedOutBasketShowsItsTotalAndCheckoutAsksToLogIn() = home { _, home, nav ->
        val b = home.viewDataBinding!!
        // Signed out, the item still goes into the cart and the checkout bar shows its total.
        menuRow(home, "Chocolate Brownie").performClick()
        AppHost.idleUntil { b.llCheckout.visibility == View.VISIBLE }
        assertEquals("Total: £4.00", b.tvTotal.text.toString())
        b.llCheckout.performClick()
        AppHost.idleUntil { nav.currentDestination?.id == R.id.login }
        assertEquals(R.id.login, nav.currentDestination?.id)
    }

    @Test
    fun itemSheetAddsTheChosenSizeAndAddOnsToTheBasket() = home { _, home, nav ->
        menuRow(home, "Margherita").performClick()
        AppHost.idleUntil { nav.currentDestination?.id == R.id.menuitem }
        // The sheet is found among the nav host's children (home's parent), not home's own.
        val sheet = home.requireParentFragment().childFragmentManager.fragments.filterIsInstance<MenuItemDetailBottomsheetFragment>().single()
        // Provider keyed to the sheet; waiting for its details to load means the variant and
        // add-on views exist before they are touched.
        val viewModel = ViewModelProvider(sheet)[MenuitemViewModel::class.java]
        AppHost.idleUntil { viewModel.lvMenuItemDetails.value?.status == Status.SUCCESS }
        val sb = sheet.viewDataBinding!!
        assertEquals("Tomato, mozzarella, basil", sb.tvMenuDescription.text.toString())
        (sb.rgVariants.getChildAt(1) as RadioButton).isChecked = true
        (sb.llAddons.getChildAt(0) as CheckBox).isChecked = true
        // The checked flags are set before adding: the second variant, 14 inch at £11.50, plus
        // Olives at £1.00 gives a £12.50 total.
        sb.tvAddToCart.performClick()
        AppHost.idleUntil { home.viewDataBinding!!.tvTotal.text == "Total: £12.50" }
        // After adding, the sheet closes and home is current again.
        assertEquals(R.id.home, nav.currentDestination?.id)
        val row = cartRows().single()
        assertEquals(listOf<Any?>(201, "14 inch", "Olives", 11.5f, 1.0f, 12.5f),
            listOf(row.menu_id, row.menu_size, row.addon_name, row.menu_price, row.addon_price, row.total))
    }

    @Test
    fun lastOrderShowsInTheSnippetAndOpensItsTracking() {
        home(signedIn = true, before = { user -> placeOrder(user) }) { _, home, nav ->
            val b = home.viewDataBinding!!
            // placeOrder ran before launch, so the snippet shows that order once it loads.
            AppHost.idleUntil { texts(b.rvSnippetItems).isNotEmpty() }
            assertEquals(listOf("Order #1", "Pending"), texts(b.rvSnippetItems))
            // Tapping the order row opens tracking with its id as a string.
            b.rvSnippetItems.getChildAt(0).performClick()
            AppHost.idleUntil { nav.currentDestination?.id == R.id.track_order }
            assertEquals("1", nav.currentBackStackEntry!!.arguments!!.getString("orderId"))
        }
    }

    @Test
    fun reviewsAreListedUnderTheRestaurantsAverageRating() {
        home(signedIn = true, before = { user ->
            post("alrovik/reviews", mapOf("order_id" to "${placeOrder(user)}", "customer_id" to "${user.id}", "rating" to "4",
                "message" to "Lovely pizza", "order_type" to "pickup", "responce" to ""), user.token)
        }) { activity, _, _ ->
            val reviews = RestaurantReviewsFragment()
            // Added over the content view, outside navigation; commitNow creates its view at once
            // so viewDataBinding is ready on the next line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, reviews).commitNow()
            val b = reviews.viewDataBinding!!
            AppHost.idleUntil { texts(b.rvReviews).isNotEmpty() }
            // One review rated 4 gives an average of 4 out of 5 and a count of 1.
            assertEquals("4/5", b.tvAverageRating.text.toString())
            assertEquals("Based on 1 reviews from customers", b.tvRatingInfo.text.toString())
            // The name is the signed-up user's first and last name; take(2) ignores any text the
            // row shows after the message.
            assertEquals(listOf("Ann Lee", "Lovely pizza"), texts(b.rvReviews).take(2))
        }
    }

    /** Offers in the carousel: today's switched-on day offers, dated offers in their range, one card per kind. */
    @Test
    fun offersForTodayAndInTheirDatesShowEachOnItsOwnCard() {
        // Today's day name in the default locale, the form the day fields below use.
        val today = SimpleDateFormat("EEEE").format(Date())
        // The first day offer is never today (Tuesday when today is Monday) and today's type 1
        // offer is switched off, leaving the flat £3 over £20. Of the product offers one ended in
        // 2020 and one is off, leaving 2 free of menu 103 on 2 of menu 201. The general offer
        // gives a first-user card and a normal card, each with its minimum price and end date.
        val offers = """{"day_offers": [
              {"day": "${if (today == "Monday") "Tuesday" else "Monday"}", "status": true, "day_offer_type": "1", "offer_amount": "5"},
              {"day": "$today", "status": false, "day_offer_type": "1", "offer_amount": "10"},
              {"day": "$today", "status": true, "day_offer_type": "2", "offer_amount": "3", "purchase_price": 20}],
            "product_offers": [
              {"offer_from": "2020-01-01", "offer_to": "2020-12-31", "status": true, "offer_qty": 1, "offer_id": 103, "menu_id": 101},
              {"offer_from": "2024-01-01", "offer_to": "2099-12-31", "status": false, "offer_qty": 1, "offer_id": 103, "menu_id": 101},
              {"offer_from": "2024-01-01", "offer_to": "2099-12-31", "status": true, "offer_qty": 2, "offer_id": 103, "product_qty": 2, "menu_id": 201}],
            "offers": [{"offer_from": "2024-01-01", "offer_to": "2099-12-31", "first_user": "y", "free_percentage": 10, "free_price": 5,
              "normal": "y", "normal_percentage": 5, "normal_price": 20}]}"""
        // add replaces the seed's offers object, so only these offers reach the app.
        home(signedIn = true, seed = { it.add("offers", JsonParser.parseString(offers)) }) { _, home, _ ->
            assertEquals(listOf("Earn loyalty points", "Earn loyalty points on your order",
                "Recommend a friend", "Receive 5 reward points when you recommend a friend and they place an order with us",
                "Earn Flat £3 OFF on your next purchase", "Offer applicable on minimum purchase of £20.00",
                "Get 10% OFF  on your next purchase", "Offer applicable on minimum purchase of £5.00 and for first user only and Valid till 31-12-2099",
                "Get 5% OFF  on your next purchase", "Offer applicable on minimum purchase of £20.00 and Valid till 31-12-2099",
                "Get 2 FREE Soft Drink", "Offer applicable on minimum purchase of 2 Margherita"),
                texts(home.viewDataBinding!!.rvOffers))
        }
    }

    @Test
    fun eightAllergensFoldToSixWithMoreAndUnfoldWithLess() {
        // Eight allergens replace the restaurant's seeded list.
        home(seed = { it.getAsJsonObject("restaurant").addProperty("allergies", "Halal,Vegan,Vegetarian,Nuts,Gluten,Dairy,Fish,Eggs") }) { _, home, _ ->
            val rv = home.viewDataBinding!!.rvMenu
            fun chips() = texts(rv.getChildAt(0))
            // Folded, only the first six chips show, then More.
            assertEquals(listOf("Halal", "Vegan", "Vegetarian", "Nuts", "Gluten", "Dairy", "More"), chips())
            textView(rv.getChildAt(0), "More").performClick()
            AppHost.idleUntil { chips().last() == "Less" }
            assertEquals(listOf("Halal", "Vegan", "Vegetarian", "Nuts", "Gluten", "Dairy", "Fish", "Eggs", "Less"), chips())
            textView(rv.getChildAt(0), "Less").performClick()
            AppHost.idleUntil { chips().last() == "More" }
            // Folded again: six chips plus More.
            assertEquals(7, chips().size)
        }
    }

    /** Not taking online orders stops every tap; a closed restaurant without delivery or pickup stops checkout. */
    @Test
    fun closedRestaurantIsShownInsteadOfOrdering() {
        // Online ordering, delivery and pickup all off, and an empty opening_hours object.
        home(signedIn = true, seed = {
            val restaurant = it.getAsJsonObject("restaurant")
            restaurant.addProperty("online_order", "no")
            restaurant.addProperty("restaurant_delivery", "no")
            restaurant.addProperty("restaurant_pickup", "no")
            restaurant.add("opening_hours", JsonObject())
        }) { _, home, nav ->
            menuRow(home, "Soft Drink").performClick()
            // Tapping an item goes to the closed screen with the not-accepting message, in place
            // of adding it.
            AppHost.idleUntil { nav.currentDestination?.id == R.id.resclose }
            assertEquals("Unfortunately, Alrovik Kitchen is currently not accepting online orders",
                nav.currentBackStackEntry!!.arguments!!.getString("message"))
            nav.popBackStack()
            // Checkout is called directly after going back and reaches the closure check, which
            // now says closed.
            home.checkoutClick()
            AppHost.idleUntil { nav.currentDestination?.id == R.id.resclose }
            assertEquals("Unfortunately, Alrovik Kitchen is currently closed", nav.currentBackStackEntry!!.arguments!!.getString("message"))
            // Neither tap put anything in the cart.
            assertTrue(cartRows().isEmpty())
        }
    }

    /**
     * Starts the backend (its seed changed by [seed]), a user who skipped login or, with [signedIn], a signed-up one
     * (passed to [before]), and the app, which routes to home; [check] runs once home has its menu.
     */
    private fun home(signedIn: Boolean = false, seed: (JsonObject) -> Unit = {}, before: (UserDetails) -> Unit = {},
                     check: (MainActivity, HomeFragment, NavController) -> Unit) {
        // seed.json is read from the classpath next to Backend; a missing file fails at once via
        // !!.
        val json = JsonParser.parseReader(Backend::class.java.getResourceAsStream("/seed.json")!!.reader()).asJsonObject
        seed(json)
        // Written to a temporary file, removed when the JVM exits, because Backend.start takes a
        // path.
        val file = File.createTempFile("seed", ".json").apply { writeText(json.toString()); deleteOnExit() }
        Backend.start(0, file.path)
        // Set before launch so this run's server URL is in place when the app starts.
        System.setProperty("alrovik.baseUrl", Backend.baseUrl())
        preferences.setFirstRun(false)
        // Each test starts from this postcode; the postcode test asserts its text.
        preferences.saveCurrentPostcode(Postcode().apply { post_code = "SW1A 1AA"; street = "The Mall"; post_town = "London" })
        // Emptied on a worker thread and joined, so no earlier test's rows remain when the
        // activity starts.
        thread { cart.nukeTable() }.join()
        if (signedIn) {
            // The signup answer is parsed straight into UserDetails, which carries the token later
            // requests use.
            val user = Gson().fromJson(post("alrovik/users/signup", mapOf("username" to "ann@example.com", "password" to "secret1",
                "first_name" to "Ann", "last_name" to "Lee", "phone_number" to "07000000000")), UserDetails::class.java)
            preferences.saveLoggedInUserDetails(user)
            // Runs after the user is saved but before launch, so orders or reviews it creates
            // exist when home first loads.
            before(user)
        } else {
            // Without a user, login is marked skipped so start routing goes past login.
            preferences.login_skipped(true)
        }
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                val nav = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
                // Not asserted; the single() below fails if home has no HomeFragment.
                AppHost.idleUntil { nav.currentDestination?.id == R.id.home }
                val home = navHost(activity).childFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
                // More than two menu children means rows beyond the header are attached, and the
                // offers list has at least one card.
                AppHost.idleUntil { home.viewDataBinding!!.rvMenu.childCount > 2 && home.viewDataBinding!!.rvOffers.adapter!!.itemCount > 0 }
                check(activity, home, nav)
            }
        }
    }

    private fun navHost(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!

    /** The texts of every row of a RecyclerView, each bound afresh from its adapter, or a view's shown texts. */
    @Suppress("UNCHECKED_CAST")
    private fun texts(view: View): List<String> {
        // Views that are not lists are read as they are on screen.
        if (view !is RecyclerView) return shownTexts(view)
        val adapter = view.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each index gets a new holder bound by its adapter, so rows not laid out are read too, in
        // adapter order.
        return (0 until adapter.itemCount).flatMap { i ->
            val holder = adapter.createViewHolder(view, adapter.getItemViewType(i))
            adapter.bindViewHolder(holder, i)
            shownTexts(holder.itemView)
        }
    }

    /**
     * Anything not VISIBLE is skipped with its children; TextView is tested before ViewGroup, and
     * blank texts are dropped.
     */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first search for a TextView with exactly this text; firstNotNullOf throws when no
     * child has one, runCatching turns that into null per subtree, and only the top call lets it
     * escape.
     */
    private fun textView(view: View, text: String): View =
        if (view is TextView && view.text.toString() == text) view
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { i ->
            runCatching { textView((view as ViewGroup).getChildAt(i), text) }.getOrNull()
        }

    private fun menuRow(home: HomeFragment, name: String): View {
        val rv: RecyclerView = home.viewDataBinding!!.rvMenu
        // Only attached children are searched; last picks the lower of two rows with the same name
        // and throws if none is attached.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
            .last { it.findViewById<TextView>(R.id.tvMenuName)?.text == name }
    }

    private fun cartRows(): List<CartItem> {
        var rows = emptyList<CartItem>()
        // Read on a worker thread; join waits for it and makes the assigned list visible here.
        thread { rows = cart.getAll() }.join()
        return rows
    }

    /** A pickup order of two Garlic Breads for tomorrow; returns its id. */
    private fun placeOrder(user: UserDetails): Int {
        // Tomorrow, so the pickup lies ahead; LocalDate prints in ISO year-month-day form.
        val day = LocalDate.now().plusDays(1)
        // The cart lines go as one JSON string field, every value itself a string.
        val carts = """[{"menu_id":"101","menu_name":"Garlic Bread","menu_price":"3.5","quantity":"2","total_price":"7.0","restaurant_id":"1"}]"""
        post("alrovik/orders", mapOf("customer_id" to "${user.id}", "restaurant_id" to "1", "order_type" to "pickup",
            "assoonas" to "later", "delivery_date" to "$day", "delivery_time" to "07:30 PM", "status" to "Pending",
            "payment_method" to "cash", "carts" to carts), user.token)
        return 1
    }

    private fun post(path: String, form: Map<String, String>, token: String? = null): String {
        val connection = URL(Backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // Sent as a Bearer header only when a token is given.
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        // Only values are URL-encoded; keys are sent as written.
        connection.outputStream.use { out ->
            out.write(form.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
        }
        // HttpURLConnection throws on inputStream for an error status, so a refused request fails
        // the test here.
        return connection.inputStream.reader().readText()
    }
}
