package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    public final EditText etEmail;
    public final EditText etPassword;
    public final LinearLayout gplusButton;
    public final TextView tvOr;

    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etEmail
            , EditText etPassword
            , LinearLayout gplusButton
            , TextView tvOr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.gplusButton = gplusButton;
        this.tvOr = tvOr;
    }
}
