/*
 * Binds the email-notification layout and routes the save button's click through the current
 * NotificationViewModel's navigator. Two dirty bits drive rebinds. Bit 0x2 from invalidateAll
 * makes executeBindings attach a listener with source id 5 to btnSave, while bit 0x1 from
 * setEmailViewModel only marks the variable changed. Because the handler looks up mEmailViewModel
 * on every click, swapping the view model takes effect without reattaching the listener.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_email_notification: views by id; clicks go to the navigator: btnSave calls saveClick. */
public class FragmentEmailNotificationBindingImpl extends FragmentEmailNotificationBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swOrderPlace, 1);
        sViewsWithIds.put(R.id.swOrderAccept, 2);
        sViewsWithIds.put(R.id.swOrderReject, 3);
        sViewsWithIds.put(R.id.swOrderDelivered, 4);
        sViewsWithIds.put(R.id.btnSave, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEmailNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentEmailNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.Button) bindings[5]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending 0x1 bit is dropped. Nothing is lost, because
     * executeBindings acts only on 0x2.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id is refused with false. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (BR.emailViewModel != variableId) return false;
        setEmailViewModel((com.alrovik.ui.notification.NotificationViewModel) variable);
        return true;
    }

    @Override
    public void setEmailViewModel(com.alrovik.ui.notification.NotificationViewModel emailViewModel) {
        this.mEmailViewModel = emailViewModel;
        // Marks the variable bit before notifying observers and asking for a rebind. That rebind
        // clears the bit without touching any view.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.emailViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction mDirtyFlags is 0x2, so the listener is attached. A
        // later setEmailViewModel leaves only 0x1, so this branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSave.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 5));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null view model or a null navigator drops the click. Source id 5 is the id given to
        // btnSave's listener.
        com.alrovik.ui.notification.NotificationNavigator navigator = mEmailViewModel == null ? null : mEmailViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 5: navigator.saveClick(); break;
        }
    }
}
