/*
 * Builds the navigation directions used to leave the login screen. Each companion factory returns
 * a NavDirections that pairs one action id with its arguments. The class and the argument-carrying
 * data classes are private, so callers can only get directions through these factories. The Bundle
 * keys written here are the names the destination screens read, so a renamed key stops that value
 * from arriving.
 */
package com.alrovik.ui.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

@Suppress("ClassName")
class LoginDirections private constructor() {
  /**
   * The arguments getter builds a new Bundle on each read from the stored fields, and being a data
   * class makes two instances with equal fields compare equal.
   */
  private data class ActionLoginToProfileEdit(
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_profile_edit

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  /**
   * The first five keys are snake_case while "fromAuth" is camelCase, and each key must match the
   * destination's argument name exactly. For example, customerId 7 is stored under "customer_id".
   */
  private data class ActionLoginToPhoneEmailVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_phone_email_verify

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("customer_id", this.customerId)
        result.putString("first_name", this.firstName)
        result.putString("last_name", this.lastName)
        result.putString("username", this.username)
        result.putString("customer_phone", this.customerPhone)
        result.putString("type", this.type)
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  /**
   * The default is false, so a Bundle built from this class always has an explicit isFromRecorder
   * entry even when the caller passes nothing.
   */
  private data class ActionLoginToHome(
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_login_to_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  private data class LoginToVerifyEmailOtpBottomsheet(
    val type: String,
    val fromForgotPassword: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.login_to_verify_email_otp_bottomsheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("type", this.type)
        result.putBoolean("fromForgotPassword", this.fromForgotPassword)
        return result
      }
  }

  companion object {
    /**
     * This action and actionLoginToPostcode pass no arguments, so ActionOnlyNavDirections carries
     * the action id with an empty Bundle.
     */
    fun actionLoginToSignup(): NavDirections = ActionOnlyNavDirections(R.id.action_login_to_signup)

    fun actionLoginToPostcode(): NavDirections =
        ActionOnlyNavDirections(R.id.action_login_to_postcode)

    fun actionLoginToProfileEdit(fromAuth: Boolean): NavDirections =
        ActionLoginToProfileEdit(fromAuth)

    fun actionLoginToPhoneEmailVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionLoginToPhoneEmailVerify(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    /**
     * The default mirrors the data class default, so actionLoginToHome() navigates with
     * isFromRecorder set to false.
     */
    fun actionLoginToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionLoginToHome(isFromRecorder)

    fun loginToVerifyEmailOtpBottomsheet(type: String, fromForgotPassword: Boolean): NavDirections =
        LoginToVerifyEmailOtpBottomsheet(type, fromForgotPassword)
  }
}
