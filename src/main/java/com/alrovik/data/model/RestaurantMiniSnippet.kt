/*
 * An items string with a total, zero by default.
 */
package com.alrovik.data.model

class RestaurantMiniSnippet {
    var items: String? = null
    var total: Float = 0F
}
