/*
 * Counts outstanding loads in pending and routes when the last one answers. setupUI sets the count
 * and starts every load. Each observer reports through whenAnswered, and the remote-config
 * completion listener calls loaded directly. whenAnswered saves successful data into preferences,
 * skips loading states and counts every other answer. route then picks one destination from remote
 * config and preferences, in a fixed priority order, and navigates. The observers use the fragment
 * itself as lifecycle owner rather than viewLifecycleOwner.
 */
package com.alrovik.ui.splash

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.databinding.FragmentSplashBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.toNonNullString
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import dagger.hilt.android.AndroidEntryPoint

/**
 * The start screen: loads what the other screens read from preferences and the remote-config
 * values, then routes once every load has answered (success or error): maintenance, update,
 * welcome on the first run, login, profile edit for an incomplete profile, postcode, else home.
 */
@AndroidEntryPoint(BaseFragment::class)
class Splash : Hilt_Splash<FragmentSplashBinding, SplashViewModel>(), SplashNavigator {

    private val splashViewModel: SplashViewModel by viewModels()

    /**
     * Number of loads still awaited. route runs only when it reaches exactly zero.
     */
    private var pending = 0

    override fun getBindingVariable(): Int = BR.splashViewModel

    override fun getLayoutId(): Int = R.layout.fragment_splash

    override fun getViewModel(): SplashViewModel {
        splashViewModel.setNavigator(this)
        return splashViewModel
    }

    override fun setupUI() {
        val restaurantId = Application.RESTAURANT_ID.toNonNullString()
        // Six: the five loads below plus the remote-config fetch. The count is set before any of
        // them start, so no early answer can count down from zero.
        pending = 6
        splashViewModel.executeGetSiteSettings()
        splashViewModel.executeGetRestaurantDetail(restaurantId, myPreferences.currentPostcode?.post_code.toNonNullString())
        splashViewModel.executeGetGalleryVideo(restaurantId)
        splashViewModel.executeGetReferral()
        splashViewModel.executeGetRewards()
        if (myPreferences.loggedInUserDetails != null) {
            // The profile is fetched only for a stored user, so only then is a seventh answer
            // awaited.
            pending++
            splashViewModel.executeGetUserProfile()
        }
        // The listener runs on completion, whether the fetch succeeded or failed, so the fetch
        // always counts once it completes.
        Firebase.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity()) { loaded() }
    }

    override fun setupObserver() {
        splashViewModel.lvGetSiteSettings.observe(this) {
            whenAnswered(it) { myPreferences.saveSiteSettings(it.data) }
        }
        splashViewModel.lvGetRestaurantDetail.observe(this) {
            // The !! is reached only after whenAnswered has checked that the data is non-null.
            whenAnswered(it) { myPreferences.saveCurrentRestaurant(it.data!!) }
        }
        splashViewModel.lvGetGalleryVideo.observe(this) {
            whenAnswered(it) {
                // Images first, then videos, each group only when the restaurant shows it.
                val media = it.data!!
                val gallery = ArrayList<RestaurantGallery>()
                // With both groups visible, two images and one video give [image, image, video].
                // With images hidden, only the video is saved.
                if (media.gallery_image_visible) media.images?.forEach { image -> gallery.add(RestaurantGallery(false, image.image_url)) }
                if (media.gallery_video_visible) media.videos?.forEach { video -> gallery.add(RestaurantGallery(true, video.link)) }
                myPreferences.saveGallery(gallery)
            }
        }
        splashViewModel.lvGetReferral.observe(this) {
            whenAnswered(it) { myPreferences.saveReferral(it.data) }
        }
        splashViewModel.lvGetRewards.observe(this) {
            whenAnswered(it) { myPreferences.setRewardsPoint(it.data) }
        }
        splashViewModel.lvGetUserProfile.observe(this) {
            whenAnswered(it) { myPreferences.saveLoggedInUserDetails(it.data) }
        }
    }

    /** Runs [onSuccess] for a successful answer; any answer (not loading) counts as loaded. */
    private fun <T> whenAnswered(resource: Resource<T>, onSuccess: () -> Unit) {
        // Loading states are not counted, so a request that reports loading and then its result
        // counts once.
        if (resource.status == Status.LOADING) return
        // An error or empty success still counts as loaded, so one failing call never blocks
        // routing. In that case the matching preference keeps its earlier value.
        if (resource.status == Status.SUCCESS && resource.data != null) onSuccess()
        loaded()
    }

    private fun loaded() {
        // With seven awaited, the seventh answer brings pending to 0 and routes. Any later answer
        // takes it below zero, so route does not run again.
        pending--
        if (pending == 0) route()
    }

    private fun route() {
        // A session-out may already have taken the user elsewhere.
        if (!isAdded || findNavController().currentDestination?.id != R.id.splash) return
        // Values read here are the ones active after fetchAndActivate, or the earlier active
        // values if the fetch failed.
        val remoteConfig = Firebase.remoteConfig
        val user = myPreferences.loggedInUserDetails
        val directions = when {
            // Earlier branches win, so maintenance overrides even a first run or a missing login.
            remoteConfig.getBoolean("is_in_maintenance") -> SplashDirections.actionSplashToMaintenance()
            // Any remote value above 1, such as 1.5, sends the user to the update screen.
            remoteConfig.getDouble("app_verion_individual") > 1 -> SplashDirections.actionSplashToUpdateApp()
            myPreferences.isFirstRun() -> {
                // The flag is cleared as soon as this branch is chosen, before navigating.
                myPreferences.setFirstRun(false)
                SplashDirections.actionSplashToWelcome()
            }
            // A guest who skipped login passes on to the profile and postcode checks.
            user == null && !myPreferences.isLoginSkipped() -> SplashDirections.actionSplashToLogin()
            // The same rule Login applies after signing in.
            user != null && (isNullOrEmpty(user.first_name) || isNullOrEmpty(user.last_name) ||
                user.phone_number.toNonNullString() == "" || user.phone_number.toNonNullString() == "0") ->
                SplashDirections.actionSplashToProfileEdit(true)
            // Reached by a user with a complete profile or a guest. Asks for a postcode unless one
            // is stored or the postcode step was skipped.
            !myPreferences.isPostcodeSkipped && myPreferences.currentPostcode == null -> SplashDirections.actionSplashToPostcode()
            else -> SplashDirections.actionSplashToHome()
        }
        // Navigation happens once per routing, from the splash destination only.
        findNavController().navigate(directions)
    }
}
