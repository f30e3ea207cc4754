/*
 * A concrete binding with no variables. Four view ids map to slots 1 to 4, mapBindings fills a
 * five-slot array from the root, and the constructor passes the cast slots to the parent. The
 * dirty bit is set by invalidateAll and cleared by executeBindings.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentVerifyPhoneEmailBindingImpl extends FragmentVerifyPhoneEmailBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMessage, 1);
        sViewsWithIds.put(R.id.etOtp, 2);
        sViewsWithIds.put(R.id.btnVerify, 3);
        sViewsWithIds.put(R.id.tvResend, 4);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentVerifyPhoneEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 slots cover indices 1 to 4 from the table plus slot 0, which is not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentVerifyPhoneEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[4]);
        root.setTag(null);
        // Records this binding on the root view, so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * Returns false for every id, because this binding declares no variable to receive a value.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
