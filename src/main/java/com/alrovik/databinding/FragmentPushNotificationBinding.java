/*
 * Holds a TabLayout and a ViewPager for one layout, plus the notification view model that the
 * layout takes as a variable. The subclass supplies both views to the protected constructor and
 * implements the abstract setter, which writes mNotificationViewModel; the getter returns that
 * same field.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentPushNotificationBinding extends ViewDataBinding {
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager.widget.ViewPager viewPager;

    /**
     * Null until a view model is set through the subclass setter.
     */
    protected com.alrovik.ui.notification.NotificationViewModel mNotificationViewModel;

    protected FragmentPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.tabs.TabLayout tabLayout
            , androidx.viewpager.widget.ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Implementations must store the value in mNotificationViewModel, or getNotificationViewModel
     * will not see it.
     */
    public abstract void setNotificationViewModel(com.alrovik.ui.notification.NotificationViewModel notificationViewModel);

    public com.alrovik.ui.notification.NotificationViewModel getNotificationViewModel() {
        return mNotificationViewModel;
    }
}
