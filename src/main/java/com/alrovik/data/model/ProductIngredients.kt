/*
 * A product's ingredient with its id and name.
 */
package com.alrovik.data.model

class ProductIngredients {
    var id: Int = 0
    var name: String? = null
}
