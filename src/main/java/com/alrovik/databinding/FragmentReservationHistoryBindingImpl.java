/*
 * Finds the tab layout and view pager by id and passes them to the base class in slot order. The
 * layout takes no variables, so setVariable always refuses. Each binding pass only clears the
 * single dirty bit that invalidateAll sets.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alrovik.R;

public class FragmentReservationHistoryBindingImpl extends FragmentReservationHistoryBinding {

    /**
     * tabLayout goes to slot 1 and viewPager to slot 2; these slot numbers are the indexes the
     * constructor casts.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentReservationHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentReservationHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here slot order and parameter order agree: bindings[1] is tabLayout and bindings[2] is
        // viewPager.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also runs at the end of construction, so the first binding pass is always scheduled.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Resets the flags under the lock; there are no expressions to evaluate.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
