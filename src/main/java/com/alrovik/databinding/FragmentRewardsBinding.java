/*
 * Holds five views of one layout as public final fields: four TextViews and a Button. The
 * protected constructor forwards the binding component, root and field count to ViewDataBinding,
 * then stores the views in the order it receives them.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRewardsBinding extends ViewDataBinding {
    public final TextView tvPoints;
    public final TextView tvWorth;
    public final TextView tvReferralCode;
    public final Button btnShare;
    public final TextView tvReferralHistory;

    /**
     * Four of the parameters are TextViews, so the caller must pass them in exactly this order;
     * the types cannot catch a swap.
     */
    protected FragmentRewardsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvPoints
            , TextView tvWorth
            , TextView tvReferralCode
            , Button btnShare
            , TextView tvReferralHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvPoints = tvPoints;
        this.tvWorth = tvWorth;
        this.tvReferralCode = tvReferralCode;
        this.btnShare = btnShare;
        this.tvReferralHistory = tvReferralHistory;
    }
}
