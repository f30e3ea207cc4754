package com.alrovik.ui.no_internet

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.databinding.FragmentNoInternetBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Shown by MainActivity when told the connection is gone; retry goes back to the screen the user
 * was on once the connection is back, and otherwise stays.
 */
@AndroidEntryPoint(BaseFragment::class)
class NoInternet : Hilt_NoInternet<FragmentNoInternetBinding, NoInternetViewModel>(), NoInternetNavigator {

    private val internetViewModel: NoInternetViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.internetViewModel

    override fun getLayoutId(): Int = R.layout.fragment_no_internet

    override fun getViewModel(): NoInternetViewModel {
        internetViewModel.setNavigator(this)
        return internetViewModel
    }

    override fun setupUI() {
    }

    override fun setupObserver() {
    }

    override fun onRetryClicked() {
        if (CommonFunctions.isConnected(requireActivity())) findNavController().popBackStack()
    }
}
