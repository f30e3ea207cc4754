/*
 * An order line whose values, prices and ids included, are all kept as strings.
 */
package com.alrovik.data.model

class Cart {
    var subaddons_name: String? = null
    var menu_price: String? = null
    var menu_id: String? = null
    var menu_name: String? = null
    var quantity: String? = null
    var restaurant_id: String? = null
    var total_price: String? = null
    var menu_description: String? = null
}
