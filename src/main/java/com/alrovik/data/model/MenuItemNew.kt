/*
 * A named category group holding its list of Menu items.
 */
package com.alrovik.data.model

class MenuItemNew {
    var id: Int = 0
    var category_name: String? = null
    var menu: ArrayList<Menu>? = null
}
