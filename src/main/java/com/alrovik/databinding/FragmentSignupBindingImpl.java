/*
 * Builds the form binding from an inflated root. A static table gives each view id a slot from 1
 * to 10, mapBindings fills an 11-slot array, and the private constructor casts the slots into the
 * parent's fields. There are no variables or expressions, so the dirty bit only records whether a
 * rebind is pending.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentSignupBindingImpl extends FragmentSignupBinding {

    /**
     * Resource id to slot index. The indices here decide which array element each constructor
     * argument is taken from.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBackArrow, 1);
        sViewsWithIds.put(R.id.etFirstName, 2);
        sViewsWithIds.put(R.id.etLastName, 3);
        sViewsWithIds.put(R.id.etEmail, 4);
        sViewsWithIds.put(R.id.etMobile, 5);
        sViewsWithIds.put(R.id.etPassword, 6);
        sViewsWithIds.put(R.id.etConfirmPassword, 7);
        sViewsWithIds.put(R.id.etReferral, 8);
        sViewsWithIds.put(R.id.btnSignup, 9);
        sViewsWithIds.put(R.id.tvSignin, 10);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 slots cover indices 1 to 10 from the table plus slot 0, which the constructor does
        // not read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private FragmentSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are chosen by the table, not by their position in the signature. For example,
        // etConfirmPassword is second in the parent signature but comes from slot 7, because
        // R.id.etConfirmPassword was put with 7. Likewise, btnSignup comes from slot 9.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (EditText) bindings[7]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[5]
            , (EditText) bindings[6]
            , (EditText) bindings[8]
            , (ImageView) bindings[1]
            , (TextView) bindings[10]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 0x1, replacing the all-ones start value. executeBindings zeroes it, which
     * turns hasPendingBindings false.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
