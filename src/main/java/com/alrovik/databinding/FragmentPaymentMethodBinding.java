/*
 * Base binding type for the payment-method layout. It holds the pay button, phone input,
 * payment-method radio group and total label supplied by the subclass constructor, and has no data
 * variables, so the binding puts no values into these views.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPaymentMethodBinding extends ViewDataBinding {
    public final Button btnPay;
    public final EditText etPhone;
    public final RadioGroup rgPaymentMethod;
    public final TextView tvTotal;

    protected FragmentPaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnPay
            , EditText etPhone
            , RadioGroup rgPaymentMethod
            , TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnPay = btnPay;
        this.etPhone = etPhone;
        this.rgPaymentMethod = rgPaymentMethod;
        this.tvTotal = tvTotal;
    }
}
