package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddnewAddressBinding extends ViewDataBinding {
    public final EditText etCity;
    public final EditText etFlatNo;
    public final EditText etPostcode;
    public final EditText etStreet;
    public final RadioButton rbHome;
    public final RadioButton rbOther;
    public final RadioButton rbWork;
    public final RadioGroup rgAddressTitle;

    protected FragmentAddnewAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etCity
            , EditText etFlatNo
            , EditText etPostcode
            , EditText etStreet
            , RadioButton rbHome
            , RadioButton rbOther
            , RadioButton rbWork
            , RadioGroup rgAddressTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCity = etCity;
        this.etFlatNo = etFlatNo;
        this.etPostcode = etPostcode;
        this.etStreet = etStreet;
        this.rbHome = rbHome;
        this.rbOther = rbOther;
        this.rbWork = rbWork;
        this.rgAddressTitle = rgAddressTitle;
    }
}
