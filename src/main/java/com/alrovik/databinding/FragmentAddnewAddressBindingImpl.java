/*
 * Builds the new-address page binding. The public constructor maps views into a twelve-slot array.
 * The private one passes them to the base class, clears the tags on the three clickable views and
 * creates a click callback for each. invalidateAll and setAddAddressViewModel mark dirty bits and
 * request a rebind; executeBindings consumes the bits and attaches the three listeners on bit 0x2.
 * Clicks land in _internalCallbackOnClick, which dispatches on the callback's source id to the
 * navigator of whichever model is current.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the new-address page: search, cancel and confirm call the navigator (addAddressViewModel, BR 3); the other views are found by id. */
public class FragmentAddnewAddressBindingImpl extends FragmentAddnewAddressBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Covers slots 4 to 11 only. The search icon, cancel and confirm views in slots 1 to 3 have no
     * entry here; they are the views the constructor clears tags on.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etFlatNo, 4);
        sViewsWithIds.put(R.id.etStreet, 5);
        sViewsWithIds.put(R.id.etCity, 6);
        sViewsWithIds.put(R.id.etPostcode, 7);
        sViewsWithIds.put(R.id.rgAddressTitle, 8);
        sViewsWithIds.put(R.id.rbHome, 9);
        sViewsWithIds.put(R.id.rbWork, 10);
        sViewsWithIds.put(R.id.rbOther, 11);
    }
    /**
     * Sized 4 so that source ids 1 to 3 index it directly; slot 0 is unused.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[4];
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAddnewAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentAddnewAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base class's alphabetical parameters; for example, city
        // is slot 6 and flat number is slot 4.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioGroup) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Each k is both the bindings slot and the callback source id: 1 is the search icon, 2 is
        // cancel and 3 is confirm.
        for (int k = 1; k <= 3; k++) {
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
        if (BR.addAddressViewModel == variableId) {
            setAddAddressViewModel((com.alrovik.ui.address_dialog.NewAddressViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setAddAddressViewModel(com.alrovik.ui.address_dialog.NewAddressViewModel addAddressViewModel) {
        this.mAddAddressViewModel = addAddressViewModel;
        // Only bit 0x1 is set, and executeBindings ignores it. The new model still takes effect
        // because clicks read the field when they happen.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.addAddressViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        if ((dirtyFlags & 0x2L) != 0) {
            ivSearchPostcode.setOnClickListener(mCallbacks[1]);
            tvCancel.setOnClickListener(mCallbacks[2]);
            tvConfirm.setOnClickListener(mCallbacks[3]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null model or a null navigator makes every click a no-op.
        com.alrovik.ui.address_dialog.AddressNavigator navigator = mAddAddressViewModel == null ? null : mAddAddressViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.btnsearchPostcode(); break;
            case 2: navigator.cancelClick(); break;
            case 3: navigator.confirmClick(); break;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
