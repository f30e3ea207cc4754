/*
 * Retry callback the offline screen implements as its view model's navigator.
 */
package com.alrovik.ui.no_internet

interface NoInternetNavigator {
    fun onRetryClicked()
}
