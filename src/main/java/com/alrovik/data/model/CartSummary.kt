/*
 * Room fills it from the summary queries' items and total aliases.
 */
package com.alrovik.data.model

class CartSummary {
    var items: Int = 0
    var total: Float = 0F
}
