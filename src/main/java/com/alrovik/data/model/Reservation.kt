package com.alrovik.data.model

/** A table booking as the server keeps it; the cancel call sends every field back. */
class Reservation {
    var id: Int = 0
    var customer_id: String? = null
    var restaurant_id: String? = null
    var booking_id: String? = null
    var customer_name: String? = null
    var guest_count: String? = null
    var booking_email: String? = null
    var booking_phone: String? = null
    var booking_instruction: String? = null
    var booking_date: String? = null
    var booking_time: String? = null
    var type: String? = null
    var status: String? = null
    var cancel_reason: String? = null
}
