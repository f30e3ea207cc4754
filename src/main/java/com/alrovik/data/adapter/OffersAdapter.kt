/*
 * Binds an offer's title and description straight from the list it is given, so changes to that
 * list need a notify. The click listener is attached again on every bind and passes on the offer
 * object.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OfferSimplify
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The offer cards of the home carousel; a tap hands the offer to the listener. */
class OffersAdapter(
    private val activity: Activity,
    private val offers: ArrayList<OfferSimplify>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object :
        RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_offer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val offer = offers[position]
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = offer.title
        holder.itemView.findViewById<TextView>(R.id.tvDescription).text = offer.description
        // The position is read when the click happens, not captured at bind time.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, offer) }
    }

    override fun getItemCount(): Int = offers.size
}
