/*
 * Builds the navigation action from verification to home with one Boolean argument; the private
 * constructor leaves the companion factory as the only entry point.
 */
package com.alrovik.ui.phone_email_verify

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class PhoneOrEmailVerificationDirections private constructor() {
  private data class ActionVerifyToHome(
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_verify_to_home

    override val arguments: Bundle get() {
      val result = Bundle()
      // The Bundle is rebuilt on each read, under the key isFromRecorder.
      result.putBoolean("isFromRecorder", this.isFromRecorder)
      return result
    }
  }

  companion object {
    fun actionVerifyToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionVerifyToHome(isFromRecorder)
  }
}
