/*
 * Binds one layout per message straight from the list passed in, so the caller has to notify after
 * changing that list. Each bind aligns the row, then shows or hides the text and the attachment
 * line, then sets the date.
 */
package com.alrovik.data.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.R
import com.alrovik.data.model.Message

/** Chat messages, the user's own on the right and the other side's on the left; an attached image shows as its link. */
class ChatMessagesAdapter(private val messages: ArrayList<Message>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_chat_message, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        val view = holder.itemView as LinearLayout
        // Only the exact string "1" counts as the other side (start); any other value, null
        // included, puts the message at the end.
        view.gravity = if (message.admin == "1") Gravity.START else Gravity.END
        view.findViewById<TextView>(R.id.tvMessage).apply {
            text = message.message
            // Null or empty text hides the text view, e.g. for a message that only has an
            // attachment.
            visibility = if (message.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvAttachment).apply {
            text = message.attach
            // Visibility is set both ways on every bind because rows are recycled; only the exact
            // string "1" shows the attachment.
            visibility = if (message.is_attach == "1") View.VISIBLE else View.GONE
        }
        view.findViewById<TextView>(R.id.tvDate).text = message.created
    }

    override fun getItemCount(): Int = messages.size
}
