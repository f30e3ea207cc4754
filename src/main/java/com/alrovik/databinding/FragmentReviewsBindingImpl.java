/*
 * Finds four views by id and stores them through the base constructor, whose parameter order
 * differs from the slot order. The layout binds no variables, so every setVariable call is
 * refused. executeBindings only clears the flag that invalidateAll sets.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;

public class FragmentReviewsBindingImpl extends FragmentReviewsBinding {

    /**
     * Slot numbers follow the order of these puts: the average-rating text is 1, the rating bar 2,
     * the info text 3 and the list 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAverageRating, 1);
        sViewsWithIds.put(R.id.rating, 2);
        sViewsWithIds.put(R.id.tvRatingInfo, 3);
        sViewsWithIds.put(R.id.rvReviews, 4);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentReviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: rating is the first argument but lives in slot 2, and rvReviews is second but
        // lives in slot 4, so the casts read 2, 4, 1, 3.
        super(bindingComponent, root, 0
            , (RatingBar) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the lone dirty bit and asks ViewDataBinding to run executeBindings later.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    /**
     * Zero local fields were registered, so there is never a field change to react to.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
