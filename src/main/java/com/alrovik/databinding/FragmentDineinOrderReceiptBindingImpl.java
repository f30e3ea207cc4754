/*
 * Builds a FragmentDineinOrderReceiptBinding from an inflated receipt layout. sViewsWithIds gives
 * each of eleven resource ids a slot, mapBindings fills a 12-entry array, and the private
 * constructor casts slots 1 to 11 into the superclass fields. The binding declares no variables or
 * observed fields. After invalidateAll schedules the first pass, executeBindings only clears the
 * dirty flag and leaves the views as inflated.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class FragmentDineinOrderReceiptBindingImpl extends FragmentDineinOrderReceiptBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvOrder, 1);
        sViewsWithIds.put(R.id.llItems, 2);
        sViewsWithIds.put(R.id.tvTotal, 3);
        sViewsWithIds.put(R.id.tvStatus, 4);
        sViewsWithIds.put(R.id.llPay, 5);
        sViewsWithIds.put(R.id.rgPayment, 6);
        sViewsWithIds.put(R.id.tvPay, 7);
        sViewsWithIds.put(R.id.llRate, 8);
        sViewsWithIds.put(R.id.rating, 9);
        sViewsWithIds.put(R.id.etReview, 10);
        sViewsWithIds.put(R.id.tvRate, 11);
    }
    /**
     * All bits are set at first. invalidateAll in the constructor narrows this to 0x1, and
     * executeBindings returns it to 0, which is the value hasPendingBindings tests.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinOrderReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentDineinOrderReceiptBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts assume the layout uses these widget types, including SimpleRatingBar at slot
        // 9. Any mismatch throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (RadioGroup) bindings[6]
            , (Button) bindings[7]
            , (LinearLayout) bindings[8]
            , (SimpleRatingBar) bindings[9]
            , (EditText) bindings[10]
            , (Button) bindings[11]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * Returns false for every id, since this layout binds no variables.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
