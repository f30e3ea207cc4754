/*
 * Looks up the eight views by id and wires four of them to numbered click callbacks. Each click
 * goes to the navigator of the view model set through setVariable. mapBindings fills one array
 * slot per id from sViewsWithIds, and the private constructor casts those slots into the base
 * class fields. Each OnClickListener wrapper later calls back into _internalCallbackOnClick with
 * its number. No view content is written, so executeBindings only clears the dirty flags.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.alrovik.R;

public class FragmentProfileEditBindingImpl extends FragmentProfileEditBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Maps each view id to its slot in the array mapBindings returns; the slots run 1 to 8, so the
     * array size passed below is 9.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etFirstName, 1);
        sViewsWithIds.put(R.id.etLastName, 2);
        sViewsWithIds.put(R.id.etEmail, 3);
        sViewsWithIds.put(R.id.tvVerifyEmail, 4);
        sViewsWithIds.put(R.id.etPhone, 5);
        sViewsWithIds.put(R.id.tvVerifyPhone, 6);
        sViewsWithIds.put(R.id.tvChangePassword, 7);
        sViewsWithIds.put(R.id.btnUpdate, 8);
    }
    /**
     * These dirty bits are guarded by the lock on this. The starting value is replaced with 0x1
     * when the constructor ends by calling invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    private com.alrovik.ui.profile_edit.ProfileEditViewModel mEditViewModel;

    public FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FragmentProfileEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are cast in base-constructor order, not slot order: btnUpdate comes first but
        // lives in slot 8. A slot holding a different widget type would throw ClassCastException
        // here.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (EditText) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[6]);
        // clicks go to the navigator the screen sets on editViewModel (BR 16)
        View[] clickable = {tvVerifyPhone, tvVerifyEmail, btnUpdate, tvChangePassword};
        // Each listener is numbered by array position plus one, so this array's order must match
        // the switch in _internalCallbackOnClick. Example: i = 0 gives tvVerifyPhone the number 1,
        // which calls verifyPhoneClick, and i = 3 gives tvChangePassword the number 4.
        for (int i = 0; i < clickable.length; i++) clickable[i].setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, i + 1));
        // Clears the root's tag that mapBindings read, then setRootTag attaches this binding to
        // the root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks the binding dirty and asks ViewDataBinding to schedule executeBindings.
     * hasPendingBindings stays true until that pass clears the flags.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) {
        // Only variable id 16 is accepted; any other id returns false. No rebind is requested,
        // because clicks read mEditViewModel at the moment they happen.
        if (variableId != 16) return false;
        mEditViewModel = (com.alrovik.ui.profile_edit.ProfileEditViewModel) variable;
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Resolves the navigator at click time, so a view model set after construction is still
        // used. With no view model or no navigator, the click is dropped.
        com.alrovik.ui.profile_edit.ProfileEditNavigator navigator = mEditViewModel == null ? null : mEditViewModel.getNavigator();
        if (navigator == null) return;
        // A sourceId outside 1 to 4 matches no case and does nothing.
        switch (sourceId) {
            case 1: navigator.verifyPhoneClick(); break;
            case 2: navigator.verifyEmailClick(); break;
            case 3: navigator.btnUpdateClick(); break;
            case 4: navigator.btnChangePasswordClick(); break;
        }
    }
    /**
     * Takes the pending flags under the lock and resets them; nothing is written to the views
     * here.
     */
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    /**
     * The field count passed to the base is 0, so no observable field is watched and nothing here
     * triggers a rebind.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
