/*
 * Holds four views of one layout: a RecyclerView, a SwipeRefreshLayout, a LinearLayout and a
 * TextView, each public and final. The protected constructor forwards the binding component, root
 * and observable-field count to ViewDataBinding, then stores the views it is given. The subclass
 * decides which found view fills which field.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentRecentOrdersBinding extends ViewDataBinding {
    public final LinearLayout llNoData;
    public final RecyclerView rvOrders;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TextView tvMessage;

    protected FragmentRecentOrdersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llNoData
            , RecyclerView rvOrders
            , SwipeRefreshLayout swipeRefreshLayout
            , TextView tvMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llNoData = llNoData;
        this.rvOrders = rvOrders;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tvMessage = tvMessage;
    }
}
