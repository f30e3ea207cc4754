/*
 * Abstract binding holding final references to five views, two TextViews, a RadioGroup, a Button
 * and a LinearLayout, each set once in the constructor.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCreditsBinding extends ViewDataBinding {
    public final TextView tvBalance;
    /**
     * getCheckedRadioButtonId on this group returns -1 while nothing is checked.
     */
    public final RadioGroup rgCards;
    public final Button btnAddFund;
    public final TextView tvAddCard;
    public final LinearLayout llHistory;

    /**
     * Arguments are copied by position, so the subclass must pass them in this order.
     */
    protected FragmentCreditsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvBalance
            , RadioGroup rgCards
            , Button btnAddFund
            , TextView tvAddCard
            , LinearLayout llHistory) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBalance = tvBalance;
        this.rgCards = rgCards;
        this.btnAddFund = btnAddFund;
        this.tvAddCard = tvAddCard;
        this.llHistory = llHistory;
    }
}
