package com.alrovik.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary

/** The delivery/pickup cart. The cart holds one restaurant's items at a time. */
@Dao
interface CartItemDao {

    /** Number of cart lines and their summed totals (0 and 0 for an empty cart). */
    @get:Query("SELECT COUNT(*) AS items, IFNULL(SUM(total), 0) AS total FROM CartItem")
    val cartSummary: CartSummary?

    /** The restaurant the cart belongs to; 0 when the cart is empty. */
    @get:Query("SELECT res_id FROM CartItem LIMIT 1")
    val restaurantId: Int

    @Query("SELECT * FROM CartItem WHERE menu_id = :menuId AND menu_size IS :size LIMIT 1")
    fun getCartMenuItem(menuId: Int, size: String?): CartItem?

    /** The line of this item in this size with exactly these add-ons (the menu item sheet adds to it). */
    @Query("SELECT * FROM CartItem WHERE menu_id = :menuId AND menu_size IS :size AND addon_name IS :addonName LIMIT 1")
    fun getCartMenuItemWithAddons(menuId: Int, size: String?, addonName: String?): CartItem?

    @Query("SELECT * FROM CartItem WHERE cartItemId = :cartItemId")
    fun getCartItem(cartItemId: Int): CartItem?

    @Query("SELECT * FROM CartItem")
    fun getAll(): List<CartItem>

    @Query("SELECT * FROM CartItem")
    fun getPoolItems(): List<CartItem>?

    /** How many cart lines hold this menu item. */
    @Query("SELECT COUNT(*) FROM CartItem WHERE menu_id = :menuId")
    fun getMenuItemCartCounts(menuId: Int): Int

    @Insert
    fun insertAll(vararg items: CartItem)

    @Update
    fun update(item: CartItem)

    @Delete
    fun delete(item: CartItem)

    @Query("DELETE FROM CartItem")
    fun nukeTable()
}
