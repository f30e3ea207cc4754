/*
 * Finds the scan layout's two views through sViewsWithIds, casts them into the superclass fields
 * and schedules one rebind. With no variables or observed fields, setVariable rejects every id and
 * executeBindings only clears mDirtyFlags.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class FragmentDineinScanBindingImpl extends FragmentDineinScanBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etQrCode, 1);
        sViewsWithIds.put(R.id.tvScan, 2);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots cover indexes 1 and 2 from the table, and no included layouts are passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentDineinScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (Button) bindings[2]);
        // The root tag is cleared first, then setRootTag ties this binding to the root.
        // invalidateAll then sets mDirtyFlags to 0x1 and asks for a rebind, which sets it back to
        // 0.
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
