/*
 * Holds direct references to eight views of one layout: a Button, four EditText inputs and three
 * TextViews. Each is public and final, so a screen can read them or attach listeners without
 * looking up ids. The subclass finds each view and hands it to the protected constructor. That
 * constructor passes the binding component, root and observable-field count to ViewDataBinding,
 * then stores the views.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentProfileEditBinding extends ViewDataBinding {
    public final Button btnUpdate;
    public final EditText etEmail;
    public final EditText etFirstName;
    public final EditText etLastName;
    public final EditText etPhone;
    public final TextView tvChangePassword;
    public final TextView tvVerifyEmail;
    public final TextView tvVerifyPhone;

    /**
     * The subclass decides which found view fills which parameter, so the parameter order here
     * must match the casts it makes.
     */
    protected FragmentProfileEditBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnUpdate
            , EditText etEmail
            , EditText etFirstName
            , EditText etLastName
            , EditText etPhone
            , TextView tvChangePassword
            , TextView tvVerifyEmail
            , TextView tvVerifyPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPhone = etPhone;
        this.tvChangePassword = tvChangePassword;
        this.tvVerifyEmail = tvVerifyEmail;
        this.tvVerifyPhone = tvVerifyPhone;
    }
}
