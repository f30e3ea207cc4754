/*
 * Drives the dine-in calls of DineInRepo and OrderHistoryRepo against the Backend after signUp,
 * each call passing the business id in biz. The first test resolves a restaurant by QR code and
 * checks the business's lists by their expected sizes. It also checks that an unknown business id
 * is refused. The second test places an order for table 2, updates it and pays it in two parts. It
 * then checks that a further payment is refused, sets the table status and reads the dine-in
 * history.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.UsersList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Dine-in (EPOS) calls, scoped by the business-id header, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DineInRepoTest : BackendRepoTest() {
    /**
     * A business id the Backend knows. The "8" used below stands for an unknown one.
     */
    private val biz = "7"

    @Test
    fun restaurantByQrCodeAndTheBusinessLists() {
        val uid = signUp().id.toString()
        val repo = DineInRepo(apiHelper)
        // Only the known QR code resolves. The third argument may be null, as the next line
        // passes.
        assertEquals("Alrovik Kitchen", repo.callDineinRestaurantsDetails(uid, "ALR-TABLE-QR", "2", biz).ok<BusinessRestaurant>().restaurant_name)
        assertEquals("Unknown QR code.", repo.callDineinRestaurantsDetails(uid, "OTHER", null, biz).error())
        assertEquals("Unknown business.", repo.callDineinTable("1", "8").error())
        assertEquals(3, repo.callDineinTable("1", biz).ok<ArrayList<Tables>>().size)
        assertEquals(3, repo.callDineinTableStatus("1", biz).ok<ArrayList<TablesStatuses>>().size)
        assertEquals(1, repo.callDineinSiteSettings("1", biz).ok<ArrayList<DineinSiteSettings>>().size)
        assertEquals(2, OrderHistoryRepo(apiHelper).callDineinPaymentMethods("1", biz).ok<ArrayList<DineinPaymentMethods>>().size)
        assertEquals(2, repo.callGetDineinUserMini("1", biz).ok<ArrayList<UsersList>>().size)
        assertEquals(3, repo.callGetDineInCategory("1", "0", "1", biz).ok<ArrayList<DineinCategories>>().size)
        assertEquals(2, repo.callGetDineInMenu("2", "0", "1", biz).ok<ArrayList<DineInMenu>>().size)
        // A null category gives the whole menu: six items, against two for category 2.
        assertEquals(6, repo.callGetDineInMenu(null, "0", "1", biz).ok<ArrayList<DineInMenu>>().size)
        assertEquals("TEN", repo.applyDineinPromoCode("TEN", "1", "dinein", biz).ok<RestaurantVoucher>().voucher_code)
        // This call goes straight through BaseRepo.getResult inside runBlocking. That returns a
        // Resource rather than a LiveData, so data is read directly and not through ok().
        val addons = runBlocking { BaseRepo(apiHelper).getResult { apiHelper.callGetDineInAddon("201", "0", "1", biz) } }
        assertEquals(2, addons.data!!.size)
    }

    @Test
    fun orderPayAndFreeTheTable() {
        val uid = signUp().id.toString()
        val repo = DineInRepo(apiHelper)
        // Items travel as one JSON string field in the form map, and each entry may list addons.
        val items = """[{"product_id":201,"quantity":2,"addons":[5]},{"product_id":103,"quantity":1}]"""
        repo.callCreateOrder("epos/orders", hashMapOf("table_id" to "2", "customer_id" to uid, "items" to items), biz).ok<CreatedOrder>()
        // This and the later calls use order id 1, the id the first order is expected to receive.
        repo.callGetDineInCreatedOrder("1", biz).ok<CreatedOrder>()
        repo.callUpdateOrderItem(hashMapOf("order_id" to "1", "items" to """[{"product_id":201,"quantity":2,"addons":[5]}]"""), biz).ok<Any>()
        repo.callGetDineInOrderView("1", biz).ok<CreatedOrder>()

        // The payments of 10 and 9 are accepted, after which the order counts as paid and a third
        // payment is refused.
        repo.callPayOrder(hashMapOf("order_id" to "1", "amount" to "10", "payment_method_id" to "1"), biz).ok<Any>()
        repo.callPayOrder(hashMapOf("order_id" to "1", "amount" to "9", "payment_method_id" to "2"), biz).ok<Any>()
        assertEquals("This order is paid already.",
            repo.callPayOrder(hashMapOf("order_id" to "1", "amount" to "1", "payment_method_id" to "2"), biz).error())
        // Status 3 is accepted and 9 is not. Which numbers are valid is up to the Backend.
        repo.callChangeTableStatusForPayOrder("1", biz, "3").ok<Any>()
        assertEquals("Unknown table status.", repo.callChangeTableStatusForPayOrder("1", biz, "9").error())
        // The same user id goes in both id arguments.
        OrderHistoryRepo(apiHelper).callFetchDineInHistory(uid, uid, biz).ok<DineInHistoryResponce>()
    }
}
