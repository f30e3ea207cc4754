/*
 * Each Item carries its product id, quantity, total and chosen add-ons; items and addons start
 * empty, while discount and the table fields arrive as strings.
 */
package com.alrovik.data.model

/** A dine-in order (epos/orders); its lines as the server priced them. */
class CreatedOrder {
    var id: Int = 0
    var table_id: String? = null
    var table_number: String? = null
    var guests: String? = null
    var status: String? = null
    var total: Float = 0F
    var paid_amount: Float = 0F
    var discount: String? = null
    var items: ArrayList<Item> = ArrayList()

    class Item {
        var product_id: Int = 0
        var name: String? = null
        var quantity: Int = 0
        var total: Float = 0F
        var addons: ArrayList<ProductAddons> = ArrayList()
    }
}
