/*
 * fetchAddresses sets the view model's list request. The observer copies the result into the list
 * the adapter holds, and notifyDataSetChanged redraws it. The form lives in the flNewAddress
 * container of the child fragment manager, whose visibility is toggled with it. A form result and
 * a successful delete both end in fetchAddresses, so changes come back from the server rather than
 * being patched locally. Loading states are ignored, and errors only show a toast.
 */
package com.alrovik.ui.address_book

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.databinding.FragmentAddressesBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.address_dialog.AddressNavigator
import com.alrovik.ui.address_dialog.AddressViewModel
import com.alrovik.ui.address_dialog.NewAddress
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The user's saved addresses. Add and edit open the new-address form (NewAddress) above the list;
 * its "new_address" result closes it and reloads the list. A tap on an address offers edit or delete.
 */
@AndroidEntryPoint(BaseFragment::class)
class AddressBook : Hilt_AddressBook<FragmentAddressesBinding, AddressViewModel>(), AddressNavigator {

    private val addressBookViewModel: AddressBookViewModel by viewModels()
    /**
     * This is the same instance the adapter is given, so clearing and refilling it here changes
     * what the list shows.
     */
    private val addresses = ArrayList<Any>()

    override fun getBindingVariable(): Int = BR.addressListViewModel

    override fun getLayoutId(): Int = R.layout.fragment_addresses

    /**
     * Returns the subclass view model, which also carries delete, and makes this fragment its
     * navigator.
     */
    override fun getViewModel(): AddressViewModel {
        addressBookViewModel.setNavigator(this)
        return addressBookViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.rvAddress.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding!!.rvAddress.adapter = CheckoutEligibleAddressAdapter(addresses, null, false,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    addressOptions(data as Address)
                }
            })
        // Listens on the activity's manager and is tied to the view lifecycle; the result bundle
        // itself is not read.
        requireActivity().supportFragmentManager.setFragmentResultListener("new_address", viewLifecycleOwner) { _, _ ->
            childFragmentManager.findFragmentById(R.id.flNewAddress)?.let {
                // commitNow removes the form at once, before its container is hidden and the list
                // reloads.
                childFragmentManager.beginTransaction().remove(it).commitNow()
            }
            viewDataBinding!!.flNewAddress.visibility = View.GONE
            fetchAddresses()
        }
        fetchAddresses()
    }

    private fun fetchAddresses() {
        // An empty status is sent here, while the delivery list asks with "1".
        addressBookViewModel.executeGetAddressList(myPreferences.loggedInUserDetails!!.id.toString(),
            Application.RESTAURANT_ID.toString(), "")
    }

    override fun setupObserver() {
        addressBookViewModel.lvGetAddressList.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    addresses.clear()
                    // The old items are cleared first, so a reload never duplicates rows; tvNoData
                    // shows only for an empty result.
                    addresses.addAll(it.data!!)
                    viewDataBinding!!.rvAddress.adapter!!.notifyDataSetChanged()
                    viewDataBinding!!.tvNoData.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
                }
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
        addressBookViewModel.lvDeleteAddress.observe(viewLifecycleOwner) {
            when (it.status) {
                // The deleted row disappears only after this reload, not locally.
                Status.SUCCESS -> fetchAddresses()
                Status.ERROR -> showToast(it.message, requireActivity())
                else -> {}
            }
        }
    }

    private fun addressOptions(address: Address) {
        // Item 0 opens the edit form; item 1 deletes at once, with no second confirmation.
        AlertDialog.Builder(requireActivity())
            .setTitle(address.title)
            .setItems(arrayOf(getString(R.string.edit), getString(R.string.delete))) { _, which ->
                if (which == 0) openForm(address) else addressBookViewModel.executeDeleteAddress(address.id.toString())
            }
            .show()
    }

    /** The form edits [address], or adds one when it is null. */
    private fun openForm(address: Address?) {
        // savedAddress is the address as JSON, or null for a new one; hideList is passed as true.
        val form = NewAddress()
        form.arguments = bundleOf("savedAddress" to address?.let { Gson().toJson(it) },
            "res_id" to Application.RESTAURANT_ID, "hideList" to true)
        // replace keeps at most one form in the container.
        childFragmentManager.beginTransaction().replace(R.id.flNewAddress, form).commit()
        viewDataBinding!!.flNewAddress.visibility = View.VISIBLE
    }

    override fun addAddress() = openForm(null)

    /**
     * These navigator clicks belong to the address dialogs and do nothing on this screen.
     */
    override fun cancelClick() {}

    override fun confirmClick() {}

    override fun btnsearchPostcode() {}
}
