/*
 * Holds a single TextView as a public final field plus an UpdateAppViewModel variable. The
 * subclass implements the setter. The getter returns the last stored model, or null until one is
 * set.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentUpdateAppBinding extends ViewDataBinding {
    public final android.widget.TextView tvUpdate;

    /**
     * Protected so the concrete setter can assign it. The concrete click handler reads it when a
     * click arrives.
     */
    protected com.alrovik.ui.update_app.UpdateAppViewModel mUpdateAppViewModel;

    protected FragmentUpdateAppBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView tvUpdate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvUpdate = tvUpdate;
    }

    /**
     * The concrete implementation also sets bit 0x1, notifies BR.updateAppViewModel observers and
     * requests a rebind.
     */
    public abstract void setUpdateAppViewModel(com.alrovik.ui.update_app.UpdateAppViewModel updateAppViewModel);

    public com.alrovik.ui.update_app.UpdateAppViewModel getUpdateAppViewModel() {
        return mUpdateAppViewModel;
    }
}
