/*
 * Finds the five form views by id into a six-slot array and hands them to the base class in its
 * parameter order. Nothing is bound, so the dirty flag is a single bit, set by invalidateAll and
 * cleared by executeBindings.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.alrovik.R;

public class FragmentAddCardBindingImpl extends FragmentAddCardBinding {

    /**
     * Slots are card number 1, expiry 2, CVC 3, name 4 and save button 5.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etCardNumber, 1);
        sViewsWithIds.put(R.id.etExpiry, 2);
        sViewsWithIds.put(R.id.etCvc, 3);
        sViewsWithIds.put(R.id.etName, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentAddCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes button, number, CVC, expiry and name, so the slots are passed
        // as 5, 1, 3, 2, 4. Swapping two of them would put the wrong EditText behind a field.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (EditText) bindings[1]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (EditText) bindings[4]);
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
