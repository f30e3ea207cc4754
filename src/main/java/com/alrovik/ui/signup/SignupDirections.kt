/*
 * Typed navigation actions out of the signup screen. The verify action carries seven values,
 * packed into a Bundle under fixed keys that the destination must read with the same names and
 * types. The other three actions carry no arguments. The data class is private, so callers only
 * get NavDirections from the companion factories.
 */
package com.alrovik.ui.signup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class SignupDirections private constructor() {
  private data class ActionSignupToPhoneEmailVerify(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    /**
     * The action id tells the navigation controller which edge to follow from signup.
     */
    override val actionId: Int = R.id.action_signup_to_phone_email_verify

    override val arguments: Bundle
      get() {
        // A new Bundle is built on each read of arguments.
        val result = Bundle()
        result.putInt("customer_id", this.customerId)
        result.putString("first_name", this.firstName)
        result.putString("last_name", this.lastName)
        result.putString("username", this.username)
        result.putString("customer_phone", this.customerPhone)
        result.putString("type", this.type)
        // This key is camel case, unlike the snake_case keys above, and readers must match it
        // exactly.
        result.putBoolean("fromAuth", this.fromAuth)
        return result
      }
  }

  companion object {
    fun actionSignupToPhoneEmailVerify(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionSignupToPhoneEmailVerify(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun actionSignupToPostcode(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_postcode)

    fun actionSignupToHome(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_home)

    fun actionSignupToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_signup_to_splash)
  }
}
