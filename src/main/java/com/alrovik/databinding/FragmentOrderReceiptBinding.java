/*
 * Base binding type for the order-receipt layout, holding ten TextView references for the order
 * id, status, items, amounts, address and payment method. The subclass constructor supplies them
 * in this alphabetical parameter order, which differs from their slot order in the bindings array.
 * The class declares no data variables, so the binding itself puts no values into these views.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOrderReceiptBinding extends ViewDataBinding {
    public final TextView tvAddress;
    public final TextView tvDiscount;
    public final TextView tvFees;
    public final TextView tvItems;
    public final TextView tvOrderId;
    public final TextView tvPaymentMethod;
    public final TextView tvStatus;
    public final TextView tvSubtotal;
    public final TextView tvTip;
    public final TextView tvTotal;

    protected FragmentOrderReceiptBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvAddress
            , TextView tvDiscount
            , TextView tvFees
            , TextView tvItems
            , TextView tvOrderId
            , TextView tvPaymentMethod
            , TextView tvStatus
            , TextView tvSubtotal
            , TextView tvTip
            , TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAddress = tvAddress;
        this.tvDiscount = tvDiscount;
        this.tvFees = tvFees;
        this.tvItems = tvItems;
        this.tvOrderId = tvOrderId;
        this.tvPaymentMethod = tvPaymentMethod;
        this.tvStatus = tvStatus;
        this.tvSubtotal = tvSubtotal;
        this.tvTip = tvTip;
        this.tvTotal = tvTotal;
    }
}
