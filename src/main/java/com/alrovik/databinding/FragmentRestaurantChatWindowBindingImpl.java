/*
 * Finds five views by id and passes them to the base class in slot order. The layout has no
 * variables, so setVariable refuses every id. executeBindings clears the flag from invalidateAll
 * and writes nothing, which leaves the message list, input and send view to be driven from
 * outside.
 */
package com.alrovik.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;

public class FragmentRestaurantChatWindowBindingImpl extends FragmentRestaurantChatWindowBinding {

    /**
     * Slots 1 to 5 follow the base constructor's parameter order, so each slot number equals the
     * parameter position.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rvMessages, 1);
        sViewsWithIds.put(R.id.tvAttachment, 2);
        sViewsWithIds.put(R.id.tvAttach, 3);
        sViewsWithIds.put(R.id.etMessage, 4);
        sViewsWithIds.put(R.id.tvSend, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRestaurantChatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The highest slot is 5, hence the array of 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentRestaurantChatWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three TextView slots, 2, 3 and 5, can be told apart only by slot number, so changing
        // an id's slot above would silently swap fields.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[5]);
        // The root tag is cleared after mapBindings has read it, and setRootTag then links this
        // binding to the root.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Marks one pending pass; hasPendingBindings stays true until executeBindings resets the
     * flags.
     */
    @Override public void invalidateAll() { synchronized(this) { mDirtyFlags = 0x1L; } requestRebind(); }
    @Override public boolean hasPendingBindings() { synchronized(this) { return mDirtyFlags != 0; } }
    /**
     * This layout declares no variable, so every id is refused.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected void executeBindings() { synchronized(this) { mDirtyFlags = 0; } }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
}
