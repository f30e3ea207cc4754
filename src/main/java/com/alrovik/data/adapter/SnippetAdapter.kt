/*
 * Every card uses one layout; its content is picked from the element's class.
 * RestaurantMiniSnippet fills the basket title and summary, OrderHistory fills the order title and
 * its status, and any other element leaves both texts as they were.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.RestaurantMiniSnippet
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/** The home snippet cards: the basket (items and total) and the last order's status. A tap hands the item over. */
class SnippetAdapter(
    private val snippets: ArrayList<Any?>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_snippet, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = snippets[position]
        val tvTitle = holder.itemView.findViewById<TextView>(R.id.tvTitle)
        val tvInfo = holder.itemView.findViewById<TextView>(R.id.tvInfo)
        if (data is RestaurantMiniSnippet) {
            tvTitle.text = holder.itemView.context.getString(R.string.snippet_basket)
            // The format arguments are the item count and the total with its currency symbol, in
            // that order.
            tvInfo.text = holder.itemView.context.getString(
                R.string.snippet_basket_info, data.items, Application.currencySymbol + Application.format(data.total)
            )
        } else if (data is OrderHistory) {
            // The order id is filled into the snippet_order string; the status is shown as it is.
            tvTitle.text = holder.itemView.context.getString(R.string.snippet_order, data.id)
            tvInfo.text = data.status
        }
        // Passes on the raw element, so the listener receives either kind of snippet and has to
        // tell them apart.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, data) }
    }

    override fun getItemCount(): Int = snippets.size
}
