/*
 * Lets the user enter a postcode or fill it from the device location, checks it locally, then asks
 * the view model to look it up. On a non-empty result it stores the postcode and opens home;
 * otherwise it shows an invalid-postcode dialog. setupUI builds a three-page intro pager, wires
 * the input listeners and asks for gallery media and site settings. setupObserver saves those two
 * results to preferences and drives the shared progressDialog for the lookup. Location goes
 * through a permission check and, once granted, a reverse-geocoded postal code, which is fed back
 * through the confirm button.
 */
package com.alrovik.ui.postcode

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.common.Constants
import com.alrovik.common.MyLocation
import com.alrovik.data.adapter.EnterPostCodeViewPagerAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.PostcodeViewPager
import com.alrovik.data.model.RestaurantGallery
import com.alrovik.data.model.SiteSettings
import com.alrovik.databinding.FragmentEnterPostcodeBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.toNonNullString
import com.alrovik.utils.showToast
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.text.Regex

@AndroidEntryPoint(BaseFragment::class)
class EnterPostcode : Hilt_EnterPostcode<FragmentEnterPostcodeBinding, PostcodeViewModel>(),
    PostcodeNavigator {

    /**
     * Scoped to this fragment by viewModels(). The same instance is returned from getViewModel and
     * observed in setupObserver.
     */
    private val postcodeViewModel: PostcodeViewModel by viewModels()
    /**
     * Created in setUpData and bound to the intro view pager.
     */
    private var viewPagerAdapter: EnterPostCodeViewPagerAdapter? = null
    /**
     * Holds the intro pages; setUpData appends three entries to it.
     */
    private val postcodearraylist = ArrayList<PostcodeViewPager>()

    @Inject
    override lateinit var myPreferences: MyPreferences
    /**
     * Collects gallery images and videos from the gallery response before the whole list is saved
     * to preferences.
     */
    var restaurantGallery = ArrayList<RestaurantGallery>()

    override fun getBindingVariable() = BR.postcodeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_enter_postcode

    /**
     * Registers this fragment as the navigator on every call, so view-model click callbacks such
     * as skipClick and btnConfirm reach it.
     */
    override fun getViewModel(): PostcodeViewModel {
        postcodeViewModel.setNavigator(this)
        return postcodeViewModel
    }

    /**
     * The adapter and dots need viewDataBinding, so this must run after the binding exists.
     */
    override fun setupUI() {
        setUpData()
        setListeners()
        fetchGallary()
    }

    private fun fetchGallary() {
        // A null RESTAURANT_ID becomes a non-null string through toNonNullString before the
        // request is made.
        postcodeViewModel.executeGetGalleryVideo(Application.RESTAURANT_ID.toNonNullString())
        postcodeViewModel.executeGetSiteSettings()
    }

    private fun setListeners() {
        // Recomputes the confirm button's enabled state on every edit, using the same rule as
        // isValid.
        viewDataBinding?.etPostcode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
            }

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                viewDataBinding?.btnConfirm?.isEnabled = isValid()
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        // Handles hardware keys in the postcode field: BACK goes back, and ENTER runs the same
        // checks as ivSearch before searching.
        viewDataBinding?.etPostcode?.setOnKeyListener(View.OnKeyListener { _, _, event ->
            if (event.action != KeyEvent.ACTION_DOWN)
                // Every non-ACTION_DOWN event (for example the key-up) is consumed here, so only
                // the key-down acts.
                return@OnKeyListener true
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().onBackPressed()
            } else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // Whitespace is removed before checking, so " ab 12 " becomes "ab12" (length 4)
                // and is searched, while "A 1" becomes "A1" (length 2) and gets the second toast.
                if (Validators.isNullOrEmpty(viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }))
                    showToast(
                        "Please enter postcode",
                        requireActivity()
                    )
                else if (viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }.length < 3) {
                    showToast(
                        "Please valid postcode",
                        requireActivity()
                    )
                } else
                    searchPostcode(viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' })
                // ENTER is reported as not consumed, whichever branch ran.
                return@OnKeyListener false
            }
            // Other key-downs are left to the field's default handling.
            false
        })
    }

    override fun setupObserver() {
        // Only a SUCCESS result is stored; loading and error states are ignored.
        postcodeViewModel.lvGetSiteSetting.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    myPreferences.saveSiteSettings(it.data)
                }
                Status.LOADING -> {
                }
                Status.ERROR -> {
                }
            }
        })

        // Builds the gallery list from the response. Images come first, with the flag false;
        // videos follow, with the flag true.
        postcodeViewModel.lvGetGalleryVideo.observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    val businessMedia: BusinessGallery? = it.data
                    // Images are added only when the response marks them visible; a null images
                    // list adds nothing.
                    if (businessMedia!!.gallery_image_visible) {
                        businessMedia.images?.let { it1 ->
                            for (obj in it1) {
                                restaurantGallery.add(
                                    RestaurantGallery(
                                        false,
                                        obj.image_url!!
                                    )
                                )
                            }
                        }
                    }
                    // Videos are handled the same way, gated on their own visibility flag and
                    // using each video's link.
                    if (businessMedia.gallery_video_visible) {
                        businessMedia.videos?.let { it1 ->
                            for (obj in it1) {
                                restaurantGallery.add(
                                    RestaurantGallery(
                                        true,
                                        obj.link!!
                                    )
                                )
                            }
                        }
                    }
                    // Saves the whole accumulated list, including an empty list when neither kind
                    // is visible.
                    myPreferences.saveGallery(restaurantGallery)
                }
                Status.LOADING -> {
                }

                Status.ERROR -> {

                }
            }

        })

        // Drives the postcode lookup. LOADING shows the shared progress dialog, and both SUCCESS
        // and ERROR dismiss it and hide the keyboard.
        postcodeViewModel.lvGetPostcode.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        progressDialog.show()
                    }
                }
                Status.SUCCESS -> {

                    viewDataBinding?.let { it1 ->
                        CommonFunctions.hideKeyboard(requireActivity(), it1.etPostcode)
                    }
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    // The response is stored, and home opened, only when post_code is non-empty;
                    // otherwise the invalid-postcode dialog is shown. Any exception in this block
                    // is swallowed, so the user stays on this screen.
                    try {
                        if (it.data!!.post_code.toNonNullString().isNotEmpty()) {
                            myPreferences.saveCurrentPostcode(it.data)
                            findNavController().navigate(
                                EnterPostcodeDirections.actionPostcodeToHome()
                            )
                        } else {
                            showInvalidPostcodeDialog()

                        }

                    } catch (e: Exception) {
                    }

                }
                // A failed lookup is treated the same as an empty postcode: the user sees the
                // invalid-postcode dialog.
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                        CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etPostcode)
                        showInvalidPostcodeDialog()
                    }

                }
            }
        })
    }

    /**
     * Builds a custom alert from dialog_postcode_confirmation with fixed title and message text.
     */
    private fun showInvalidPostcodeDialog() {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        // The transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater =
            requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogLayout: View = inflater.inflate(R.layout.dialog_postcode_confirmation, null)
        val tvTitle = dialogLayout.findViewById<TextView>(R.id.tvTitle)
        val tvInfo = dialogLayout.findViewById<TextView>(R.id.tvInfo)
        val tvConfirm = dialogLayout.findViewById<View>(R.id.tvConfirm)
        tvTitle.text = "Invalid Postcode"
        tvInfo.text = "Please enter valid postcode"
        // Because of setCancelable(false) below, this confirm view is the only way to close the
        // dialog.
        tvConfirm.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setView(dialogLayout)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Fills the intro pager with three fixed pages (image, title, subtitle) and binds the dots
     * indicator to it.
     */
    private fun setUpData() {
        var pageItem = PostcodeViewPager()
        pageItem = PostcodeViewPager()
        pageItem.image = R.drawable.info_icon_addmenu
        pageItem.title = "CHOOSE YOUR MENU"
        pageItem.subtitle = "Select your favourite dishes"
        postcodearraylist.add(pageItem)
        pageItem = PostcodeViewPager()
        pageItem.image = R.drawable.info_icon_placeorder
        pageItem.title = "PLACE ORDER"
        pageItem.subtitle = "Pay by card or cash"
        postcodearraylist.add(pageItem)
        pageItem = PostcodeViewPager()
        pageItem.image = R.drawable.info_icon_delivery
        pageItem.title = "GET DELIVERED"
        pageItem.subtitle = "And enjoy"
        postcodearraylist.add(pageItem)
        viewPagerAdapter?.notifyDataSetChanged()
        viewPagerAdapter =
            EnterPostCodeViewPagerAdapter(
                requireActivity(),
                postcodearraylist
            )
        viewDataBinding!!.viewPager.adapter = viewPagerAdapter
        // The indicator is attached after the adapter is set, so it can take its page count from
        // the pager.
        viewDataBinding!!.dotsIndicator.attachToPager(viewDataBinding!!.viewPager)
    }

    private fun searchPostcode(postCode: String) {
        postcodeViewModel.executeSearchPostcode(postCode)
    }

    /**
     * Valid means at least 3 characters remain after all whitespace is removed and the ends are
     * trimmed. For example, "A 1" is invalid and "AB1" is valid.
     */
    private fun isValid(): Boolean {
        return !(Validators.isNullOrEmpty(
            viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }
        ) || viewDataBinding?.etPostcode?.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }.length < 3)
    }

    /**
     * Records the skip in preferences before choosing the next screen, so later checks can read
     * it.
     */
    override fun skipClick() {
        myPreferences.postcodeSkipped(true)
        checkPostCodeAndOpenMainActivity()
    }

    /**
     * Checks only for an empty entry here. The length check is enforced by the button being
     * disabled until isValid is true.
     */
    override fun btnConfirm() {
        if (Validators.isNullOrEmpty(
                viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }
            )
        )
            showToast(
                "Please enter postcode",
                requireActivity()
            )
        else
            searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' })
    }

    /**
     * Reads the location only if permission is already granted. Otherwise the permission flow
     * continues in onRequestPermissionsResult, and any exception is printed.
     */
    override fun ivCurrentLocationClick() {
        try {
            if (checkLocationPermission()) {
                startLocationService()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs the same empty-then-length checks as the ENTER key before searching with the normalised
     * text.
     */
    override fun ivSearch() {
        if (Validators.isNullOrEmpty(
                viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }
            )
        )
            showToast("Please enter postcode", requireActivity())
        else if (viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' }.length < 3) {
            showToast(
                "Please valid postcode",
                requireActivity()
            )
        } else
            searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace(Regex("\\s+"), "").trim { it <= ' ' })
    }

    /**
     * Routing after a skip: with no stored restaurant detail it goes to splash; with a skipped
     * login or a logged-in user it goes home; otherwise it goes to login. Navigation exceptions
     * are swallowed.
     */
    private fun checkPostCodeAndOpenMainActivity() {
        requireActivity().runOnUiThread {
            try {
                if (myPreferences.getCurrentRestaurantDetail() != null) {
                    if (myPreferences.isLoginSkipped() ||
                        myPreferences.getLoggedInUserDetails() != null
                    ) {
                        findNavController().navigate(
                            EnterPostcodeDirections.actionPostcodeToHome()
                        )

                    } else {
                        findNavController().navigate(
                            EnterPostcodeDirections.actionPostcodeToLogin()
                        )
                    }
                } else {
                    findNavController().navigate(
                        EnterPostcodeDirections.actionPostcodeToSplash()
                    )
                }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Returns true only when fine location is already granted. In every other case it starts a
     * request and returns false, and the answer arrives in onRequestPermissionsResult under
     * PERMISSION_CODE_LOCATION.
     */
    private fun checkLocationPermission(): Boolean {
        return if (ActivityCompat.checkSelfPermission(
                requireActivity(),
                android.Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When the system says a rationale should be shown, the explanation dialog is shown
            // first and the request is made only from its ALLOW button.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                android.app.AlertDialog.Builder(requireActivity())
                    .setTitle("Location permission required")
                    .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                    .setPositiveButton("ALLOW") { _, _ ->
                        requestPermissions(
                            arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                            Constants.PERMISSION_CODE_LOCATION
                        )
                    }
                    .setNegativeButton(
                        "DENY"
                    ) { dialogInterface, _ -> dialogInterface.dismiss() }
                    .create().show()
            } else {
                requestPermissions(
                    arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                    Constants.PERMISSION_CODE_LOCATION
                )
            }
            // False also covers the case where a request was just started, so the caller does not
            // read the location yet.
            false
        } else true
    }

    /**
     * Shows the progress dialog, then asks MyLocation for one location. The callback dismisses the
     * dialog and, if a postal code is found, enters and submits it.
     */
    private fun startLocationService() {
        val myLocation = MyLocation()
        // Dialog calls go through runOnUiThread, so they run on the main thread whichever thread
        // calls this method or the callback.
        requireActivity().runOnUiThread {
            progressDialog.show()
        }
        try {
            myLocation.getLocation(requireActivity(), object : MyLocation.LocationResult() {
                override fun gotLocation(location: Location?) {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    if (location != null) {
                        location.latitude
                        location.latitude
                        // Reverse-geocodes the coordinates to an address. A null location, a null
                        // address or an empty postalCode leaves the field unchanged.
                        val address = CommonFunctions.getAddressByLocation(
                            requireActivity(),
                            location.latitude, location.longitude
                        )
                        if (address != null) {
                            val postalCode = address.postalCode
                            if (!Validators.isNullOrEmpty(postalCode)) {
                                viewDataBinding!!.etPostcode.setText(postalCode)
                                // The enabled state is recomputed before the click because setText
                                // alone depends on the text watcher, and a code shorter than 3
                                // characters keeps the button disabled.
                                viewDataBinding!!.btnConfirm.isEnabled = isValid()
                                viewDataBinding!!.btnConfirm.performClick()
                            }
                        }
                    }
                }
            })
        } catch (e: Exception) {
            // If getLocation throws, the dialog opened above is dismissed here so it does not stay
            // on screen.
            e.printStackTrace()
            requireActivity().runOnUiThread {
                progressDialog.dismiss()
            }
        }
    }

    /**
     * Handles the answer to the location request made in checkLocationPermission.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == Constants.PERMISSION_CODE_LOCATION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Rechecks the permission itself before starting the location lookup, instead of
                // relying only on grantResults.
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) startLocationService()
                else showToast("Permission denied.", requireActivity())
            } else {
                // After a denial, a false rationale flag means the system will not show the prompt
                // again, for example after the user chose not to be asked. In that case the dialog
                // below offers the app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    android.app.AlertDialog.Builder(requireActivity())
                        .setTitle("Location permission required")
                        .setMessage("To access your current postcode we require your location permission, Please allow to continue.")
                        .setPositiveButton("ALLOW") { _, _ ->
                            val intent = Intent()
                            intent.action =
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            // A "package" URI with this app's package name opens this app's own
                            // details page in system settings.
                            intent.data = Uri.fromParts(
                                "package",
                                requireActivity().packageName,
                                null
                            )
                            startActivity(intent)
                        }
                        .setNegativeButton(
                            "DENY"
                        ) { dialogInterface, _ -> dialogInterface.dismiss() }
                        .create().show()
                } else showToast("Permission denied.", requireActivity())
            }
        }
    }
}
