/*
 * A cart line: menu and restaurant ids, name, quantity, price and add-on names.
 */
package com.alrovik.data.model

class FetchCartItems {
    var id: Int = 0
    var menu_id: Int = 0
    var restaurant_id: Int = 0
    var menu_name: String? = null
    var quantity: Int = 0
    var menu_price: Float = 0F
    var subaddons_name: String? = null
}
