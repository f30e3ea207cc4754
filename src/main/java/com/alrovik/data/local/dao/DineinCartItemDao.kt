package com.alrovik.data.local.dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import com.alrovik.data.model.CartSummary

/** A line of the dine-in cart (kept apart from the delivery cart). */
@Entity
class DineinCartItem(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var quantity: Int = 0,
    var total: Float = 0F,
    var product_id: Int = 0,
    var name: String? = null,
    // the chosen add-ons' ids, comma separated, and their names
    var addon_ids: String = "",
    var addon_names: String = "",
)

@Dao
interface DineinCartItemDao {

    @get:Query("SELECT COUNT(*) AS items, IFNULL(SUM(total), 0) AS total FROM DineinCartItem")
    val cartSummary: CartSummary?

    @Query("SELECT * FROM DineinCartItem")
    fun getAll(): List<DineinCartItem>

    @Insert
    fun insertAll(vararg items: DineinCartItem)

    @Query("DELETE FROM DineinCartItem")
    fun nukeTable()
}
