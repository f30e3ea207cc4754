/*
 * Runs the support chat screen: setupUI wires the order, attach and send clicks, asks for the chat
 * history and the top-level preset questions, and setupObserver renders each result. The message
 * list is one ArrayList shared with the adapter and refilled in place on every history load. A
 * picked image and a chosen order are kept in fields; send reads both, and a successful send
 * clears the text and image and reloads the history. Preset questions and the user's orders share
 * one options area, so choosing a row drills down, shows an answer, or marks an order for the next
 * messages.
 */
package com.alrovik.ui.alrovik_chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ChatMessagesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.OrderHistory
import com.alrovik.databinding.FragmentAlrovikChatWindowBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.copyToCache
import com.alrovik.utils.refreshOnPush
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The chat with the platform's support: the message history, preset questions with their answers,
 * picking one of the user's orders to ask about, and sending text or an image.
 */
@AndroidEntryPoint(BaseFragment::class)
class AlrovikChat : Hilt_AlrovikChat<FragmentAlrovikChatWindowBinding, AlrovikChatViewModel>(),
    AlrovikChatNavigator {

    /**
     * Scoped to this fragment, so pending requests and their last results survive a configuration
     * change.
     */
    private val alrovikChatViewModel: AlrovikChatViewModel by viewModels()
    /**
     * The adapter holds this same instance, so results are copied into it rather than assigned; a
     * new list would leave the adapter showing the old one.
     */
    private val messages = ArrayList<Message>()
    /**
     * Set by the image picker result and cleared only after a successful send, so a failed send
     * keeps the image for the next try.
     */
    private var attachment: File? = null
    /**
     * Set when an order row is chosen and not reset anywhere in this screen; while set, typed text
     * is prefixed with the order number and answerless questions drill into order questions.
     */
    private var selectedOrder: OrderHistory? = null

    /**
     * Read afresh on each use; the !! throws if no user is logged in, so the screen relies on a
     * login before it opens.
     */
    private val userId get() = myPreferences.loggedInUserDetails!!.id.toString()

    override fun getBindingVariable(): Int = BR.alrovikChatViewModel

    override fun getLayoutId(): Int = R.layout.fragment_alrovik_chat_window

    override fun getViewModel(): AlrovikChatViewModel {
        alrovikChatViewModel.setNavigator(this)
        return alrovikChatViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        binding.rvMessages.layoutManager = LinearLayoutManager(activity)
        binding.rvMessages.adapter = ChatMessagesAdapter(messages)
        // Requests the first page of up to 20 of the user's orders; the list arrives in the
        // lvGetMiniOrders observer.
        binding.tvAskOrder.setOnClickListener { alrovikChatViewModel.executeGetMiniOrders(userId, "20", "1") }
        binding.tvAttach.setOnClickListener {
            // The picked image comes back through onActivityResult under CODE_PICK_IMAGE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CODE_PICK_IMAGE)
        }
        binding.tvSend.setOnClickListener { send() }
        // opened from a push (or after an order) nothing but the splash lies behind the chat: back leads home
        if (arguments?.getBoolean("order_place") == true) {
            // Bound to the view's lifecycle, so the callback goes away with the view; without the
            // order_place flag, back keeps its default behaviour.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                findNavController().navigate(AlrovikChatDirections.actionAlrovikChatToHome())
            }
        }
        // Requested before setupObserver runs; the switchMap sources start once the observers
        // attach, so the result still arrives.
        fetchMessages()
        // a reply that arrives while the chat is open shows at once
        refreshOnPush { fetchMessages() }
        // Parent id "0" asks for the top-level general questions.
        alrovikChatViewModel.executeGetGenralQuestion(QUESTIONS_PAGE, "0")
    }

    private fun fetchMessages() {
        alrovikChatViewModel.executeGetAllChat(hashMapOf("user_id" to userId))
    }

    /** Lists the questions or orders to choose from. */
    private fun showOptions(options: List<Any>) {
        // Rows are rebuilt from scratch and a shown answer is hidden, so each new list replaces
        // the old one. Every option must be an OrderHistory or a ChatMainQuestion; anything else
        // fails the cast.
        val llOptions = viewDataBinding!!.llOptions
        llOptions.removeAllViews()
        viewDataBinding!!.tvAnswer.visibility = View.GONE
        for (option in options) {
            val row = TextView(requireContext())
            row.setPadding(16, 16, 16, 16)
            row.text = if (option is OrderHistory) "Order #${option.id} · ${option.status}" else (option as ChatMainQuestion).question
            row.setOnClickListener { choose(option) }
            llOptions.addView(row)
        }
    }

    /**
     * An order row marks that order and loads its top-level questions (parent "0"); a question
     * with no answer loads its children from the order or the general set, depending on whether an
     * order is chosen; a question with an answer just shows it.
     */
    private fun choose(option: Any) {
        val binding = viewDataBinding!!
        if (option is OrderHistory) {
            selectedOrder = option
            binding.tvOrder.text = "About order #${option.id}"
            binding.tvOrder.visibility = View.VISIBLE
            alrovikChatViewModel.executeGetOrderQuestionMessages("0", "1")
        } else if ((option as ChatMainQuestion).answer.isNullOrBlank()) {
            // a question without an answer of its own leads to the questions under it
            if (selectedOrder != null) {
                alrovikChatViewModel.executeGetOrderQuestionMessages(option.id.toString(), "1")
            } else {
                alrovikChatViewModel.executeGetGenralQuestion(QUESTIONS_PAGE, option.id.toString())
            }
        } else {
            binding.tvAnswer.text = option.answer
            binding.tvAnswer.visibility = View.VISIBLE
        }
    }

    /** Sends the typed text and/or the picked image; with neither, nothing is sent. A chosen order is named in the text. */
    private fun send() {
        val text = viewDataBinding!!.etMessage.text.toString().trim()
        if (text.isEmpty() && attachment == null) {
            showToast("Please enter a message", requireActivity())
            return
        }
        // With order 42 chosen, "Where is it?" becomes "Order #42: Where is it?"; empty text sends
        // a null message, which passes the check above only when an image is attached.
        val message = if (text.isEmpty()) null else selectedOrder?.let { "Order #${it.id}: $text" } ?: text
        // The attach flag is "1" exactly when a file goes along; the admin and status values are
        // the same for every message from this screen.
        alrovikChatViewModel.executeSendMessage(userId, "0", message, if (attachment != null) "1" else "0", "1", attachment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other request codes, a cancelled pick, or a result without a URI leave the current
        // attachment as it was.
        if (requestCode == CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            // Each pick copies the content into a new cache file named from the current time and
            // replaces any earlier attachment; the .jpg name is used whatever the picked type.
            attachment = requireContext().copyToCache(uri, "chat_${System.currentTimeMillis()}.jpg")
            viewDataBinding!!.tvAttachment.text = attachment!!.name
            viewDataBinding!!.tvAttachment.visibility = View.VISIBLE
        }
    }

    override fun setupObserver() {
        alrovikChatViewModel.lvGetAllChat.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    messages.clear()
                    messages.addAll(it.data.orEmpty())
                    viewDataBinding!!.rvMessages.adapter!!.notifyDataSetChanged()
                    // Skipped on an empty list, where the last position would be -1.
                    if (messages.isNotEmpty()) viewDataBinding!!.rvMessages.scrollToPosition(messages.size - 1)
                }
                Status.ERROR -> showToast(it.message, activity)
                else -> {}
            }
        }
        alrovikChatViewModel.lvGetGenralQuestion.observe(viewLifecycleOwner) {
            // Loading and error states of the question lists are ignored; the options area keeps
            // its previous rows.
            if (it.status == Status.SUCCESS) showOptions(it.data.orEmpty())
        }
        alrovikChatViewModel.lvGetOrderQuestionMessages.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) showOptions(it.data.orEmpty())
        }
        alrovikChatViewModel.lvGetMiniOrders.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The orders sit one level deeper, in the response's data list; a missing list
                    // counts as no orders.
                    val orders = it.data?.data.orEmpty()
                    if (orders.isEmpty()) showToast("You have no orders yet", activity) else showOptions(orders)
                }
                Status.ERROR -> showToast(it.message, activity)
                else -> {}
            }
        }
        alrovikChatViewModel.lvSendMessage.observe(viewLifecycleOwner) {
            when (it.status) {
                // The progress dialog covers the send from its start to its success or error, and
                // both of those dismiss it.
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    viewDataBinding!!.etMessage.setText("")
                    attachment = null
                    viewDataBinding!!.tvAttachment.visibility = View.GONE
                    // reloaded rather than appended, so a reply the server added comes with it
                    fetchMessages()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, activity)
                }
            }
        }
    }

    companion object {
        private const val CODE_PICK_IMAGE = 106
        /** The path segment under chat/ that serves the general preset questions. */
        private const val QUESTIONS_PAGE = "chat-question"
    }
}
