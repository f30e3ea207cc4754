/*
 * Finds the help layout's category list and chat view through sViewsWithIds and accepts a
 * HelpViewModel under BR.helpViewModel. invalidateAll sets bit 0x2 and setHelpViewModel sets bit
 * 0x1, and each is followed by a rebind request. executeBindings only copies and clears the flags,
 * so the views keep their inflated state and no click is wired here.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_help_main: views by id. */
public class FragmentHelpMainBindingImpl extends FragmentHelpMainBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llCategories, 1);
        sViewsWithIds.put(R.id.tvChat, 2);
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll assigns 0x2. After the first
     * executeBindings the value is 0, and hasPendingBindings returns false.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentHelpMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentHelpMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false. A value that is not a HelpViewModel fails the cast with
        // ClassCastException.
        if (BR.helpViewModel != variableId) return false;
        setHelpViewModel((com.alrovik.ui.help.HelpViewModel) variable);
        return true;
    }

    @Override
    public void setHelpViewModel(com.alrovik.ui.help.HelpViewModel helpViewModel) {
        this.mHelpViewModel = helpViewModel;
        // The set bit keeps hasPendingBindings true until the requested rebind runs and resets the
        // flags to 0.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.helpViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
