/*
 * Exposes the card sheet's LinearLayout and add-card TextView as public final fields. The subclass
 * constructor sets them once, in the order llCards then tvAddCard.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class BottomsheetSelectCardBinding extends ViewDataBinding {
    public final LinearLayout llCards;
    public final TextView tvAddCard;

    protected BottomsheetSelectCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout llCards
            , TextView tvAddCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llCards = llCards;
        this.tvAddCard = tvAddCard;
    }
}
