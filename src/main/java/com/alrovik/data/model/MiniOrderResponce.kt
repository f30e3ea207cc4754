package com.alrovik.data.model

/** A page of the customer's orders in short form (id, type, status). */
class MiniOrderResponce {
    var data: ArrayList<OrderHistory>? = null
}
