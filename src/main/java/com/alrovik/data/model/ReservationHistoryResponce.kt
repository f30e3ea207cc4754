package com.alrovik.data.model

/** One page of the user's bookings. */
class ReservationHistoryResponce {
    var data: ArrayList<Reservation>? = null
}
