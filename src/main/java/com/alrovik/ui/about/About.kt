/*
 * Screen whose three navigator clicks each read a URL from the stored site settings and navigate
 * to the web view destination, passing it as the "url" argument. It has no UI setup or observers
 * of its own.
 */
package com.alrovik.ui.about

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentAboutBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.Validators.isNullOrEmpty
import dagger.hilt.android.AndroidEntryPoint

/** Entries to the site's pages (from the site settings), each shown in the in-app web view. */
@AndroidEntryPoint(BaseFragment::class)
class About : Hilt_About<FragmentAboutBinding, AboutViewModel>(), AboutNavigator {

    private val aboutViewModel: AboutViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.aboutViewModel

    override fun getLayoutId(): Int = R.layout.fragment_about

    override fun getViewModel(): AboutViewModel {
        // The navigator is set each time getViewModel is called, so the layout's clicks reach this
        // fragment.
        aboutViewModel.setNavigator(this)
        return aboutViewModel
    }

    override fun setupUI() {}

    override fun setupObserver() {}

    /** A page the site settings do not name opens nothing. */
    private fun openPage(url: String?) {
        if (!isNullOrEmpty(url)) findNavController().navigate(R.id.about_web_view, bundleOf("url" to url))
    }

    /**
     * A null siteSettings yields a null URL, which openPage skips.
     */
    override fun aboutUsClick() = openPage(myPreferences.siteSettings?.about_url)

    override fun termsClick() = openPage(myPreferences.siteSettings?.terms_url)

    override fun privacyClick() = openPage(myPreferences.siteSettings?.privacy_url)
}
