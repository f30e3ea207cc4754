/*
 * Holds a RecyclerView and a TextView for one layout as public final fields. The protected
 * constructor passes the binding component, root and field count to ViewDataBinding, then stores
 * the views.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentReservationsBinding extends ViewDataBinding {
    public final RecyclerView rvReservations;
    public final TextView tvMessage;

    protected FragmentReservationsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvReservations
            , TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvReservations = rvReservations;
        this.tvMessage = tvMessage;
    }
}
