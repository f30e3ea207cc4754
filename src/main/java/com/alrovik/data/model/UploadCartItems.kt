/*
 * A cart line with numeric price and total, plus the customer and restaurant ids.
 */
package com.alrovik.data.model

class UploadCartItems {
    var subaddons_name: String? = null
    var menu_price: Float = 0F
    var menu_id: Int = 0
    var menu_name: String? = null
    var quantity: Int = 0
    var restaurant_id: Int = 0
    var total_price: Float = 0F
    var customer_id: Int = 0
}
