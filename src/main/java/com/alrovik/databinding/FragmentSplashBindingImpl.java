/*
 * Builds the splash binding. mapBindings fills a three-slot array, in which slot 0 is read as the
 * root LinearLayout and slots 1 and 2 come from the id table. The model setter only stores the
 * reference, so the pending state is driven by invalidateAll alone, and executeBindings only
 * clears the flags.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the splash screen; the view model (BR.splashViewModel) is held, nothing in the layout reads it. */
public class FragmentSplashBindingImpl extends FragmentSplashBinding {

    /**
     * Null tells mapBindings that there are no included layouts to bind.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The TextView takes slot 1 and the ProgressBar slot 2. The constructor passes them in the
        // parent's order, ProgressBar first.
        sViewsWithIds.put(R.id.tvAppName, 1);
        sViewsWithIds.put(R.id.pbSplash, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: indices 1 and 2 from the table plus slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is not in the id table. It is cast to LinearLayout, and its tag is cleared before
        // setRootTag records this binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones value from the field initializer is replaced here with bit 0x2. Bit
                // 0x1, the model bit, is not set by the setter below.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from the constructor's invalidateAll until the first executeBindings zeroes the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other variable id leaves the stored model unchanged and returns false.
        if (BR.splashViewModel == variableId) {
            setSplashViewModel((com.alrovik.ui.splash.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSplashViewModel(com.alrovik.ui.splash.SplashViewModel SplashViewModel) {
        // No dirty bit, notifyPropertyChanged or rebind request happens here. Assigning a model
        // after executeBindings therefore leaves hasPendingBindings false.
        this.mSplashViewModel = SplashViewModel;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing every bit ends the pending state; no view is written.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): splashViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
