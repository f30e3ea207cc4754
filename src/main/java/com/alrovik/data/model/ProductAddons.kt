/*
 * A product's add-on with its id, name and price.
 */
package com.alrovik.data.model

class ProductAddons {
    var id: Int = 0
    var name: String? = null
    var price: Float = 0F
}
