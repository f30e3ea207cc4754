/*
 * Binds the card sheet's layout, which has no variables and binds no expressions. Two ids are
 * mapped into slots 1 and 2 of a three-slot array, with the root in slot 0. The constructor casts
 * those slots into llCards and tvAddCard.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alrovik.R;

public class BottomsheetSelectCardBindingImpl extends BottomsheetSelectCardBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCards, 1);
        sViewsWithIds.put(R.id.tvAddCard, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BottomsheetSelectCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 3 is the root plus the two mapped slots; the casts below read slots 1 and 2 of
        // that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private BottomsheetSelectCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * invalidateAll replaces the all-ones start value with bit 0x1, and executeBindings only
     * clears it.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
