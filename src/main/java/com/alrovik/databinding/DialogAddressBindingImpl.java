/*
 * Binds the address dialog's layout and routes two clicks to the view model's navigator.
 * mapBindings fills a 22-slot array: slot 0 is the root, slots 1 and 2 are the close and
 * postcode-search icons, and slots 3 to 21 come from sViewsWithIds. The first executeBindings
 * attaches two callbacks. On each click, a callback looks up the navigator through
 * mAddressViewModel and calls it by source id.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the address dialog: ivClose and ivSearchPostcode call the navigator (addressViewModel, BR 6); the other views are found by id. */
public class DialogAddressBindingImpl extends DialogAddressBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.tvAddressBook, 5);
        sViewsWithIds.put(R.id.bookView, 6);
        sViewsWithIds.put(R.id.tvNewAddress, 7);
        sViewsWithIds.put(R.id.newView, 8);
        sViewsWithIds.put(R.id.rlAddressList, 9);
        sViewsWithIds.put(R.id.rvAddress, 10);
        sViewsWithIds.put(R.id.tvAddressConfirm, 11);
        sViewsWithIds.put(R.id.llNewAddress, 12);
        sViewsWithIds.put(R.id.etFlatNo, 13);
        sViewsWithIds.put(R.id.etStreet, 14);
        sViewsWithIds.put(R.id.etCity, 15);
        sViewsWithIds.put(R.id.etPostcode, 16);
        sViewsWithIds.put(R.id.rgAddressTitle, 17);
        sViewsWithIds.put(R.id.rbHome, 18);
        sViewsWithIds.put(R.id.rbWork, 19);
        sViewsWithIds.put(R.id.rbOther, 20);
        sViewsWithIds.put(R.id.tvConfirmNewAddress, 21);
    }
    /**
     * Sized 3 so the source ids 1 and 2 index it directly; slot 0 is unused.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[3];
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 is the root plus the 21 views in slots 1 to 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, null, sViewsWithIds));
    }
    private DialogAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.view.View) bindings[6]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[8]
            , (android.widget.RadioButton) bindings[18]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioGroup) bindings[17]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags on the two click targets and makes one callback per target, whose id
        // matches its slot.
        for (int k = 1; k <= 2; k++) {
            ((View) bindings[k]).setTag(null);
            mCallbacks[k] = new com.alrovik.generated.callback.OnClickListener(this, k);
        }
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 means a full rebind; bit 0x1, set by setAddressViewModel, means only the view model
     * changed.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.addressViewModel == variableId) {
            // A variable of another type passed under this id throws ClassCastException in the
            // cast.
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
        // Copies and then clears the flags under the lock, so a flag set during binding is left
        // for the next pass.
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Listeners are set only on a full rebind. A view model change alone sets 0x1 and skips
        // this step, which is enough because the callbacks read the view model at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            ivClose.setOnClickListener(mCallbacks[1]);
            ivSearchPostcode.setOnClickListener(mCallbacks[2]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A click is ignored if no view model is set yet or if the view model has no navigator.
        com.alrovik.ui.address_dialog.AddressNavigator navigator = mAddressViewModel == null ? null : mAddressViewModel.getNavigator();
        if (navigator == null) return;
        // For example, tapping ivClose arrives with source id 1 and calls cancelClick; tapping
        // ivSearchPostcode arrives with 2 and calls btnsearchPostcode.
        switch (sourceId) {
            case 1: navigator.cancelClick(); break;
            case 2: navigator.btnsearchPostcode(); break;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
