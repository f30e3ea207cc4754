package com.alrovik.ui.postcode

/** Clicks of the enter-postcode screen. */
interface PostcodeNavigator {
    fun skipClick()
    fun btnConfirm()
    fun ivCurrentLocationClick()
    fun ivSearch()
}
