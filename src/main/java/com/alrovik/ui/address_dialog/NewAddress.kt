/*
 * Form that creates a delivery address, or edits one passed in as JSON, and looks up the typed
 * postcode to fill the street and coordinates before saving. A postcode search goes through the
 * view model and comes back in the lvGetPostcode observer, which keeps the match in
 * searchedPostcode and fills the fields through updateUi; when confirmClick has set moveNext, that
 * same path goes on into saveAddress. A save or update comes back in its own observer, which
 * either reports at once or first fetches the user's address list to see whether the saved entry
 * is out of delivery. Every outcome reaches the host through the "new_address" fragment result:
 * "action" "confirm" with the address as JSON, "cancel", or an empty bundle for an undeliverable
 * new address.
 */
package com.alrovik.ui.address_dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alrovik.BR
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions.Companion.hideKeyboard
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentAddnewAddressBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isNullOrEmpty
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Registers itself as the view model's navigator, and the AddressNavigator overrides at the end
 * are the form's search, confirm and cancel entry points.
 */
@AndroidEntryPoint(BaseFragment::class)
class NewAddress : Hilt_NewAddress<FragmentAddnewAddressBinding, NewAddressViewModel>(), AddressNavigator {
    /**
     * Restaurant id from the arguments; it is sent as restaurant_id with every save, and when
     * present an edit also keeps the saved address's resid.
     */
    private var res_id: String? = null
    /**
     * Set by confirmClick when the postcode must be looked up before saving, and cleared by each
     * plain search, so updateUi saves only after a confirm's lookup.
     */
    private var moveNext = false
    /**
     * Address the server returned from the last save or update; its id is matched against the
     * fetched list, and it is the payload of the confirm result.
     */
    private var responceSavedAddress: Address? = null

    /**
     * Address being edited, parsed from the arguments; null means a new address, which switches
     * saveAddress between save and update.
     */
    private var savedAddress: Address? = null
    private var loggedInUser: UserDetails? = null
    /**
     * Address list from the last deliverability check, replaced whole each time.
     */
    private var addresses = ArrayList<Address>()
    /**
     * Last successful lookup; the text watcher nulls it once the postcode field stops matching its
     * post_code, so non-null means the field still holds a looked-up postcode.
     */
    private var searchedPostcode: Postcode? = null
    /**
     * From the "hideList" argument; when true, a successful save or update is confirmed at once
     * without the deliverability check.
     */
    private var fromAddresses = false

    private val newAddressViewModel: NewAddressViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.addAddressViewModel

    override fun getLayoutId(): Int = R.layout.fragment_addnew_address

    override fun getViewModel(): NewAddressViewModel {
        // Sets the navigator each time the base class asks for the view model, so the navigator
        // callbacks land on this fragment.
        newAddressViewModel.navigator = this
        return newAddressViewModel
    }

    override fun setupUI() {
        loggedInUser = myPreferences.getLoggedInUserDetails()
        val gson = Gson()
        // When the "savedAddress" argument is missing, toString turns the null into the text
        // "null", which Gson parses to null, so savedAddress stays null for a new address.
        val from = gson.fromJson(arguments?.getString("savedAddress").toString(), Address::class.java)
        res_id = requireArguments().getString("res_id")


        fromAddresses = requireArguments().getBoolean("hideList")

        savedAddress = from

        updateAddress()
        // Pressing Enter in the postcode field runs the same search as btnsearchPostcode, with all
        // whitespace stripped, so " ab1 2cd " is searched as "ab12cd"; an empty result shows a
        // field error instead.
        viewDataBinding!!.etPostcode.setOnEditorActionListener { view: TextView?, i: Int, keyEvent: KeyEvent? ->
            if (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && activity != null) {
                viewDataBinding!!.etPostcode.error = null
                // A keyboard search only fills the form; clearing moveNext keeps an earlier
                // confirm from saving on this lookup.
                moveNext = false
                if (!isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString()
                        .replace("\\s+".toRegex(), "").trim { it <= ' ' })
                ) {
                    searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                        .trim { it <= ' ' })
                } else {
                    viewDataBinding!!.etPostcode.error = "Please enter postcode"
                }
            }
            // Returning false leaves the key event unconsumed, so the field's default Enter
            // handling still runs.
            false
        }


        viewDataBinding!!.etPostcode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Compares the whole field text with the looked-up post_code, ignoring case: "ab1 2cd"
            // against "AB1 2CD" keeps the match, while any other edit drops it, so confirm has to
            // search again.
            override fun afterTextChanged(editable: Editable) {
                if (searchedPostcode != null) {
                    if (searchedPostcode!!.post_code.equals(editable.toString(), ignoreCase = true)) {
                        // Do Nothing
                    } else {
                        searchedPostcode = null
                    }
                }
            }
        })
    }

    /**
     * Acts only when editing; for a new address the form starts empty.
     */
    private fun updateAddress() {
        if (savedAddress != null) {
            viewDataBinding!!.etPostcode.setText(savedAddress!!.zipcode)
            viewDataBinding!!.etFlatNo.setText(savedAddress!!.flat_no)
            // The stored address is "street,city" as saveAddress joins it, so each part goes back
            // to its own field.
            viewDataBinding!!.etStreet.setText(savedAddress!!.address.toNonNullString().substringBeforeLast(","))
            // With no comma in the stored text, the street gets the whole text and the city falls
            // back to ""; "12 High St,Leeds" gives street "12 High St" and city "Leeds".
            viewDataBinding!!.etCity.setText(savedAddress!!.address.toNonNullString().substringAfterLast(",", ""))
            // Puts the cursor at the end of the prefilled house number.
            viewDataBinding!!.etFlatNo.setSelection(viewDataBinding!!.etFlatNo.text.length)
            // Titles match ignoring case, and any other title, null included, selects Other.
            if (savedAddress!!.title.equals("home", ignoreCase = true)) {
                viewDataBinding!!.rbHome.isChecked = true
            } else if (savedAddress!!.title.equals("work", ignoreCase = true)) {
                viewDataBinding!!.rbWork.isChecked = true
            } else {
                viewDataBinding!!.rbOther.isChecked = true
            }
        }
    }

    override fun setupObserver() {
        // Result of searchPostcode.
        newAddressViewModel.lvGetPostcode.observe(this, Observer { networkStatus ->
            when (networkStatus.status) {
                Status.ERROR -> {
                    showToast(networkStatus.message, requireActivity())
                }
                Status.SUCCESS -> {
                    viewDataBinding?.let { hideKeyboard(requireActivity(), it.etPostcode) }

                    // A success whose post_code is null or empty counts as an unknown postcode.
                    if (!networkStatus.data!!.post_code.toNonNullString().isEmpty()) {
                        searchedPostcode = networkStatus.data
                        // The match is also stored as the current postcode in preferences.
                        myPreferences!!.saveCurrentPostcode(searchedPostcode)
                        // When editing, the looked-up postcode and coordinates go into
                        // savedAddress, because saveAddress takes those fields from savedAddress,
                        // not from searchedPostcode.
                        if (savedAddress != null) {
                            savedAddress!!.zipcode = searchedPostcode!!.post_code
                            savedAddress!!.latitude = searchedPostcode!!.latitude
                            savedAddress!!.longitude = searchedPostcode!!.longitude
                        }
                    } else {
                        showInvalidPostcodeDialog()
                        // Clearing the field fires the text watcher, which drops any earlier
                        // match, so the updateUi call below then does nothing.
                        viewDataBinding!!.etPostcode.text = null
                        viewDataBinding!!.etStreet.text = null
                    }
                    updateUi()
                }
                else -> {}
            }
        })

        // Result of executeSaveAddress; success is handled the same way as an update below.
        newAddressViewModel.lvSaveAddress.observe(this, Observer { networkStatus ->
            when (networkStatus.status) {
                Status.ERROR -> {
                    requireActivity().runOnUiThread {
                        progressDialog.dismiss()
                    }
                    showToast(networkStatus.message, requireActivity())
                }
                Status.SUCCESS -> {

                    viewDataBinding?.let {
                        hideKeyboard(requireActivity(), it.etPostcode)
                        progressDialog.dismiss()
                    }

                    responceSavedAddress = networkStatus.data
                    // Outside the address list, the new address is first checked against the
                    // user's list; the answer arrives in lvGetAddressList.
                    if (!fromAddresses) {
                        networkStatus.data?.let { checkWithDeliverableAddresses(it) }
                    } else {
                        val result3 = Bundle()
                        result3.putString("address", Gson().toJson(networkStatus.data))
                        result3.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", result3)
                    }
                }
                else -> {}
            }
        })

        // Result of executeUpdateAddress; unlike the save observer, it also shows the progress
        // dialog while loading.
        newAddressViewModel.lvUpdateAddress.observe(this, Observer { networkStatus ->
            when (networkStatus.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread {
                        progressDialog.show()
                    }
                }
                Status.ERROR -> {
                    requireActivity().runOnUiThread { progressDialog.dismiss() }
                    showToast(networkStatus.message, requireActivity())
                }
                Status.SUCCESS -> {
                    viewDataBinding?.let {
                        hideKeyboard(requireActivity(), it.etPostcode)
                        progressDialog.dismiss()
                    }
                    responceSavedAddress = networkStatus.data
                    if (!fromAddresses) {
                        networkStatus.data?.let { checkWithDeliverableAddresses(it) }
                    } else {
                        val result3 = Bundle()
                        result3.putString("address", Gson().toJson(networkStatus.data))
                        result3.putString("action", "confirm")
                        requireActivity().supportFragmentManager.setFragmentResult("new_address", result3)
                    }
                }
                else -> {}
            }
        })

        // Answer to checkWithDeliverableAddresses; it decides how the saved address is reported to
        // the host.
        newAddressViewModel.lvGetAddressList.observe(this, Observer { networkStatus ->
            when (networkStatus.status) {
                Status.ERROR -> {

                    showInvalidPostcodeDialog()
                }
                Status.SUCCESS -> {
                    viewDataBinding?.let { hideKeyboard(requireActivity(), it.etPostcode) }
                    // The fetched list replaces addresses, and entries whose delivery_status is
                    // "out_of_delivery", in any case, are gathered apart.
                    val out_of_delivery_addresses = ArrayList<Address>()
                    addresses.clear()
                    out_of_delivery_addresses.clear()
                    addresses.addAll(networkStatus.data!!)
                    for (ele in addresses) {
                        if (ele.delivery_status.equals("out_of_delivery", ignoreCase = true)) {
                            out_of_delivery_addresses.add(ele)
                        }
                    }
                    if (out_of_delivery_addresses.size > 0) {
                        for (ele in out_of_delivery_addresses) {
                            // Only an out-of-delivery entry with the same id as the just-saved
                            // address matters; the save or update observer sets
                            // responceSavedAddress before this request is made.
                            if (ele.id == responceSavedAddress!!.id) {
                                // An edited address is still confirmed when out of delivery; a new
                                // one is reported with an empty bundle, which has no "action" key,
                                // plus a toast.
                                if (savedAddress != null || fromAddresses) {
                                    val result3 = Bundle()
                                    result3.putString("address", Gson().toJson(responceSavedAddress))
                                    result3.putString("action", "confirm")
                                    requireActivity().supportFragmentManager.setFragmentResult("new_address", result3)
                                } else {
                                    requireActivity().supportFragmentManager.setFragmentResult("new_address", Bundle())
                                    showToast("Sorry, entered address is not deliverable", requireActivity())
                                }
                                // Returning here keeps the confirm below from being posted a
                                // second time.
                                return@Observer
                            }
                        }
                    }
                    // No matching out-of-delivery entry, or none at all, means the address is
                    // confirmed.
                    val result3 = Bundle()
                    result3.putString("address", Gson().toJson(responceSavedAddress))
                    result3.putString("action", "confirm")
                    requireActivity().supportFragmentManager.setFragmentResult("new_address", result3)
                }
                else -> {}
            }
        })
    }

    /**
     * Shows the custom confirmation layout on a transparent window as a non-cancelable dialog;
     * only its confirm view closes it.
     */
    private fun showInvalidPostcodeDialog() {
        val dialog = AlertDialog.Builder(requireActivity()).create()
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialogView = (requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.dialog_postcode_confirmation, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        val tvConfirm = dialogView.findViewById<View>(R.id.tvConfirm)
        tvTitle.text = "Invalid Postcode"
        tvInfo.text = "Please enter valid postcode"
        tvConfirm.setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Requests the logged-in user's address list for Application.RESTAURANT_ID; the
     * lvGetAddressList observer handles the answer.
     */
    private fun checkWithDeliverableAddresses(address: Address) {
        newAddressViewModel.executeGetAddressList(
            loggedInUser!!.id.toString(),
            Application.RESTAURANT_ID.toString(),
            "1"
        )
    }

    /**
     * Builds the street text from the lookup: street, then dependent_locality and post_town, each
     * after ", " when not empty; street "High St", no locality and town "Leeds" give "High St,
     * Leeds".
     */
    private fun updateUi() {
        if (searchedPostcode != null) {
            val streetAddress = StringBuilder()
            streetAddress.append(searchedPostcode!!.street.toNonNullString())
            if (!isNullOrEmpty(searchedPostcode!!.dependent_locality)) {
                streetAddress.append(", ").append(searchedPostcode!!.dependent_locality)
            }
            if (!isNullOrEmpty(searchedPostcode!!.post_town)) {
                streetAddress.append(", ").append(searchedPostcode!!.post_town)
            }
            // If the lookup gave no usable street, the postcode field is cleared and nothing is
            // saved; the text watcher then nulls searchedPostcode, so a later confirm searches again.
            if (!streetAddress.toString().toNonNullString().isEmpty()) {
                // The combined text goes into the street field, and the postcode field gets the
                // looked-up post_code, which keeps the text watcher's match; focus then moves to
                // the house number.
                viewDataBinding!!.etStreet.setText(streetAddress.toString())
                viewDataBinding!!.etPostcode.setText(searchedPostcode!!.post_code)
                viewDataBinding!!.etFlatNo.requestFocus()
            } else {
                viewDataBinding!!.etPostcode.setText(null)
                showToast("Please Enter valid postcode", requireActivity())
                return
            }
            // moveNext is set by a confirm and cleared by a plain search, so only a confirm's
            // lookup saves.
            if (moveNext) {
                saveAddress()
            }
        }
    }

    /**
     * Builds the request from the form plus either savedAddress for an edit or searchedPostcode
     * for a new address; confirmClick comes here directly only with the needed one set, and
     * updateUi only after a successful lookup.
     */
    private fun saveAddress() {
        val address = Address()
        // An edit takes its postcode and coordinates from savedAddress, which the postcode
        // observer refreshes after any new lookup.
        if (savedAddress != null) {
            address.page = "AddressBook"
            address.addressAction = "AddressBookEdit"
            address.addressBookId = savedAddress!!.id.toString()

            address.zipcode = savedAddress!!.zipcode
            address.latitude = savedAddress!!.latitude
            address.longitude = savedAddress!!.longitude
            if (res_id != null) {
                address.resid = savedAddress!!.resid
            }
        } else {
            address.zipcode = searchedPostcode!!.post_code
            address.latitude = searchedPostcode!!.latitude
            address.longitude = searchedPostcode!!.longitude
        }

        // Joined with a bare comma so that updateAddress can split it again at the last comma.
        address.address = viewDataBinding!!.etStreet.text
            .toString() + "," + viewDataBinding!!.etCity.text
        address.customer_id = loggedInUser?.id.toString()
        address.flat_no = viewDataBinding!!.etFlatNo.text.toString()
        // If no title button is checked, title keeps whatever Address() gives it.
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbHome) {
            address.title = "Home"
        }
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbWork) {
            address.title = "Work"
        }
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbOther) {
            address.title = "Other"
        }
        val param = HashMap<String, String?>()
        param["address"] = address.address
        param["user_id"] = address.customer_id
        param["flat_no"] = address.flat_no
        param["title"] = address.title
        param["zipcode"] = address.zipcode
        param["latitude"] = address.latitude
        param["longitude"] = address.longitude
        param["restaurant_id"] = res_id
        // A new address is saved; an edit is sent as an update keyed by addressBookId, set from
        // savedAddress.id above.
        if (savedAddress == null) {
            newAddressViewModel.executeSaveAddress(param)
        } else {
            address.addressBookId?.let { newAddressViewModel.executeUpdateAddress(it, param) }
        }
    }

    override fun addAddress() {

    }

    /**
     * Tells the host the form was left without an address.
     */
    override fun cancelClick() {
        val result2 = Bundle()
        result2.putString("action", "cancel")
        requireActivity().supportFragmentManager.setFragmentResult("new_address", result2)
    }

    /**
     * Hides the keyboard for street, city and house number, then either saves or looks the
     * postcode up first.
     */
    override fun confirmClick() {
        hideKeyboard(requireActivity(), viewDataBinding!!.etStreet)
        hideKeyboard(requireActivity(), viewDataBinding!!.etCity)
        hideKeyboard(requireActivity(), viewDataBinding!!.etFlatNo)
        if (isValid()) {
            // A saved address whose postcode was edited has to be looked up again before saving
            if ((savedAddress == null || savedAddress!!.zipcode.equals(
                    viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' },
                    ignoreCase = true))
                && (savedAddress != null || searchedPostcode != null)) {
                // Saves at once for a new address whose postcode is still the looked-up one, or
                // for an edit whose saved zipcode equals the typed one without whitespace, such as
                // "AB12CD" and "ab1 2cd"; a new address with no lookup, or an edit with a changed
                // postcode, goes to the search below.
                saveAddress()
            } else {
                // Marks the coming lookup so that updateUi saves once it has filled the fields.
                moveNext = true
                searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                    .trim { it <= ' ' })
            }
        }
    }

    /**
     * Checks postcode, street, city and house number in that order and stops at the first failure;
     * length checks count non-whitespace characters only, so " a b " counts 2 and fails the
     * minimum of 3, while the house number is only checked for emptiness.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etFlatNo.error = null
        viewDataBinding!!.etPostcode.error = null
        viewDataBinding!!.etStreet.error = null

        if (isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                .trim { it <= ' ' })
        ) {
            showToast("Please enter postcode", requireActivity())
            return false
        }

        if (viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {
            showToast("Please valid postcode", requireActivity())
            return false
        }

        if (isNullOrEmpty(viewDataBinding!!.etStreet.text.toString().trim())) {
            viewDataBinding!!.etStreet.error = "Please enter street"
            viewDataBinding!!.etStreet.requestFocus()
            return false
        }

        if (viewDataBinding!!.etStreet.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {
            showToast("Please valid street", requireActivity())
            return false
        }
        if (isNullOrEmpty(viewDataBinding!!.etCity.text.toString().trim())) {
            viewDataBinding!!.etCity.error = "Please enter city"
            viewDataBinding!!.etCity.requestFocus()
            return false
        }
        if (viewDataBinding!!.etCity.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {
            showToast("Please valid city", requireActivity())
            return false
        }
        if (isNullOrEmpty(viewDataBinding!!.etFlatNo.text.toString().trim())) {
            viewDataBinding!!.etFlatNo.error = "Please enter house number/name"
            viewDataBinding!!.etFlatNo.requestFocus()
            return false
        }


        return true
    }

    /**
     * Search button, the same as Enter in the postcode field.
     */
    override fun btnsearchPostcode() {
        viewDataBinding!!.etPostcode.error = null
        moveNext = false
        if (!isNullOrEmpty(viewDataBinding!!.etPostcode.text.toString()
                .replace("\\s+".toRegex(), "").trim { it <= ' ' })
        ) {
            searchPostcode(viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                .trim { it <= ' ' })
        } else {
            viewDataBinding!!.etPostcode.error = "Please enter postcode"
        }
    }

    /**
     * The result comes back through the lvGetPostcode observer.
     */
    private fun searchPostcode(postCode: String) {
        newAddressViewModel.executeSearchPostcode(postCode)
    }

}
