/*
 * Checks the cart DAO's queries on an in-memory Room database: defaults on an empty table, the
 * summary after two inserts, per-menu counts, the restaurant id, lookup by menu id and size, and
 * the reset after nukeTable. Main-thread queries are allowed so the test can call the DAO
 * directly.
 */
package com.alrovik.data.local.dao

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.model.CartItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CartItemDaoTest {

    @Test
    fun summaryCountsAndRestaurant() {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.cartDao()!!
        assertEquals(0, dao.restaurantId)
        assertEquals(0, dao.cartSummary!!.items)

        dao.insertAll(
            CartItem(menu_id = 1, res_id = 5, menu_size = "Large", quantity = 2, total = 10F),
            CartItem(menu_id = 2, res_id = 5, menu_size = "", quantity = 1, total = 4.5F),
        )
        // items counts rows, not quantities: there are 2 rows, while the quantities sum to 3.
        assertEquals(2, dao.cartSummary!!.items)
        // The total is 10 + 4.5 = 14.5, checked within 0.001 because it is a float.
        assertEquals(14.5F, dao.cartSummary!!.total, 0.001F)
        assertEquals(1, dao.getMenuItemCartCounts(1))
        assertEquals(0, dao.getMenuItemCartCounts(3))
        assertEquals(5, dao.restaurantId)
        assertEquals(10F, dao.getCartMenuItem(1, "Large")!!.total, 0.001F)
        // The lookup also matches on size: menu 1 exists only as "Large", so an empty size gives
        // null.
        assertNull(dao.getCartMenuItem(1, ""))

        dao.nukeTable()
        assertEquals(0, dao.restaurantId)
        assertEquals(0F, dao.cartSummary!!.total, 0.001F)
        db.close()
    }
}
