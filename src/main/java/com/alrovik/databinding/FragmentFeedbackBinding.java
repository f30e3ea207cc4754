/*
 * Exposes the feedback layout's subject text, message field and send button as public final
 * fields, and keeps the FeedbackViewModel used for click routing. The constructor assigns the
 * views once after ViewDataBinding setup. getFeedbackViewModel returns the value last stored by
 * the subclass's setFeedbackViewModel, or null.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFeedbackBinding extends ViewDataBinding {
    public final android.widget.TextView tvSubject;
    public final android.widget.EditText etMessage;
    public final android.widget.Button btnSend;

    protected com.alrovik.ui.feedback.FeedbackViewModel mFeedbackViewModel;

    protected FragmentFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvSubject
            , android.widget.EditText etMessage
            , android.widget.Button btnSend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvSubject = tvSubject;
        this.etMessage = etMessage;
        this.btnSend = btnSend;
    }

    public abstract void setFeedbackViewModel(com.alrovik.ui.feedback.FeedbackViewModel feedbackViewModel);

    public com.alrovik.ui.feedback.FeedbackViewModel getFeedbackViewModel() {
        return mFeedbackViewModel;
    }
}
