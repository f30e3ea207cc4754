/*
 * Holds two selected ids, one for the menu and one for dine-in; isDineIn decides which of them
 * bind compares against. Both start at -1, which matches no chip unless some category has the id
 * -1. setCategory always refreshes, while setDineInCategory refreshes only when the id changes and
 * only in dine-in mode.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Category
import com.alrovik.interfaces.RecyclerViewItemClickListener

/**
 * The category chips above the menu. The chip of the selected category id (the dine-in one when isDineIn)
 * is highlighted; a tap hands its Category to the listener.
 */
class RestaurantMenuCategoryAdapter(
    private val isDineIn: Boolean,
    private val categories: ArrayList<Category>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var categoryId = -1
    private var dineInCategoryId = -1

    fun setCategory(categoryId: Int) {
        this.categoryId = categoryId
        notifyDataSetChanged()
    }

    fun setDineInCategory(categoryId: Int) {
        // A repeated id returns early, so no rebind happens.
        if (dineInCategoryId == categoryId) return
        dineInCategoryId = categoryId
        // In menu mode the dine-in id is stored but not shown, so there is nothing to refresh.
        if (isDineIn) notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_menu_category, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = categories[position]
        // The if-expression picks the id to compare with, e.g. with isDineIn and dineInCategoryId
        // 7 only the chip with category_id 7 is selected.
        val selected = category.category_id == if (isDineIn) dineInCategoryId else categoryId
        (holder.itemView as TextView).apply {
            text = category.category_name
            // The background is set for both states so that recycled chips lose an earlier
            // highlight.
            setBackgroundColor(ContextCompat.getColor(context,
                if (selected) R.color.category_selected else R.color.category_unselected))
            setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, category) }
        }
    }

    override fun getItemCount(): Int = categories.size
}
