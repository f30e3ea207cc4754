package com.alrovik.data.model

/** An add-on offered with a menu item (e.g. extra cheese) and its price. */
class MenuAddon {
    var id: Int = 0
    var name: String? = null
    var price: Float = 0F
}
