/*
 * Looks up the three dialog views by id into a four-slot array and passes them to the base class.
 * There are no variables and no listeners, so rebinding only clears the single dirty bit.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class DialogSelectTablesBindingImpl extends DialogSelectTablesBinding {

    /**
     * Slots 1 to 3 hold the radio group, the guest field and the confirm button, matching the
     * casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgTables, 1);
        sViewsWithIds.put(R.id.etGuests, 2);
        sViewsWithIds.put(R.id.tvConfirm, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogSelectTablesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DialogSelectTablesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            , (EditText) bindings[2]
            , (Button) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * Always returns false, because this layout declares no variable and so rejects any id.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Nothing is bound, so executing bindings only resets the flags, which makes
     * hasPendingBindings return false.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
