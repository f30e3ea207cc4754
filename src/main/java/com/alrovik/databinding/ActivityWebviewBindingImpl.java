/*
 * Binds a layout with one id-mapped WebView and no variables. sViewsWithIds puts R.id.webview in
 * slot 1 of the two-slot array that mapBindings fills, with the root in slot 0. The private
 * constructor casts that slot into the base class's webview field.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import com.alrovik.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.webview, 1);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and requests a rebind; executeBindings only clears the bit, as no
     * expressions are bound.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
