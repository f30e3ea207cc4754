/*
 * Base binding type for the free-item offers layout. It holds the confirm button, the product
 * container and the offer title passed in by the subclass constructor, plus the FreeItemViewModel
 * slot that the subclass setter writes and getFreeitemViewModel reads.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMultipleOffersBinding extends ViewDataBinding {
    public final android.widget.Button btnConfirm;
    public final android.widget.LinearLayout llProducts;
    public final android.widget.TextView tvOfferTitle;

    /**
     * Stays null until setFreeitemViewModel is called, so any reader must allow for null.
     */
    protected com.alrovik.ui.free_item.FreeItemViewModel mFreeitemViewModel;

    protected FragmentMultipleOffersBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnConfirm
            , android.widget.LinearLayout llProducts
            , android.widget.TextView tvOfferTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.llProducts = llProducts;
        this.tvOfferTitle = tvOfferTitle;
    }

    public abstract void setFreeitemViewModel(com.alrovik.ui.free_item.FreeItemViewModel freeitemViewModel);

    public com.alrovik.ui.free_item.FreeItemViewModel getFreeitemViewModel() {
        return mFreeitemViewModel;
    }
}
