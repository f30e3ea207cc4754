/*
 * Holds the restaurant-closed dialog's OK button and message text as final fields, plus the
 * RestaurantClosedViewModel it is bound to. The subclass supplies the setter that stores the model
 * in mDialogViewModel. getDialogViewModel returns that field, which is null until it is set.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class DialogRestaurantClosedBinding extends ViewDataBinding {
    public final android.widget.Button btnOk;
    public final android.widget.TextView tvMessage;

    protected com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel mDialogViewModel;

    protected DialogRestaurantClosedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnOk
            , android.widget.TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
    }

    public abstract void setDialogViewModel(com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel dialogViewModel);

    public com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel getDialogViewModel() {
        return mDialogViewModel;
    }
}
