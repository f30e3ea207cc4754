/*
 * Binds one reservation per row straight from the list. upcoming is fixed at construction, so
 * either every row offers cancelling or none does.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Reservation

/** Booking rows: date and time, guests and status; rows of the upcoming list offer cancelling (onCancel). */
class ReservationAdapter(
    private val upcoming: Boolean,
    private val reservations: ArrayList<Reservation>,
    private val onCancel: (Reservation) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_reservation, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val reservation = reservations[position]
        val view: View = holder.itemView
        // Date and time are joined with " at "; a null field prints as "null" in the template.
        view.findViewById<TextView>(R.id.tvDate).text = "${reservation.booking_date} at ${reservation.booking_time}"
        view.findViewById<TextView>(R.id.tvGuests).text = "${reservation.guest_count} guests"
        view.findViewById<TextView>(R.id.tvStatus).text = reservation.status
        val cancel = view.findViewById<TextView>(R.id.tvCancel)
        // Set both ways on each bind; with upcoming false the button is gone and cannot be tapped.
        cancel.visibility = if (upcoming) View.VISIBLE else View.GONE
        // The callback gets the Reservation itself, not a position, so a later shift in the list
        // does not change which booking is passed.
        cancel.setOnClickListener { onCancel(reservation) }
    }

    override fun getItemCount(): Int = reservations.size
}
