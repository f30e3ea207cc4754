/*
 * Exposes the feedback-subject layout's RadioGroup as a public final field and holds a
 * FeedbackViewModel under the subjectViewModel variable. The subclass stores that model, and
 * getSubjectViewModel returns it, or null before any set.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFeedbackSubjectBinding extends ViewDataBinding {
    public final android.widget.RadioGroup rgSubject;

    protected com.alrovik.ui.feedback.FeedbackViewModel mSubjectViewModel;

    protected FragmentFeedbackSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RadioGroup rgSubject) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rgSubject = rgSubject;
    }

    public abstract void setSubjectViewModel(com.alrovik.ui.feedback.FeedbackViewModel subjectViewModel);

    public com.alrovik.ui.feedback.FeedbackViewModel getSubjectViewModel() {
        return mSubjectViewModel;
    }
}
