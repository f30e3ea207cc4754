/*
 * Navigation from the welcome screen: a single action to login, with no arguments.
 */
package com.alrovik.ui.welcome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class WelcomeDirections private constructor() {
    companion object {
        fun actionWelcomeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_welcome_to_login)
    }
}
