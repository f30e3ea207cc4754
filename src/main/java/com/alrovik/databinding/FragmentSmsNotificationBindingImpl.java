/*
 * Maps the four views by id and attaches one click listener to the save button. The constructor
 * calls invalidateAll, which sets bit 0x2. executeBindings attaches a listener tagged with source
 * id 4 only when that bit is present. setSmsViewModel sets bit 0x1 and requests a rebind; the
 * model itself is read only when a click arrives.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_sms_notification: views by id; clicks go to the navigator: btnSave calls saveClick. */
public class FragmentSmsNotificationBindingImpl extends FragmentSmsNotificationBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swBookTable, 1);
        sViewsWithIds.put(R.id.swBookStatus, 2);
        sViewsWithIds.put(R.id.swImportantUpdate, 3);
        sViewsWithIds.put(R.id.btnSave, 4);
    }
    /**
     * Bit 0x1 marks a new view model and bit 0x2 marks a full invalidation. The all-ones start
     * value is replaced when invalidateAll runs at the end of the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSmsNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentSmsNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.Button) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites, rather than ORs, so any pending model bit is dropped. That bit has no effect in
     * executeBindings here anyway.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.smsViewModel != variableId) return false;
        // The cast throws ClassCastException if an object of another type is passed under this id.
        setSmsViewModel((com.alrovik.ui.notification.NotificationViewModel) variable);
        return true;
    }

    @Override
    public void setSmsViewModel(com.alrovik.ui.notification.NotificationViewModel smsViewModel) {
        this.mSmsViewModel = smsViewModel;
        // OR keeps a pending 0x2. For example, after construction the flags are 0x2, and setting a
        // model makes them 0x3.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.smsViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing happen under one lock, so a bit set concurrently by a setter is
            // either captured now or kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: the flags read as 0x3 after construction plus a model set, and 0x3 & 0x2 is
        // nonzero, so a new listener is attached. A later model change alone gives 0x1 and leaves
        // the existing listener in place.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSave.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 4));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The model is looked up at click time, so a model set after the listener was attached
        // still receives the click. A null model or a null navigator makes the click do nothing.
        com.alrovik.ui.notification.NotificationNavigator navigator = mSmsViewModel == null ? null : mSmsViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            // 4 matches the source id given to the listener in executeBindings. Any other id falls
            // through with no action.
            case 4: navigator.saveClick(); break;
        }
    }
}
