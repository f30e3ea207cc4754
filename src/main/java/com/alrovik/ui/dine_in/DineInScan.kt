/*
 * Takes the QR code text from the etQrCode field and turns it into a restaurant, then a table
 * choice. scanned chains three calls, each started on the previous one's success: the restaurant
 * for the code, the site settings and the payment methods. The last two are stored in
 * DineInViewModel's shared lists before the table dialog opens with the code and the restaurant
 * id.
 */
package com.alrovik.ui.dine_in

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.databinding.FragmentDineinScanBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/**
 * Scans the table's QR code. The camera is a device this host lacks: its stand-in is the text field, where the
 * code's text is typed (README). The code is resolved to the restaurant, then the site settings and payment
 * methods are loaded and the table is chosen.
 */
@AndroidEntryPoint(BaseFragment::class)
class DineInScan : Hilt_DineInScan<FragmentDineinScanBinding, DineInViewModel>(), DineInNavigator {

    private val dineinScanViewModel: DineInViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.dineinScanViewModel

    override fun getLayoutId(): Int = R.layout.fragment_dinein_scan

    override fun getViewModel(): DineInViewModel {
        dineinScanViewModel.setNavigator(this)
        return dineinScanViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.tvScan.setOnClickListener { scanned(viewDataBinding!!.etQrCode.text.toString().trim()) }
    }

    override fun setupObserver() {}

    /**
     * Blank input stops here before any request is made.
     */
    private fun scanned(qrCode: String) {
        if (qrCode.isEmpty()) {
            showToast("Please scan the QR code on your table", activity)
            return
        }
        // The business id is read once from preferences and used for all three calls.
        val biz = DineInViewModel.businessId(myPreferences)
        val vm = dineinScanViewModel
        observeCall<BusinessRestaurant>(vm.restaurant(DineInViewModel.customerId(myPreferences), qrCode, biz), progressDialog) { restaurant ->
            observeCall<ArrayList<DineinSiteSettings>>(vm.siteSettings(biz), progressDialog) { settings ->
                DineInViewModel.siteSettings = settings
                observeCall<ArrayList<DineinPaymentMethods>>(vm.paymentMethods(biz), progressDialog) { methods ->
                    DineInViewModel.paymentMethods = methods
                    // Only qrCode and restaurantId are passed; SelectTablesDialog adds the table,
                    // guests and order fields.
                    val args = Bundle()
                    args.putString("qrCode", qrCode)
                    args.putString("restaurantId", restaurant.id.toString())
                    // Popping dine_in_scan inclusive removes the scan screen, so going back from
                    // the table dialog does not return to it.
                    findNavController().navigate(R.id.tables_dialog, args,
                        NavOptions.Builder().setPopUpTo(R.id.dine_in_scan, true).build())
                }
            }
        }
    }
}
