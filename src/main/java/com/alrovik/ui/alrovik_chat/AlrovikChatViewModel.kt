/*
 * Turns each execute call into a repository request: the call stores its arguments in a
 * MutableLiveData, and a switchMap maps each new value to the repository's LiveData for it. A
 * newer value replaces the previous source, so an observer only sees results of the latest request
 * of each kind. Arguments travel as lists and are read back by index, so list order must match the
 * repository call.
 */
package com.alrovik.ui.alrovik_chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.network.repo.AlrovikChatRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

/**
 * The support chat's calls: the message history, the preset questions (general or about an order),
 * the user's orders and sending a message. Each call starts when its execute method has run and its
 * LiveData is observed.
 */
@HiltViewModel
class AlrovikChatViewModel @Inject constructor(private val alrovikChatRepo: AlrovikChatRepo) :
    BaseViewModel<AlrovikChatNavigator>() {

    private val _chatParams = MutableLiveData<HashMap<String, String>>()
    private val _genralQuestion = MutableLiveData<List<String>>()
    private val _miniOrders = MutableLiveData<List<String>>()
    private val _orderQuestion = MutableLiveData<List<String>>()
    /**
     * Stores the send as a lambda, so the repository call is made only inside switchMap, while
     * lvSendMessage is being observed.
     */
    private val _sendMessage = MutableLiveData<() -> LiveData<Resource<Message>>>()

    fun executeGetAllChat(params: HashMap<String, String>) {
        _chatParams.value = params
    }

    val lvGetAllChat: LiveData<Resource<ArrayList<Message>>> = _chatParams.switchMap { alrovikChatRepo.callGetAllChat(it) }

    fun executeGetGenralQuestion(page: String, id: String) {
        // Index 0 is the page segment, index 1 the parent question id.
        _genralQuestion.value = listOf(page, id)
    }

    val lvGetGenralQuestion: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _genralQuestion.switchMap { alrovikChatRepo.callGetGenralQuestion(it[0], it[1]) }

    fun executeGetMiniOrders(customerId: String, perPage: String, page: String) {
        // Read back as customer id, page size and page number.
        _miniOrders.value = listOf(customerId, perPage, page)
    }

    val lvGetMiniOrders: LiveData<Resource<MiniOrderResponce>> =
        _miniOrders.switchMap { alrovikChatRepo.callGetMiniOrders(it[0], it[1], it[2]) }

    fun executeGetOrderQuestionMessages(id: String, nopaginate: String) {
        _orderQuestion.value = listOf(id, nopaginate)
    }

    val lvGetOrderQuestionMessages: LiveData<Resource<ArrayList<ChatMainQuestion>>> =
        _orderQuestion.switchMap { alrovikChatRepo.callGetOrderQuestionMessages(it[0], it[1]) }

    fun executeSendMessage(userId: String, admin: String, message: String?, isAttach: String, status: String, attach: File?) {
        _sendMessage.value = { alrovikChatRepo.callSendMessagesToAlrovik(userId, admin, message, isAttach, status, attach) }
    }

    val lvSendMessage: LiveData<Resource<Message>> = _sendMessage.switchMap { it() }
}
