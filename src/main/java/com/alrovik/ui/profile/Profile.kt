/*
 * Shows the stored user's name and picture and handles the screen's clicks. Picking or removing a
 * picture goes through the view model; each success writes the user back to preferences and
 * redraws from there. The other clicks open order history, rewards, credit, wallet, details,
 * addresses and reservations.
 */
package com.alrovik.ui.profile

import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentProfileBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.copyToCache
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The signed-in user's name and picture, and entries to the account's screens. */
@AndroidEntryPoint(BaseFragment::class)
class Profile : Hilt_Profile<FragmentProfileBinding, ProfileViewModel>(), ProfileNavigator {

    private val profileViewModel: ProfileViewModel by viewModels()

    /**
     * Registered as a property so it exists before the fragment starts, as the activity-result API
     * requires. A cancelled pick gives null and does nothing. The cached copy always has the same
     * name, so each pick overwrites the previous one.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            // The repo sends files: the picked image is copied into the cache first.
            profileViewModel.executeUpdateImage(myPreferences.loggedInUserDetails!!.id.toString(),
                requireContext().copyToCache(uri, "profile_image.jpg"))
        }
    }

    override fun getBindingVariable(): Int = BR.profileViewModel

    override fun getLayoutId(): Int = R.layout.fragment_profile

    override fun getViewModel(): ProfileViewModel {
        profileViewModel.setNavigator(this)
        return profileViewModel
    }

    /**
     * The name and picture come only from preferences, and no fetch is made here.
     */
    override fun setupUI() {
        updateViews()
    }

    private fun updateViews() {
        val user = myPreferences.loggedInUserDetails
        // Null name parts are left out, so "Ann" with no last name shows "Ann" with no trailing
        // space, while an empty last name still adds the space.
        viewDataBinding!!.tvName.text = listOfNotNull(user?.first_name, user?.last_name).joinToString(" ")
        val image = user?.image
        // The remove entry shows only when there is a picture to remove.
        viewDataBinding!!.tvRemoveImage.visibility = if (isNullOrEmpty(image)) View.GONE else View.VISIBLE
        if (isNullOrEmpty(image)) {
            viewDataBinding!!.ivProfile.setImageResource(android.R.drawable.ic_menu_myplaces)
        } else {
            // Downloads on the IO dispatcher inside the view's lifecycle scope, so the download is
            // cancelled with the view. Until it finishes, the image view keeps what it showed
            // before.
            viewLifecycleOwner.lifecycleScope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    try {
                        URL(image).openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        null
                    }
                }
                // Uses null-safe access because the binding may already be cleared when the
                // download ends.
                if (bitmap != null) viewDataBinding?.ivProfile?.setImageBitmap(bitmap)
            }
        }
    }

    override fun setupObserver() {
        // The user the server returns replaces the stored one, and the view redraws with its
        // image.
        profileViewModel.lvUpdateImage.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    myPreferences.saveLoggedInUserDetails(it.data)
                    updateViews()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        })
        profileViewModel.lvRemoveImage.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // Keeps the stored user with its image blanked, so the default icon comes back
                    // and the remove entry is hidden.
                    myPreferences.saveLoggedInUserDetails(myPreferences.loggedInUserDetails!!.apply { image = "" })
                    updateViews()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        })
    }

    override fun changeImageClick() {
        // Opens the content picker for any image type.
        pickImage.launch("image/*")
    }

    override fun removeImageClick() {
        // Needs a stored user, whose id is sent as a string.
        profileViewModel.executeRemoveImage(myPreferences.loggedInUserDetails!!.id.toString())
    }

    override fun ordersClick() {
        // Opens order history for orders that are not dine-in.
        findNavController().navigate(R.id.order_history, bundleOf("isDineIn" to false))
    }

    override fun rewardsClick() {
        findNavController().navigate(R.id.rewards)
    }

    override fun creditClick() {
        findNavController().navigate(R.id.credit)
    }

    override fun walletClick() {
        findNavController().navigate(R.id.wallet)
    }

    override fun myDetailsClick() {
        findNavController().navigate(R.id.profile_edit)
    }

    override fun addressesClick() {
        findNavController().navigate(R.id.address_book)
    }

    override fun reservationsClick() {
        findNavController().navigate(R.id.reservation_history)
    }
}
