/*
 * Click actions of the settings screen, each implemented by Settings.
 */
package com.alrovik.ui.settings

interface SettingNavigator {
    fun notificationsClick()
    fun feedbackClick()
    fun helpClick()
    fun aboutClick()
    fun logoutClick()
    fun deleteAccountClick()
}
