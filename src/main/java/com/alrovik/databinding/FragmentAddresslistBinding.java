/*
 * Abstract binding that keeps one reference to a RecyclerView, set once by the constructor and
 * fixed afterwards because the field is final.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddresslistBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvAddress;

    protected FragmentAddresslistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rvAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAddress = rvAddress;
    }
}
