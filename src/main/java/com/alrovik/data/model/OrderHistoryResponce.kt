/*
 * Wraps the order list under the orderhistory key.
 */
package com.alrovik.data.model

class OrderHistoryResponce {
    var orderhistory: ArrayList<OrderHistory>? = null
}
