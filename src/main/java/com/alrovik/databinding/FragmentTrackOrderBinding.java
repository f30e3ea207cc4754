/*
 * Holds a Button and five TextViews as public final fields, each fixed at construction. There are
 * no binding variables, so whoever inflates the layout sets texts and click handlers on these
 * fields directly.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTrackOrderBinding extends ViewDataBinding {
    public final Button btnGoHome;
    public final TextView tvItems;
    public final TextView tvOrderId;
    public final TextView tvRestaurant;
    public final TextView tvStatus;
    public final TextView tvTotal;

    /**
     * Arguments follow alphabetical field order. tvItems therefore precedes tvOrderId, even though
     * the subclass takes them from slots 4 and 1.
     */
    protected FragmentTrackOrderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnGoHome
            , TextView tvItems
            , TextView tvOrderId
            , TextView tvRestaurant
            , TextView tvStatus
            , TextView tvTotal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoHome = btnGoHome;
        this.tvItems = tvItems;
        this.tvOrderId = tvOrderId;
        this.tvRestaurant = tvRestaurant;
        this.tvStatus = tvStatus;
        this.tvTotal = tvTotal;
    }
}
