/*
 * Abstract binding for the welcome layout: it exposes the get-started text view and keeps the
 * welcome view model, which is set only through the subclass's setter.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentWelcomeBinding extends ViewDataBinding {
    public final android.widget.TextView tvGetStarted;

    protected com.alrovik.ui.welcome.WelcomeViewModel mWelcomeViewModel;

    protected FragmentWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvGetStarted) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvGetStarted = tvGetStarted;
    }

    public abstract void setWelcomeViewModel(com.alrovik.ui.welcome.WelcomeViewModel welcomeViewModel);

    /**
     * Returns what the last setWelcomeViewModel stored, and null before any call.
     */
    public com.alrovik.ui.welcome.WelcomeViewModel getWelcomeViewModel() {
        return mWelcomeViewModel;
    }
}
