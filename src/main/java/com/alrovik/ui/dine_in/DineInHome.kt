/*
 * Builds the menu screen for the chosen table from its navigation arguments: a header with the
 * table and guests, category chips and a product list. Categories and products are fetched through
 * observeCall, and each chip reloads the product list for its category. Tapping a product opens
 * the add-on sheet with the product as JSON. The basket bar is refreshed from the local cart
 * summary at start and whenever a dinein_cart fragment result arrives.
 */
package com.alrovik.ui.dine_in

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.databinding.FragmentDineinHomeBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * The dine-in menu of a table: categories and their products; a product opens the add-on sheet, which adds it to
 * the dine-in cart. Arguments as OrderHistoryTabsDirections.actionHistoryToDineinhome passes them; createdOrderId
 * above 0 is the table's open order, which the basket adds to.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInHome : Hilt_DineInHome<FragmentDineinHomeBinding, DineInViewModel>(), DineInNavigator {

    private val dineInViewModel: DineInViewModel by viewModels()
    private val biz get() = DineInViewModel.businessId(myPreferences)

    override fun getBindingVariable(): Int = BR.dineInViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_home

    override fun getViewModel(): DineInViewModel {
        dineInViewModel.setNavigator(this)
        return dineInViewModel
    }

    override fun setupUI() {
        // Raises the application-wide dine-in flag each time the menu is set up.
        Application.isDineInOpen = true
        val args = requireArguments()
        val binding = viewDataBinding!!
        binding.tvTable.text = "Table ${args.getString("tableNumber")} - ${args.getInt("guests")} guests"
        // The checkout screen gets the same bundle, so restaurantId, tableId, tableNumber, guests
        // and createdOrderId all reach it unchanged.
        binding.tvCheckout.setOnClickListener { findNavController().navigate(R.id.dine_in_cart, args) }
        if (args.getInt("createdOrderId") > 0) {
            binding.tvViewOrder.visibility = View.VISIBLE
            binding.tvViewOrder.setOnClickListener {
                val order = Bundle()
                // DineInOrderView reads orderId as a String, so the int argument is converted
                // here.
                order.putString("orderId", args.getInt("createdOrderId").toString())
                order.putInt("guests", args.getInt("guests"))
                order.putString("tableNumber", args.getString("tableNumber"))
                findNavController().navigate(R.id.dine_in_orderview, order)
            }
        }
        observeCall<ArrayList<DineinCategories>>(dineInViewModel.categories(biz), progressDialog) { categories ->
            binding.llCategories.removeAllViews()
            for (category in categories) {
                val chip = TextView(requireContext())
                chip.text = category.name
                chip.setPadding(0, 0, 32, 0)
                // Each chip replaces the product list with that category's products.
                chip.setOnClickListener { showMenu(category.id.toString()) }
                binding.llCategories.addView(chip)
            }
            // Once the chips exist, the product list is first filled by a menu call that names no
            // category.
            showMenu(null)
        }
        // The listener is tied to the view's lifecycle, so it goes away with the view; each result
        // under this key re-reads the cart summary.
        parentFragmentManager.setFragmentResultListener("dinein_cart", viewLifecycleOwner) { _, _ -> updateBasket() }
        updateBasket()
    }

    override fun setupObserver() {}

    private fun showMenu(categoryId: String?) {
        // The list is cleared on each result so that switching category replaces rows rather than
        // appending them.
        observeCall<ArrayList<DineInMenu>>(dineInViewModel.menu(categoryId, biz), progressDialog) { products ->
            viewDataBinding!!.llMenu.removeAllViews()
            for (product in products) {
                val row = TextView(requireContext())
                row.text = "${product.name}  ${Application.currencySymbol}${Application.format(product.price)}"
                row.setPadding(0, 24, 0, 24)
                row.setOnClickListener {
                    val sheet = Bundle()
                    // The product travels to the add-on sheet as Gson JSON under the key product.
                    sheet.putString("product", Gson().toJson(product))
                    findNavController().navigate(R.id.menu_addon_ingredients, sheet)
                }
                viewDataBinding!!.llMenu.addView(row)
            }
        }
    }

    /** The basket bar shows the dine-in cart's total while it holds items. */
    private fun updateBasket() {
        Thread {
            // The summary query runs off the main thread; items and total both come from the local
            // cart.
            val summary = Application.appDatabase!!.dineinCartItemDao()!!.cartSummary!!
            activity?.runOnUiThread {
                // Skips the update if the view was destroyed while the query ran.
                val binding = viewDataBinding ?: return@runOnUiThread
                binding.llCheckout.visibility = if (summary.items > 0) View.VISIBLE else View.GONE
                binding.tvTotal.text = "${summary.items} items - ${Application.currencySymbol}${Application.format(summary.total)}"
            }
        }.start()
    }
}
