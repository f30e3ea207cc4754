/*
 * Navigation arguments of the change-password screen, read from a Bundle.
 */
package com.alrovik.ui.change_password

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChangePasswordArgs(
  val userId: String,
  val isFromForgetPassword: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChangePasswordArgs {
      bundle.classLoader = ChangePasswordArgs::class.java.classLoader
      // A missing userId throws IllegalArgumentException; the forget-password flag falls back to
      // false.
      val userId = requireNotNull(bundle.getString("userId")) { "Argument \"userId\" is missing" }
      return ChangePasswordArgs(userId, bundle.getBoolean("isFromForgetPassword", false))
    }
  }
}
