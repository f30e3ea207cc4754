/*
 * A menu item with its variants and add-ons; hashCode returns id to match equals, so hash sets and
 * maps treat two items with one id as the same.
 */
package com.alrovik.data.model

/** equals/hashCode on id: lists are searched with indexOf(Menu().apply { id = x }). */
class Menu {
    var id: Int = 0
    var menu_name: String? = null
    var price_option: String? = null
    var menu_addon: String? = null
    var variants: ArrayList<Variant>? = null
    var productPercentage: Float = 0F
    var restaurant_id: Int = 0
    var menu_type: String? = null
    var featured: String? = null
    var category_id: Int = 0
    var is_suggest: Int = 0
    var menu_description: String? = null
    var addons: ArrayList<MenuAddon>? = null

    override fun equals(other: Any?) = other is Menu && other.id == id
    override fun hashCode() = id
}
