/*
 * Binds the no-internet layout so that tapping btnRetry reaches the NoInternetViewModel's
 * navigator. The constructor takes the root LinearLayout and the button from a two-slot bindings
 * array, creates the click callback and calls invalidateAll. Its flag 0x2 makes executeBindings
 * attach that callback on the next pass. setInternetViewModel records the model under flag 0x1
 * without touching the views, because _internalCallbackOnClick reads the model and its navigator
 * only when a tap arrives.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the no-internet screen: its one click binding (id 1) calls the navigator's onRetryClicked. */
public class FragmentNoInternetBindingImpl extends FragmentNoInternetBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no id-only views, so both bound views, the root and
        // btnRetry, are found by mapBindings through their layout tags.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentNoInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 sizes the bindings array: slot 0 for the root and slot 1 for the retry button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentNoInternetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.btnRetry.setTag(null);
        // The root is kept as a LinearLayout; the cast throws ClassCastException if the layout's
        // root is another view type.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from a view model change that
            // executeBindings will only clear.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than internetViewModel, so the caller can tell the
        // variable was not taken.
        boolean variableSet = true;
        if (BR.internetViewModel == variableId) {
            setInternetViewModel((com.alrovik.ui.no_internet.NoInternetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInternetViewModel(com.alrovik.ui.no_internet.NoInternetViewModel InternetViewModel) {
        this.mInternetViewModel = InternetViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.internetViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation reattaches the listener, and the same mCallback1 instance is
        // reused each time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnRetry.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // internetViewModel
        com.alrovik.ui.no_internet.NoInternetViewModel internetViewModel = mInternetViewModel;
        // internetViewModel.getNavigator()
        com.alrovik.ui.no_internet.NoInternetNavigator internetViewModelGetNavigator = null;
        // A tap before any view model is set, or while the navigator is null, is ignored.
        if ((internetViewModel) != (null)) {
            internetViewModelGetNavigator = internetViewModel.getNavigator();
            if ((internetViewModelGetNavigator) != (null)) {
                internetViewModelGetNavigator.onRetryClicked();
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
        flag 0 (0x1L): internetViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
