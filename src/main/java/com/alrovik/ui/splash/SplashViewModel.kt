/*
 * Six independent triggers, one per request. Each execute method only sets its trigger, and the
 * matching LiveData's switchMap turns that value into a repository call. The restaurant trigger is
 * a pair of restaurant id and postcode, and the gallery trigger is a restaurant id. The others are
 * Boolean flags whose value is never read. Splash calls the execute methods and observes all six
 * LiveData, counting their answers.
 */
package com.alrovik.ui.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.Referral
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * What the app loads at start: site settings, the restaurant (SplashRepo has no call for it, so
 * HomeRepo's), its gallery, the referral and rewards schemes and the signed-in user's profile.
 * Each call starts when its execute method has run and its LiveData is observed.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(private val splashRepo: SplashRepo, private val homeRepo: HomeRepo) :
    BaseViewModel<SplashNavigator>() {

    private val _tagSiteSettings = MutableLiveData<Boolean>()
    /**
     * first is the restaurant id and second the postcode, passed to callRestaurantDetails in that
     * order.
     */
    private val _restaurant = MutableLiveData<Pair<String, String>>()
    private val _galleryRestaurantId = MutableLiveData<String>()
    private val _tagReferral = MutableLiveData<Boolean>()
    private val _tagRewards = MutableLiveData<Boolean>()
    /**
     * Set only for a stored user, so without one lvGetUserProfile never emits.
     */
    private val _tagUserProfile = MutableLiveData<Boolean>()

    fun executeGetSiteSettings() {
        _tagSiteSettings.value = true
    }

    fun executeGetRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurant.value = Pair(restaurantId, postcode)
    }

    fun executeGetGalleryVideo(restaurantId: String) {
        _galleryRestaurantId.value = restaurantId
    }

    fun executeGetReferral() {
        _tagReferral.value = true
    }

    fun executeGetRewards() {
        _tagRewards.value = true
    }

    fun executeGetUserProfile() {
        _tagUserProfile.value = true
    }

    /**
     * Each new trigger value replaces the previous request source with a fresh callGetSiteSettings
     * request.
     */
    val lvGetSiteSettings: LiveData<Resource<SiteSettings>> = _tagSiteSettings.switchMap { splashRepo.callGetSiteSettings() }

    /**
     * Only this request goes through HomeRepo; all the others use SplashRepo.
     */
    val lvGetRestaurantDetail: LiveData<Resource<BusinessRestaurant>> =
        _restaurant.switchMap { homeRepo.callRestaurantDetails(it.first, it.second) }

    val lvGetGalleryVideo: LiveData<Resource<BusinessGallery>> =
        _galleryRestaurantId.switchMap { splashRepo.callGetGalleryVideo(it) }

    /**
     * The referral and rewards requests take no arguments, so their triggers only start them.
     */
    val lvGetReferral: LiveData<Resource<Referral>> = _tagReferral.switchMap { splashRepo.callGetReferals() }

    val lvGetRewards: LiveData<Resource<Rewards>> = _tagRewards.switchMap { splashRepo.callGetRewards() }

    /**
     * The profile answer is saved by Splash and later read by route's profile check.
     */
    val lvGetUserProfile: LiveData<Resource<UserDetails>> = _tagUserProfile.switchMap { splashRepo.callGetUserProfile() }
}
