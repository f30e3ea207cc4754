/*
 * Exposes the maintenance screen's refresh button and progress bar as final fields, and keeps its
 * view model in a protected field that the subclass setter writes and getMaintenanceViewModel
 * returns.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMaintenanceBinding extends ViewDataBinding {
    public final android.widget.Button btnRefresh;
    public final android.widget.ProgressBar progressMaintenance;

    protected com.alrovik.ui.maintenance.MaintenanceViewModel mMaintenanceViewModel;

    protected FragmentMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.Button btnRefresh
            , android.widget.ProgressBar progressMaintenance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnRefresh = btnRefresh;
        this.progressMaintenance = progressMaintenance;
    }

    /**
     * Implemented in FragmentMaintenanceBindingImpl, which also raises flag 0x1 and requests a
     * rebind.
     */
    public abstract void setMaintenanceViewModel(com.alrovik.ui.maintenance.MaintenanceViewModel maintenanceViewModel);

    public com.alrovik.ui.maintenance.MaintenanceViewModel getMaintenanceViewModel() {
        return mMaintenanceViewModel;
    }
}
