package com.alrovik.ui.restaurant_closed

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.DialogRestaurantClosedBinding
import com.alrovik.ui.base.BaseDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Tells why no order can be placed now ("message"). Its button closes it and posts the res_close
 * result with "shouldGoBack", on which the cart and Home leave the screen or stay.
 */
@AndroidEntryPoint(BaseDialogFragment::class)
class RestaurantClosedDialog :
    Hilt_RestaurantClosedDialog<DialogRestaurantClosedBinding, RestaurantClosedViewModel>(),
    RestaurantClosedNavigator {

    private val dialogViewModel: RestaurantClosedViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.dialogViewModel
    override fun getLayoutId(): Int = R.layout.dialog_restaurant_closed
    override fun getViewModel(): RestaurantClosedViewModel {
        dialogViewModel.setNavigator(this)
        return dialogViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.tvMessage.text = requireArguments().getString("message")
    }

    override fun setupObserver() {}

    override fun btnOkClick() {
        val result = Bundle()
        result.putBoolean("shouldGoBack", requireArguments().getBoolean("shouldGoBack"))
        val fragmentManager = requireActivity().supportFragmentManager
        // The dialog leaves the back stack first, so a listener going back pops the screen below.
        findNavController().popBackStack()
        fragmentManager.setFragmentResult("res_close", result)
    }
}
