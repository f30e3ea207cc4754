/*
 * Finds five views by id, casts each to the type the abstract binding expects and hands them over.
 * With no variables and no observed fields, a binding pass just clears the dirty flag.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentCreditsBindingImpl extends FragmentCreditsBinding {

    /**
     * Ids go to slots 1 to 5 and slot 0 is never read, so the array from mapBindings has length 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvBalance, 1);
        sViewsWithIds.put(R.id.rgCards, 2);
        sViewsWithIds.put(R.id.btnAddFund, 3);
        sViewsWithIds.put(R.id.tvAddCard, 4);
        sViewsWithIds.put(R.id.llHistory, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentCreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view found with a type other than the one cast here throws ClassCastException during
        // construction; a missing id gives null.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RadioGroup) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag: invalidateAll sets it and executeBindings resets it to 0.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
