/*
 * Home screen click and location callbacks. They have no default bodies, so every implementer must
 * provide all thirteen.
 */
package com.alrovik.ui.home

interface HomeNavigator {
    fun ivSearchPostcode()
    fun ivCloseSearchMenu()
    fun llDineinClick()
    fun ivCloseSearchPostcode()
    fun profileClick()
    fun miniSnippetClick()
    fun locationChange()
    fun ivBackArrowClick()
    fun ivCurrentLocationClick()
    fun checkoutClick()
    fun reservationClick()
    fun shareApp()
    fun ivReservationClick()
}
