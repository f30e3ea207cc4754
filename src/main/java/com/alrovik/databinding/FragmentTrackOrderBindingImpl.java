/*
 * A concrete binding with no variables. A static table gives six view ids slots 1 to 6,
 * mapBindings fills a seven-slot array from the inflated root, and the constructor hands the cast
 * slots to the parent. invalidateAll and executeBindings only set and clear one dirty bit.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentTrackOrderBindingImpl extends FragmentTrackOrderBinding {

    /**
     * Resource id to slot index. For example, R.id.tvOrderId is slot 1 and R.id.btnGoHome is slot
     * 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrderId, 1);
        sViewsWithIds.put(R.id.tvStatus, 2);
        sViewsWithIds.put(R.id.tvRestaurant, 3);
        sViewsWithIds.put(R.id.tvItems, 4);
        sViewsWithIds.put(R.id.tvTotal, 5);
        sViewsWithIds.put(R.id.btnGoHome, 6);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTrackOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: indices 1 to 6 from the table plus slot 0, which the constructor does not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentTrackOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view found under that id. For example, slot 6 holds
        // R.id.btnGoHome and is cast to Button, so a view of a different type under that id fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (Button) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * hasPendingBindings stays true from here until executeBindings zeroes the bit.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
