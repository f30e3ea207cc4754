package com.alrovik.databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMaintenanceBinding extends ViewDataBinding {
    public final ProgressBar progressMaintenance;

    protected FragmentMaintenanceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ProgressBar progressMaintenance) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressMaintenance = progressMaintenance;
    }
}
