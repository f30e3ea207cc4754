/*
 * Shows a list of surcharges as RecyclerView rows inflated from item_surcharge, each row giving
 * the name and the amount with Application's currency symbol in front. Rows are bound straight
 * from the list by position, and the row count follows the list's size.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Surcharges
import com.alrovik.ui.base.Application

/** The surcharge rows of an order summary (name and amount); the cart passes type 0. */
class SurchargesAdapter(
    private val activity: Activity,
    @Suppress("UNUSED_PARAMETER") type: Int,
    private val surcharges: ArrayList<Surcharges>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A plain anonymous ViewHolder holds no view references, so each bind looks the two TextViews
     * up by id; attachToRoot false lets RecyclerView attach the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(activity.layoutInflater.inflate(R.layout.item_surcharge, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val surcharge = surcharges[position]
        holder.itemView.findViewById<TextView>(R.id.tvName).text = surcharge.surcharge_name
        holder.itemView.findViewById<TextView>(R.id.tvAmount).text =
            Application.currencySymbol + Application.format(surcharge.surcharge_amount)
    }

    override fun getItemCount(): Int = surcharges.size
}
