/*
 * Holds a Button, an EditText and two TextViews as public final fields, each set once through the
 * protected constructor. No binding variables are defined, so callers drive the views directly.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVerifyPhoneEmailBinding extends ViewDataBinding {
    public final Button btnVerify;
    public final EditText etOtp;
    public final TextView tvMessage;
    public final TextView tvResend;

    /**
     * The order here is alphabetical by field name, so the subclass passes slots 3, 2, 1 and 4 in
     * that sequence to match.
     */
    protected FragmentVerifyPhoneEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnVerify
            , EditText etOtp
            , TextView tvMessage
            , TextView tvResend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnVerify = btnVerify;
        this.etOtp = etOtp;
        this.tvMessage = tvMessage;
        this.tvResend = tvResend;
    }
}
