/*
 * Binds the reservation layout without variables or expressions. mapBindings fills eleven slots,
 * the root at 0 and the ten views at 1 to 10 from the ids in sViewsWithIds, and the constructor
 * passes them on in that order. The dirty flag only marks a pending rebind, which clears it and
 * changes no view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentMakeReservationBindingImpl extends FragmentMakeReservationBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnBook, 1);
        sViewsWithIds.put(R.id.etGuests, 2);
        sViewsWithIds.put(R.id.etInstruction, 3);
        sViewsWithIds.put(R.id.tvChangeDetails, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.tvEmail, 6);
        sViewsWithIds.put(R.id.tvName, 7);
        sViewsWithIds.put(R.id.tvNoSlots, 8);
        sViewsWithIds.put(R.id.tvPhone, 9);
        sViewsWithIds.put(R.id.tvTime, 10);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMakeReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 slots: the count must exceed the highest index in sViewsWithIds, which is 10, with
        // slot 0 kept for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentMakeReservationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * Always false, because no variable is stored here, so every variable id is refused.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
