/*
 * Holds a TextView and a RecyclerView from an inflated layout as public final fields, set once by
 * a subclass through the protected constructor and passed along with the root to ViewDataBinding.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentShowTimeBinding extends ViewDataBinding {
    public final RecyclerView rvTime;
    public final TextView tvScreenTitle;

    protected FragmentShowTimeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvTime
            , TextView tvScreenTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvTime = rvTime;
        this.tvScreenTitle = tvScreenTitle;
    }
}
