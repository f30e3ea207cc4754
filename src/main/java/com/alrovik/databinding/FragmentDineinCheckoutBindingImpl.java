/*
 * Connects an inflated dine-in checkout layout to typed view references and keeps the binding's
 * rebind bookkeeping. The public constructor finds seven views by resource id through
 * sViewsWithIds. The private constructor casts each found view into the superclass fields, and
 * invalidateAll then schedules a first pass. The binding has no variables and no observed fields,
 * so each rebind only clears mDirtyFlags.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class FragmentDineinCheckoutBindingImpl extends FragmentDineinCheckoutBinding {

    /**
     * Maps each view's resource id to its slot in the array that mapBindings returns, so the array
     * needs 8 entries to reach slot 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.llItems, 1);
        sViewsWithIds.put(R.id.etPromoCode, 2);
        sViewsWithIds.put(R.id.tvApply, 3);
        sViewsWithIds.put(R.id.tvSubTotal, 4);
        sViewsWithIds.put(R.id.tvDiscount, 5);
        sViewsWithIds.put(R.id.tvTotal, 6);
        sViewsWithIds.put(R.id.tvPlaceOrder, 7);
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x1, so
     * hasPendingBindings reports true until executeBindings sets it to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentDineinCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentDineinCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order. If the layout has a
        // view of another type at one of these ids, its cast throws ClassCastException.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (EditText) bindings[2]
            , (Button) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (Button) bindings[7]);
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
