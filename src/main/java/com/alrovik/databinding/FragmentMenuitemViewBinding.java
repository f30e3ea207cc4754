/*
 * Declares five view handles for the menu item sheet and a protected MenuitemViewModel slot. The
 * fields are set once by the protected constructor, while the view model is written by the
 * implementation of setMenuitemViewModel and read back by getMenuitemViewModel.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMenuitemViewBinding extends ViewDataBinding {
    public final android.widget.LinearLayout llAddons;
    public final android.widget.RadioGroup rgVariants;
    public final android.widget.TextView tvAddToCart;
    public final android.widget.TextView tvMenuDescription;
    public final android.widget.TextView tvMenuName;

    /**
     * Null until a setter implementation stores a model; getMenuitemViewModel returns it
     * unchanged.
     */
    protected com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel mMenuitemViewModel;

    /**
     * Parameter order must match the caller's arguments exactly, because the three TextViews share
     * a type.
     */
    protected FragmentMenuitemViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llAddons
            , android.widget.RadioGroup rgVariants
            , android.widget.TextView tvAddToCart
            , android.widget.TextView tvMenuDescription
            , android.widget.TextView tvMenuName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llAddons = llAddons;
        this.rgVariants = rgVariants;
        this.tvAddToCart = tvAddToCart;
        this.tvMenuDescription = tvMenuDescription;
        this.tvMenuName = tvMenuName;
    }

    public abstract void setMenuitemViewModel(com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel menuitemViewModel);

    public com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel getMenuitemViewModel() {
        return mMenuitemViewModel;
    }
}
