/*
 * Abstract binding holding final references to nine views: three EditTexts, a Button, an
 * ImageView, two LinearLayouts and two TextViews. It also holds a ChangePasswordViewModel slot
 * that subclasses fill through setChangeViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChangePasswordBinding extends ViewDataBinding {
    /**
     * This class reads none of the three EditTexts, so any comparison of their text happens
     * elsewhere.
     */
    public final Button btnUpdate;
    public final EditText etConfirmNewPassword;
    public final EditText etNewPassword;
    public final EditText etOldPassword;
    public final ImageView ivClose;
    public final LinearLayout llOtpPassword;
    public final LinearLayout standardBottomSheet;
    public final TextView tvOldPassLabel;
    public final TextView tvTitle;

    /**
     * Protected and non-final so a subclass can assign it; it is null until then.
     */
    protected com.alrovik.ui.change_password.ChangePasswordViewModel mChangeViewModel;

    /**
     * Arguments are copied into the fields by position.
     */
    protected FragmentChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnUpdate
            , EditText etConfirmNewPassword
            , EditText etNewPassword
            , EditText etOldPassword
            , ImageView ivClose
            , LinearLayout llOtpPassword
            , LinearLayout standardBottomSheet
            , TextView tvOldPassLabel
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnUpdate = btnUpdate;
        this.etConfirmNewPassword = etConfirmNewPassword;
        this.etNewPassword = etNewPassword;
        this.etOldPassword = etOldPassword;
        this.ivClose = ivClose;
        this.llOtpPassword = llOtpPassword;
        this.standardBottomSheet = standardBottomSheet;
        this.tvOldPassLabel = tvOldPassLabel;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, leaving the storing of the view model and any view refresh to the concrete class;
     * getChangeViewModel then returns whatever was stored.
     */
    public abstract void setChangeViewModel(com.alrovik.ui.change_password.ChangePasswordViewModel changeViewModel);

    public com.alrovik.ui.change_password.ChangePasswordViewModel getChangeViewModel() {
        return mChangeViewModel;
    }
}
