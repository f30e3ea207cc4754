/*
 * Routes taps on the profile screen's nine text rows to the ProfileViewModel's navigator. The
 * constructor maps all eleven views by id into a twelve-slot array and calls invalidateAll.
 * executeBindings then sees flag 0x2 and gives each row a click callback tagged with a source id
 * from 3 to 11. On a tap, _internalCallbackOnClick looks up the current model and navigator and
 * dispatches on that source id. Setting the view model only stores it and raises flag 0x1, which
 * executeBindings clears without touching the views.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.BR;
import com.alrovik.R;

/** Binds fragment_profile: views by id; clicks go to the navigator: tvChangeImage calls changeImageClick, tvRemoveImage calls removeImageClick, tvOrders calls ordersClick, tvRewards calls rewardsClick, tvCredit calls creditClick, tvWallet calls walletClick, tvMyDetails calls myDetailsClick, tvAddresses calls addressesClick, tvReservations calls reservationsClick. */
public class FragmentProfileBindingImpl extends FragmentProfileBinding implements com.alrovik.generated.callback.OnClickListener.Listener {

    /**
     * Every child view is found by id. The slot numbers 1 to 11 are the indices the constructor
     * reads back from the bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfile, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvChangeImage, 3);
        sViewsWithIds.put(R.id.tvRemoveImage, 4);
        sViewsWithIds.put(R.id.tvOrders, 5);
        sViewsWithIds.put(R.id.tvRewards, 6);
        sViewsWithIds.put(R.id.tvCredit, 7);
        sViewsWithIds.put(R.id.tvWallet, 8);
        sViewsWithIds.put(R.id.tvMyDetails, 9);
        sViewsWithIds.put(R.id.tvAddresses, 10);
        sViewsWithIds.put(R.id.tvReservations, 11);
    }
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The all-ones start value is
     * replaced by 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Within this class only this method sets 0x2, so click listeners are attached again only
     * after an explicit invalidation, not after a view model change.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x2L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than profileViewModel is refused and leaves the stored model unchanged.
        if (BR.profileViewModel != variableId) return false;
        setProfileViewModel((com.alrovik.ui.profile.ProfileViewModel) variable);
        return true;
    }

    @Override
    public void setProfileViewModel(com.alrovik.ui.profile.ProfileViewModel profileViewModel) {
        this.mProfileViewModel = profileViewModel;
        synchronized(this) { mDirtyFlags |= 0x1L; }
        notifyPropertyChanged(BR.profileViewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each pass with 0x2 creates nine new listener objects. The ids given here must match the
        // case labels in _internalCallbackOnClick, because an id with no case is dropped without
        // effect.
        if ((dirtyFlags & 0x2L) != 0) {
            this.tvChangeImage.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 3));
            this.tvRemoveImage.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 4));
            this.tvOrders.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 5));
            this.tvRewards.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 6));
            this.tvCredit.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 7));
            this.tvWallet.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 8));
            this.tvMyDetails.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 9));
            this.tvAddresses.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 10));
            this.tvReservations.setOnClickListener(new com.alrovik.generated.callback.OnClickListener(this, 11));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        com.alrovik.ui.profile.ProfileNavigator navigator = mProfileViewModel == null ? null : mProfileViewModel.getNavigator();
        // A tap before a view model is set, or while its navigator is null, does nothing.
        if (navigator == null) return;
        // Ids 1 and 2 (ivProfile and tvName) never arrive, because those views get no listener.
        // For example, tapping tvWallet delivers id 8, which calls walletClick.
        switch (sourceId) {
            case 3: navigator.changeImageClick(); break;
            case 4: navigator.removeImageClick(); break;
            case 5: navigator.ordersClick(); break;
            case 6: navigator.rewardsClick(); break;
            case 7: navigator.creditClick(); break;
            case 8: navigator.walletClick(); break;
            case 9: navigator.myDetailsClick(); break;
            case 10: navigator.addressesClick(); break;
            case 11: navigator.reservationsClick(); break;
        }
    }
}
