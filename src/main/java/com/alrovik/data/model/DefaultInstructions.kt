/*
 * A preset message for an order type, with a selection flag.
 */
package com.alrovik.data.model

class DefaultInstructions {
    var order_type: String? = null
    var message: String? = null
    var isSelected: Boolean = false
}
