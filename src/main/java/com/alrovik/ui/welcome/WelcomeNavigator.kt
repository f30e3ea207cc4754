/*
 * The callback for the welcome control; the fragment navigates to login.
 */
package com.alrovik.ui.welcome

interface WelcomeNavigator {
    fun onTextClicked()
}
