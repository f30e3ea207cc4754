/*
 * A named sub-option of a menu item with its orginal_price.
 */
package com.alrovik.data.model

class Variant {
    var id: Int = 0
    var menu_id: Int = 0
    var sub_name: String? = null
    var orginal_price: Float = 0F
}
