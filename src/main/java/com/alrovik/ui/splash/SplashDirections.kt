/*
 * Supplies every navigation action the splash screen can fire, each as a NavDirections handed to a
 * NavController. Actions with no arguments use ActionOnlyNavDirections, which carries only the
 * action id. The home and profile-edit actions wrap one boolean in a private data class that
 * builds a fresh Bundle each time arguments is read. The private constructor leaves the companion
 * factories as the only way to get these objects.
 */
package com.alrovik.ui.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class SplashDirections private constructor() {
  private data class ActionSplashToHome(
    public val isFromRecorder: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_splash_to_home

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The string key has to match the argument name declared on the home destination, or the
        // flag is not delivered.
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  private data class ActionSplashToProfileEdit(
    public val fromAuth: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_splash_to_profile_edit

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  public companion object {
    public fun actionSplashToWelcome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_welcome)

    public fun actionSplashToLogin(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_login)

    public fun actionSplashToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionSplashToHome(isFromRecorder)

    public fun actionSplashToPostcode(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_postcode)

    /**
     * Unlike isFromRecorder, fromAuth has no default, so every caller must pass it explicitly.
     */
    public fun actionSplashToProfileEdit(fromAuth: Boolean): NavDirections =
        ActionSplashToProfileEdit(fromAuth)

    public fun actionSplashToUpdateApp(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_update_app)

    public fun actionSplashToMaintenance(): NavDirections =
        ActionOnlyNavDirections(R.id.action_splash_to_maintenance)
  }
}
