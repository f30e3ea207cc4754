/*
 * Builds the NavDirections for the profile edit screen's four exits. The phone-verify and
 * verify-bottom-sheet exits share one data class. They differ only in action id and in the key
 * their boolean flag is stored under. The postcode exit carries no arguments. The change-password
 * exit carries just the user id.
 */
package com.alrovik.ui.profile_edit

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor leaves the companion's factory functions as the only entry point.
 */
class ProfileEditDirections private constructor() {
  /** The verify screen and the verify sheet read the customer fields under the same keys. */
  private data class ProfileEditToVerify(
    override val actionId: Int,
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val flagKey: String,
    val flag: Boolean
  ) : NavDirections {
    /**
     * A fresh Bundle is built on every read, so changing one returned Bundle does not affect later
     * navigations.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("customer_id", this.customerId)
        result.putString("first_name", this.firstName)
        result.putString("last_name", this.lastName)
        result.putString("username", this.username)
        result.putString("customer_phone", this.customerPhone)
        result.putString("type", this.type)
        // The flag key comes from the factory. For example, profileEditToPhoneVerify(..., fromAuth
        // = true) puts "fromAuth" = true and no "fromForgotPassword" key, while the bottom-sheet
        // factory does the reverse.
        result.putBoolean(this.flagKey, this.flag)
        return result
      }
  }

  /**
   * Its action id is fixed, so equality between two of these depends only on userId.
   */
  private data class ProfileEditToChangePassword(val userId: String) : NavDirections {
    override val actionId: Int = R.id.profile_edit_to_change_password

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key is camelCase, unlike the snake_case keys the verify screens read, so the
        // destination must read "userId".
        result.putString("userId", this.userId)
        return result
      }
  }

  companion object {
    fun profileEditToPhoneVerify(
      customerId: Int, firstName: String, lastName: String, username: String,
      customerPhone: String, type: String, fromAuth: Boolean
    ): NavDirections = ProfileEditToVerify(R.id.profile_edit_to_phone_verify, customerId, firstName,
        lastName, username, customerPhone, type, "fromAuth", fromAuth)

    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle.
     */
    fun actionProfileEditToPostcode(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profile_edit_to_postcode)

    fun profileEditToVerifyBottomsheet(
      customerId: Int, firstName: String, lastName: String, username: String,
      customerPhone: String, type: String, fromForgotPassword: Boolean
    ): NavDirections = ProfileEditToVerify(R.id.profile_edit_to_verify_bottomsheet, customerId,
        firstName, lastName, username, customerPhone, type, "fromForgotPassword", fromForgotPassword)

    fun profileEditToChangePassword(userId: String): NavDirections = ProfileEditToChangePassword(userId)
  }
}
