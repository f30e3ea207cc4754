package com.alrovik.ui.base;

import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;

/**
 * View model of a screen; the screen registers itself as the navigator, which the layouts' click
 * bindings call. Java, so that both {@code navigator = x} and {@code setNavigator(x)} compile.
 */
public abstract class BaseViewModel<N> extends ViewModel {

    private WeakReference<N> mNavigator;

    public N getNavigator() {
        return mNavigator == null ? null : mNavigator.get();
    }

    public void setNavigator(N navigator) {
        this.mNavigator = new WeakReference<>(navigator);
    }
}
