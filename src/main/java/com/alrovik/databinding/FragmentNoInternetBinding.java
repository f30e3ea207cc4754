/*
 * Base binding type for the no-internet layout. It exposes the retry button and the
 * NoInternetViewModel that the subclass setter stores and getInternetViewModel returns.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentNoInternetBinding extends ViewDataBinding {
    public final android.widget.Button btnRetry;

    protected com.alrovik.ui.no_internet.NoInternetViewModel mInternetViewModel;

    protected FragmentNoInternetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnRetry) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRetry = btnRetry;
    }

    public abstract void setInternetViewModel(com.alrovik.ui.no_internet.NoInternetViewModel internetViewModel);

    public com.alrovik.ui.no_internet.NoInternetViewModel getInternetViewModel() {
        return mInternetViewModel;
    }
}
