/*
 * Holds the address pager dialog's app bar, close icon, title and view pager as public final
 * fields, together with the AddressViewModel the layout is bound to. The constructor only stores
 * views that a subclass has already looked up. setAddressViewModel is abstract, so the subclass
 * records the model and schedules a rebind.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAddressDedicatedBinding extends ViewDataBinding {
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    public final android.widget.ImageView ivClose;
    public final android.widget.TextView tvTitle;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Written by the subclass's setter and returned by getAddressViewModel; it is null until a
     * model is set.
     */
    protected com.alrovik.ui.address_dialog.AddressViewModel mAddressViewModel;

    protected DialogAddressDedicatedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBarLayout
            , android.widget.ImageView ivClose
            , android.widget.TextView tvTitle
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public abstract void setAddressViewModel(com.alrovik.ui.address_dialog.AddressViewModel addressViewModel);

    public com.alrovik.ui.address_dialog.AddressViewModel getAddressViewModel() {
        return mAddressViewModel;
    }
}
