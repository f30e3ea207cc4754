/*
 * Three independent triggers, one for each call, each feed their own switchMap. The screen
 * observes the resulting resources, and no call depends on another's result.
 */
package com.alrovik.ui.postcode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The enter-postcode screen's calls: the restaurant's gallery, the site settings and the postcode
 * lookup. Each call starts when its execute method has run and its LiveData is observed.
 */
@HiltViewModel
class PostcodeViewModel @Inject constructor(private val splashRepo: SplashRepo, private val addressRepo: AddressRepo) :
    BaseViewModel<PostcodeNavigator>() {

    private val _galleryRestaurantId = MutableLiveData<String>()
    private val _tagSiteSettings = MutableLiveData<Boolean>()
    private val _postcode = MutableLiveData<String>()

    /**
     * The id is passed unchanged to the gallery call.
     */
    fun executeGetGalleryVideo(restaurantId: String) {
        _galleryRestaurantId.value = restaurantId
    }

    /**
     * Setting true again still dispatches, so each call runs the site-settings fetch again.
     */
    fun executeGetSiteSettings() {
        _tagSiteSettings.value = true
    }

    /**
     * Any string is looked up, an empty one included, and a repeated postcode starts a new lookup.
     */
    fun executeSearchPostcode(postcode: String) {
        _postcode.value = postcode
    }

    /**
     * When the id changes, the earlier fetch is dropped and only the latest id's result reaches
     * the observer.
     */
    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        _galleryRestaurantId.switchMap { splashRepo.callGetGalleryVideo(it) }

    /**
     * Gives the current site-settings fetch's resource, with a new fetch each time
     * executeGetSiteSettings runs.
     */
    val lvGetSiteSetting: LiveData<Resource<SiteSettings>> = _tagSiteSettings.switchMap { splashRepo.callGetSiteSettings() }

    /**
     * When the postcode changes, the earlier lookup is dropped and only the latest postcode's
     * result reaches the observer.
     */
    val lvGetPostcode: LiveData<Resource<Postcode>> = _postcode.switchMap { addressRepo.callSearchPostcode(it) }
}
