/*
 * Builds the restaurant-closed dialog binding. The public constructor gathers three view slots;
 * the private one stores the button and message, clears the button's tag and creates the single
 * click callback. invalidateAll and setDialogViewModel set dirty bits and request a rebind.
 * executeBindings consumes the bits and attaches the button listener when bit 0x2 is set. A click
 * looks up the navigator at that moment and calls btnOkClick.
 */
package com.alrovik.databinding;

import android.view.View;

import com.alrovik.BR;
import com.alrovik.R;

/** Binds the restaurant-closed dialog: its one click binding (id 1) calls the navigator's btnOkClick. */
public class DialogRestaurantClosedBindingImpl extends DialogRestaurantClosedBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Only the message view is found by id, in slot 2. The button in slot 1 has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvMessage, 2);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public DialogRestaurantClosedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DialogRestaurantClosedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.btnOk.setTag(null);
        root.setTag(null);
        setRootTag(root);
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        // mDirtyFlags is declared at the end of the class, but its initializer still runs before
        // this constructor body. Because of that, the 0x2 set by invalidateAll is not overwritten.
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any other variable id, which tells the caller the variable was not
        // handled here.
        if (BR.dialogViewModel != variableId) return false;
        setDialogViewModel((com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel) variable);
        return true;
    }

    @Override
    public void setDialogViewModel(com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel DialogViewModel) {
        this.mDialogViewModel = DialogViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.dialogViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // This bit is set only by invalidateAll. A new model (bit 0x1) leaves the listener in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnOk.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Copies the field into a local before the null checks. sourceId is ignored because
        // callback 1 is the only one.
        com.alrovik.ui.restaurant_closed.RestaurantClosedViewModel dialogViewModel = mDialogViewModel;
        if (dialogViewModel != null && dialogViewModel.getNavigator() != null) {
            dialogViewModel.getNavigator().btnOkClick();
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
