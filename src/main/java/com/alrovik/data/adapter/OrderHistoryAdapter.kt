/*
 * One row layout serves both order lists; the type string decides whether the action buttons
 * appear. Bind casts every element of feed to OrderHistory, so the feed may hold nothing else. The
 * three callbacks all receive the click-time position and the order.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OrderHistory

/**
 * Order rows: restaurant, order number, status and items. A tap on a row opens it (onOpen); rows of
 * the "previous" list also offer re-order and, while the order has no review, a rating. Each
 * callback gets the row's position and its [OrderHistory].
 */
class OrderHistoryAdapter(
    private val type: String,
    private val feed: ArrayList<Any>,
    private val onOpen: (Int, Any?) -> Unit,
    private val onReOrder: (Int, Any?) -> Unit,
    private val onRate: (Int, Any?) -> Unit,
    @Suppress("UNUSED_PARAMETER") other: (Int, Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_order_history, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A hard cast: an element of any other type throws ClassCastException.
        val order = feed[position] as OrderHistory
        val view: View = holder.itemView
        view.findViewById<TextView>(R.id.tvRestaurant).text = order.restaurant?.restaurant_name
        view.findViewById<TextView>(R.id.tvOrderId).text = "Order #${order.id}"
        view.findViewById<TextView>(R.id.tvStatus).text = order.status
        view.findViewById<TextView>(R.id.tvItems).text =
            order.cart_view.orEmpty().joinToString("\n") { "${it.quantity} x ${it.menu_name}" }
        // Only the exact string "previous" shows the actions; every other type hides both buttons.
        val previous = type == "previous"
        val reOrder = view.findViewById<TextView>(R.id.tvReOrder)
        val rate = view.findViewById<TextView>(R.id.tvRate)
        reOrder.visibility = if (previous) View.VISIBLE else View.GONE
        // Rating needs the previous list and a null reviews value; any reviews object, even an
        // empty one, hides it.
        rate.visibility = if (previous && order.reviews == null) View.VISIBLE else View.GONE
        // Positions are read at click time, so they follow any later changes to the list.
        view.setOnClickListener { onOpen(holder.bindingAdapterPosition, order) }
        reOrder.setOnClickListener { onReOrder(holder.bindingAdapterPosition, order) }
        rate.setOnClickListener { onRate(holder.bindingAdapterPosition, order) }
    }

    override fun getItemCount(): Int = feed.size
}
