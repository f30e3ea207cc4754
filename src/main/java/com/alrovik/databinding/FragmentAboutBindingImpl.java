/*
 * Builds the about screen binding: views are looked up by id into a four-slot array and passed to
 * the base class. invalidateAll and setAboutViewModel mark dirty bits and request a rebind. On bit
 * 0x2, executeBindings attaches click callbacks with source ids 1 to 3. Each click reaches
 * _internalCallbackOnClick, which fetches the navigator from the current model.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_about: views by id; clicks go to the navigator: tvAboutUs calls aboutUsClick, tvTerms calls termsClick, tvPrivacy calls privacyClick. */
public class FragmentAboutBindingImpl extends FragmentAboutBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAboutUs, 1);
        sViewsWithIds.put(R.id.tvTerms, 2);
        sViewsWithIds.put(R.id.tvPrivacy, 3);
    }
    /**
     * Bit 0x1 means a new view model and bit 0x2 means the listeners must be attached. The
     * constructor's invalidateAll sets this field to exactly 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the aboutViewModel id is accepted. The cast throws ClassCastException if an object
        // of another type is passed.
        if (BR.aboutViewModel != variableId) return false;
        setAboutViewModel((com.alrovik.ui.about.AboutViewModel) variable);
        return true;
    }

    @Override
    public void setAboutViewModel(com.alrovik.ui.about.AboutViewModel aboutViewModel) {
        this.mAboutViewModel = aboutViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.aboutViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // New callback objects are created on every pass with bit 0x2, so each invalidateAll
        // replaces all three listeners. The ids 1, 2 and 3 must match the cases in the switch in
        // _internalCallbackOnClick.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvAboutUs.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 1));
            this.tvTerms.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 2));
            this.tvPrivacy.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 3));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // With no model or no navigator, the click does nothing. An unknown source id also falls
        // through the switch without any effect.
        com.alrovik.ui.about.AboutNavigator navigator = mAboutViewModel == null ? null : mAboutViewModel.getNavigator();
        if (navigator == null) return;
        switch (sourceId) {
            case 1: navigator.aboutUsClick(); break;
            case 2: navigator.termsClick(); break;
            case 3: navigator.privacyClick(); break;
        }
    }
}
