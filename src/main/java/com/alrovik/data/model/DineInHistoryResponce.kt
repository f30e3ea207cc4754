/*
 * Each DineInOrder gives its table, guest count and qr_code, with items reduced to name and
 * quantity; data and items stay null when absent.
 */
package com.alrovik.data.model

/** The user's dine-in orders (GET alrovik/dinein-orders/order-history), newest first. */
class DineInHistoryResponce {
    var data: ArrayList<DineInOrder>? = null

    class DineInOrder {
        var id: Int = 0
        var status: String? = null
        var table_id: String? = null
        var table_number: String? = null
        var guests: Int = 0
        var qr_code: String? = null
        var items: ArrayList<Item>? = null
    }

    class Item {
        var name: String? = null
        var quantity: Int = 0
    }
}
