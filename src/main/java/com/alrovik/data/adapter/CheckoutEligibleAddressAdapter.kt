package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.interfaces.RecyclerViewItemClickListener

/**
 * Saved addresses to deliver to; a [Header] in the feed heads the ones outside the delivery area.
 * With showSelected the row of selectedAddress (same id) is checked. A tap on an address row hands
 * that address to the listener.
 */
class CheckoutEligibleAddressAdapter(
    private val feed: ArrayList<Any>,
    private val selectedAddress: Address?,
    private val showSelected: Boolean,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int = if (feed[position] is Header) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.item_address_header else R.layout.item_checkout_address
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val address = feed[position] as? Address ?: return
        val view: View = holder.itemView
        view.findViewById<TextView>(R.id.tvTitle).text = address.title
        view.findViewById<TextView>(R.id.tvAddress).text =
            listOf(address.flat_no, address.address, address.zipcode).filter { !it.isNullOrBlank() }.joinToString(", ")
        view.findViewById<RadioButton>(R.id.rbSelected).isChecked = showSelected && selectedAddress?.id == address.id
        view.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, address) }
    }

    override fun getItemCount(): Int = feed.size
}
