/*
 * Shows the chat with the restaurant about one order, and sends text and image messages.
 * fetchMessages loads the whole thread: on start, on each push and after each send. The observer
 * replaces the list and scrolls to the last message. A picked image is copied to a cache file and
 * kept in attachment until a send succeeds. send passes the text, the file and fixed flags to
 * RestaurantChatViewModel.
 */
package com.alrovik.ui.restaurant_chat

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ChatMessagesAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Message
import com.alrovik.databinding.FragmentRestaurantChatWindowBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.copyToCache
import com.alrovik.utils.refreshOnPush
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/** The chat with the restaurant about one order (order_id, restaurant_id): its messages, and sending text or an image. */
@AndroidEntryPoint(BaseFragment::class)
class RestaurantChat : Hilt_RestaurantChat<FragmentRestaurantChatWindowBinding, RestaurantChatViewModel>(),
    RestaurantChatNavigator {

    private val restaurantChatViewModel: RestaurantChatViewModel by viewModels()
    /**
     * The adapter holds this same list. It is cleared and refilled on every load.
     */
    private val messages = ArrayList<Message>()
    /**
     * Set after an image is picked and cleared after a successful send. A second pick before
     * sending replaces the first.
     */
    private var attachment: File? = null

    /**
     * Read from preferences each time. A logged-in user must be stored or !! throws.
     */
    private val userId get() = myPreferences.loggedInUserDetails!!.id.toString()
    private val orderId get() = arguments?.getString("order_id").toNonNullString()

    override fun getBindingVariable(): Int = BR.restaurantChatViewModel

    override fun getLayoutId(): Int = R.layout.fragment_restaurant_chat_window

    override fun getViewModel(): RestaurantChatViewModel {
        restaurantChatViewModel.setNavigator(this)
        return restaurantChatViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        binding.rvMessages.layoutManager = LinearLayoutManager(activity)
        binding.rvMessages.adapter = ChatMessagesAdapter(messages)
        binding.tvAttach.setOnClickListener {
            // The picked image returns in onActivityResult under CODE_PICK_IMAGE.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), CODE_PICK_IMAGE)
        }
        binding.tvSend.setOnClickListener { send() }
        fetchMessages()
        // a reply that arrives while the chat is open shows at once
        refreshOnPush { fetchMessages() }
    }

    private fun fetchMessages() {
        // Asks for the whole thread for this customer and order, not just new messages.
        restaurantChatViewModel.executeGetAllMessages(hashMapOf("customer_id" to userId, "order_id" to orderId))
    }

    /** Sends the typed text and/or the picked image; with neither, nothing is sent. */
    private fun send() {
        val text = viewDataBinding!!.etMessage.text.toString().trim()
        if (text.isEmpty() && attachment == null) {
            showToast("Please enter a message", requireActivity())
            return
        }
        // a push may carry no restaurant: the chat is then with the app's own restaurant
        val restaurantId = arguments?.getString("restaurant_id") ?: Application.RESTAURANT_ID!!
        // An empty text goes as null. The sixth argument is "1" when an image goes along and "0"
        // otherwise.
        restaurantChatViewModel.executeSendMessage(userId, orderId, restaurantId, "0", text.ifEmpty { null },
            if (attachment != null) "1" else "0", "1", attachment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Only a successful pick for this request code that carries a Uri is kept. A cancelled
        // pick leaves any earlier attachment in place.
        if (requestCode == CODE_PICK_IMAGE && resultCode == Activity.RESULT_OK && uri != null) {
            // The current time in the file name gives each pick its own cache file.
            attachment = requireContext().copyToCache(uri, "chat_${System.currentTimeMillis()}.jpg")
            viewDataBinding!!.tvAttachment.text = attachment!!.name
            viewDataBinding!!.tvAttachment.visibility = View.VISIBLE
        }
    }

    override fun setupObserver() {
        restaurantChatViewModel.lvGetAllMessages.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // The list is replaced, not merged, so each load mirrors the server's thread.
                    messages.clear()
                    messages.addAll(it.data.orEmpty())
                    viewDataBinding!!.rvMessages.adapter!!.notifyDataSetChanged()
                    // Scrolls to the newest message, provided any exist.
                    if (messages.isNotEmpty()) viewDataBinding!!.rvMessages.scrollToPosition(messages.size - 1)
                }
                Status.ERROR -> showToast(it.message, activity)
                else -> {}
            }
        }
        restaurantChatViewModel.lvSendMessage.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // Input and attachment are cleared only on success. After an error they stay
                    // for another try.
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
    }
}
