/*
 * Exposes the email-notification layout's four SwitchCompat toggles and its save button as public
 * final fields, and keeps the NotificationViewModel that clicks are routed through. The
 * constructor stores each view once after ViewDataBinding setup. The subclass implements
 * setEmailViewModel, and getEmailViewModel returns whatever was last set, or null before any call.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentEmailNotificationBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.SwitchCompat swOrderPlace;
    public final androidx.appcompat.widget.SwitchCompat swOrderAccept;
    public final androidx.appcompat.widget.SwitchCompat swOrderReject;
    public final androidx.appcompat.widget.SwitchCompat swOrderDelivered;
    public final android.widget.Button btnSave;

    /**
     * Set by setEmailViewModel and read by the click handler when a click happens, so clicks do
     * nothing while it is null.
     */
    protected com.alrovik.ui.notification.NotificationViewModel mEmailViewModel;

    protected FragmentEmailNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.SwitchCompat swOrderPlace
            , androidx.appcompat.widget.SwitchCompat swOrderAccept
            , androidx.appcompat.widget.SwitchCompat swOrderReject
            , androidx.appcompat.widget.SwitchCompat swOrderDelivered
            , android.widget.Button btnSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swOrderPlace = swOrderPlace;
        this.swOrderAccept = swOrderAccept;
        this.swOrderReject = swOrderReject;
        this.swOrderDelivered = swOrderDelivered;
        this.btnSave = btnSave;
    }

    public abstract void setEmailViewModel(com.alrovik.ui.notification.NotificationViewModel emailViewModel);

    public com.alrovik.ui.notification.NotificationViewModel getEmailViewModel() {
        return mEmailViewModel;
    }
}
