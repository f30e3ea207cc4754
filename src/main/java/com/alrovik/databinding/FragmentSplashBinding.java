/*
 * Holds a ProgressBar and a TextView as public final fields plus one SplashViewModel variable. The
 * subclass supplies both views through the constructor and implements the setter. The getter
 * returns the stored model, or null until one is set.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.alrovik.ui.splash.SplashViewModel;

public abstract class FragmentSplashBinding extends ViewDataBinding {

    public final ProgressBar pbSplash;

    public final TextView tvAppName;

    @Bindable
    protected SplashViewModel mSplashViewModel;

    protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ProgressBar pbSplash, TextView tvAppName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pbSplash = pbSplash;
        this.tvAppName = tvAppName;
    }

    public abstract void setSplashViewModel(SplashViewModel splashViewModel);

    public SplashViewModel getSplashViewModel() {
        return mSplashViewModel;
    }
}
