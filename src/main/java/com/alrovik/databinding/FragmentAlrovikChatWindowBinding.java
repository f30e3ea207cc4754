/*
 * Abstract binding holding final references to nine views of one layout: a RecyclerView, an
 * EditText, a LinearLayout and six TextViews, each assigned once in the constructor.
 */
package com.alrovik.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAlrovikChatWindowBinding extends ViewDataBinding {
    public final RecyclerView rvMessages;
    public final TextView tvAttachment;
    public final TextView tvAttach;
    /**
     * The only editable view in this binding.
     */
    public final EditText etMessage;
    public final TextView tvSend;
    public final LinearLayout llOptions;
    public final TextView tvAnswer;
    public final TextView tvAskOrder;
    public final TextView tvOrder;

    /**
     * Arguments are assigned by position, so a caller must pass the views in exactly this order; a
     * swapped pair of TextViews would still compile but bind the wrong views.
     */
    protected FragmentAlrovikChatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView rvMessages
            , TextView tvAttachment
            , TextView tvAttach
            , EditText etMessage
            , TextView tvSend
            , LinearLayout llOptions
            , TextView tvAnswer
            , TextView tvAskOrder
            , TextView tvOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvMessages = rvMessages;
        this.tvAttachment = tvAttachment;
        this.tvAttach = tvAttach;
        this.etMessage = etMessage;
        this.tvSend = tvSend;
        this.llOptions = llOptions;
        this.tvAnswer = tvAnswer;
        this.tvAskOrder = tvAskOrder;
        this.tvOrder = tvOrder;
    }
}
