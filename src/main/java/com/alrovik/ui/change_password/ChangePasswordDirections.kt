/*
 * Builds the navigation actions that leave the change-password screen: the postcode action carries
 * no arguments, while the home action packs isFromRecorder into a Bundle.
 */
package com.alrovik.ui.change_password

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class ChangePasswordDirections private constructor() {
    companion object {
        fun actionChangePasswordToPostcode(): NavDirections =
            ActionOnlyNavDirections(R.id.action_changePassword_to_postcode)

        fun actionChangePasswordToHome(isFromRecorder: Boolean = false): NavDirections =
            ActionChangePasswordToHome(isFromRecorder)
    }

    /**
     * Being a data class, two actions with the same flag compare equal, and arguments builds a new
     * Bundle on every read.
     */
    private data class ActionChangePasswordToHome(
        val isFromRecorder: Boolean = false
    ) : NavDirections {
        override val arguments get() = Bundle().apply {
            this.putBoolean("isFromRecorder", isFromRecorder)
        }

        override val actionId get() = R.id.action_changePassword_to_home

    }
}
