/*
 * Exposes the eleven views of the dine-in order receipt layout as typed public final fields,
 * grouped into an order summary, a payment block and a rating block built on SimpleRatingBar. A
 * subclass finds and casts the views. This constructor passes the component, root and
 * observed-field count to ViewDataBinding and stores each view, so the references never change
 * afterward.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDineinOrderReceiptBinding extends ViewDataBinding {
    public final TextView tvOrder;
    public final LinearLayout llItems;
    public final TextView tvTotal;
    public final TextView tvStatus;
    public final LinearLayout llPay;
    public final RadioGroup rgPayment;
    public final Button tvPay;
    public final LinearLayout llRate;
    public final SimpleRatingBar rating;
    public final EditText etReview;
    public final Button tvRate;

    /**
     * Parameters follow the field order, and the subclass passes its mapBindings slots 1 to 11 in
     * this same sequence.
     */
    protected FragmentDineinOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvOrder
            , LinearLayout llItems
            , TextView tvTotal
            , TextView tvStatus
            , LinearLayout llPay
            , RadioGroup rgPayment
            , Button tvPay
            , LinearLayout llRate
            , SimpleRatingBar rating
            , EditText etReview
            , Button tvRate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvOrder = tvOrder;
        this.llItems = llItems;
        this.tvTotal = tvTotal;
        this.tvStatus = tvStatus;
        this.llPay = llPay;
        this.rgPayment = rgPayment;
        this.tvPay = tvPay;
        this.llRate = llRate;
        this.rating = rating;
        this.etReview = etReview;
        this.tvRate = tvRate;
    }
}
