/*
 * The empty default lets screens without a save button skip saveClick.
 */
package com.alrovik.ui.notification

interface NotificationNavigator {
    fun saveClick() {}
}
