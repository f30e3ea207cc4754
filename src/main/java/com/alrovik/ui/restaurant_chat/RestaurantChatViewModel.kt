/*
 * Each request has a trigger LiveData, and switchMap turns every new trigger value into a
 * repository call. Setting the params map refetches the message list, and setting a call lambda
 * sends one message. Answers flow only while the matching LiveData is observed, and each new
 * trigger value replaces the previous request source.
 */
package com.alrovik.ui.restaurant_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Message
import com.alrovik.data.network.repo.RestaurantChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

/** The restaurant chat's calls: the messages about an order and sending one. */
@HiltViewModel
class RestaurantChatViewModel @Inject constructor(private val restaurantChatRepo: RestaurantChatRepo) :
    BaseViewModel<RestaurantChatNavigator>() {

    private val _messagesParams = MutableLiveData<HashMap<String, String>>()
    /**
     * Holds the whole send call as a lambda, so the eight arguments travel together as one trigger
     * value.
     */
    private val _sendMessage = MutableLiveData<() -> LiveData<Resource<Message>>>()

    fun executeGetAllMessages(params: HashMap<String, String>) {
        _messagesParams.value = params
    }

    val lvGetAllMessages: LiveData<Resource<ArrayList<Message>>> =
        _messagesParams.switchMap { restaurantChatRepo.callGetAllMessages(it) }

    fun executeSendMessage(
        customerId: String, orderId: String, restaurantId: String, admin: String, message: String?,
        isAttach: String, status: String, attach: File?
    ) {
        // The lambda only captures the arguments. The repository call runs later, when switchMap
        // invokes it, which needs lvSendMessage to be observed.
        _sendMessage.value = {
            restaurantChatRepo.callSendMessages(customerId, orderId, restaurantId, admin, message, isAttach, status, attach)
        }
    }

    /**
     * Calling the stored lambda starts the send and yields the LiveData that switchMap then
     * follows.
     */
    val lvSendMessage: LiveData<Resource<Message>> = _sendMessage.switchMap { it() }
}
