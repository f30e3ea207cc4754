/*
 * Holds the eight login screen views as final fields, filled once by the protected constructor
 * from the views FragmentLoginBindingImpl finds by id. No view model field is declared here, so
 * the subclass keeps its own.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentLoginBinding extends ViewDataBinding {
    public final Button btnSignin;
    public final EditText etEmail;
    public final EditText etPassword;
    public final LinearLayout gplusButton;
    public final TextView tvForgotPassword;
    public final TextView tvOr;
    public final TextView tvSignup;
    public final TextView tvSkip;

    /**
     * Parameter order must match the casts in FragmentLoginBindingImpl, because the four TextViews
     * share a type and a swap would compile silently.
     */
    protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSignin
            , EditText etEmail
            , EditText etPassword
            , LinearLayout gplusButton
            , TextView tvForgotPassword
            , TextView tvOr
            , TextView tvSignup
            , TextView tvSkip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignin = btnSignin;
        this.etEmail = etEmail;
        this.etPassword = etPassword;
        this.gplusButton = gplusButton;
        this.tvForgotPassword = tvForgotPassword;
        this.tvOr = tvOr;
        this.tvSignup = tvSignup;
        this.tvSkip = tvSkip;
    }
}
