/*
 * A payment method, known only by its type string.
 */
package com.alrovik.data.model

class PaymentMethod {
    var type: String? = null
}
