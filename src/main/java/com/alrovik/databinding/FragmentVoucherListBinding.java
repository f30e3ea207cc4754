/*
 * Holds a RecyclerView and a TextView as public final fields plus a VoucherViewModel variable. The
 * subclass supplies both views through the constructor and implements the setter. The getter
 * returns the last stored model, or null.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVoucherListBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvVouchers;
    public final android.widget.TextView tvNoVouchers;

    protected com.alrovik.ui.voucher.VoucherViewModel mVoucherViewModel;

    protected FragmentVoucherListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rvVouchers
            , android.widget.TextView tvNoVouchers) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvVouchers = rvVouchers;
        this.tvNoVouchers = tvNoVouchers;
    }

    /**
     * Implementations decide whether storing the model also schedules a rebind; the concrete one
     * only assigns the field.
     */
    public abstract void setVoucherViewModel(com.alrovik.ui.voucher.VoucherViewModel voucherViewModel);

    public com.alrovik.ui.voucher.VoucherViewModel getVoucherViewModel() {
        return mVoucherViewModel;
    }
}
