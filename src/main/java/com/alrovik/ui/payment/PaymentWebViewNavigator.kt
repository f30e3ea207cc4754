/*
 * Marker navigator for the web payment screen; it declares no methods.
 */
package com.alrovik.ui.payment

interface PaymentWebViewNavigator
