/*
 * Abstract binding for the wallet layout: it holds the card container view, which the subclass
 * constructor passes in, on top of the data binding base.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWalletBinding extends ViewDataBinding {
    public final LinearLayout llCards;

    protected FragmentWalletBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llCards) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCards = llCards;
    }
}
