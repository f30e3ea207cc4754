/*
 * Fetches the signed-in user's addresses with status "1" and keeps only those that isDeliverable
 * accepts. The adapter gets the stored current address and the filtered feed list. A tap turns the
 * tapped item into JSON and posts it with action "confirm" on the activity's fragment manager.
 * With no signed-in user no request is made and the list stays empty. Only successful loads change
 * the list; errors and loading are ignored.
 */
package com.alrovik.ui.address_dialog

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.CheckoutEligibleAddressAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.databinding.FragmentAddresslistBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The "Address book" page of [AddressDialogDedicated]: the signed-in user's active addresses that
 * the restaurant delivers to. A tap posts the "selected_address" result (action "confirm") that the
 * dialog sends on.
 */
@AndroidEntryPoint(BaseFragment::class)
class DeliverableAddresses : Hilt_DeliverableAddresses<FragmentAddresslistBinding, AddressViewModel>() {

    private val addressViewModel: AddressViewModel by viewModels()
    private val feed = ArrayList<Any>()

    override fun getBindingVariable(): Int = BR.addressListViewModel

    override fun getLayoutId(): Int = R.layout.fragment_addresslist

    override fun getViewModel(): AddressViewModel = addressViewModel

    override fun setupUI() {
        viewDataBinding!!.rvAddress.layoutManager = LinearLayoutManager(requireContext())
        // The feed instance is shared with the adapter, so refilling it below is what updates the
        // rows.
        viewDataBinding!!.rvAddress.adapter = CheckoutEligibleAddressAdapter(feed, myPreferences.currentAddress, true,
            object : RecyclerViewItemClickListener {
                override fun onItemClick(position: Int, data: Any?) {
                    val result = Bundle()
                    result.putString("action", "confirm")
                    result.putString("address", Gson().toJson(data))
                    requireActivity().supportFragmentManager.setFragmentResult("selected_address", result)
                }
            })
        myPreferences.loggedInUserDetails?.let {
            addressViewModel.executeGetAddressList(it.id.toString(), Application.RESTAURANT_ID.toString(), "1")
        }
    }

    override fun setupObserver() {
        addressViewModel.lvGetAddressList.observe(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                feed.clear()
                // Example: status "TRUE" passes, while status "0" or a delivery_status of
                // "OUT_OF_DELIVERY" drops the address.
                feed.addAll(resource.data!!.filter(::isDeliverable))
                // Null-safe because the observer follows the fragment's lifecycle, which can
                // outlast its view.
                viewDataBinding?.rvAddress?.adapter?.notifyDataSetChanged()
            }
        }
    }

    /** Active ("true" or "1", any case) and not out of delivery: the rule of the address dialog's list. */
    private fun isDeliverable(address: Address): Boolean =
        (address.status.equals("true", true) || address.status.equals("1", true)) &&
            !address.delivery_status.equals("out_of_delivery", true)
}
