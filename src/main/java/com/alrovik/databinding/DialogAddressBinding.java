/*
 * Holds the address dialog's views and its AddressViewModel for screens that inflate it. The 21
 * views arrive through one constructor in alphabetical order of field name and are stored as
 * public final fields. The view model is kept in a protected field that the subclass writes
 * through setAddressViewModel, and getAddressViewModel reads it back.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAddressBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    /**
     * bookView and newView are typed as plain View, so only View methods are reachable through
     * them.
     */
    public final android.view.View bookView;
    public final android.widget.EditText etCity;
    public final android.widget.EditText etFlatNo;
    public final android.widget.EditText etPostcode;
    public final android.widget.EditText etStreet;
    /**
     * ivClose and ivSearchPostcode are the two views the subclass attaches click callbacks to.
     */
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivSearchPostcode;
    public final android.widget.LinearLayout llNewAddress;
    public final android.view.View newView;
    public final android.widget.RadioButton rbHome;
    public final android.widget.RadioButton rbOther;
    public final android.widget.RadioButton rbWork;
    public final android.widget.RadioGroup rgAddressTitle;
    public final android.widget.RelativeLayout rlAddressList;
    public final androidx.recyclerview.widget.RecyclerView rvAddress;
    public final android.widget.TextView tvAddressBook;
    public final android.widget.TextView tvAddressConfirm;
    public final android.widget.TextView tvConfirmNewAddress;
    public final android.widget.TextView tvNewAddress;
    public final android.widget.TextView tvTitle;

    /**
     * This stays null until setAddressViewModel is called. The subclass reads it again at each
     * click, so setting it later still takes effect.
     */
    protected com.alrovik.ui.address_dialog.AddressViewModel mAddressViewModel;

    /**
     * Parameters are positional, so the subclass must pass its casts in this exact order. Four
     * EditTexts and five TextViews share types, so a wrong order would assign the wrong view
     * without any cast failing.
     */
    protected DialogAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.view.View bookView
            , android.widget.EditText etCity
            , android.widget.EditText etFlatNo
            , android.widget.EditText etPostcode
            , android.widget.EditText etStreet
            , android.widget.ImageView ivClose
            , android.widget.ImageView ivSearchPostcode
            , android.widget.LinearLayout llNewAddress
            , android.view.View newView
            , android.widget.RadioButton rbHome
            , android.widget.RadioButton rbOther
            , android.widget.RadioButton rbWork
            , android.widget.RadioGroup rgAddressTitle
            , android.widget.RelativeLayout rlAddressList
            , androidx.recyclerview.widget.RecyclerView rvAddress
            , android.widget.TextView tvAddressBook
            , android.widget.TextView tvAddressConfirm
            , android.widget.TextView tvConfirmNewAddress
            , android.widget.TextView tvNewAddress
            , android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bookView = bookView;
        this.etCity = etCity;
        this.etFlatNo = etFlatNo;
        this.etPostcode = etPostcode;
        this.etStreet = etStreet;
        this.ivClose = ivClose;
        this.ivSearchPostcode = ivSearchPostcode;
        this.llNewAddress = llNewAddress;
        this.newView = newView;
        this.rbHome = rbHome;
        this.rbOther = rbOther;
        this.rbWork = rbWork;
        this.rgAddressTitle = rgAddressTitle;
        this.rlAddressList = rlAddressList;
        this.rvAddress = rvAddress;
        this.tvAddressBook = tvAddressBook;
        this.tvAddressConfirm = tvAddressConfirm;
        this.tvConfirmNewAddress = tvConfirmNewAddress;
        this.tvNewAddress = tvNewAddress;
        this.tvTitle = tvTitle;
    }

    /**
     * Implemented by the subclass, which also marks the binding dirty and notifies observers of
     * the change.
     */
    public abstract void setAddressViewModel(com.alrovik.ui.address_dialog.AddressViewModel addressViewModel);

    /**
     * Returns whatever was last set, or null if nothing was.
     */
    public com.alrovik.ui.address_dialog.AddressViewModel getAddressViewModel() {
        return mAddressViewModel;
    }
}
