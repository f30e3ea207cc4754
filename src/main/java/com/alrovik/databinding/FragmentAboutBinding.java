/*
 * Holds the about screen's three text entries (about us, terms, privacy) and the AboutViewModel
 * bound to them. The subclass implements setAboutViewModel to store the model in mAboutViewModel
 * and schedule a rebind. getAboutViewModel returns the model, or null before one is set.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAboutBinding extends ViewDataBinding {
    public final android.widget.TextView tvAboutUs;
    public final android.widget.TextView tvTerms;
    public final android.widget.TextView tvPrivacy;

    protected com.alrovik.ui.about.AboutViewModel mAboutViewModel;

    protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvAboutUs
            , android.widget.TextView tvTerms
            , android.widget.TextView tvPrivacy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAboutUs = tvAboutUs;
        this.tvTerms = tvTerms;
        this.tvPrivacy = tvPrivacy;
    }

    public abstract void setAboutViewModel(com.alrovik.ui.about.AboutViewModel aboutViewModel);

    public com.alrovik.ui.about.AboutViewModel getAboutViewModel() {
        return mAboutViewModel;
    }
}
