/*
 * Finds four views by id and hands them to the base class in its parameter order. The layout binds
 * no variables and watches no fields, so the dirty flag only records that one pass of
 * executeBindings is still pending. That pass clears the flag and changes nothing on screen.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alrovik.R;

public class FragmentRecentOrdersBindingImpl extends FragmentRecentOrdersBinding {

    /**
     * Slots follow the order of these puts, not the base constructor's parameter order; that is
     * why the casts below read slots 2, 1, 4 and 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvOrders, 1);
        sViewsWithIds.put(R.id.llNoData, 2);
        sViewsWithIds.put(R.id.tvMessage, 3);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 4);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRecentOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The highest slot is 4, so the array passed to the constructor has 5 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentRecentOrdersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: llNoData is the first constructor argument but sits in slot 2, so bindings[2]
        // is cast to LinearLayout. A mismatched slot would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the only dirty bit and schedules a binding pass; hasPendingBindings reports true until
     * executeBindings resets it.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    /**
     * With zero local fields nothing is observed, so no change can request a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
