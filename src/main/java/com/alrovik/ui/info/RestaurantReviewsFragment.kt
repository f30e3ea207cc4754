/*
 * Shows the current restaurant's review summary and list. The average rating and review count come
 * from the restaurant detail stored in myPreferences, and the rows come from a request made
 * through the view model. setupUI builds the adapter over the fragment's own reviews list,
 * attaches it, fills the header, then starts the request. setupObserver watches lvGetReview and,
 * on success, refills that same list in place so the adapter sees the new rows.
 */
package com.alrovik.ui.info

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.RestaurantReviewsAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Review
import com.alrovik.databinding.FragmentReviewsBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat

@AndroidEntryPoint(BaseFragment::class)
class RestaurantReviewsFragment :
    Hilt_RestaurantReviewsFragment<FragmentReviewsBinding, ReviewViewModel>(),
    InfoNavigator {
    /**
     * Scoped to this fragment by viewModels(), so getViewModel, fetchReviews and setupObserver all
     * use one instance.
     */
    private val reviewViewModel: ReviewViewModel by viewModels()
    private var reviewsAdapter: RestaurantReviewsAdapter? = null
    var restaurantID: Int = 0
    var average_rating: Float = 0F
    var total_reviews: Int = 0
    /**
     * The adapter holds this exact list, so it must be changed in place; assigning a new list here
     * would leave the adapter showing the old one.
     */
    var reviews: ArrayList<Review> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_reviews
    }

    // Generated data binding variable id of the layout's view model
    override fun getBindingVariable(): Int {
        return BR.reviewViewModel
    }

    override fun getViewModel(): ReviewViewModel {
        // The navigator is set again on every call, before the view model is handed to the base
        // class.
        reviewViewModel.setNavigator(this)
        return reviewViewModel
    }

    override fun setupUI() {
        try {
            // The adapter has to exist before setAdapter, which attaches whatever reviewsAdapter
            // holds at that moment.
            reviewsAdapter = RestaurantReviewsAdapter(reviews, object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    reviewClick(position, data)
                }
            })
            setAdapter()
            updateViews()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Sits outside the try, so the request still starts even if building or filling the views
        // threw.
        fetchReviews()
    }

    private fun setAdapter() {
        // Vertical and not reversed, so the first review in the list is at the top.
        viewDataBinding!!.rvReviews.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvReviews.adapter = reviewsAdapter
    }

    private fun reviewClick(position: Int, data: Any?) {
    }

    private fun updateViews() {
        try {
            myPreferences?.let {
                average_rating =
                    if (it.currentRestaurantDetail != null) {
                        it.currentRestaurantDetail!!.average_rating
                    } else {
                        it.currentRestaurantDetail!!.average_rating
                    }
                total_reviews =
                    if (it.currentRestaurantDetail != null) {
                        it.currentRestaurantDetail!!.total_reviews
                    } else {
                        it.currentRestaurantDetail!!.total_reviews
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The pattern keeps at most one decimal and drops a trailing zero: 3.46 shows as "3.5/5"
        // and 4.0 shows as "4/5".
        val df = DecimalFormat("#.#")

        viewDataBinding!!.tvAverageRating.text = df.format(average_rating) + "/5"
        viewDataBinding!!.rating.rating = average_rating!!.toFloat()

        // A count of 12 gives "Based on 12 reviews from customers", and a count of 0 gives "No
        // rating yet".
        if (total_reviews!! > 0) {
            viewDataBinding!!.tvRatingInfo.text = String.format("Based on %d reviews from customers", total_reviews)
        } else {
            viewDataBinding!!.tvRatingInfo.text = "No rating yet"
        }
    }

    private fun fetchReviews() {
        try {
            myPreferences?.let {
                // Without a stored restaurant detail, no request is made and the list stays empty.
                if (it.currentRestaurantDetail != null) {
                    reviewViewModel.executeGetReview(it.currentRestaurantDetail!!.id.toString(), "1")
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun setupObserver() {
        // The observer is tied to this fragment's lifecycle, and statuses other than SUCCESS leave
        // the shown rows as they are.
        reviewViewModel.lvGetReview.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    // Replaces the rows, and the adapter was given this same list, so the notify
                    // below is enough to show the new rows.
                    reviews.clear()
                    reviews.addAll(it.data!!)
                    reviewsAdapter!!.notifyDataSetChanged()
                }
                else -> {}
            }
        }
    }
}
