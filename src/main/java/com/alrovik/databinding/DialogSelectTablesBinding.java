/*
 * Holds the table-selection dialog's radio group, guest-count field and confirm button as public
 * final fields. No variable is bound, so callers read and set these views directly once the
 * subclass constructor has looked them up.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSelectTablesBinding extends ViewDataBinding {
    public final RadioGroup rgTables;
    public final EditText etGuests;
    public final Button tvConfirm;

    protected DialogSelectTablesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RadioGroup rgTables
            , EditText etGuests
            , Button tvConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rgTables = rgTables;
        this.etGuests = etGuests;
        this.tvConfirm = tvConfirm;
    }
}
