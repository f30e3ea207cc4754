/*
 * Hosts a non-cancellable dialog whose ViewPager holds an address-book page, unless hideList is
 * set, and a new-address page. setupUI first reads the arguments, then registers two listeners on
 * the activity's fragment manager, under the keys "selected_address" and "new_address", and only
 * then builds the pager. Both listeners handle a result the same way. A "confirm" action has its
 * address JSON parsed, the dialog dismissed, and a local broadcast sent; any other action only
 * dismisses. hideList decides both which pages exist and which broadcast goes out.
 */
package com.alrovik.ui.address_dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.alrovik.BR
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.ViewpagerAdapter
import com.alrovik.data.model.Address
import com.alrovik.databinding.DialogAddressDedicatedBinding
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseDialogFragment::class)
class AddressDialogDedicated :
    Hilt_AddressDialogDedicated<DialogAddressDedicatedBinding, AddressViewModel>(), AddressNavigator {

    /**
     * Parsed from the result bundle's JSON and then serialized again into the outgoing broadcast
     * intents.
     */
    private var selectedAddress: Address? = null
    /**
     * Read from the "saved_address" argument and handed on to NewAddress under the different key
     * "savedAddress".
     */
    private var savedAddress: Address? = null
    private var res_id: String? = null
    /**
     * getBoolean yields false when the key is absent, so this is null only before setupUI runs.
     */
    private var cancellable: Boolean? = null
    private var hideList: Boolean = false

    private val viewModelOwner = this
    private val addressViewModel: AddressViewModel by viewModels(ownerProducer = { viewModelOwner })

    companion object {
        var viewPager: ViewPager? = null
    }

    override fun getBindingVariable(): Int {
        return BR.addressViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_address_dedicated
    }

    override fun getViewModel(): AddressViewModel {
        addressViewModel.navigator = this
        return addressViewModel
    }

    override fun setupObserver() {
    }


    override fun setupUI() {
        if (requireActivity() != null) {
            res_id = requireArguments().getString("res_id")
            cancellable = requireArguments().getBoolean("cancellable")
            hideList = requireArguments().getBoolean("hideList")
            // When the argument is missing, Gson returns null for a null string, so savedAddress
            // stays null and is passed on as JSON "null".
            savedAddress = Gson().fromJson(requireArguments().getString("saved_address"),Address::class.java)
        }
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // result listeners or cancelClick.
        dialog!!.setCancelable(false)
        // Registered on the activity's manager with viewLifecycleOwner, so the child pages must
        // publish their results there under this key. The listener is removed when this view is
        // destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "selected_address",
            viewLifecycleOwner,
            FragmentResultListener { requestKey: String, result: Bundle ->
                val action: String? = result.getString("action")
                // Only an action equal to "confirm" in any letter case, such as "CONFIRM", goes
                // on; a missing or different action just closes the dialog.
                if (!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {

                    selectedAddress = Gson().fromJson(
                        result.getString("address")
                            .toString(),Address::class.java)
                    val mIntent = Intent("address_data")
                    val cart_address = Intent("cart_address")

                    mIntent.putExtra("address", Gson().toJson(selectedAddress))
                    cart_address.putExtra("address", Gson().toJson(selectedAddress))
                        .putExtra("cancellable", cancellable)
                    dismiss()
                    // With the list shown, "cart_address" carries the address plus cancellable;
                    // with hideList, "address_data" carries only the address.
                    if (!hideList)
                        LocalBroadcastManager.getInstance(requireActivity())
                            .sendBroadcast(cart_address)
                    else
                        LocalBroadcastManager.getInstance(requireActivity())
                            .sendBroadcast(mIntent)

                } else {
                    dismiss()
                }
            }
        )

        // Handles a result from the new-address page exactly as the "selected_address" listener
        // does, including the choice of broadcast by hideList.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "new_address",
            viewLifecycleOwner
        ) { _: String, result: Bundle ->
            val action: String? = result.getString("action")
            if (!Validators.isNullOrEmpty(action) && action.equals("confirm", ignoreCase = true)) {

                selectedAddress = Gson().fromJson(
                    result.getString("address")
                        .toString(),Address::class.java)
                val mIntent = Intent("address_data")
                val cart_address = Intent("cart_address")

                mIntent.putExtra("address", Gson().toJson(selectedAddress))
                cart_address
                    .putExtra("address", Gson().toJson(selectedAddress))
                    .putExtra("cancellable", cancellable)
                dismiss()
                if (!hideList)
                    LocalBroadcastManager.getInstance(requireActivity())
                        .sendBroadcast(cart_address)
                else
                    LocalBroadcastManager.getInstance(requireActivity())
                        .sendBroadcast(mIntent)
            } else {
                dismiss()
            }
        }
        if (isAdded) {
            val newaDDRESS = NewAddress()
            val bundle = Bundle()
            // A null savedAddress still produces the JSON text "null" here.
            bundle.putString("savedAddress", Gson().toJson(savedAddress))
            bundle.putString("res_id", res_id)
            bundle.putBoolean("hideList", hideList)
            newaDDRESS.arguments = bundle
            val fragmentManager: FragmentManager = getChildFragmentManager()
            val adapter = ViewpagerAdapter(
                fragmentManager,
                1 // only the current page's fragment gets resumed
            )
            // With the list shown, the address book is page 0 and the new-address form is page 1;
            // with hideList, the form is the only page, at index 0.
            if (!hideList)
                adapter.addFragment(DeliverableAddresses(), "Address book")
            adapter.addFragment(newaDDRESS, "New address")
            // This companion field is shared by every instance of the dialog.
            viewPager = viewDataBinding!!.viewPager
            viewPager!!.adapter = adapter

            // With a single page there is nothing to switch between, so the app bar is hidden and
            // the plain title is shown instead.
            if (hideList) {
                viewDataBinding!!.appBarLayout.visibility = View.GONE
                viewDataBinding!!.tvTitle.visibility = View.VISIBLE
            }
        }

    }

    override fun addAddress() {

    }

    override fun btnsearchPostcode() {
    }

    /**
     * The only way to close the dialog without a result, since setCancelable(false) blocks the
     * usual dismiss gestures.
     */
    override fun cancelClick() {
        dismiss()
    }

    override fun confirmClick() {
    }
}
