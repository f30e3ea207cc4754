/*
 * Turns the profile screen's requests to change or remove the user's picture into repository
 * calls. Each execute method sets a private MutableLiveData, and the matching public LiveData
 * switch-maps that value to the repository's result. The screen observes that result. The execute
 * methods use setValue, so they must be called on the main thread.
 */
package com.alrovik.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import org.json.JSONObject

@HiltViewModel
class ProfileViewModel @Inject constructor(private val profileRepo: ProfileRepo) : BaseViewModel<ProfileNavigator>() {

    /**
     * Holds the user id and the picked file. Each new pair starts a new upload through
     * lvUpdateImage.
     */
    private val _updateImage = MutableLiveData<Pair<String, File>>()
    /**
     * Holds the user id whose picture is removed. Each new value starts a call through
     * lvRemoveImage.
     */
    private val _removeImage = MutableLiveData<String>()

    fun executeUpdateImage(id: String, image: File) {
        _updateImage.value = Pair(id, image)
    }

    fun executeRemoveImage(id: String) {
        _removeImage.value = id
    }

    /** The picture is sent as both the profile and the cover image. */
    val lvUpdateImage: LiveData<Event<Resource<UserDetails>>> =
        _updateImage.switchMap { profileRepo.callUpdateProfile(it.first, it.second, it.second) }

    /**
     * The repository call runs only once this LiveData is observed. A value set earlier is used as
     * soon as an observer attaches.
     */
    val lvRemoveImage: LiveData<Event<Resource<JSONObject>>> =
        _removeImage.switchMap { profileRepo.callRemoveProfileImage(it) }
}
