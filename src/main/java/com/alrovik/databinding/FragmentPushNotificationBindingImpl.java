/*
 * Finds the tab layout and view pager by id and keeps the notification view model that callers
 * pass in. Setting that view model, through setVariable or its setter, raises dirty bit 0x1,
 * notifies property listeners and requests a rebind. invalidateAll instead replaces the flags with
 * bit 0x2. executeBindings takes and clears those bits without writing to either view.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_push_notification: views by id. */
public class FragmentPushNotificationBindingImpl extends FragmentPushNotificationBinding {

    /**
     * Slot numbers for mapBindings; the highest is 2, hence the array size of 3.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    /**
     * The starting value is overwritten with 0x2 by the invalidateAll call that ends the
     * constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPushNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentPushNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] becomes tabLayout and bindings[2] becomes viewPager; a view of another type
        // in either slot would throw ClassCastException.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[2]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x2 drops any other pending bit, such as 0x1 from the setter, before a rebind is
     * scheduled.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than BR.notificationViewModel is refused with false. A matching value is
        // cast, so an object of another type throws ClassCastException.
        if (BR.notificationViewModel != variableId) return false;
        setNotificationViewModel((com.alrovik.ui.notification.NotificationViewModel) variable);
        return true;
    }

    @Override
    public void setNotificationViewModel(com.alrovik.ui.notification.NotificationViewModel notificationViewModel) {
        this.mNotificationViewModel = notificationViewModel;
        // The field is assigned before listeners are notified, so a listener that calls the getter
        // already sees the new value.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.notificationViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copies and resets the bits under the same lock the setter uses, so a bit raised
            // after the reset stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
