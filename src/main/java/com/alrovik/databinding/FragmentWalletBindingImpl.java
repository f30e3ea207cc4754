/*
 * Concrete wallet binding with no variables. It finds the card container by id and marks itself
 * dirty once. Its rebind only clears the flags, so nothing in the layout is bound from data.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.alrovik.R;

public class FragmentWalletBindingImpl extends FragmentWalletBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view found by this id lands in bindings slot 1, which the private constructor casts
        // to the card container.
        sViewsWithIds.put(R.id.llCards, 1);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentWalletBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 0x1 is the only flag used. executeBindings below just resets it, so hasPendingBindings
     * is true only until the first rebind.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
