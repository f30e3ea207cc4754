/*
 * A menu category holding its menus; the second constructor fills only name and id, leaving
 * menuNew null, and hashCode returns the same id that equals compares.
 */
package com.alrovik.data.model

/** equals/hashCode on category_id: lists are searched with indexOf(Category("", id)). */
class Category() {
    var category_name: String? = null
    var category_id: Int = 0
    var menuNew: ArrayList<Menu>? = null

    constructor(category_name: String?, category_id: Int) : this() {
        this.category_name = category_name
        this.category_id = category_id
    }

    override fun equals(other: Any?) = other is Category && other.category_id == category_id
    override fun hashCode() = category_id
}
