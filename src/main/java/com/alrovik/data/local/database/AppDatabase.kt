/*
 * Room database over the delivery/pickup CartItem table and the DineinCartItem table, schema
 * version 1, with no schema exported.
 */
package com.alrovik.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.alrovik.data.local.dao.CartItemDao
import com.alrovik.data.local.dao.DineinCartItem
import com.alrovik.data.local.dao.DineinCartItemDao
import com.alrovik.data.model.CartItem

@Database(entities = [CartItem::class, DineinCartItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Room generates both DAO getters.
     */
    abstract fun cartDao(): CartItemDao?

    abstract fun dineinCartItemDao(): DineinCartItemDao?
}
