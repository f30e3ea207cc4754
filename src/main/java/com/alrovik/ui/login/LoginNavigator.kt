/*
 * Login screen callbacks. They have no default bodies, so implementers must provide all six.
 */
package com.alrovik.ui.login

interface LoginNavigator {
    fun onSignInClicked()
    fun onGoogleButtonClicked()
    fun onFbButtonClicked()
    fun onSignUpClicked()
    fun onForgotPasswordClick()
    fun onSkipTextClicked()
}
