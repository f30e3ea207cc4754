/*
 * Lets a signed-in user pick a delivery address from their address list, or type a new one or edit
 * one passed in, and then reports the chosen address by local broadcast and closes. setupUI reads
 * the arguments and fills the form. It then either shows only the entry form (hideList) or
 * requests the address list. Every server result comes back through the LiveData observers
 * registered in setupObserver. A typed address first goes through a postcode lookup, whose result
 * fills street and city and, if confirm started it, continues into save or update. Fields such as
 * searchedPostcode, moveNext, newAddressClick and responceSavedAddress carry state between these
 * asynchronous steps.
 */
package com.alrovik.ui.address_dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Header
import com.alrovik.data.model.Postcode
import com.alrovik.databinding.DialogAddressBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.Validators
import com.alrovik.utils.showToast
import com.alrovik.utils.toNonNullString
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt injects this fragment through the Hilt_AddressDialog superclass, whose base is the
 * BaseBottomSheetFragment named in the annotation. As AddressNavigator it receives the view
 * model's callbacks, such as cancelClick and btnsearchPostcode.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class AddressDialog :
    Hilt_AddressDialog<DialogAddressBinding, AddressViewModel>(),
    AddressNavigator {

    /**
     * Scoped to this fragment; getViewModel hands out this same instance after registering the
     * fragment as its navigator.
     */
    private val addressViewModel: AddressViewModel by viewModels()
    /**
     * Restaurant id from the arguments; it is sent as restaurant_id with every save or update, and
     * its presence decides whether resid is copied when editing.
     */
    private var res_id: String? = null
    /**
     * Only forwarded inside the cart_address broadcast; the sheet itself is always made
     * non-cancelable in setupUI.
     */
    private var cancellable: Boolean? = null
    private var addressAdapter: CheckoutEligibleAddressAdapter? = null
    /**
     * Raw list from the last successful fetch; the ERROR branch of the list observer switches to
     * the new-address form only while this is empty.
     */
    private val addresses: ArrayList<Address> = ArrayList()
    /**
     * Address handed in for editing. When non-null, saveAddress takes the update path, and a
     * successful postcode lookup overwrites its zipcode and coordinates.
     */
    private var savedAddress: Address? = null
    /**
     * When true, only the entry form is shown, results go out as address_data instead of
     * cart_address, and a save broadcasts straight away without re-checking deliverability.
     */
    private var hideList: Boolean = false
    /**
     * Address returned by the last save or update. The list observer only broadcasts and closes on
     * a refetch while this is set together with newAddressClick.
     */
    private var responceSavedAddress: Address? = null
    /**
     * Set by the New Address tab or by a failed first fetch; it is never reset.
     */
    private var newAddressClick = false
    /**
     * Starts as the current address from preferences; the list confirm button broadcasts whatever
     * this holds.
     */
    private var selectedAddress: Address? = null
    /**
     * Last lookup with a non-empty post code. The form confirm compares the typed postcode with it
     * to skip a second lookup, and new addresses take their zipcode and coordinates from it.
     */
    private var searchedPostcode: Postcode? = null
    /**
     * True only when the lookup was started by the form confirm, so updateUi goes on to save.
     * btnsearchPostcode clears it.
     */
    private var moveNext: Boolean = false
    /**
     * Rebuilt from addresses on every list result, along with nonDeliverableAddress, then copied
     * into feed.
     */
    private var deliverableAddress: ArrayList<Address> = ArrayList()
    private var nonDeliverableAddress: ArrayList<Address> = ArrayList()
    // Adapter items: deliverable addresses, then a Header and the non-deliverable ones
    private val feed: ArrayList<Any> = ArrayList()


    /**
     * Registers the navigator on every call, so view model callbacks always reach this fragment
     * instance.
     */
    override fun getViewModel(): AddressViewModel {
        addressViewModel.setNavigator(this)
        return addressViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address
    }

    override fun getBindingVariable(): Int {
        return BR.addressViewModel
    }

    override fun setupUI() {
        if (requireActivity() != null) {
            // Missing arguments fall back to the Bundle defaults: null for strings, false for
            // booleans.
            res_id = requireArguments().getString("res_id")
            cancellable = requireArguments().getBoolean("cancellable")
            hideList = requireArguments().getBoolean("hideList")
            // The address arrives as JSON. Gson returns null for a null string, so a missing
            // saved_address leaves the sheet in new-address mode.
            savedAddress = Gson().fromJson(
                requireArguments().getString("saved_address"),
                Address::class.java
            )
        }
        // The sheet cannot be closed by back or outside taps; only the code paths that call
        // dismiss close it.
        dialog!!.setCancelable(false)
        // The adapter is attached to feed before any fetch starts, so results only need feed
        // refilled and a notify.
        setAdapters()
        setListeners()
        updateAddress()
        // In hideList mode no list is fetched at all; the form is the only view, with the title in
        // place of the tab bar.
        if (hideList) {
            viewDataBinding!!.appBarLayout.visibility = View.INVISIBLE
            viewDataBinding!!.tvTitle.visibility = View.VISIBLE
            viewDataBinding!!.rlAddressList.visibility = View.GONE
            viewDataBinding!!.llNewAddress.visibility = View.VISIBLE
        } else {
            // Without a logged-in user the list is never requested and stays empty.
            if (myPreferences!!.loggedInUserDetails != null) {
                fetchAddress()
            } else {
                showToast("Please login first", requireActivity())
            }
        }
    }

    /**
     * Prefills the form from savedAddress. The title matches "home" or "work" in any case; any
     * other value, null included, checks Other.
     */
    private fun updateAddress() {
        if (savedAddress != null) {
            val address = savedAddress!!
            viewDataBinding!!.etPostcode.setText(address.zipcode)
            viewDataBinding!!.etFlatNo.setText(address.flat_no)
            viewDataBinding!!.etStreet.setText(address.address)
            // Moves the cursor to the end of the prefilled flat number.
            viewDataBinding!!.etFlatNo.setSelection(viewDataBinding!!.etFlatNo.text.length)
            if (address.title.equals("home", true)) {
                viewDataBinding!!.rbHome.isChecked = true
            } else if (address.title.equals("work", true)) {
                viewDataBinding!!.rbWork.isChecked = true
            } else {
                viewDataBinding!!.rbOther.isChecked = true
            }
        }
    }

    private fun setListeners() {
        // Both confirm buttons share confirmAddress, which tells them apart by the view it is
        // passed.
        viewDataBinding!!.tvAddressConfirm.setOnClickListener { confirmAddress(viewDataBinding!!.tvAddressConfirm) }
        viewDataBinding!!.tvConfirmNewAddress.setOnClickListener { confirmAddress(viewDataBinding!!.tvConfirmNewAddress) }
        viewDataBinding!!.tvAddressBook.setOnClickListener {
            viewDataBinding!!.rlAddressList.visibility = View.VISIBLE
            viewDataBinding!!.llNewAddress.visibility = View.GONE
            viewDataBinding!!.bookView.visibility = View.VISIBLE
            viewDataBinding!!.newView.visibility = View.GONE
        }
        // Marks that the user went to the form, so a later list refetch after saving may broadcast
        // and close.
        viewDataBinding!!.tvNewAddress.setOnClickListener {
            newAddressClick = true
            viewDataBinding!!.rlAddressList.visibility = View.GONE
            viewDataBinding!!.llNewAddress.visibility = View.VISIBLE
            viewDataBinding!!.bookView.visibility = View.GONE
            viewDataBinding!!.newView.visibility = View.VISIBLE
        }
    }

    /**
     * The list confirm broadcasts selectedAddress as it stands. The form confirm validates first,
     * then saves at once if the typed postcode was already looked up, and otherwise starts a
     * lookup that will save afterwards.
     */
    private fun confirmAddress(textview: View) {
        if (textview == viewDataBinding?.tvAddressConfirm) {
            // Both intents are built, but only one is sent, chosen by hideList; address_data
            // carries no cancellable extra.
            val localData2 = Intent("address_data")
            val localData = Intent("cart_address")
            localData2.putExtra("address", Gson().toJson(selectedAddress))
            localData.putExtra("address", Gson().toJson(selectedAddress))
                .putExtra("cancellable", cancellable)
            // Closes the sheet before sending, the same order used by every other broadcast path
            // in this class.
            dismiss()
            if (!hideList) {
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData)
            } else {
                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData2)
            }
        } else {
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etStreet)
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etCity)
            CommonFunctions.hideKeyboard(requireActivity(), viewDataBinding!!.etFlatNo)
            if (isValid()) {
                // Save directly only when the entered postcode was already looked up
                if (searchedPostcode != null && searchedPostcode!!.post_code.equals(
                        viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' },
                        true
                    )
                ) {
                    saveAddress()
                } else {
                    // Makes updateUi call saveAddress once this lookup succeeds.
                    moveNext = true
                    searchPostcode(
                        viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "")
                            .trim { it <= ' ' })
                }
            }
        }
    }

    /**
     * Builds the request from the form. An edit takes zipcode and coordinates from savedAddress,
     * which the postcode observer may already have refreshed. A new address needs searchedPostcode
     * to be non-null, which holds because this runs only after a matching or successful lookup.
     */
    private fun saveAddress() {
        val addressModel = Address()
        if (savedAddress != null) {
            addressModel.page = "AddressBook"
            addressModel.addressAction = "AddressBookEdit"
            addressModel.addressBookId = savedAddress!!.id.toString()
            addressModel.zipcode = savedAddress!!.zipcode
            addressModel.latitude = savedAddress!!.latitude
            addressModel.longitude = savedAddress!!.longitude
            if (res_id != null) {
                addressModel.resid = savedAddress!!.resid
            }
        } else {
            addressModel.zipcode = searchedPostcode!!.post_code
            addressModel.latitude = searchedPostcode!!.latitude
            addressModel.longitude = searchedPostcode!!.longitude
        }
        // Street and city are joined with a bare comma, for example "Mill Lane" and "Leeds" become
        // "Mill Lane,Leeds".
        addressModel.address = viewDataBinding!!.etStreet.text.toString() + "," + viewDataBinding!!.etCity.text
        // Sent as user_id; null when nobody is logged in.
        addressModel.customer_id = if (myPreferences!!.loggedInUserDetails != null) {
            myPreferences!!.loggedInUserDetails!!.id.toString()
        } else {
            null
        }
        addressModel.flat_no = viewDataBinding!!.etFlatNo.text.toString()
        // Exactly one of the three titles is set, matching the checked radio button; if none is
        // checked, title keeps whatever Address() starts with.
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbHome) {
            addressModel.title = "Home"
        }
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbWork) {
            addressModel.title = "Work"
        }
        if (viewDataBinding!!.rgAddressTitle.checkedRadioButtonId == R.id.rbOther) {
            addressModel.title = "Other"
        }
        // Same keys for create and update; null values are put into the map as they are.
        val params: HashMap<String, String?> = HashMap()
        params["address"] = addressModel.address
        params["user_id"] = addressModel.customer_id
        params["flat_no"] = addressModel.flat_no
        params["title"] = addressModel.title
        params["zipcode"] = addressModel.zipcode
        params["latitude"] = addressModel.latitude
        params["longitude"] = addressModel.longitude
        params["restaurant_id"] = res_id
        // No savedAddress means a new entry. Otherwise it updates by the address-book id taken
        // from savedAddress.
        if (savedAddress == null) {
            addressViewModel.executeSaveAddress(params)
        } else {
            val addressBookId = addressModel.addressBookId
            if (addressBookId != null) {
                addressViewModel.executeUpdateAddress(addressBookId, params)
            }
        }
    }

    /**
     * Clears old field errors, then checks fields in order and stops at the first failure. Street
     * and city need at least 3 non-space characters, so "A 1" fails. A street made only of
     * symbols, like "--", fails, while "12-B" passes because the pattern must match the whole
     * text. The flat number only has to be non-blank.
     */
    private fun isValid(): Boolean {
        viewDataBinding!!.etFlatNo.error = null
        viewDataBinding!!.etPostcode.error = null
        viewDataBinding!!.etStreet.error = null
        viewDataBinding!!.etCity.error = null
        // Only emptiness is checked here; whether the postcode exists is settled by the lookup.
        val postCode = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }
        return if (Validators.isNullOrEmpty(postCode)) {
            showToast("Please enter postcode", requireActivity())
            false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etStreet.text.toString().trim { it <= ' ' })) {
            viewDataBinding!!.etStreet.error = "Please enter street"
            viewDataBinding!!.etStreet.requestFocus()
            false
        } else if (viewDataBinding!!.etStreet.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {
            showToast("Please enter valid street", requireActivity())
            false
        } else if (viewDataBinding!!.etStreet.text.toString().trim { it <= ' ' }.matches("[^a-zA-Z0-9 ]+".toRegex())) {
            showToast("Please enter valid street", requireActivity())
            false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etCity.text.toString().trim { it <= ' ' })) {
            viewDataBinding!!.etCity.error = "Please enter city"
            viewDataBinding!!.etCity.requestFocus()
            false
        } else if (viewDataBinding!!.etCity.text.toString().replace("\\s+".toRegex(), "").trim { it <= ' ' }.length < 3) {
            showToast("Please enter valid city", requireActivity())
            false
        } else if (Validators.isNullOrEmpty(viewDataBinding!!.etFlatNo.text.toString().trim { it <= ' ' })) {
            viewDataBinding!!.etFlatNo.error = "Please enter house number/name"
            viewDataBinding!!.etFlatNo.requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * The adapter is given feed itself, so clearing and refilling feed followed by
     * notifyDataSetChanged updates the list.
     */
    private fun setAdapters() {
        if (myPreferences!!.currentAddress != null) {
            selectedAddress = myPreferences!!.currentAddress
        }
        addressAdapter = CheckoutEligibleAddressAdapter(feed, if (myPreferences!!.currentAddress != null) myPreferences!!.currentAddress else null, true, object : RecyclerViewItemClickListener {
            // Tapping a row makes it the current address in preferences, broadcasts it and closes.
            // The selection is applied at once, with no separate confirm.
            override fun onItemClick(position: Int, data: Any?) {
                selectedAddress = data as Address
                myPreferences?.saveCurrentAddress(selectedAddress)
                val localData2 = Intent("address_data")
                val localData = Intent("cart_address")
                localData2.putExtra("address", Gson().toJson(selectedAddress))
                localData.putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable)
                dismiss()
                if (!hideList) {
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData)
                } else {
                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData2)
                }
            }
        })

        // A vertical, non-reversed list.
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvAddress.layoutManager = linearLayoutManager
        viewDataBinding!!.rvAddress.adapter = addressAdapter
    }

    /**
     * Uses the restaurant stored in preferences; without one nothing is requested and no message
     * is shown.
     */
    private fun fetchAddress() {
        val id = myPreferences!!.currentRestaurantDetail?.id
        if (id != null) {
            addressViewModel.executeGetAddressList(myPreferences!!.loggedInUserDetails!!.id.toString(), id.toString(), "1")
        }
    }

    override fun setupObserver() {
        // Each result is observed against this fragment's lifecycle. This list observer serves
        // both the first load and the refetch after a save.
        addressViewModel.lvGetAddressList.observe(this) { resource: Resource<List<Address>> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    this.progressDialog.dismiss()
                    // feed and both groups are rebuilt on each result.
                    addresses.clear()
                    // Assumes a SUCCESS always carries data; null data here throws.
                    addresses.addAll(resource.data!!)
                    feed.clear()
                    deliverableAddress.clear()
                    nonDeliverableAddress.clear()
                    viewDataBinding?.let { binding ->
                        CommonFunctions.hideKeyboard(requireActivity(), binding.etPostcode)
                    }
                    for (address in addresses) {
                        // Only addresses whose status is "true" or "1", in any case, are shown. A
                        // delivery_status of "out_of_delivery" puts one in the non-deliverable
                        // group; any other value, null included, counts as deliverable.
                        if (address.status.equals("true", true) || address.status.equals("1", true)) {
                            if (address.delivery_status.equals("out_of_delivery", true)) {
                                nonDeliverableAddress.add(address)
                            } else {
                                deliverableAddress.add(address)
                            }
                        }
                    }
                    // For example, deliverable A and B and non-deliverable C give the feed [A, B,
                    // Header, C]. No Header is added when the second group is empty.
                    if (deliverableAddress.size > 0) {
                        feed.addAll(deliverableAddress)
                    }
                    if (nonDeliverableAddress.size > 0) {
                        feed.add(Header())
                        feed.addAll(nonDeliverableAddress)
                        // If the just-saved address is in the non-deliverable group, a new address
                        // closes with a toast and is not sent, while an edited one is still sent.
                        // return@observe skips the notify below.
                        if (newAddressClick && responceSavedAddress != null) {
                            for (address in nonDeliverableAddress) {
                                // responceSavedAddress is set by the save or update observers
                                // before they fetch again; newAddressClick alone (the tab, or a
                                // failed fetch) is no save.
                                if (address.id == responceSavedAddress!!.id) {
                                    if (savedAddress == null) {
                                        dismiss()
                                        showToast("Sorry, entered address is not deliverable", requireActivity())
                                    } else {
                                        sendNewAddressData()
                                    }
                                    return@observe
                                }
                            }
                        }
                    }
                    // The saved address was deliverable or not found in the list, so it is
                    // broadcast and the sheet closes.
                    if (newAddressClick && responceSavedAddress != null) {
                        sendNewAddressData()
                    }
                    addressAdapter!!.notifyDataSetChanged()
                }

                // A failed first load with nothing listed falls back to the new-address form, as
                // if the tab had been pressed.
                Status.ERROR -> {
                    this.progressDialog.dismiss()
                    showToast(resource.message, requireActivity())
                    if (addresses.size == 0) {
                        newAddressClick = true
                        viewDataBinding!!.rlAddressList.visibility = View.GONE
                        viewDataBinding!!.llNewAddress.visibility = View.VISIBLE
                        viewDataBinding!!.bookView.visibility = View.GONE
                        viewDataBinding!!.newView.visibility = View.VISIBLE
                    }
                }

                Status.LOADING -> {
                    this.progressDialog.show()
                }
                else -> {}
            }
        }

        // A SUCCESS whose post code is empty counts as an invalid postcode. A good result is
        // stored in preferences, copied into the location fields of the address being edited, and
        // shown in the form by updateUi.
        addressViewModel.lvGetPostcode.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    viewDataBinding?.let { binding ->
                        CommonFunctions.hideKeyboard(requireActivity(), binding.etPostcode)
                    }
                    if (it.data!!.post_code.toNonNullString() != "") {
                        searchedPostcode = it.data
                        myPreferences!!.saveCurrentPostcode(searchedPostcode)
                        if (savedAddress != null) {
                            savedAddress!!.zipcode = searchedPostcode!!.post_code
                            savedAddress!!.latitude = searchedPostcode!!.latitude
                            savedAddress!!.longitude = searchedPostcode!!.longitude
                        }
                        updateUi()
                    } else {
                        // Postcode, street and city are cleared, but the flat number is kept.
                        showInvalidPostcodeDialog()
                        viewDataBinding!!.etPostcode.setText(null)
                        viewDataBinding!!.etStreet.setText(null)
                        viewDataBinding!!.etCity.setText(null)
                    }
                }

                Status.ERROR -> {
                    showInvalidPostcodeDialog()
                    viewDataBinding!!.etPostcode.setText(null)
                    viewDataBinding!!.etStreet.setText(null)
                    viewDataBinding!!.etCity.setText(null)
                }

                Status.LOADING -> {}
                else -> {}
            }
        }

        // In list mode the saved address is checked by fetching the list again, and the list
        // observer then decides whether to broadcast it. In hideList mode the saved address is
        // selected and sent at once.
        addressViewModel.lvSaveAddress.observe(this) { resource: Resource<Address?> ->
            when (resource.status) {
                Status.SUCCESS -> {
                    viewDataBinding?.let { binding ->
                        CommonFunctions.hideKeyboard(requireActivity(), binding.etPostcode)
                        // The progress dialog is dismissed inside the let, so only while the
                        // binding still exists.
                        this.progressDialog.dismiss()
                    }
                    responceSavedAddress = resource.data
                    if (!hideList) {
                        if (resource.data != null) {
                            responceSavedAddress = resource.data
                            checkWithDeliverableAddresses(responceSavedAddress!!)
                        }
                    } else {
                        selectedAddress = resource.data
                        val localData2 = Intent("address_data")
                        val localData = Intent("cart_address")
                        localData2.putExtra("address", Gson().toJson(selectedAddress))
                        localData.putExtra("address", Gson().toJson(selectedAddress))
                            .putExtra("cancellable", cancellable)
                        dismiss()
                        // This branch runs only when hideList is true, so address_data is the
                        // intent sent.
                        if (!hideList) {
                            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData)
                        } else {
                            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData2)
                        }
                    }
                }

                Status.ERROR -> {
                    // Dismissed on the UI thread, then the server message is shown.
                    requireActivity().runOnUiThread { this.progressDialog.dismiss() }
                    showToast(resource.message, requireActivity())
                }

                Status.LOADING -> {}
                else -> {}
            }
        }

        // Mirrors the save observer for edits, and also shows the progress dialog while loading.
        addressViewModel.lvUpdateAddress.observe(this) { resource: Resource<Address?> ->
            when (resource.status) {
                Status.LOADING -> {
                    requireActivity().runOnUiThread { this.progressDialog.show() }
                }

                Status.SUCCESS -> {
                    viewDataBinding?.let { binding ->
                        CommonFunctions.hideKeyboard(requireActivity(), binding.etPostcode)
                        this.progressDialog.dismiss()
                    }
                    responceSavedAddress = resource.data
                    if (!hideList) {
                        if (resource.data != null) {
                            responceSavedAddress = resource.data
                            checkWithDeliverableAddresses(responceSavedAddress!!)
                        }
                    } else {
                        selectedAddress = resource.data
                        val localData2 = Intent("address_data")
                        val localData = Intent("cart_address")
                        localData2.putExtra("address", Gson().toJson(selectedAddress))
                        localData.putExtra("address", Gson().toJson(selectedAddress))
                            .putExtra("cancellable", cancellable)
                        dismiss()
                        if (!hideList) {
                            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData)
                        } else {
                            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData2)
                        }
                    }
                }

                Status.ERROR -> {
                    requireActivity().runOnUiThread { this.progressDialog.dismiss() }
                    showToast(resource.message, requireActivity())
                }

                else -> {}
            }
        }
    }

    /**
     * Broadcasts the server's copy of the saved address, not selectedAddress, and closes the
     * sheet.
     */
    private fun sendNewAddressData() {
        val localData2 = Intent("address_data")
        val localData = Intent("cart_address")
        localData2.putExtra("address", Gson().toJson(responceSavedAddress))
        localData.putExtra("address", Gson().toJson(responceSavedAddress))
            .putExtra("cancellable", cancellable)
        dismiss()
        if (!hideList) {
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData)
        } else {
            LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(localData2)
        }
    }

    /**
     * Refetches the list with Application.RESTAURANT_ID rather than the restaurant in preferences.
     * The list observer then matches the saved address by id. A missing logged-in user throws
     * here.
     */
    private fun checkWithDeliverableAddresses(address: Address) {
        addressViewModel.executeGetAddressList(
            myPreferences?.loggedInUserDetails!!.id.toString(),
            Application.RESTAURANT_ID.toString(),
            "1"
        )
    }


    /**
     * A blocking notice that only its confirm button closes. The window background is made
     * transparent so the inflated layout supplies the visible shape.
     */
    private fun showInvalidPostcodeDialog() {
        val dialogBuilder = AlertDialog.Builder(requireActivity()).create()
        dialogBuilder.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_postcode_confirmation, null)
        val tvTitle = dialogView.findViewById<TextView>(R.id.tvTitle)
        val tvInfo = dialogView.findViewById<TextView>(R.id.tvInfo)
        val tvConfirm = dialogView.findViewById<View>(R.id.tvConfirm)
        tvTitle.text = "Invalid Postcode"
        tvInfo.text = "Please enter valid postcode"
        tvConfirm.setOnClickListener { dialogBuilder.dismiss() }
        dialogBuilder.setView(dialogView)
        dialogBuilder.setCancelable(false)
        dialogBuilder.show()
    }


    /**
     * Fills the form from searchedPostcode. The street gets the dependent locality after a comma,
     * for example "Mill Lane" and "Eastfield" become "Mill Lane,Eastfield". The locality is
     * dropped when the street is missing.
     */
    private fun updateUi() {
        if (searchedPostcode != null) {
            val builder = StringBuilder()
            // A street equal to the text "null" counts as missing.
            if (!Validators.isNullOrEmpty(searchedPostcode!!.street) && !searchedPostcode!!.street.equals("null", ignoreCase = true)) {
                builder.append(searchedPostcode!!.street)
                if (!Validators.isNullOrEmpty(searchedPostcode!!.dependent_locality)) {
                    builder.append(",")
                    builder.append(searchedPostcode!!.dependent_locality)
                }
            }
            // With neither street nor town, only the postcode is cleared. A pending save then
            // fails validation because the postcode is empty.
            if (builder.toString().toNonNullString() == "" && searchedPostcode!!.post_town.toNonNullString() == "") {
                viewDataBinding!!.etPostcode.setText(null)
                showToast("Please Enter valid postcode", requireActivity())
            } else {
                viewDataBinding!!.etStreet.setText(builder.toString())
                viewDataBinding!!.etCity.setText(searchedPostcode!!.post_town)
                viewDataBinding!!.etPostcode.setText(searchedPostcode!!.post_code)
                viewDataBinding!!.etFlatNo.requestFocus()
            }
            // moveNext is not cleared here, so it stays true until btnsearchPostcode resets it.
            if (moveNext) {
                if (isValid()) {
                    saveAddress()
                }
            }
        }
    }


    /**
     * Closes without broadcasting anything.
     */
    override fun cancelClick() {
        dismiss()
    }

    override fun addAddress() {

    }

    override fun confirmClick() {

    }

    /**
     * A plain lookup from the search button: moveNext is cleared so the result only fills the form
     * and never saves.
     */
    override fun btnsearchPostcode() {
        viewDataBinding!!.etPostcode.error = null
        moveNext = false
        val postCode: String = viewDataBinding!!.etPostcode.text.toString().replace("\\s+".toRegex(), "").trim({ it <= ' ' })
        if (!Validators.isNullOrEmpty(postCode)) {
            searchPostcode(postCode)
        } else {
            viewDataBinding!!.etPostcode.error = "Please enter postcode"
        }
    }

    /**
     * The result arrives asynchronously in the lvGetPostcode observer.
     */
    private fun searchPostcode(postCode: String) {
        addressViewModel.executeSearchPostcode(postCode)
    }
}
