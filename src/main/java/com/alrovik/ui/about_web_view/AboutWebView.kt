/*
 * Shows the page whose address arrives in the "url" argument inside an embedded WebView, with a
 * loading overlay while pages load. setupUI reads the argument, tints the Lottie loading
 * animation, shows the overlay and then calls openWeb. openWeb installs a WebViewClient that shows
 * the overlay when a page starts, hides it when the page finishes, and keeps every link inside the
 * same WebView.
 */
package com.alrovik.ui.about_web_view

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentAboutWebviewBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class AboutWebView : Hilt_AboutWebView<FragmentAboutWebviewBinding, AboutWebViewModel>(),
    AboutWebViewNavigator {

    /**
     * Filled only in setupUI; openWeb reads it with !!, so the fragment needs a "url" string
     * argument or it throws.
     */
    private var url: String? = null

    private val viewModelOwner = this
    /**
     * The owner producer returns this fragment, so the view model is scoped to this fragment
     * rather than to its activity.
     */
    private val aboutWebViewModel: AboutWebViewModel by viewModels(ownerProducer = { viewModelOwner })

    override fun getBindingVariable(): Int {
        return BR.aboutWebViewModel
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_about_webview
    }

    override fun getViewModel(): AboutWebViewModel {
        // The navigator is set on every call, so the view model's callbacks always reach this
        // fragment.
        aboutWebViewModel.navigator = this
        return aboutWebViewModel
    }


    override fun setupObserver() {
    }

    override fun setupUI() {
        url = requireArguments().getString("url")

        // KeyPath("**") matches every layer of the animation, so all of it is tinted with
        // restaurant_primary; SRC_ATOP keeps each shape's own alpha.
        viewDataBinding!!.lodingView.addValueCallback(
            KeyPath("**"), LottieProperty.COLOR_FILTER
        ) {
            PorterDuffColorFilter(
                ContextCompat.getColor(requireActivity(), R.color.restaurant_primary),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        // The overlay is shown before loading starts, and onPageFinished is what hides it again.
        viewDataBinding!!.llLoading.visibility = View.VISIBLE
        openWeb()
    }

    private fun openWeb() {

        viewDataBinding!!.webview.settings.javaScriptEnabled = true
        viewDataBinding!!.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewDataBinding!!.llLoading.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Every navigation is reloaded in this same WebView rather than handed to an
                // external browser, so links stay inside the fragment; true marks it handled, so
                // the WebView does not load it a second time.
                view?.loadUrl(request?.url.toString())
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewDataBinding!!.llLoading.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        viewDataBinding!!.webview.settings.javaScriptEnabled = true
        viewDataBinding!!.webview.settings.defaultTextEncodingName = "utf-8"
        // Called last, after the client and settings are in place, so the first page's start and
        // finish events reach the overlay handlers.
        viewDataBinding!!.webview.loadUrl(this.url!!)
    }
}
