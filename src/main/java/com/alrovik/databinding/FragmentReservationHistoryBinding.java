/*
 * Holds a TabLayout and a ViewPager for one layout as public final fields. The subclass passes in
 * the views it finds, and the protected constructor stores them after handing the binding
 * component, root and field count to ViewDataBinding.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentReservationHistoryBinding extends ViewDataBinding {
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    protected FragmentReservationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TabLayout tabLayout
            , ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
