/*
 * The adapter writes each tap into the model's isSelected, so the list passed in holds the
 * selection state. After each change the listener receives that same list object.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** Delivery instruction chips; a tap toggles isSelected and hands the whole list to the listener. */
class DefaultInstructionsAdapter(
    private val instructions: ArrayList<DefaultInstructions>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_default_instruction, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val instruction = instructions[position]
        val chip = holder.itemView as CheckBox
        // The old listener is removed before isChecked is set, so restoring a recycled chip's
        // state does not fire a callback and change another row's model.
        chip.setOnCheckedChangeListener(null)
        chip.text = instruction.message
        chip.isChecked = instruction.isSelected
        chip.setOnCheckedChangeListener { _, checked ->
            instruction.isSelected = checked
            // The whole list is passed on, so the receiver can rebuild the chosen instructions
            // from isSelected; the position only tells which chip changed.
            listener.onItemClick(holder.bindingAdapterPosition, instructions)
        }
    }

    override fun getItemCount(): Int = instructions.size
}
