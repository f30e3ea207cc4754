/*
 * Loads the web payment page with the payment arguments as query parameters and checks each
 * finished page load. A load on the return path hands the page's status, paymentId and token back
 * as a fragment result and leaves the screen. The view model holds nothing; the page itself takes
 * the payment.
 */
package com.alrovik.ui.payment

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.network.ApiEndPoints
import com.alrovik.databinding.ActivityWebviewBinding
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The web payment page for res_id, customer_id and amount. When the page comes back to its return
 * address, the outcome (status, paymentId, token) goes to the payment screen as the "web_payment"
 * result and this screen closes.
 */
@AndroidEntryPoint(BaseFragment::class)
class PaymentWebView : Hilt_PaymentWebView<ActivityWebviewBinding, PaymentWebViewModel>(), PaymentWebViewNavigator {

    private val webviewModel: PaymentWebViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.webviewModel

    override fun getLayoutId(): Int = R.layout.activity_webview

    override fun getViewModel(): PaymentWebViewModel {
        webviewModel.setNavigator(this)
        return webviewModel
    }

    override fun setupUI() {
        val args = requireArguments()
        // The builder URL-encodes each value it appends.
        val url = Uri.parse(ApiEndPoints.BASE_URL_RMS() + "alrovik/web-payment").buildUpon()
            .appendQueryParameter("res_id", args.getString("res_id"))
            .appendQueryParameter("customer_id", args.getString("customer_id"))
            .appendQueryParameter("amount", args.getString("amount"))
            .build().toString()
        val webview = viewDataBinding!!.webview
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                val page = Uri.parse(url ?: return)
                // Pages off the return path are left alone. The isAdded check keeps
                // requireActivity from throwing once the fragment is detached.
                if (page.path?.endsWith("web-payment/return") != true || !isAdded) return
                // Missing query parameters go through as null. The payment screen treats any
                // status other than "approved" as cancelled and uses empty strings for the id and
                // token.
                requireActivity().supportFragmentManager.setFragmentResult("web_payment", bundleOf(
                    "status" to page.getQueryParameter("status"),
                    "paymentId" to page.getQueryParameter("paymentId"),
                    "token" to page.getQueryParameter("token")
                ))
                // The result waits on the activity's fragment manager until the payment screen is
                // started again.
                findNavController().popBackStack()
            }
        }
        webview.loadUrl(url)
    }

    override fun setupObserver() {}
}
