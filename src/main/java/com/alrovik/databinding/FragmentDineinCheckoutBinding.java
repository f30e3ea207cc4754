/*
 * Abstract binding holding final references to seven views, a LinearLayout, an EditText, three
 * TextViews and two Buttons, assigned once in the constructor.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDineinCheckoutBinding extends ViewDataBinding {
    public final LinearLayout llItems;
    public final EditText etPromoCode;
    /**
     * Declared as Button despite the tv prefix, as is tvPlaceOrder; because Button is a TextView
     * subclass, text calls still work on both.
     */
    public final Button tvApply;
    public final TextView tvSubTotal;
    public final TextView tvDiscount;
    public final TextView tvTotal;
    public final Button tvPlaceOrder;

    /**
     * Arguments are copied by position, and the three TextViews share a type, so swapping them
     * compiles but shows values in the wrong place.
     */
    protected FragmentDineinCheckoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llItems
            , EditText etPromoCode
            , Button tvApply
            , TextView tvSubTotal
            , TextView tvDiscount
            , TextView tvTotal
            , Button tvPlaceOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItems = llItems;
        this.etPromoCode = etPromoCode;
        this.tvApply = tvApply;
        this.tvSubTotal = tvSubTotal;
        this.tvDiscount = tvDiscount;
        this.tvTotal = tvTotal;
        this.tvPlaceOrder = tvPlaceOrder;
    }
}
