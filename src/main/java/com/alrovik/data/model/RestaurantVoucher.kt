/*
 * A voucher code with its mode, value and minimum, plus per-order-type flags kept as strings.
 */
package com.alrovik.data.model

class RestaurantVoucher {
    var voucher_code: String? = null
    var offer_mode: String? = null
    var offer_value: Float = 0F
    var minimum_value: Float = 0F
    var delivery_type: String? = null
    var pickup_type: String? = null
    var dinein_type: String? = null
}
