/*
 * Binds the order-receipt layout by id alone. sViewsWithIds gives each of the ten text views a
 * slot from 1 to 10, mapBindings fills an eleven-slot array with the root in slot 0, and the
 * constructor passes the slots to the base class. With no variables, executeBindings only clears
 * the dirty flag set by invalidateAll.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentOrderReceiptBindingImpl extends FragmentOrderReceiptBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrderId, 1);
        sViewsWithIds.put(R.id.tvStatus, 2);
        sViewsWithIds.put(R.id.tvItems, 3);
        sViewsWithIds.put(R.id.tvSubtotal, 4);
        sViewsWithIds.put(R.id.tvFees, 5);
        sViewsWithIds.put(R.id.tvDiscount, 6);
        sViewsWithIds.put(R.id.tvTip, 7);
        sViewsWithIds.put(R.id.tvTotal, 8);
        sViewsWithIds.put(R.id.tvAddress, 9);
        sViewsWithIds.put(R.id.tvPaymentMethod, 10);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentOrderReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentOrderReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's alphabetical parameters, so the slot numbers
        // jump around: tvAddress comes first but is slot 9, and tvOrderId is fifth but slot 1.
        // Swapping two casts would compile and silently give fields the wrong views.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
