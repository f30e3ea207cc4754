/*
 * Holds ten views of a form as public final fields: seven EditTexts, a Button, an ImageView and a
 * TextView. A subclass sets each field once through the protected constructor. No binding
 * variables are declared, so callers read and drive these fields directly.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSignupBinding extends ViewDataBinding {
    public final Button btnSignup;
    public final EditText etConfirmPassword;
    public final EditText etEmail;
    public final EditText etFirstName;
    public final EditText etLastName;
    public final EditText etMobile;
    public final EditText etPassword;
    public final EditText etReferral;
    public final ImageView ivBackArrow;
    public final TextView tvSignin;

    /**
     * Parameters come in alphabetical order of the field names, not in slot order. A subclass must
     * match each array slot to the right position. Swapping two EditText arguments would still
     * compile, but the text fields would be bound to the wrong views.
     */
    protected FragmentSignupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSignup
            , EditText etConfirmPassword
            , EditText etEmail
            , EditText etFirstName
            , EditText etLastName
            , EditText etMobile
            , EditText etPassword
            , EditText etReferral
            , ImageView ivBackArrow
            , TextView tvSignin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSignup = btnSignup;
        this.etConfirmPassword = etConfirmPassword;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etMobile = etMobile;
        this.etPassword = etPassword;
        this.etReferral = etReferral;
        this.ivBackArrow = ivBackArrow;
        this.tvSignin = tvSignin;
    }
}
