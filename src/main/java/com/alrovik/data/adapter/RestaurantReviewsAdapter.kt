/*
 * Binds each review's name, star rating, text and date straight from the given list, so changes to
 * that list need a notify. Every bind re-attaches a click listener that passes on the review.
 */
package com.alrovik.data.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Review
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.alrovik.interfaces.RecyclerViewItemClickListener

/** The restaurant's reviews: who, the stars, the text and the date; a tap hands the review to the listener. */
class RestaurantReviewsAdapter(
    private val reviews: ArrayList<Review>,
    private val listener: RecyclerViewItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_review, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val review = reviews[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvName).text = review.customer_name
        // The review's rating is given to SimpleRatingBar as it is; no rounding or scaling happens
        // here.
        view.findViewById<SimpleRatingBar>(R.id.rating).rating = review.rating
        view.findViewById<TextView>(R.id.tvMessage).text = review.message
        view.findViewById<TextView>(R.id.tvDate).text = review.created
        // The position is read at click time.
        view.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition, review) }
    }

    override fun getItemCount(): Int = reviews.size
}
