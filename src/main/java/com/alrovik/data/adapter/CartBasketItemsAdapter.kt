/*
 * Binds the basket list through three view types, chosen from each element's class: 1 for the
 * header, 2 for suggestions, and 0 for cart lines and anything else. Counting, typing and binding
 * all read the rows snapshot and never feed, so they agree with each other between two
 * notifications. The snapshot is replaced inside a data observer that the adapter registers on
 * itself. Header rows are inflated but get no data bound.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Header
import com.alrovik.data.model.Menu
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * The basket: [CartItem] lines (offer lines, price 0, have no +/-), then a [Header] and suggested
 * [Menu] items. "+" on a line and "Add" on a suggestion go to onClick, "-" to onMinus.
 * The screen changes the feed on worker threads and then notifies on the main thread, so the rows
 * show a copy taken at each notify.
 */
class CartBasketItemsAdapter(
    private val feed: ArrayList<Any>,
    private val onClick: RecyclerViewItemClickListener,
    private val onMinus: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The first snapshot is taken at construction, so the first layout pass has rows before any
     * notify call.
     */
    private var rows: List<Any?> = ArrayList<Any?>(feed)

    init {
        // Only onChanged (notifyDataSetChanged) and onItemRangeRemoved replace the snapshot; other
        // notify calls keep the earlier copy.
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { rows = ArrayList<Any?>(feed) }
            // A removal re-copies the whole feed instead of removing just that range from rows.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
        })
    }

    /**
     * Anything that is neither a Header nor a Menu, a CartItem or a null included, gets type 0 and
     * the cart-line layout.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Header -> 1
        is Menu -> 2
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            1 -> R.layout.item_cart_header
            2 -> R.layout.item_cart_suggestion
            else -> R.layout.item_cart_item
        }
        // The anonymous holder caches no views; each bind looks them up again with findViewById.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        // Header rows and elements of any other class fall through here without binding.
        when (val data = rows[position]) {
            is CartItem -> {
                // The size is added in brackets only when it is present, e.g. name "Pizza" and
                // size "Large" give "Pizza (Large)".
                view.findViewById<TextView>(R.id.tvName).text =
                    if (data.menu_size.isNullOrBlank()) data.menu_name else "${data.menu_name} (${data.menu_size})"
                // Null or blank addon parts are dropped; if neither part is present the addons
                // text is empty.
                view.findViewById<TextView>(R.id.tvAddons).text =
                    listOf(data.addon_name, data.subaddons_name).filter { !it.isNullOrBlank() }.joinToString(", ")
                view.findViewById<TextView>(R.id.tvQuantity).text = data.quantity.toString()
                // Shows the line's total, not a unit price.
                view.findViewById<TextView>(R.id.tvPrice).text = Application.currencySymbol + Application.format(data.total)
                // The addon name marks the offer line, compared ignoring case, so "Offer" and
                // "OFFER" count as well.
                val offer = data.addon_name.equals("offer", true)
                // Both buttons are set on every bind, because a recycled holder may still have
                // them hidden from an earlier offer line.
                view.findViewById<TextView>(R.id.tvMinus).visibility = if (offer) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.tvPlus).visibility = if (offer) View.GONE else View.VISIBLE
                // The position is read at click time, so later moves are reflected; on a row that
                // is being removed it can be RecyclerView.NO_POSITION.
                view.findViewById<TextView>(R.id.tvPlus).setOnClickListener { onClick.onItemClick(holder.bindingAdapterPosition, data) }
                view.findViewById<TextView>(R.id.tvMinus).setOnClickListener { onMinus.onItemClick(holder.bindingAdapterPosition, data) }
            }
            is Menu -> {
                view.findViewById<TextView>(R.id.tvName).text = data.menu_name
                // A suggestion shows its first variant's original price, or 0 when it has no
                // variants.
                view.findViewById<TextView>(R.id.tvPrice).text =
                    Application.currencySymbol + Application.format(data.variants?.firstOrNull()?.orginal_price ?: 0F)
                view.findViewById<TextView>(R.id.tvAdd).setOnClickListener { onClick.onItemClick(holder.bindingAdapterPosition, data) }
            }
        }
    }

    /**
     * The count comes from the snapshot, so it always matches the rows being bound.
     */
    override fun getItemCount(): Int = rows.size
}
