/*
 * Holds four views of one layout as public final fields: a RatingBar, a RecyclerView and two
 * TextViews. The protected constructor passes the binding component, root and field count to
 * ViewDataBinding before storing the views in parameter order.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentReviewsBinding extends ViewDataBinding {
    public final RatingBar rating;
    public final RecyclerView rvReviews;
    public final TextView tvAverageRating;
    public final TextView tvRatingInfo;

    /**
     * tvAverageRating and tvRatingInfo share a type, so only the caller's argument order keeps
     * them apart.
     */
    protected FragmentReviewsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RatingBar rating
            , RecyclerView rvReviews
            , TextView tvAverageRating
            , TextView tvRatingInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rating = rating;
        this.rvReviews = rvReviews;
        this.tvAverageRating = tvAverageRating;
        this.tvRatingInfo = tvRatingInfo;
    }
}
