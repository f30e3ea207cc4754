/*
 * Binds the feedback layout and forwards clicks on the subject text and send button to the
 * FeedbackViewModel's navigator, looked up at click time. invalidateAll sets bit 0x2, which makes
 * executeBindings attach new listeners with source ids 1 and 3, matching the slots of those views.
 * setFeedbackViewModel sets bit 0x1, which only stores the model and triggers a rebind that
 * changes no view. etMessage, in slot 2, gets no listener.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_feedback: views by id; clicks go to the navigator: tvSubject calls subjectClick, btnSend calls sendClick. */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvSubject, 1);
        sViewsWithIds.put(R.id.etMessage, 2);
        sViewsWithIds.put(R.id.btnSend, 3);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.Button) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 and so drops any pending 0x1 bit, which executeBindings ignores anyway.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids other than BR.feedbackViewModel return false. A value of another type fails the cast
        // with ClassCastException.
        if (BR.feedbackViewModel != variableId) return false;
        setFeedbackViewModel((com.alrovik.ui.feedback.FeedbackViewModel) variable);
        return true;
    }

    @Override
    public void setFeedbackViewModel(com.alrovik.ui.feedback.FeedbackViewModel feedbackViewModel) {
        this.mFeedbackViewModel = feedbackViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.feedbackViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each pass with 0x2 set builds new listener objects, replacing the ones attached earlier
        // to these views.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvSubject.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 1));
            this.btnSend.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 3));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Without a view model or a navigator the click is dropped. Source ids 1 and 3 are the ids
        // passed to the listeners in executeBindings.
        com.alrovik.ui.feedback.FeedbackNavigator navigator = mFeedbackViewModel == null ? null : mFeedbackViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.subjectClick(); break;
            case 3: navigator.sendClick(); break;
        }
    }
}
