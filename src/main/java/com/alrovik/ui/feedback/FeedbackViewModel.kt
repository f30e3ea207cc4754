/*
 * Sends feedback through FeedbackRepo. executeSendFeedback stores the three fields and then sets
 * the trigger. lvSendFeedback switches to a new repository call each time the trigger is set, and
 * it reads the stored fields at that moment.
 */
package com.alrovik.ui.feedback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.FeedbackRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class FeedbackViewModel @Inject constructor(private val feedbackRepo: FeedbackRepo) : BaseViewModel<FeedbackNavigator>() {

    private val _tagSendFeedback = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _subject = MutableLiveData<String>()
    private val _message = MutableLiveData<String>()

    /**
     * The fields must be set before _tagSendFeedback, because setting the trigger runs the
     * switchMap, which reads them with !!.
     */
    fun executeSendFeedback(customerId: String, subject: String, message: String) {
        _customerId.value = customerId
        _subject.value = subject
        _message.value = message
        _tagSendFeedback.value = true
    }

    /**
     * The repository call starts only while lvSendFeedback is observed, and each send replaces the
     * previous call's LiveData.
     */
    val lvSendFeedback: LiveData<Resource<JSONObject>> = _tagSendFeedback.switchMap {
        feedbackRepo.callSendFeedback(_customerId.value!!, _subject.value!!, _message.value!!)
    }
}
