/*
 * Exposes the help screen layout's category list and chat text as public final fields, and holds
 * the HelpViewModel set through the subclass's setHelpViewModel. The constructor assigns the views
 * once after ViewDataBinding setup. getHelpViewModel returns the last model stored, or null before
 * any.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentHelpMainBinding extends ViewDataBinding {
    public final android.widget.LinearLayout llCategories;
    public final android.widget.TextView tvChat;

    protected com.alrovik.ui.help.HelpViewModel mHelpViewModel;

    protected FragmentHelpMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout llCategories
            , android.widget.TextView tvChat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCategories = llCategories;
        this.tvChat = tvChat;
    }

    public abstract void setHelpViewModel(com.alrovik.ui.help.HelpViewModel helpViewModel);

    public com.alrovik.ui.help.HelpViewModel getHelpViewModel() {
        return mHelpViewModel;
    }
}
