package com.alrovik.ui.menu_detail_bottomsheet

import android.os.Bundle
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.Menu
import com.alrovik.databinding.FragmentMenuitemViewBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseBottomSheetFragment
import com.alrovik.utils.toNonNullString
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The menu item sheet: pick a size and add-ons of an item and add it to the basket. The item comes as
 * JSON (menu_data); its sizes and add-ons are fetched fresh from the server. Adding posts the
 * "menu_item_add" result, which home and the cart listen for.
 */
@AndroidEntryPoint(BaseBottomSheetFragment::class)
class MenuItemDetailBottomsheetFragment :
    Hilt_MenuItemDetailBottomsheetFragment<FragmentMenuitemViewBinding, MenuitemViewModel>(),
    MenuitemNavigator {
    private val menuitemViewModel: MenuitemViewModel by viewModels()
    private var menu: Menu? = null

    override fun getBindingVariable(): Int = BR.menuitemViewModel

    override fun getLayoutId(): Int = R.layout.fragment_menuitem_view

    override fun getViewModel(): MenuitemViewModel {
        menuitemViewModel.setNavigator(this)
        return menuitemViewModel
    }

    override fun setupUI() {
        menu = Gson().fromJson(requireArguments().getString("menu_data"), Menu::class.java)
        showMenu()
        menuitemViewModel.executeMenuItemDetails(menu!!.id.toString())
    }

    override fun setupObserver() {
        menuitemViewModel.lvMenuItemDetails.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS && it.data != null) {
                menu = it.data
                showMenu()
            }
        }
    }

    private fun showMenu() {
        val binding = viewDataBinding!!
        val menu = menu!!
        binding.tvMenuName.text = menu.menu_name
        binding.tvMenuDescription.text = menu.menu_description
        binding.rgVariants.removeAllViews()
        for (variant in menu.variants.orEmpty()) {
            binding.rgVariants.addView(RadioButton(requireContext()).apply {
                text = variant.sub_name + "  " + Application.currencySymbol + Application.format(variant.orginal_price)
            })
        }
        if (binding.rgVariants.childCount > 0) binding.rgVariants.check(binding.rgVariants.getChildAt(0).id)
        binding.llAddons.removeAllViews()
        for (addon in menu.addons.orEmpty()) {
            binding.llAddons.addView(CheckBox(requireContext()).apply {
                text = addon.name + "  +" + Application.currencySymbol + Application.format(addon.price)
            })
        }
    }

    /**
     * One unit of the chosen size with the ticked add-ons: a new basket line, or one more on the line
     * that has the same size and add-ons. The size is blank when it repeats the item name, and the
     * item's productPercentage comes off the size price, as on home.
     */
    override fun addToCartClick() {
        val binding = viewDataBinding ?: return
        val menu = menu ?: return
        val variant = menu.variants?.getOrNull(
            binding.rgVariants.indexOfChild(binding.rgVariants.findViewById(binding.rgVariants.checkedRadioButtonId))
        ) ?: return
        val addons = menu.addons.orEmpty().filterIndexed { i, _ -> (binding.llAddons.getChildAt(i) as CheckBox).isChecked }
        val size = if (menu.menu_name.equals(variant.sub_name, ignoreCase = true)) "" else variant.sub_name
        val addonName = addons.joinToString(",") { it.name.toNonNullString() }
        val addonPrice = addons.sumOf { it.price.toDouble() }.toFloat()
        val menuPrice = variant.orginal_price - variant.orginal_price * menu.productPercentage / 100
        Thread {
            val cartDao = Application.appDatabase!!.cartDao()!!
            val cartItem = cartDao.getCartMenuItemWithAddons(variant.menu_id, size, addonName)
            if (cartItem == null) {
                cartDao.insertAll(
                    CartItem(
                        id = variant.id, menu_id = variant.menu_id, res_id = menu.restaurant_id,
                        menu_name = menu.menu_name, menu_size = size, addon_name = addonName,
                        menu_price = menuPrice, addon_price = addonPrice, quantity = 1,
                        total = menuPrice + addonPrice, menu_type = menu.menu_type
                    )
                )
            } else {
                cartItem.quantity = cartItem.quantity + 1
                cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                cartDao.update(cartItem)
            }
            activity?.runOnUiThread {
                requireActivity().supportFragmentManager.setFragmentResult("menu_item_add", Bundle())
                dismiss()
            }
        }.start()
    }
}
