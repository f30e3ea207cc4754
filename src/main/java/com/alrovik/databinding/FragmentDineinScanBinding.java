/*
 * Holds the dine-in scan layout's QR code text field and scan button as public final fields, set
 * once by the constructor after ViewDataBinding receives the component, root and field count.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDineinScanBinding extends ViewDataBinding {
    public final EditText etQrCode;
    public final Button tvScan;

    protected FragmentDineinScanBinding(Object _bindingComponent, View _root, int _localFieldCount
            , EditText etQrCode
            , Button tvScan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etQrCode = etQrCode;
        this.tvScan = tvScan;
    }
}
