/*
 * Wires the free-item offers layout to a FreeItemViewModel so that tapping btnConfirm reaches the
 * model's navigator. The constructor maps the views into a four-slot array, creates the single
 * click callback and calls invalidateAll. The next executeBindings pass sees flag 0x2 and attaches
 * that callback to btnConfirm. setFreeitemViewModel only stores the model and sets flag 0x1,
 * because the click handler fetches the model and navigator at tap time.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the free-item screen: its one click binding (id 1) calls the navigator's btnConfirmClick. */
public class FragmentMultipleOffersBindingImpl extends FragmentMultipleOffersBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * btnConfirm (slot 1) and the root (slot 0) are absent here, so mapBindings finds them from
     * their layout tags. llProducts and tvOfferTitle have no expressions and are found by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llProducts, 2);
        sViewsWithIds.put(R.id.tvOfferTitle, 3);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentMultipleOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentMultipleOffersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnConfirm.setTag(null);
        root.setTag(null);
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any other variable id is refused with false and leaves the stored model untouched.
        if (BR.freeitemViewModel != variableId) return false;
        setFreeitemViewModel((com.alrovik.ui.free_item.FreeItemViewModel) variable);
        return true;
    }

    @Override
    public void setFreeitemViewModel(com.alrovik.ui.free_item.FreeItemViewModel FreeitemViewModel) {
        this.mFreeitemViewModel = FreeitemViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.freeitemViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Flag 0x1 alone leaves the views as they are; the listener is attached only after an
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnConfirm.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.alrovik.ui.free_item.FreeItemViewModel freeitemViewModel = mFreeitemViewModel;
        // Does nothing while no view model is set or its navigator is null.
        if (freeitemViewModel != null && freeitemViewModel.getNavigator() != null) {
            freeitemViewModel.getNavigator().btnConfirmClick();
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): freeitemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
