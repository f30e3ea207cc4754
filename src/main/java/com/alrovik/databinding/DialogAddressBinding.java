package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class DialogAddressBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final View bookView;
    public final EditText etCity;
    public final EditText etFlatNo;
    public final EditText etPostcode;
    public final EditText etStreet;
    public final LinearLayout llNewAddress;
    public final View newView;
    public final RadioButton rbHome;
    public final RadioButton rbOther;
    public final RadioButton rbWork;
    public final RadioGroup rgAddressTitle;
    public final RelativeLayout rlAddressList;
    public final RecyclerView rvAddress;
    public final TextView tvAddressBook;
    public final TextView tvAddressConfirm;
    public final TextView tvConfirmNewAddress;
    public final TextView tvNewAddress;
    public final TextView tvTitle;

    protected DialogAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , View bookView
            , EditText etCity
            , EditText etFlatNo
            , EditText etPostcode
            , EditText etStreet
            , LinearLayout llNewAddress
            , View newView
            , RadioButton rbHome
            , RadioButton rbOther
            , RadioButton rbWork
            , RadioGroup rgAddressTitle
            , RelativeLayout rlAddressList
            , RecyclerView rvAddress
            , TextView tvAddressBook
            , TextView tvAddressConfirm
            , TextView tvConfirmNewAddress
            , TextView tvNewAddress
            , TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.bookView = bookView;
        this.etCity = etCity;
        this.etFlatNo = etFlatNo;
        this.etPostcode = etPostcode;
        this.etStreet = etStreet;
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
}
