package com.alrovik.ui.welcome

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentWelcomeBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The first-run screen Splash sends a new install to. Its one control leads on to login, where the
 * user signs in or skips it.
 */
@AndroidEntryPoint(BaseFragment::class)
class Welcome : Hilt_Welcome<FragmentWelcomeBinding, WelcomeViewModel>(), WelcomeNavigator {

    private val welcomeViewModel: WelcomeViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.welcomeViewModel

    override fun getLayoutId(): Int = R.layout.fragment_welcome

    override fun getViewModel(): WelcomeViewModel {
        welcomeViewModel.setNavigator(this)
        return welcomeViewModel
    }

    override fun setupUI() {
    }

    override fun setupObserver() {
    }

    override fun onTextClicked() {
        findNavController().navigate(WelcomeDirections.actionWelcomeToLogin())
    }
}
