/*
 * Loads the vouchers for the logged-in customer, the order type, today's date and the current
 * restaurant's business id, then shows them through OffersAdapter. Two lists are kept in step:
 * vouchers holds the models, and offers holds the code and description the adapter shows. Both are
 * built in the same order, so a tapped position indexes straight back into vouchers. Picking a
 * voucher serialises it with Gson into a fragment result and pops the screen.
 */
package com.alrovik.ui.voucher

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.OffersAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.OfferSimplify
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.databinding.FragmentVoucherListBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The restaurant's vouchers for the cart's order type ("order_type": 1 delivery, 2 collection).
 * A tap posts the restaurant_voucher result, which the cart fills in and applies, and goes back.
 */
@AndroidEntryPoint(BaseFragment::class)
class VoucherList : Hilt_VoucherList<FragmentVoucherListBinding, VoucherViewModel>(), VoucherNavigator {

    private val voucherViewModel: VoucherViewModel by viewModels()
    /**
     * vouchers and offers must keep the same size and order. Both are cleared and rebuilt together
     * on each success.
     */
    private val vouchers = ArrayList<RestaurantVoucher>()
    private val offers = ArrayList<OfferSimplify>()

    override fun getBindingVariable(): Int = BR.voucherViewModel
    override fun getLayoutId(): Int = R.layout.fragment_voucher_list
    override fun getViewModel(): VoucherViewModel {
        voucherViewModel.setNavigator(this)
        return voucherViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.rvVouchers.layoutManager = LinearLayoutManager(requireContext())
        viewDataBinding!!.rvVouchers.adapter = OffersAdapter(requireActivity(), offers, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {
                selectVoucher(vouchers[position])
            }
        })
        // Any order_type other than 1, including a missing argument (read as 0), becomes "pickup".
        val orderType = if (requireArguments().getInt("order_type") == 1) "delivery" else "pickup"
        // When loggedInUserDetails is null, the customer id is sent as the text "null". A null
        // today or business throws here.
        voucherViewModel.executeGetVouchers(
            myPreferences.loggedInUserDetails?.id.toString(), orderType, CommonFunctions.today!!,
            myPreferences.currentRestaurantDetail!!.business!!.asJsonObject["id"].asString
        )
    }

    override fun setupObserver() {
        // EventObserver applies each response only once, even if LiveData delivers it again.
        voucherViewModel.lvGetVouchers.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    vouchers.clear()
                    // A null response body gives an empty list, which shows tvNoVouchers.
                    vouchers.addAll(it.data?.data ?: arrayListOf())
                    offers.clear()
                    for (voucher in vouchers) offers.add(OfferSimplify(voucher.voucher_code.toString(), describe(voucher)))
                    viewDataBinding!!.rvVouchers.adapter!!.notifyDataSetChanged()
                    viewDataBinding!!.tvNoVouchers.visibility = if (vouchers.isEmpty()) View.VISIBLE else View.GONE
                }
                Status.ERROR -> showToast(it.message.toString(), requireActivity())
                Status.LOADING -> {}
            }
        })
    }

    /** E.g. "£5.00 off, minimum order £20.00" or "10% off, minimum order £10.00". */
    private fun describe(voucher: RestaurantVoucher): String {
        val currency = Application.currencySymbol
        val value = when {
            // Example: an offer_value of 12.5 is truncated by toInt to "12% off". The mode
            // comparison ignores case.
            voucher.offer_mode.equals("percentage", true) -> "${voucher.offer_value.toInt()}% off"
            voucher.offer_mode.equals("free_delivery", true) -> "Free delivery"
            else -> "$currency${Application.format(voucher.offer_value)} off"
        }
        return "$value, minimum order $currency${Application.format(voucher.minimum_value)}"
    }

    private fun selectVoucher(voucher: RestaurantVoucher) {
        val result = Bundle()
        result.putString("restaurantVoucher", Gson().toJson(voucher))
        result.putBoolean("callApi", true)
        // The result is posted on the activity's fragment manager before popping, so the cart's
        // listener must be registered there under "restaurant_voucher".
        requireActivity().supportFragmentManager.setFragmentResult("restaurant_voucher", result)
        findNavController().popBackStack()
    }
}
