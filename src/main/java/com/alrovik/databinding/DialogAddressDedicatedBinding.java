package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;

public abstract class DialogAddressDedicatedBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final TextView tvTitle;
    public final ViewPager viewPager;

    protected DialogAddressDedicatedBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBarLayout
            , TextView tvTitle
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }
}
