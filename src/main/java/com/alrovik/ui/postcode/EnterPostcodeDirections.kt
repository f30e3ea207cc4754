/*
 * Each function wraps one fixed action id in ActionOnlyNavDirections, which carries no arguments.
 * The private constructor leaves the companion functions as the only entry.
 */
package com.alrovik.ui.postcode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/** Navigation directions out of the enter-postcode screen. */
class EnterPostcodeDirections private constructor() {
  public companion object {
    public fun actionPostcodeToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_home)

    public fun actionPostcodeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_login)

    public fun actionPostcodeToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_postcode_to_splash)
  }
}
