/*
 * Builds the dialog binding from an inflated root. The public constructor collects the views into
 * a five-slot array, and the private one passes them to the base class and creates the close
 * icon's click callback. invalidateAll and setAddressViewModel mark dirty bits and request a
 * rebind; executeBindings later consumes the bits and attaches the listener. A click is routed
 * through _internalCallbackOnClick, which looks up the current model's navigator only when the
 * click happens.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the address pager dialog: ivClose calls the navigator (addressViewModel, BR 6); the other views are found by id. */
public class DialogAddressDedicatedBindingImpl extends DialogAddressDedicatedBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Maps view ids to bindings slots: title to 2, app bar to 3 and pager to 4. Slot 1, the close
     * icon, has no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.appBarLayout, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    /**
     * Indexed by click source id. Only slot 1 is filled, so slot 0 stays null.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[2];
    /**
     * Bit 0x1 records a new view model and bit 0x2 means the listener must be attached. The
     * constructor's invalidateAll replaces this all-ones start value with exactly 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddressDedicatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogAddressDedicatedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            );
        // Runs once, with k = 1. It clears the close icon's tag and creates its callback with
        // source id 1, which is the id _internalCallbackOnClick switches on.
        for (int k = 1; k <= 1; k++) {
            ((View) bindings[k]).setTag(null);
            mCallbacks[k] = new com.alrovik.generated.callback.OnClickListener(this, k);
        }
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.addressViewModel == variableId) {
            setAddressViewModel((com.alrovik.ui.address_dialog.AddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddressViewModel(com.alrovik.ui.address_dialog.AddressViewModel addressViewModel) {
        this.mAddressViewModel = addressViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.addressViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Only bit 0x2 attaches the listener, so a later setAddressViewModel (bit 0x1) does not
        // reattach it. The callback reads mAddressViewModel at click time instead.
        if ((dirtyFlags & 0x2L) != 0) {
            ivClose.setOnClickListener(mCallbacks[1]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null model or a null navigator turns the click into a no-op.
        com.alrovik.ui.address_dialog.AddressNavigator navigator = mAddressViewModel == null ? null : mAddressViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.cancelClick(); break;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
