package com.alrovik.ui.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ReservationRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Keeps the booker's changed contact details on the user's profile. */
@HiltViewModel
class ChangeReservationViewModel @Inject constructor(private val reservationRepo: ReservationRepo) :
    BaseViewModel<ReservationNavigator>() {

    private val _profile = MutableLiveData<List<String>>()

    fun executeUpdateProfile(id: String, firstName: String, lastName: String, username: String, phone: String) {
        _profile.value = listOf(id, firstName, lastName, username, phone)
    }

    /** phone_verify goes as null, so the server keeps the user's verification as it is. */
    val lvUpdateProfile: LiveData<Resource<UserDetails>> = _profile.switchMap { a ->
        reservationRepo.callUpdateProfile(a[0], a[1], a[2], a[3], a[4], null)
    }
}
