package com.alrovik.databinding;

import android.view.View;

public class FragmentCreditsBindingImpl extends FragmentCreditsBinding {

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentCreditsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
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
