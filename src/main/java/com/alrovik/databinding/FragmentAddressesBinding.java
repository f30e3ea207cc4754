/*
 * Holds the address list screen's views: a RecyclerView of addresses, a no-data text, an
 * add-address text and the frame layout flNewAddress. It also holds the AddressViewModel bound
 * under the addressListViewModel name. The subclass implements the abstract setter, and the
 * protected constructor only stores the views the subclass passes in.
 */
package com.alrovik.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAddressesBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView rvAddress;
    public final android.widget.TextView tvNoData;
    public final android.widget.TextView tvAddAddress;
    public final android.widget.FrameLayout flNewAddress;

    /**
     * Returned by getAddressListViewModel; it is null until the setter is called.
     */
    protected com.alrovik.ui.address_dialog.AddressViewModel mAddressListViewModel;

    protected FragmentAddressesBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView rvAddress
            , android.widget.TextView tvNoData
            , android.widget.TextView tvAddAddress
            , android.widget.FrameLayout flNewAddress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvAddress = rvAddress;
        this.tvNoData = tvNoData;
        this.tvAddAddress = tvAddAddress;
        this.flNewAddress = flNewAddress;
    }

    public abstract void setAddressListViewModel(com.alrovik.ui.address_dialog.AddressViewModel addressListViewModel);

    public com.alrovik.ui.address_dialog.AddressViewModel getAddressListViewModel() {
        return mAddressListViewModel;
    }
}
