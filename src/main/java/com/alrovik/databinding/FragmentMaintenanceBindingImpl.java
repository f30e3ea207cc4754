/*
 * Wires the maintenance layout. mapBindings fills three slots: the root LinearLayout at 0, the
 * refresh button at 1 and the progress bar at 2 by id. A listener with id 1 is attached to the
 * button when flag 0x2 is set, and a click calls btnRefresh on the navigator of whatever view
 * model is stored at that moment.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the maintenance screen: its one click binding (id 1) calls the navigator's btnRefresh. */
public class FragmentMaintenanceBindingImpl extends FragmentMaintenanceBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the progress bar is looked up by id; slot 1, the button, is not listed here.
        sViewsWithIds.put(R.id.progressMaintenance, 2);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMaintenanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the tags of the button and of the root, slot 0 held in mboundView0, before
        // setRootTag records this binding.
        this.btnRefresh.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // mCallback1 is assigned just above, before the rebind requested here attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing, so only 0x2, the one flag executeBindings
                // acts on, stays set.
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
        // Returns true only for the maintenance view model id; other ids leave all state
        // unchanged.
        if (BR.maintenanceViewModel == variableId) {
            setMaintenanceViewModel((com.alrovik.ui.maintenance.MaintenanceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMaintenanceViewModel(com.alrovik.ui.maintenance.MaintenanceViewModel MaintenanceViewModel) {
        // Flag 0x1 is raised, but executeBindings checks only 0x2, so a new model changes no
        // views; the click handler reads this field directly.
        this.mMaintenanceViewModel = MaintenanceViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.maintenanceViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so flags set while binding wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnRefresh.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // maintenanceViewModel
        com.alrovik.ui.maintenance.MaintenanceViewModel maintenanceViewModel = mMaintenanceViewModel;
        // maintenanceViewModel.getNavigator()
        com.alrovik.ui.maintenance.MaintenanceNavigator maintenanceViewModelGetNavigator = null;
        // A null model or a null navigator makes the click do nothing.
        if ((maintenanceViewModel) != (null)) {
            maintenanceViewModelGetNavigator = maintenanceViewModel.getNavigator();
            if ((maintenanceViewModelGetNavigator) != (null)) {
                maintenanceViewModelGetNavigator.btnRefresh();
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
        flag 0 (0x1L): maintenanceViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
