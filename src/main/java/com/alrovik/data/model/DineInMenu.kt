/*
 * A dine-in menu entry with its category id and price.
 */
package com.alrovik.data.model

class DineInMenu {
    var id: Int = 0
    var category_id: Int = 0
    var name: String? = null
    var price: Float = 0F
}
