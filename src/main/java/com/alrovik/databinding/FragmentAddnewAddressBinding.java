/*
 * Holds the new-address form's views: flat, street, city and postcode fields, a postcode search
 * icon, home, work and other radio buttons in a group, and cancel and confirm views. It also holds
 * the NewAddressViewModel the form is bound to. The protected constructor only stores views that
 * the subclass has already looked up. setAddAddressViewModel is abstract, so the subclass records
 * the model and schedules a rebind.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddnewAddressBinding extends ViewDataBinding {
    public final android.widget.EditText etCity;
    public final android.widget.EditText etFlatNo;
    public final android.widget.EditText etPostcode;
    public final android.widget.EditText etStreet;
    public final android.widget.ImageView ivSearchPostcode;
    public final android.widget.RadioButton rbHome;
    public final android.widget.RadioButton rbOther;
    public final android.widget.RadioButton rbWork;
    public final android.widget.RadioGroup rgAddressTitle;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvConfirm;

    /**
     * Set through setAddAddressViewModel and returned by getAddAddressViewModel. It is null until
     * a model is bound, and while it is null, clicks on the bound views do nothing.
     */
    protected com.alrovik.ui.address_dialog.NewAddressViewModel mAddAddressViewModel;

    /**
     * Parameters follow the alphabetical order of the field names, so a subclass must pass each
     * looked-up view in that order.
     */
    protected FragmentAddnewAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.EditText etCity
            , android.widget.EditText etFlatNo
            , android.widget.EditText etPostcode
            , android.widget.EditText etStreet
            , android.widget.ImageView ivSearchPostcode
            , android.widget.RadioButton rbHome
            , android.widget.RadioButton rbOther
            , android.widget.RadioButton rbWork
            , android.widget.RadioGroup rgAddressTitle
            , android.widget.TextView tvCancel
            , android.widget.TextView tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etCity = etCity;
        this.etFlatNo = etFlatNo;
        this.etPostcode = etPostcode;
        this.etStreet = etStreet;
        this.ivSearchPostcode = ivSearchPostcode;
        this.rbHome = rbHome;
        this.rbOther = rbOther;
        this.rbWork = rbWork;
        this.rgAddressTitle = rgAddressTitle;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    public abstract void setAddAddressViewModel(com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel);

    public com.alrovik.ui.address_dialog.NewAddressViewModel getAddAddressViewModel() {
        return mAddAddressViewModel;
    }
}
