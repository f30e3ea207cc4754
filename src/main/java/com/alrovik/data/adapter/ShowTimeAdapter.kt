/*
 * Marks one row as chosen by comparing slot names with selectedSlot. That selection is fixed at
 * construction, so which row bind checks changes only with a new adapter.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.TimeSlot
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** Time slots to pick from; the row named like selectedSlot is checked. A tap hands the slot to the listener. */
class ShowTimeAdapter(
    private val selectedSlot: TimeSlot?,
    private val slots: ArrayList<TimeSlot>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_time_slot, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val slot = slots[position]
        val row = holder.itemView as RadioButton
        row.text = slot.name
        // A null selection, or one with a null name, checks nothing, so slots with null names
        // never match.
        row.isChecked = selectedSlot?.name != null && selectedSlot.name == slot.name
        // The click only reports the slot; it does not update which row bind checks.
        row.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, slot) }
    }

    override fun getItemCount(): Int = slots.size
}
