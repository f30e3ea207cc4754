package com.alrovik.ui.free_item

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.databinding.FragmentMultipleOffersBinding
import com.alrovik.ui.base.BaseFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint

/**
 * Picks the free products of a multiple-price offer ("multiplePriceOffer", its "offerProducts"):
 * at most offerQuantity in all, and of each product no more than its own offer gives. Confirm
 * posts the offer with the chosen products checked as the multiple_price_offer result (with
 * "navigate"), which the cart turns into offer lines.
 */
@AndroidEntryPoint(BaseFragment::class)
class MultipleOffers : Hilt_MultipleOffers<FragmentMultipleOffersBinding, FreeItemViewModel>(), FreeItemNavigator {

    private val freeitemViewModel: FreeItemViewModel by viewModels()
    private lateinit var offer: OfferCheckOrder
    private var products = ArrayList<OfferCheckOrder.Product>()

    override fun getBindingVariable(): Int = BR.freeitemViewModel
    override fun getLayoutId(): Int = R.layout.fragment_multiple_offers
    override fun getViewModel(): FreeItemViewModel {
        freeitemViewModel.setNavigator(this)
        return freeitemViewModel
    }

    override fun setupUI() {
        offer = Gson().fromJson(requireArguments().getString("multiplePriceOffer"), OfferCheckOrder::class.java)
        products = Gson().fromJson(requireArguments().getString("offerProducts"),
            object : TypeToken<ArrayList<OfferCheckOrder.Product>>() {}.type) ?: ArrayList()
        // Each offer's own number of free products: its eligible_offers entry, in the products' order
        val most = products.indices.map { offer.eligible_offers?.getOrNull(it)?.quantity ?: offer.offerQuantity }
        // A product not chosen before starts at 0; a chosen one keeps its quantity.
        for (product in products) if (!product.checked) product.quantity = 0
        viewDataBinding!!.tvOfferTitle.text = getString(R.string.free_products_title, offer.offerQuantity)
        for ((index, product) in products.withIndex()) {
            val row = layoutInflater.inflate(R.layout.item_cart_item, viewDataBinding!!.llProducts, false)
            val quantity = row.findViewById<TextView>(R.id.tvQuantity)
            row.findViewById<TextView>(R.id.tvName).text = product.name
            row.findViewById<TextView>(R.id.tvPrice).text = getString(R.string.free)
            quantity.text = product.quantity.toString()
            row.findViewById<View>(R.id.tvPlus).setOnClickListener {
                if (products.sumOf { it.quantity } < offer.offerQuantity && product.quantity < most[index]) product.quantity++
                quantity.text = product.quantity.toString()
            }
            row.findViewById<View>(R.id.tvMinus).setOnClickListener {
                if (product.quantity > 0) product.quantity--
                quantity.text = product.quantity.toString()
            }
            viewDataBinding!!.llProducts.addView(row)
        }
    }

    override fun setupObserver() {}

    override fun btnConfirmClick() {
        for (product in products) product.checked = product.quantity > 0
        offer.products = products
        val result = Bundle()
        result.putString("multiplePriceOffer", Gson().toJson(offer))
        result.putBoolean("navigate", requireArguments().getBoolean("navigate"))
        requireActivity().supportFragmentManager.setFragmentResult("multiple_price_offer", result)
        findNavController().popBackStack()
    }
}
