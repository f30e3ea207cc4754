/*
 * Holds three SwitchCompat toggles and a Button as public final fields, plus one
 * NotificationViewModel variable. The subclass supplies the views through the constructor and
 * implements the setter. The getter returns whatever was last stored, or null until a model is
 * set.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSmsNotificationBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.SwitchCompat swBookTable;
    public final androidx.appcompat.widget.SwitchCompat swBookStatus;
    public final androidx.appcompat.widget.SwitchCompat swImportantUpdate;
    public final android.widget.Button btnSave;

    /**
     * Protected so the concrete setter can assign it. The concrete click handler reads it at click
     * time.
     */
    protected com.alrovik.ui.notification.NotificationViewModel mSmsViewModel;

    protected FragmentSmsNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.SwitchCompat swBookTable
            , androidx.appcompat.widget.SwitchCompat swBookStatus
            , androidx.appcompat.widget.SwitchCompat swImportantUpdate
            , android.widget.Button btnSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swBookTable = swBookTable;
        this.swBookStatus = swBookStatus;
        this.swImportantUpdate = swImportantUpdate;
        this.btnSave = btnSave;
    }

    /**
     * The concrete implementation also sets a dirty bit, notifies BR.smsViewModel observers and
     * requests a rebind.
     */
    public abstract void setSmsViewModel(com.alrovik.ui.notification.NotificationViewModel smsViewModel);

    public com.alrovik.ui.notification.NotificationViewModel getSmsViewModel() {
        return mSmsViewModel;
    }
}
