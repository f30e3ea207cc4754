/*
 * Finds five views by id and passes them to the base class, slot by slot in parameter order. The
 * layout takes no variables, so setVariable refuses every id. The binding pass scheduled by
 * invalidateAll only clears the dirty flag.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentRewardsBindingImpl extends FragmentRewardsBinding {

    /**
     * Slots 1 to 5 line up with the base constructor's parameters, so bindings[4] is the share
     * Button.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPoints, 1);
        sViewsWithIds.put(R.id.tvWorth, 2);
        sViewsWithIds.put(R.id.tvReferralCode, 3);
        sViewsWithIds.put(R.id.btnShare, 4);
        sViewsWithIds.put(R.id.tvReferralHistory, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six entries cover slots 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentRewardsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A widget at slot 4 that is not a Button would make this cast throw ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Button) bindings[4]
            , (TextView) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Also called from the constructor, replacing the all-ones start value with 0x1 and scheduling
     * the first pass.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * No variable is declared for this layout, so false is returned for any id.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
