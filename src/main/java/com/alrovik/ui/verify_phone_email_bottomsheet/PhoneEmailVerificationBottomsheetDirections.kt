/*
 * Builds the navigation action from the verification bottom sheet to the change-password screen,
 * carrying the user id and a flag for the forgot-password path.
 */
package com.alrovik.ui.verify_phone_email_bottomsheet

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class PhoneEmailVerificationBottomsheetDirections private constructor() {
  private data class VerifyToChangePassword(
    public val userId: String,
    public val isFromForgetPassword: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.verify_to_change_password

    /**
     * The keys must match the destination's argument names; userId is required, while
     * isFromForgetPassword is false when the caller omits it.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("userId", this.userId)
        result.putBoolean("isFromForgetPassword", this.isFromForgetPassword)
        return result
      }
  }

  public companion object {
    public fun verifyToChangePassword(userId: String, isFromForgetPassword: Boolean = false):
        NavDirections = VerifyToChangePassword(userId, isFromForgetPassword)
  }
}
