/*
 * Sends the notification flags: each user posted by executeUpdateSetting becomes one repository
 * call carrying the id and all seven flags. Either page therefore also sends the other page's
 * flags, taken from the same user object.
 */
package com.alrovik.ui.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.NotificationRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NotificationViewModel @Inject constructor(private val notificationRepo: NotificationRepo) :
    BaseViewModel<NotificationNavigator>() {

    /**
     * Each value set starts a new call while lvUpdateSetting is observed; setting the same user
     * again repeats the call.
     */
    private val _settings = MutableLiveData<UserDetails>()

    /** Sends all of the user's switches; an unknown one goes empty, which the server leaves as it is. */
    fun executeUpdateSetting(user: UserDetails) {
        _settings.value = user
    }

    val lvUpdateSetting: LiveData<Resource<UserDetails>> = _settings.switchMap {
        notificationRepo.callUpdateSetting(
            it.id.toString(), it.order_place.toNonNullString(), it.order_accept.toNonNullString(),
            it.order_reject.toNonNullString(), it.order_delivered.toNonNullString(), it.book_table.toNonNullString(),
            it.book_status.toNonNullString(), it.important_update.toNonNullString()
        )
    }
}
