/*
 * Binds the enter-postcode layout and sends four clicks through the current PostcodeViewModel's
 * navigator. Only three views are found through sViewsWithIds. The four clickable views fill slots
 * 1 to 4 from their layout tags, have those tags cleared, and each get one reusable listener in
 * mCallbacks. invalidateAll sets bit 0x2, which makes executeBindings attach the stored listeners.
 * setPostcodeViewModel sets only 0x1, so the navigator is looked up on each click rather than at
 * bind time.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the enter-postcode screen: search, current location, confirm and skip call the navigator (postcodeViewModel, BR 30); the other views are found by id. */
public class FragmentEnterPostcodeBindingImpl extends FragmentEnterPostcodeBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Holds slots 5 to 7 only, so mapBindings must fill slots 1 to 4 from the views' tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.dotsIndicator, 6);
        sViewsWithIds.put(R.id.etPostcode, 7);
    }
    /**
     * Index k holds the listener for source id k, where k runs from 1 to 4, and index 0 stays
     * null. The listeners are created once in the constructor and reused on every rebind.
     */
    private final View.OnClickListener[] mCallbacks = new View.OnClickListener[5];
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentEnterPostcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentEnterPostcodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in its parameter order, not in slot order. For example, slot
        // 1 becomes ivSearch and slot 3 becomes btnConfirm, matching the source ids in
        // _internalCallbackOnClick.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[5]
            );
        // Each of slots 1 to 4 must hold a view, since setTag is called on it directly. The
        // listener built for slot k reports source id k.
        for (int k = 1; k <= 4; k++) {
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
        if (BR.postcodeViewModel == variableId) {
            setPostcodeViewModel((com.alrovik.ui.postcode.PostcodeViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPostcodeViewModel(com.alrovik.ui.postcode.PostcodeViewModel postcodeViewModel) {
        this.mPostcodeViewModel = postcodeViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.postcodeViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Only the 0x2 bit rebinds. After construction the flags are 0x2 and all four listeners
        // are attached, while a later setPostcodeViewModel leaves 0x1 and the views are left
        // alone.
        if ((dirtyFlags & 0x2L) != 0) {
            ivSearch.setOnClickListener(mCallbacks[1]);
            ivCurrentLocation.setOnClickListener(mCallbacks[2]);
            btnConfirm.setOnClickListener(mCallbacks[3]);
            tvSkip.setOnClickListener(mCallbacks[4]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null view model or a null navigator means the click is ignored. Otherwise source ids 1
        // to 4 follow the listener order set in executeBindings.
        com.alrovik.ui.postcode.PostcodeNavigator navigator = mPostcodeViewModel == null ? null : mPostcodeViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.ivSearch(); break;
            case 2: navigator.ivCurrentLocationClick(); break;
            case 3: navigator.btnConfirm(); break;
            case 4: navigator.skipClick(); break;
        }
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
