/*
 * Runs two independent loads, each started by setting a trigger LiveData. One is a FAQ category
 * load with no inputs. The other is a chat-count load keyed by a (customer id, restaurant id)
 * pair.
 */
package com.alrovik.ui.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.network.repo.HelpRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The help screen's FAQ and unread-chat count; the FAQ answer and deep-link screens make no calls. */
@HiltViewModel
class HelpViewModel @Inject constructor(private val helpRepo: HelpRepo) : BaseViewModel<HelpNavigator>() {

    private val _tagGetHelpCategories = MutableLiveData<Boolean>()
    /**
     * The pair is both the trigger and the input, so the switchMap reads its arguments from the
     * emitted value instead of from separate fields.
     */
    private val _chatCountIds = MutableLiveData<Pair<String, String>>()

    fun executeGetHelpCategories() {
        // Each call sets the trigger again, which starts a new FAQ request while the result is
        // observed.
        _tagGetHelpCategories.value = true
    }

    fun executeGetAllChatCount(customerId: String, restaurantId: String) {
        _chatCountIds.value = Pair(customerId, restaurantId)
    }

    val lvGetHelpCategories: LiveData<Resource<ArrayList<FAQCategory>>> =
        _tagGetHelpCategories.switchMap { helpRepo.callGetHelpCategories() }

    val lvGetAllChatCount: LiveData<Resource<ChatCountRespoce>> =
        _chatCountIds.switchMap { helpRepo.callGetAllChatCount(it.first, it.second) }
}
