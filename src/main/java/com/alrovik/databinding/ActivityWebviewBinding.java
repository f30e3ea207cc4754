/*
 * Holds the layout's WebView as a public final field for callers to use directly; the subclass
 * constructor passes it in.
 */
package com.alrovik.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
    public final WebView webview;

    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , WebView webview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webview = webview;
    }
}
