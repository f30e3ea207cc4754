/*
 * Binds the login layout. mapBindings fills nine slots, the root at 0 and eight views at 1 to 8 by
 * id, and the five clickable views get their listeners in the constructor. Each listener carries
 * an id from 1 to 5, which _internalCallbackOnClick turns into a call on the navigator of the
 * login view model, looked up when the click happens. The dirty flag only records that a rebind is
 * pending, because executeBindings has nothing to bind.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentLoginBindingImpl extends FragmentLoginBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etEmail, 1);
        sViewsWithIds.put(R.id.etPassword, 2);
        sViewsWithIds.put(R.id.tvOr, 3);
        sViewsWithIds.put(R.id.gplusButton, 4);
        sViewsWithIds.put(R.id.btnSignin, 5);
        sViewsWithIds.put(R.id.tvForgotPassword, 6);
        sViewsWithIds.put(R.id.tvSignup, 7);
        sViewsWithIds.put(R.id.tvSkip, 8);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;
    private com.alrovik.ui.login.LoginViewModel mLoginViewModel;

    public FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]);
        // clicks go to the navigator the screen sets on loginViewModel (BR 24)
        View[] clickable = {btnSignin, gplusButton, tvSignup, tvForgotPassword, tvSkip};
        // The listener id is the array position plus one: btnSignin 1, gplusButton 2, tvSignup 3,
        // tvForgotPassword 4, tvSkip 5. Reordering the array changes which navigator method each
        // view calls.
        for (int i = 0; i < clickable.length; i++) clickable[i].setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, i + 1));
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) {
        // Stores the model only and requests no rebind, which works because clicks read
        // mLoginViewModel when they happen. If id 24 arrives with a value of another type, the
        // cast throws ClassCastException.
        if (variableId != 24) return false;
        mLoginViewModel = (com.alrovik.ui.login.LoginViewModel) variable;
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null model or a null navigator makes the click a no-op.
        com.alrovik.ui.login.LoginNavigator navigator = mLoginViewModel == null ? null : mLoginViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.onSignInClicked(); break;
            case 2: navigator.onGoogleButtonClicked(); break;
            case 3: navigator.onSignUpClicked(); break;
            case 4: navigator.onForgotPasswordClick(); break;
            case 5: navigator.onSkipTextClicked(); break;
        }
    }
    /**
     * Nothing is bound from the model, so a rebind only clears the pending flag.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
