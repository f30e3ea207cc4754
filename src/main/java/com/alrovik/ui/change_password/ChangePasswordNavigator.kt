/*
 * The change-password screen's single click, delivered through its view model's navigator.
 */
package com.alrovik.ui.change_password

interface ChangePasswordNavigator {
    fun changePasswordClick()
}
