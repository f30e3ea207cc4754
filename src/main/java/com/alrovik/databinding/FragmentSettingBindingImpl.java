/*
 * Finds six TextViews by id and, on the first binding pass, gives each a numbered click listener
 * that routes back into _internalCallbackOnClick. invalidateAll sets bit 0x2, which is the only
 * bit executeBindings tests, and it tests that bit to attach the listeners. Setting the view model
 * raises bit 0x1, notifies property listeners and requests a rebind, but attaches nothing. Clicks
 * reach the new view model anyway, because the callback reads mSettingViewModel when a click
 * happens.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_setting: views by id; clicks go to the navigator: tvNotifications calls notificationsClick, tvFeedback calls feedbackClick, tvHelp calls helpClick, tvAbout calls aboutClick, tvLogout calls logoutClick, tvDeleteAccount calls deleteAccountClick. */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Slots 1 to 6 follow the base constructor's parameter order; these same numbers are reused as
     * the listener source ids in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvNotifications, 1);
        sViewsWithIds.put(R.id.tvFeedback, 2);
        sViewsWithIds.put(R.id.tvHelp, 3);
        sViewsWithIds.put(R.id.tvAbout, 4);
        sViewsWithIds.put(R.id.tvLogout, 5);
        sViewsWithIds.put(R.id.tvDeleteAccount, 6);
    }
    /**
     * Overwritten with 0x2 when the constructor ends with invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The highest slot is 6, so mapBindings builds an array of 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]);
        // Clears the root tag that mapBindings consumed, then attaches this binding to the root
        // view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 is the one executeBindings checks to attach the click listeners, so calling this
     * again re-creates all six listeners on the next pass.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.settingViewModel is accepted. A value of another type fails the cast with
        // ClassCastException, while null is stored and makes later clicks do nothing.
        if (BR.settingViewModel != variableId) return false;
        setSettingViewModel((com.alrovik.ui.settings.SettingViewModel) variable);
        return true;
    }

    @Override
    public void setSettingViewModel(com.alrovik.ui.settings.SettingViewModel settingViewModel) {
        this.mSettingViewModel = settingViewModel;
        // Raises bit 0x1, which executeBindings does not test; the listeners stay as they are, and
        // the new model is picked up at click time.
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.settingViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Trace: after construction the flags are 0x2, so this branch runs and attaches six
        // listeners. After setSettingViewModel alone the flags are 0x1, and 0x1 & 0x2 is 0, so the
        // branch is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each listener's number must match a case in _internalCallbackOnClick; for example, 4
            // on tvAbout leads to aboutClick.
            this.tvNotifications.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 1));
            this.tvFeedback.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 2));
            this.tvHelp.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 3));
            this.tvAbout.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 4));
            this.tvLogout.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 5));
            this.tvDeleteAccount.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 6));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Looks up the navigator when the click happens; with no view model or no navigator the
        // click is ignored.
        com.alrovik.ui.settings.SettingNavigator navigator = mSettingViewModel == null ? null : mSettingViewModel.getNavigator();
        if (navigator == null) return;
        // A sourceId outside 1 to 6 matches no case and does nothing.
        switch (sourceId) {
            case 1: navigator.notificationsClick(); break;
            case 2: navigator.feedbackClick(); break;
            case 3: navigator.helpClick(); break;
            case 4: navigator.aboutClick(); break;
            case 5: navigator.logoutClick(); break;
            case 6: navigator.deleteAccountClick(); break;
        }
    }
}
