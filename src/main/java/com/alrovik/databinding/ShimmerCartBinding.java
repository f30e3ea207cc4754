/*
 * Wraps an already inflated root view: bind casts it to LinearLayout and getRoot returns it. No
 * child views are looked up.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of shimmer_cart (a plain layout included by fragment_cart_checkout). */
public final class ShimmerCartBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ShimmerCartBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShimmerCartBinding bind(View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here.
        return new ShimmerCartBinding((LinearLayout) rootView);
    }
}
