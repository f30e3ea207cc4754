/*
 * Finds the subject RadioGroup through sViewsWithIds and accepts a FeedbackViewModel under
 * BR.subjectViewModel. There are two dirty bits, 0x2 from invalidateAll and 0x1 from
 * setSubjectViewModel, but executeBindings reads neither. It only takes and clears the flags, so
 * no view changes on a rebind, and the stored model is reachable only through getSubjectViewModel.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_feedback_subject: views by id. */
public class FragmentFeedbackSubjectBindingImpl extends FragmentFeedbackSubjectBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rgSubject, 1);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFeedbackSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots are allocated: index 1 for the RadioGroup from the table, with no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private FragmentFeedbackSubjectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false. A value that is not a FeedbackViewModel fails the cast.
        if (BR.subjectViewModel != variableId) return false;
        setSubjectViewModel((com.alrovik.ui.feedback.FeedbackViewModel) variable);
        return true;
    }

    @Override
    public void setSubjectViewModel(com.alrovik.ui.feedback.FeedbackViewModel subjectViewModel) {
        this.mSubjectViewModel = subjectViewModel;
        // The bit keeps hasPendingBindings true until the rebind requested below clears it.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.subjectViewModel);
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
