package com.alrovik.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Room entity; the UI destructures it by position (components 3-5, 7-9 and 11-13 are fixed). */
@Entity
data class CartItem(
    @PrimaryKey(autoGenerate = true) var cartItemId: Int = 0,
    var id: Int = 0,
    var menu_id: Int = 0,
    var res_id: Int = 0,
    var menu_name: String? = null,
    var menu_size: String? = null,
    var addon_name: String? = null,
    var menu_price: Float = 0F,
    var subaddons_name: String? = null,
    var addon_price: Float = 0F,
    var quantity: Int = 0,
    var total: Float = 0F,
    var menu_description: String? = null,
    var menu_type: String? = null,
)
