/*
 * A dine-in menu category: an id and a name.
 */
package com.alrovik.data.model

class DineinCategories {
    var id: Int = 0
    var name: String? = null
}
