package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;
import com.google.android.material.appbar.AppBarLayout;

public class DialogAddressBindingImpl extends DialogAddressBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.tvAddressBook, 3);
        sViewsWithIds.put(R.id.bookView, 4);
        sViewsWithIds.put(R.id.tvNewAddress, 5);
        sViewsWithIds.put(R.id.newView, 6);
        sViewsWithIds.put(R.id.rlAddressList, 7);
        sViewsWithIds.put(R.id.rvAddress, 8);
        sViewsWithIds.put(R.id.tvAddressConfirm, 9);
        sViewsWithIds.put(R.id.llNewAddress, 10);
        sViewsWithIds.put(R.id.etFlatNo, 11);
        sViewsWithIds.put(R.id.etStreet, 12);
        sViewsWithIds.put(R.id.etCity, 13);
        sViewsWithIds.put(R.id.etPostcode, 14);
        sViewsWithIds.put(R.id.rgAddressTitle, 15);
        sViewsWithIds.put(R.id.rbHome, 16);
        sViewsWithIds.put(R.id.rbWork, 17);
        sViewsWithIds.put(R.id.rbOther, 18);
        sViewsWithIds.put(R.id.tvConfirmNewAddress, 19);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DialogAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private DialogAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[2]
            , (View) bindings[4]
            , (EditText) bindings[13]
            , (EditText) bindings[11]
            , (EditText) bindings[14]
            , (EditText) bindings[12]
            , (LinearLayout) bindings[10]
            , (View) bindings[6]
            , (RadioButton) bindings[16]
            , (RadioButton) bindings[18]
            , (RadioButton) bindings[17]
            , (RadioGroup) bindings[15]
            , (RelativeLayout) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[19]
            , (TextView) bindings[5]
            , (TextView) bindings[1]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
