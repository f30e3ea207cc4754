/*
 * Callbacks the profile screen's view model forwards for picture, account and booking actions.
 */
package com.alrovik.ui.profile

interface ProfileNavigator {
    fun changeImageClick()
    fun removeImageClick()
    fun ordersClick()
    fun rewardsClick()
    fun creditClick()
    fun walletClick()
    fun myDetailsClick()
    fun addressesClick()
    fun reservationsClick()
}
