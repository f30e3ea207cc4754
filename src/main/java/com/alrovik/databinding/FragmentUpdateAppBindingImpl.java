/*
 * The constructor takes the TextView from slot 1 of a two-slot array, creates one click callback
 * and invalidates. executeBindings installs that callback only when the full-invalidation bit 0x2
 * is set. Setting the model sets bit 0x1, notifies observers and requests a rebind. The click
 * handler looks up the model and its navigator only when a click happens.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the update screen: its one click binding (id 1) calls the navigator's onTextClicked. */
public class FragmentUpdateAppBindingImpl extends FragmentUpdateAppBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The id table is empty, yet slot 1 is read below. mapBindings therefore fills that slot
        // from a tag on the view rather than from this table, and 2 slots cover it plus the root
        // in slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentUpdateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentUpdateAppBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The view's tag is cleared once mapBindings has used it to place the view in slot 1.
        this.tvUpdate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Slot 0 is read as the root LinearLayout and its tag is cleared before setRootTag records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // mCallback1 is assigned on the line above, so it already exists for any rebind requested
        // here. The same listener object is reused on every later rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the only bit that executeBindings acts on.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.updateAppViewModel == variableId) {
            setUpdateAppViewModel((com.alrovik.ui.update_app.UpdateAppViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUpdateAppViewModel(com.alrovik.ui.update_app.UpdateAppViewModel UpdateAppViewModel) {
        this.mUpdateAppViewModel = UpdateAppViewModel;
        synchronized(this) {
            // Example: the flags are 0x2 after construction, and a model set makes them 0x3, so
            // the rebind attaches the listener once. A later model change alone gives 0x1, which
            // attaches nothing and needs nothing, because the handler reads the model field on
            // each click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.updateAppViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and clear happen under one lock, so a bit set concurrently is kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvUpdate.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // updateAppViewModel
        com.alrovik.ui.update_app.UpdateAppViewModel updateAppViewModel = mUpdateAppViewModel;
        // updateAppViewModel.getNavigator()
        com.alrovik.ui.welcome.WelcomeNavigator updateAppViewModelGetNavigator = null;
        // A null model or a null navigator makes the click do nothing. sourceId is not checked,
        // because this binding creates only one callback.
        if ((updateAppViewModel) != (null)) {
            updateAppViewModelGetNavigator = updateAppViewModel.getNavigator();
            if ((updateAppViewModelGetNavigator) != (null)) {
                updateAppViewModelGetNavigator.onTextClicked();
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): updateAppViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
