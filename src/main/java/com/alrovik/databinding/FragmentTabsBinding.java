/*
 * Holds a TabLayout and a ViewPager as public final fields plus an InfoViewModel variable. The
 * subclass supplies both views once through the constructor and implements setInfoViewModel.
 * getInfoViewModel returns the last stored model, or null.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentTabsBinding extends ViewDataBinding {
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Protected so the concrete setter can assign it; getInfoViewModel reads it back.
     */
    protected com.alrovik.ui.info.InfoViewModel mInfoViewModel;

    protected FragmentTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setInfoViewModel(com.alrovik.ui.info.InfoViewModel infoViewModel);

    public com.alrovik.ui.info.InfoViewModel getInfoViewModel() {
        return mInfoViewModel;
    }
}
