/*
 * View model for the web payment screen; it holds no state and makes no calls.
 */
package com.alrovik.ui.payment

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentWebViewModel @Inject constructor() : BaseViewModel<PaymentWebViewNavigator>()
