/*
 * Binds a change-password layout to a ChangePasswordViewModel. Ten view slots are resolved from
 * the root and passed to the superclass, and only btnUpdate gets a click listener. invalidateAll
 * and setChangeViewModel set bits in mDirtyFlags and executeBindings clears them, so the first
 * binding pass attaches that listener. A click reads the view model and its navigator at that
 * moment and calls changePasswordClick, or does nothing if either is null.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

public class FragmentChangePasswordBindingImpl extends FragmentChangePasswordBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 9 are listed here; slot 0 is the root and slot 1 is the Button passed first
        // to the superclass, whose tag is cleared below.
        sViewsWithIds.put(R.id.standardBottomSheet, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.tvOldPassLabel, 5);
        sViewsWithIds.put(R.id.llOtpPassword, 6);
        sViewsWithIds.put(R.id.etOldPassword, 7);
        sViewsWithIds.put(R.id.etNewPassword, 8);
        sViewsWithIds.put(R.id.etConfirmNewPassword, 9);
    }
    // views
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback60;

    public FragmentChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for 10 slots because the highest index used is 9, the slot of
        // R.id.etConfirmNewPassword.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChangePasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.btnUpdate.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback60 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // Schedules the pass that attaches mCallback60, built with source id 1, to btnUpdate.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the listener-wiring flag pending.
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
        // Only BR.changeViewModel is accepted here; any other id returns false.
        if (BR.changeViewModel == variableId) {
            setChangeViewModel((com.alrovik.ui.change_password.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChangeViewModel(com.alrovik.ui.change_password.ChangePasswordViewModel ChangeViewModel) {
        // Takes effect for clicks at once, since the click handler reads mChangeViewModel on each
        // tap.
        this.mChangeViewModel = ChangeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.changeViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under the lock so bits set during this pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alrovik.ui.change_password.ChangePasswordViewModel changeViewModel = mChangeViewModel;
        // Runs only when flag 0x2 is set; a pass caused only by setChangeViewModel (0x1) changes
        // no view.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnUpdate.setOnClickListener(mCallback60);
        }
    }

    /**
     * sourceId is not checked because mCallback60 is the only listener created, and it carries id
     * 1.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // changeViewModel != null
        boolean changeViewModelJavaLangObjectNull = false;
        // changeViewModel
        com.alrovik.ui.change_password.ChangePasswordViewModel changeViewModel = mChangeViewModel;
        // changeViewModel.getNavigator()
        com.alrovik.ui.change_password.ChangePasswordNavigator changeViewModelGetNavigator = null;
        // changeViewModel.getNavigator() != null
        boolean changeViewModelGetNavigatorJavaLangObjectNull = false;



        // Both null checks guard the call; with no view model or no navigator the tap is dropped.
        changeViewModelJavaLangObjectNull = (changeViewModel) != (null);
        if (changeViewModelJavaLangObjectNull) {


            // Fetched on each click, so a navigator attached after binding is still reached.
            changeViewModelGetNavigator = changeViewModel.getNavigator();

            changeViewModelGetNavigatorJavaLangObjectNull = (changeViewModelGetNavigator) != (null);
            if (changeViewModelGetNavigatorJavaLangObjectNull) {




                changeViewModelGetNavigator.changePasswordClick();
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
        flag 0 (0x1L): changeViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
