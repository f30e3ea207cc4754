package com.alrovik.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** activity_main has no variables; MainActivity looks its views up by id. */
public abstract class ActivityMainBinding extends ViewDataBinding {

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
