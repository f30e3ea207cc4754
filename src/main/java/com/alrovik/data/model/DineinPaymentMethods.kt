/*
 * A dine-in payment method with its id, name and type.
 */
package com.alrovik.data.model

class DineinPaymentMethods {
    var id: Int = 0
    var name: String? = null
    var type: String? = null
}
