/*
 * Holds the single TextView of its layout in a public final field. The protected constructor sets
 * it once, after ViewDataBinding receives the binding component, root and observable-field count.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQuestionAnswerBinding extends ViewDataBinding {
    public final TextView tvAnswer;

    protected FragmentQuestionAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvAnswer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAnswer = tvAnswer;
    }
}
