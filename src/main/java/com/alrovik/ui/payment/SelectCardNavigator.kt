/*
 * Marker navigator for the card sheet; it declares no methods.
 */
package com.alrovik.ui.payment

interface SelectCardNavigator
