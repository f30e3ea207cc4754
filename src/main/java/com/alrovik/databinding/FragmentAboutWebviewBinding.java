/*
 * Holds the about web page's loading layout, its Lottie animation view and the WebView as public
 * final fields. No variable is bound, so any loading state or page content is set through these
 * views by the caller.
 */
package com.alrovik.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentAboutWebviewBinding extends ViewDataBinding {
    public final LinearLayout llLoading;
    public final LottieAnimationView lodingView;
    public final WebView webview;

    protected FragmentAboutWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llLoading
            , LottieAnimationView lodingView
            , WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llLoading = llLoading;
        this.lodingView = lodingView;
        this.webview = webview;
    }
}
