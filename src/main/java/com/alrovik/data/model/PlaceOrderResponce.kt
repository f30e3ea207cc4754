/*
 * Carries a single order_id, zero when absent.
 */
package com.alrovik.data.model

class PlaceOrderResponce {
    var order_id: Int = 0
}
