/*
 * Maps a RecyclerView and a TextView by id and accepts a VoucherViewModel through setVariable. The
 * model setter only stores the reference, without a dirty bit, notification or rebind request.
 * hasPendingBindings therefore reflects invalidateAll alone, and executeBindings clears the bit
 * without writing to any view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the voucher list: the view model (variable 53) and views found by id; no expressions. */
public class FragmentVoucherListBindingImpl extends FragmentVoucherListBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvVouchers, 1);
        sViewsWithIds.put(R.id.tvNoVouchers, 2);
    }
    /**
     * The all-ones start is replaced with 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVoucherListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: indices 1 and 2 from the table plus slot 0, which is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentVoucherListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) {
        // Other ids return false and leave the current model unchanged.
        if (BR.voucherViewModel != variableId) return false;
        setVoucherViewModel((com.alrovik.ui.voucher.VoucherViewModel) variable);
        return true;
    }
    /**
     * No bit is set here, so assigning a model after executeBindings leaves hasPendingBindings
     * false.
     */
    @Override public void setVoucherViewModel(com.alrovik.ui.voucher.VoucherViewModel voucherViewModel) { this.mVoucherViewModel = voucherViewModel; }
    /**
     * Zeroing the flag is the whole rebind, since no view reads the model.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
