/*
 * Click callbacks for the profile edit screen's verify, update and change-password actions.
 */
package com.alrovik.ui.profile_edit

interface ProfileEditNavigator {
    fun verifyPhoneClick()
    fun verifyEmailClick()
    fun btnUpdateClick()
    fun btnChangePasswordClick()
}
