/*
 * Exposes the verify sheet's submit button, input field, message and title as public final fields.
 * The constructor takes them in alphabetical order of field name, so the subclass must pass its
 * slots in that order. The two TextViews share a type, so swapping them would not fail a cast.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class BottomsheetVerifyPhoneEmailBinding extends ViewDataBinding {
    public final Button btnSubmit;
    public final EditText etInput;
    public final TextView tvMessage;
    public final TextView tvTitle;

    protected BottomsheetVerifyPhoneEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSubmit
            , EditText etInput
            , TextView tvMessage
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSubmit = btnSubmit;
        this.etInput = etInput;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }
}
