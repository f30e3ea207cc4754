/*
 * Holds five views of one layout as public final fields: a RecyclerView, three TextViews and an
 * EditText. The protected constructor hands the binding component, root and field count to
 * ViewDataBinding, then stores each view in parameter order.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentRestaurantChatWindowBinding extends ViewDataBinding {
    public final RecyclerView rvMessages;
    public final TextView tvAttachment;
    public final TextView tvAttach;
    public final EditText etMessage;
    public final TextView tvSend;

    /**
     * tvAttachment, tvAttach and tvSend are all TextViews, so a swapped argument would compile;
     * the caller's order alone keeps them apart.
     */
    protected FragmentRestaurantChatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvMessages
            , TextView tvAttachment
            , TextView tvAttach
            , EditText etMessage
            , TextView tvSend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMessages = rvMessages;
        this.tvAttachment = tvAttachment;
        this.tvAttach = tvAttach;
        this.etMessage = etMessage;
        this.tvSend = tvSend;
    }
}
