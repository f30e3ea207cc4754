/*
 * Binds the add-on sheet layout without variables. mapBindings fills five slots, the root at 0 and
 * four views at 1 to 4 from sViewsWithIds, and the constructor casts them in the order the
 * superclass expects. A rebind only clears the pending flag.
 */
package com.alrovik.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.util.SparseIntArray;
import android.view.View;
import com.alrovik.R;

public class FragmentMenuaddonIngrediantBottomfragmentBindingImpl extends FragmentMenuaddonIngrediantBottomfragmentBinding {

    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.tvIngredients, 2);
        sViewsWithIds.put(R.id.llAddons, 3);
        sViewsWithIds.put(R.id.tvAdd, 4);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMenuaddonIngrediantBottomfragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 5 is the root plus four id-mapped slots, so every index in sViewsWithIds must stay below
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FragmentMenuaddonIngrediantBottomfragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (Button) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * No variable is stored, so every id is refused.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
