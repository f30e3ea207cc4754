/*
 * Holds the ten views of the reservation form as final fields, filled once by the protected
 * constructor from the views FragmentMakeReservationBindingImpl looks up. No view model is
 * declared, so the binding carries only view references.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMakeReservationBinding extends ViewDataBinding {
    public final Button btnBook;
    public final EditText etGuests;
    public final EditText etInstruction;
    public final TextView tvChangeDetails;
    public final TextView tvDate;
    public final TextView tvEmail;
    public final TextView tvName;
    public final TextView tvNoSlots;
    public final TextView tvPhone;
    public final TextView tvTime;

    /**
     * Argument order must match the casts in the subclass; six TextViews in a row share a type, so
     * a swap would compile and attach the wrong view.
     */
    protected FragmentMakeReservationBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnBook
            , EditText etGuests
            , EditText etInstruction
            , TextView tvChangeDetails
            , TextView tvDate
            , TextView tvEmail
            , TextView tvName
            , TextView tvNoSlots
            , TextView tvPhone
            , TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBook = btnBook;
        this.etGuests = etGuests;
        this.etInstruction = etInstruction;
        this.tvChangeDetails = tvChangeDetails;
        this.tvDate = tvDate;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvNoSlots = tvNoSlots;
        this.tvPhone = tvPhone;
        this.tvTime = tvTime;
    }
}
