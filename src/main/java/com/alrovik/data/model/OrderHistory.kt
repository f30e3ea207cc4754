/*
 * An order summary with its restaurant and cart lines; each CartView holds one priced line and may
 * embed its Menu, and reviews is typed Any, so any JSON value parses.
 */
package com.alrovik.data.model

class OrderHistory {
    var id: Int = 0
    var order_type: String? = null
    var status: String? = null
    var reviews: Any? = null
    var cart_view: ArrayList<CartView>? = null
    var restaurant: BusinessRestaurant? = null

    class CartView {
        var total_price: Float = 0F
        var menu_id: Int = 0
        var subaddons_name: String? = null
        var menu_name: String? = null
        var restaurant_id: Int = 0
        var menu_price: Float = 0F
        var quantity: Int = 0
        var restaurant_menu: Menu? = null
    }
}
