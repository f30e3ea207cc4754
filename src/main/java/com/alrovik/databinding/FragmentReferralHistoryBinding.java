/*
 * Holds one LinearLayout from its layout in a public final field. The field is filled by the
 * protected constructor once ViewDataBinding has the component, root and field count.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentReferralHistoryBinding extends ViewDataBinding {
    public final LinearLayout llReferrals;

    protected FragmentReferralHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llReferrals) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llReferrals = llReferrals;
    }
}
