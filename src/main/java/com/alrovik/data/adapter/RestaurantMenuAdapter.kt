/*
 * Each row's view type is the layout resource id, so onCreateViewHolder can inflate viewType
 * directly. A new kind of row needs one branch in getItemViewType and one in onBindViewHolder. The
 * showImage flag applies to every menu row at once and changes only through setShowMenuImage.
 */
package com.alrovik.data.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Allergy
import com.alrovik.data.model.AllergyCaution
import com.alrovik.data.model.Category
import com.alrovik.data.model.Menu
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application

/**
 * The home menu feed: the allergy chips, the allergen caution, category headers and menu items. A tap on
 * an item hands the Menu to the listener; a tap on the "More"/"Less" chip (icon -1) hands over its name.
 */
class RestaurantMenuAdapter(
    private val activity: Activity,
    private val feed: ArrayList<Any?>,
    private var showImage: Boolean,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Needs a full rebind, because every menu row's image visibility depends on this flag.
     */
    fun setShowMenuImage(showImage: Boolean) {
        this.showImage = showImage
        notifyDataSetChanged()
    }

    /**
     * Any element that is not Allergy, AllergyCaution or Category, null included, gets the
     * menu-item layout; bind then skips it unless it is a Menu.
     */
    override fun getItemViewType(position: Int): Int = when (feed[position]) {
        is Allergy -> R.layout.item_menu_allergy
        is AllergyCaution -> R.layout.item_menu_caution
        is Category -> R.layout.item_menu_category_header
        else -> R.layout.item_menu
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        when (val data = feed[position]) {
            is Allergy -> {
                val llAllergies = view.findViewById<LinearLayout>(R.id.llAllergies)
                // The chips are rebuilt from scratch on each bind, so a recycled row does not keep
                // an earlier list's chips.
                llAllergies.removeAllViews()
                for (item in data.items) {
                    val chip = LayoutInflater.from(activity).inflate(R.layout.item_allergy_chip, llAllergies, false) as TextView
                    chip.text = item.name
                    // An icon of -1 marks the More/Less chip: it gets no icon, and it is the only
                    // chip given a click listener.
                    if (item.icon != -1) {
                        chip.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                    } else {
                        // Passes the chip's name, a String and not a Menu, so the listener has to
                        // check the type of what it receives.
                        chip.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, item.name) }
                    }
                    llAllergies.addView(chip)
                }
            }
            is AllergyCaution -> view.findViewById<TextView>(R.id.tvCaution).apply {
                text = data.text
                // The caution icon goes on the left; the zeros leave the other three sides without
                // a drawable.
                setCompoundDrawablesWithIntrinsicBounds(data.icon, 0, 0, 0)
            }
            is Category -> view.findViewById<TextView>(R.id.tvCategory).text = data.category_name
            is Menu -> {
                // Set both ways on every bind so that recycled rows follow the current flag.
                view.findViewById<ImageView>(R.id.ivMenu).visibility = if (showImage) View.VISIBLE else View.GONE
                view.findViewById<TextView>(R.id.tvMenuName).text = data.menu_name
                view.findViewById<TextView>(R.id.tvMenuPrice).text =
                    data.variants?.firstOrNull()?.let { Application.currencySymbol + Application.format(it.orginal_price) } ?: ""
                view.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, data) }
            }
        }
    }

    override fun getItemCount(): Int = feed.size
}
