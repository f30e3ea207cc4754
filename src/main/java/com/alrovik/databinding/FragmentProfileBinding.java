/*
 * Base binding type for the profile layout. It holds the profile image, the name label and nine
 * tappable text rows, all passed in by the subclass constructor, plus a ProfileViewModel slot. The
 * subclass setter stores the model in mProfileViewModel; getProfileViewModel returns it, and the
 * subclass click handler reads it when a row is tapped.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentProfileBinding extends ViewDataBinding {
    public final android.widget.ImageView ivProfile;
    public final android.widget.TextView tvName;
    public final android.widget.TextView tvChangeImage;
    public final android.widget.TextView tvRemoveImage;
    public final android.widget.TextView tvOrders;
    public final android.widget.TextView tvRewards;
    public final android.widget.TextView tvCredit;
    public final android.widget.TextView tvWallet;
    public final android.widget.TextView tvMyDetails;
    public final android.widget.TextView tvAddresses;
    public final android.widget.TextView tvReservations;

    /**
     * Null until setProfileViewModel runs; while it is null, the subclass ignores taps on the
     * rows.
     */
    protected com.alrovik.ui.profile.ProfileViewModel mProfileViewModel;

    protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivProfile
            , android.widget.TextView tvName
            , android.widget.TextView tvChangeImage
            , android.widget.TextView tvRemoveImage
            , android.widget.TextView tvOrders
            , android.widget.TextView tvRewards
            , android.widget.TextView tvCredit
            , android.widget.TextView tvWallet
            , android.widget.TextView tvMyDetails
            , android.widget.TextView tvAddresses
            , android.widget.TextView tvReservations) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivProfile = ivProfile;
        this.tvName = tvName;
        this.tvChangeImage = tvChangeImage;
        this.tvRemoveImage = tvRemoveImage;
        this.tvOrders = tvOrders;
        this.tvRewards = tvRewards;
        this.tvCredit = tvCredit;
        this.tvWallet = tvWallet;
        this.tvMyDetails = tvMyDetails;
        this.tvAddresses = tvAddresses;
        this.tvReservations = tvReservations;
    }

    public abstract void setProfileViewModel(com.alrovik.ui.profile.ProfileViewModel profileViewModel);

    public com.alrovik.ui.profile.ProfileViewModel getProfileViewModel() {
        return mProfileViewModel;
    }
}
