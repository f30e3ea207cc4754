/*
 * Holds four final view handles, set once by the protected constructor from the views
 * FragmentMenuaddonIngrediantBottomfragmentBindingImpl finds by id; no view model is declared.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMenuaddonIngrediantBottomfragmentBinding extends ViewDataBinding {
    public final TextView tvName;
    public final TextView tvIngredients;
    public final LinearLayout llAddons;
    public final Button tvAdd;

    protected FragmentMenuaddonIngrediantBottomfragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvName
            , TextView tvIngredients
            , LinearLayout llAddons
            , Button tvAdd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvName = tvName;
        this.tvIngredients = tvIngredients;
        this.llAddons = llAddons;
        this.tvAdd = tvAdd;
    }
}
