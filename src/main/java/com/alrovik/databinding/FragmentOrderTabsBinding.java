/*
 * Base binding type for the order-tabs layout. It holds the TabLayout and the FrameLayout
 * container passed in by the subclass and declares no data variables.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentOrderTabsBinding extends ViewDataBinding {
    public final FrameLayout flOrders;
    public final TabLayout tabLayout;

    protected FragmentOrderTabsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , FrameLayout flOrders
            , TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flOrders = flOrders;
        this.tabLayout = tabLayout;
    }
}
