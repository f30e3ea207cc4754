/*
 * Holds six TextViews of one layout, plus the settings view model that the layout takes as a
 * variable. The subclass supplies the views to the protected constructor and implements the
 * abstract setter, which writes mSettingViewModel. The getter returns that same field, so the
 * click handling and callers share one reference.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingBinding extends ViewDataBinding {
    public final android.widget.TextView tvNotifications;
    public final android.widget.TextView tvFeedback;
    public final android.widget.TextView tvHelp;
    public final android.widget.TextView tvAbout;
    public final android.widget.TextView tvLogout;
    public final android.widget.TextView tvDeleteAccount;

    /**
     * Null until the subclass setter stores a view model; click handling reads this field at click
     * time.
     */
    protected com.alrovik.ui.settings.SettingViewModel mSettingViewModel;

    /**
     * All six parameters are TextViews, so the argument order alone decides which view lands in
     * which field.
     */
    protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvNotifications
            , android.widget.TextView tvFeedback
            , android.widget.TextView tvHelp
            , android.widget.TextView tvAbout
            , android.widget.TextView tvLogout
            , android.widget.TextView tvDeleteAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvNotifications = tvNotifications;
        this.tvFeedback = tvFeedback;
        this.tvHelp = tvHelp;
        this.tvAbout = tvAbout;
        this.tvLogout = tvLogout;
        this.tvDeleteAccount = tvDeleteAccount;
    }

    /**
     * Implementations must write mSettingViewModel, since getSettingViewModel reads only that
     * field.
     */
    public abstract void setSettingViewModel(com.alrovik.ui.settings.SettingViewModel settingViewModel);

    public com.alrovik.ui.settings.SettingViewModel getSettingViewModel() {
        return mSettingViewModel;
    }
}
