/*
 * Marker type for the wallet screen; it declares no callbacks.
 */
package com.alrovik.ui.wallet

interface WalletNavigator
