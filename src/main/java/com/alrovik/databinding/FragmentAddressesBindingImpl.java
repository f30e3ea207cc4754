/*
 * Turns one layout's views into a binding object and sends one click to a navigator taken from the
 * bound view model. The constructor fills a view array through mapBindings and marks a full
 * rebind. executeBindings then installs the click listener, and the listener looks up the
 * navigator only when the click happens. The dirty bits in mDirtyFlags are read and written under
 * the instance lock.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_addresses: views by id; clicks go to the navigator: tvAddAddress calls addAddress. */
public class FragmentAddressesBindingImpl extends FragmentAddressesBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvAddress, 1);
        sViewsWithIds.put(R.id.tvNoData, 2);
        sViewsWithIds.put(R.id.tvAddAddress, 3);
        sViewsWithIds.put(R.id.flNewAddress, 4);
    }
    /**
     * Bit 0x1 marks a newly set view model and bit 0x2 a full rebind; invalidateAll in the
     * constructor overwrites the all-ones start value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentAddressesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.addressListViewModel != variableId) return false;
        setAddressListViewModel((com.alrovik.ui.address_dialog.AddressViewModel) variable);
        return true;
    }

    @Override
    public void setAddressListViewModel(com.alrovik.ui.address_dialog.AddressViewModel addressListViewModel) {
        this.mAddressListViewModel = addressListViewModel;
        // Example: flags are 0x2 after construction and 0x3 after this call, and executeBindings
        // sees 0x3 & 0x2 set and installs the listener. A later call adds only 0x1, so the
        // listener stays in place and simply reads the new field when clicked.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.addressListViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing inside one lock means a flag set by another thread during
            // binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvAddAddress.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 3));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With no view model or no navigator the click is dropped; case 3 matches the source id
        // given to the listener in executeBindings.
        com.alrovik.ui.address_dialog.AddressNavigator navigator = mAddressListViewModel == null ? null : mAddressListViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 3: navigator.addAddress(); break;
        }
    }
}
