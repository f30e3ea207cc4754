/*
 * Holds the add-card form's save button and its card number, expiry, CVC and name fields as public
 * final fields. No variable is bound, so reading the input and handling the save click happen
 * through these fields outside the binding.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddCardBinding extends ViewDataBinding {
    public final Button btnSave;
    public final EditText etCardNumber;
    public final EditText etCvc;
    public final EditText etExpiry;
    public final EditText etName;

    protected FragmentAddCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button btnSave
            , EditText etCardNumber
            , EditText etCvc
            , EditText etExpiry
            , EditText etName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSave = btnSave;
        this.etCardNumber = etCardNumber;
        this.etCvc = etCvc;
        this.etExpiry = etExpiry;
        this.etName = etName;
    }
}
