/*
 * Extends plain ViewModel instead of BaseViewModel, so it has no navigator. executeUpdateToken
 * stores the user id and token, then sets the trigger. lvUpdateFCMToken switchMaps each trigger to
 * a new MainRepo call that reads them.
 */
package com.alrovik.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.MainRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Registers the device's push token for the signed-in user. */
@HiltViewModel
class MainActivityViewModel @Inject constructor(private val mainRepo: MainRepo) : ViewModel() {

    private val _tagUpdateToken = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _token = MutableLiveData<String>()

    /**
     * The id and token must be set before the trigger, because setting the trigger runs the
     * switchMap, which reads them with !!.
     */
    fun executeUpdateToken(id: String, token: String) {
        _id.value = id
        _token.value = token
        _tagUpdateToken.value = true
    }

    val lvUpdateFCMToken: LiveData<Resource<UserDetails>> = _tagUpdateToken.switchMap {
        mainRepo.callUpdateFCMToken(_id.value!!, _token.value!!)
    }
}
