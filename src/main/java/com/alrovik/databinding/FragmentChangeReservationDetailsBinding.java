/*
 * Abstract binding holding final references to one Button and four EditTexts, assigned once by
 * position in the constructor.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentChangeReservationDetailsBinding extends ViewDataBinding {
    public final Button btnSave;
    public final EditText etEmail;
    public final EditText etFirstName;
    public final EditText etLastName;
    public final EditText etPhone;

    /**
     * The four EditText parameters share a type, so passing two of them in swapped order compiles
     * but binds each field to the wrong view.
     */
    protected FragmentChangeReservationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSave
            , EditText etEmail
            , EditText etFirstName
            , EditText etLastName
            , EditText etPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etEmail = etEmail;
        this.etFirstName = etFirstName;
        this.etLastName = etLastName;
        this.etPhone = etPhone;
    }
}
