/*
 * Connects the menu item layout to a MenuitemViewModel so that tapping tvAddToCart reaches the
 * model's navigator. The constructor maps the views, creates the click callback and calls
 * invalidateAll, which sets flag 0x2. The next executeBindings pass then attaches the callback.
 * Setting the view model only records it and raises flag 0x1, because the click handler reads
 * mMenuitemViewModel when the tap arrives, not at bind time.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds the menu item sheet: its one click binding (id 1) calls the navigator's addToCartClick (menuitemViewModel, BR 26). */
public class FragmentMenuitemViewBindingImpl extends FragmentMenuitemViewBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Gives id-only views their slots in the bindings array. Slot 0 (root) and slot 1
     * (tvAddToCart) are not listed, so mapBindings finds them by their layout tags, which the
     * constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvMenuName, 2);
        sViewsWithIds.put(R.id.tvMenuDescription, 3);
        sViewsWithIds.put(R.id.rgVariants, 4);
        sViewsWithIds.put(R.id.llAddons, 5);
    }
    private final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The all-ones start value
     * lasts only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMenuitemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentMenuitemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioGroup) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]);
        this.tvAddToCart.setTag(null);
        root.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to _internalCallbackOnClick, which ignores it because only one
        // view has a click binding.
        mCallback1 = new com.alrovik.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.menuitemViewModel == variableId) {
            setMenuitemViewModel((com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMenuitemViewModel(com.alrovik.ui.menu_detail_bottomsheet.MenuitemViewModel menuitemViewModel) {
        this.mMenuitemViewModel = menuitemViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.menuitemViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
        // Only a full invalidation attaches the listener. A view model change (0x1) needs no view
        // work, since the callback looks the model up at click time, so that bit is just cleared.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvAddToCart.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null view model or a null navigator makes the tap do nothing.
        com.alrovik.ui.menu_detail_bottomsheet.MenuitemNavigator navigator =
                mMenuitemViewModel == null ? null : mMenuitemViewModel.getNavigator();
        if (navigator != null) navigator.addToCartClick();
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
