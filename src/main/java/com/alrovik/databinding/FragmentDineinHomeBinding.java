/*
 * Holds typed references to the seven views of the dine-in home layout as public final fields, so
 * callers reach them without their own lookups. A subclass supplies the views already found and
 * cast. The constructor forwards the binding component, root and observed-field count to
 * ViewDataBinding, then stores each view once.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDineinHomeBinding extends ViewDataBinding {
    public final TextView tvTable;
    public final LinearLayout llCategories;
    public final LinearLayout llMenu;
    public final LinearLayout llCheckout;
    public final TextView tvTotal;
    public final Button tvCheckout;
    public final Button tvViewOrder;

    protected FragmentDineinHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvTable
            , LinearLayout llCategories
            , LinearLayout llMenu
            , LinearLayout llCheckout
            , TextView tvTotal
            , Button tvCheckout
            , Button tvViewOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTable = tvTable;
        this.llCategories = llCategories;
        this.llMenu = llMenu;
        this.llCheckout = llCheckout;
        this.tvTotal = tvTotal;
        this.tvCheckout = tvCheckout;
        this.tvViewOrder = tvViewOrder;
    }
}
