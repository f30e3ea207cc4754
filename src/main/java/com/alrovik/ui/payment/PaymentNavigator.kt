/*
 * Marker navigator for the payment screen; it declares no methods.
 */
package com.alrovik.ui.payment

interface PaymentNavigator
