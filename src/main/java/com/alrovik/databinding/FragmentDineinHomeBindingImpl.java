/*
 * Turns an inflated dine-in home layout into a FragmentDineinHomeBinding by finding its seven
 * views through sViewsWithIds and handing them, cast, to the superclass fields. The binding has no
 * variables and no observed fields. So setVariable rejects every id, and executeBindings only
 * resets mDirtyFlags after invalidateAll has scheduled a rebind.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class FragmentDineinHomeBindingImpl extends FragmentDineinHomeBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTable, 1);
        sViewsWithIds.put(R.id.llCategories, 2);
        sViewsWithIds.put(R.id.llMenu, 3);
        sViewsWithIds.put(R.id.llCheckout, 4);
        sViewsWithIds.put(R.id.tvTotal, 5);
        sViewsWithIds.put(R.id.tvCheckout, 6);
        sViewsWithIds.put(R.id.tvViewOrder, 7);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings gets 8 slots so that indexes 1 to 7 from the table fit. The null argument
        // means no included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentDineinHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            , (Button) bindings[7]);
        // Clears the root's tag before setRootTag links this binding to the root view;
        // invalidateAll then sets mDirtyFlags to 0x1 and requests the first rebind.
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
