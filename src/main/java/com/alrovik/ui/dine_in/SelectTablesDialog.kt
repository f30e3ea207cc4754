/*
 * Lists the business's tables as radio buttons labelled with their status name, then sends the
 * chosen table and guest count to the menu screen. Statuses are fetched first and tables inside
 * that success callback, so every table can be matched to a status name. confirm checks the choice
 * and the guest count against the table's capacity before building the arguments that DineInHome
 * and DineInCheckout read.
 */
package com.alrovik.ui.dine_in

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.databinding.DialogSelectTablesBinding
import com.alrovik.ui.base.BaseDialogFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The tables with their status (only an available one can be chosen) and the number of guests, then the dine-in menu. */
@AndroidEntryPoint(BaseDialogFragment::class)
class SelectTablesDialog : Hilt_SelectTablesDialog<DialogSelectTablesBinding, DineInViewModel>(), DineInNavigator {

    private val tableViewModel: DineInViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.tableViewModel

    override fun getLayoutId(): Int = R.layout.dialog_select_tables

    override fun getViewModel(): DineInViewModel {
        tableViewModel.setNavigator(this)
        return tableViewModel
    }

    override fun setupUI() {
        val biz = DineInViewModel.businessId(myPreferences)
        observeCall<ArrayList<TablesStatuses>>(tableViewModel.tableStatuses(biz), progressDialog) { statuses ->
            observeCall<ArrayList<Tables>>(tableViewModel.tables(biz), progressDialog) { tables ->
                for (table in tables) {
                    // A table whose status id matches none in the list gets an empty name and so
                    // stays disabled.
                    val status = statuses.firstOrNull { it.id == table.table_status_id }?.name ?: ""
                    val button = RadioButton(requireContext())
                    button.id = View.generateViewId()
                    button.tag = table
                    button.text = "${table.table_name} (${table.capacity} seats) - $status"
                    // Only tables whose status name is Available, in any letter case, can be
                    // checked.
                    button.isEnabled = status.equals("Available", ignoreCase = true)
                    viewDataBinding!!.rgTables.addView(button)
                }
            }
        }
        // The listener is set at once, so confirm can run before the tables load and then reports
        // that no table is selected.
        viewDataBinding!!.tvConfirm.setOnClickListener { confirm() }
    }

    override fun setupObserver() {}

    private fun confirm() {
        val binding = viewDataBinding!!
        // An unchecked group finds no view, so table is null; guest text that is not a number
        // counts as 0 and is refused.
        val table = binding.rgTables.findViewById<RadioButton>(binding.rgTables.checkedRadioButtonId)?.tag as Tables?
        val guests = binding.etGuests.text.toString().toIntOrNull() ?: 0
        when {
            table == null -> showToast("Please select a table", activity)
            guests < 1 -> showToast("Please enter the number of guests", activity)
            // A table of 4 seats refuses 5 guests; table is non-null here because the first branch
            // caught null.
            guests > table.capacity -> showToast("Table ${table.table_name} seats ${table.capacity} guests", activity)
            else -> {
                val args = Bundle()
                args.putString("qrCode", requireArguments().getString("qrCode"))
                args.putString("tableNumber", table.table_name)
                args.putString("tableId", table.id.toString())
                args.putInt("guests", guests)
                // 0 tells DineInCheckout to create a new order rather than add to one.
                args.putInt("createdOrderId", 0)
                args.putBoolean("fromHistory", false)
                // The restaurant id from the scan is passed on for the promo code and order calls
                // at checkout.
                args.putString("restaurantId", requireArguments().getString("restaurantId"))
                findNavController().navigate(R.id.dine_in_home, args)
            }
        }
    }
}
