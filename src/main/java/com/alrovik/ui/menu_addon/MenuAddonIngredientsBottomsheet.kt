/*
 * Turns a product argument and two server calls into an add-on picker, then into one cart row.
 * setupUI parses the product, fills the ingredient text and adds one CheckBox per add-on, each
 * carrying its ProductAddons as tag. addToCart reads those tags back and stores the row on a
 * worker thread. Only after that, on the UI thread, does it post the result and close. The add
 * button is wired after product is set, so addToCart always finds it.
 */
package com.alrovik.ui.menu_addon

import android.os.Bundle
import android.widget.CheckBox
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.dao.DineinCartItem
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.databinding.FragmentMenuaddonIngrediantBottomfragmentBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.ui.dine_in.DineInNavigator
import com.alrovik.ui.dine_in.DineInViewModel
import com.alrovik.ui.dine_in.observeCall
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * A dine-in product (argument "product", JSON): its ingredients and add-ons; the chosen add-ons are priced into
 * the line added to the dine-in cart, then the sheet posts "dinein_cart" and closes.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MenuAddonIngredientsBottomsheet :
    Hilt_MenuAddonIngredientsBottomsheet<FragmentMenuaddonIngrediantBottomfragmentBinding, DineInViewModel>(), DineInNavigator {

    /**
     * Scoped to this sheet by viewModels(), so its calls are separate from any other screen's
     * DineInViewModel.
     */
    private val addonViewModel: DineInViewModel by viewModels()
    private lateinit var product: DineInMenu

    override fun getBindingVariable(): Int = BR.addonViewModel

    override fun getLayoutId(): Int = R.layout.fragment_menuaddon_ingrediant_bottomfragment

    override fun getViewModel(): DineInViewModel {
        addonViewModel.setNavigator(this)
        return addonViewModel
    }

    override fun setupUI() {
        val binding = viewDataBinding!!
        // The same business id goes to both the ingredients and the add-ons call.
        val biz = DineInViewModel.businessId(myPreferences)
        product = Gson().fromJson(requireArguments().getString("product"), DineInMenu::class.java)
        binding.tvName.text = "${product.name}  ${Application.currencySymbol}${Application.format(product.price)}"
        observeCall<ArrayList<ProductIngredients>>(addonViewModel.ingredients(product.id.toString(), biz), progressDialog) { list ->
            binding.tvIngredients.text = list.joinToString(", ") { it.name.toString() }
        }
        observeCall<ArrayList<ProductAddons>>(addonViewModel.addons(product.id.toString(), biz), progressDialog) { list ->
            for (addon in list) {
                val box = CheckBox(requireContext())
                box.text = "${addon.name} +${Application.currencySymbol}${Application.format(addon.price)}"
                // The tag lets addToCart recover each add-on from its box without matching
                // positions.
                box.tag = addon
                binding.llAddons.addView(box)
            }
        }
        binding.tvAdd.setOnClickListener { addToCart() }
    }

    override fun setupObserver() {}

    private fun addToCart() {
        // Every child of llAddons is cast to CheckBox, so nothing else may be added there.
        val addons = (0 until viewDataBinding!!.llAddons.childCount).map { viewDataBinding!!.llAddons.getChildAt(it) as CheckBox }
            .filter { it.isChecked }.map { it.tag as ProductAddons }
        // One unit priced as product plus ticked add-ons: 8.50 with add-ons of 1.00 and 0.50 gives
        // 10.00. Ids 3 and 7 are stored as "3,7"; names are joined with a comma and a space.
        val line = DineinCartItem(quantity = 1, total = product.price + addons.map { it.price }.sum(), product_id = product.id,
            name = product.name, addon_ids = addons.joinToString(",") { it.id.toString() }, addon_names = addons.joinToString(", ") { it.name.toString() })
        Thread {
            Application.appDatabase!!.dineinCartItemDao()!!.insertAll(line)
            // If the sheet has no activity by then, the row stays stored, but no result is posted
            // and dismiss is not called.
            activity?.runOnUiThread {
                // The empty bundle carries nothing; listeners on the parent manager react to the
                // key alone.
                parentFragmentManager.setFragmentResult("dinein_cart", Bundle())
                dismiss()
            }
        }.start()
    }
}
