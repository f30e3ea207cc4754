/*
 * Builds the navigation directions that lead from the payment screen to five destinations: home,
 * add card, webview, verify and order tracking. Each private data class pairs a fixed action id
 * with a Bundle that is rebuilt on every read of `arguments`, under string keys the destination
 * must read back by the same name and type. Callers get instances only through the companion
 * factories, which return them as plain NavDirections.
 */
package com.alrovik.ui.payment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor leaves the companion factories as the only way to use this class.
 */
class PaymentDirections private constructor() {
  private data class ActionPaymentToHome(
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_to_home

    /**
     * The key is camelCase here and in the track-order action but snake_case in the others, so
     * each destination's argument names must be checked one by one.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("isFromRecorder", this.isFromRecorder)
      return result
    }
  }

  private data class ActionPaymentToAddcard(
    val fromCredit: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_to_addcard

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("from_credit", this.fromCredit)
      return result
    }
  }

  private data class ActionPaymentToWebview(
    val resId: String,
    val customerId: String,
    val amount: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_to_webview

    override val arguments: Bundle get() {
      val result = Bundle()
      // The amount travels as a String and is never parsed, so any format the caller passes
      // reaches the webview unchanged.
      result.putString("res_id", this.resId)
      result.putString("customer_id", this.customerId)
      result.putString("amount", this.amount)
      return result
    }
  }

  private data class ActionPaymentToVerifyfragment(
    val customerId: Int,
    val firstName: String,
    val lastName: String,
    val username: String,
    val customerPhone: String,
    val type: String,
    val fromAuth: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_to_verifyfragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // `customer_id` is put as an Int here but as a String in the webview action, so each
      // destination must read it with the matching getter.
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

  private data class ActionPaymentToTrackorder(
    val orderId: String,
    val fromPayment: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_payment_to_trackorder

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("orderId", this.orderId)
      result.putBoolean("fromPayment", this.fromPayment)
      return result
    }
  }

  companion object {
    /**
     * Omitting the flag sends false, the same default the data class declares.
     */
    fun actionPaymentToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionPaymentToHome(isFromRecorder)

    fun actionPaymentToAddcard(fromCredit: Boolean): NavDirections =
        ActionPaymentToAddcard(fromCredit)

    fun actionPaymentToWebview(
      resId: String,
      customerId: String,
      amount: String
    ): NavDirections = ActionPaymentToWebview(resId, customerId, amount)

    fun actionPaymentToVerifyfragment(
      customerId: Int,
      firstName: String,
      lastName: String,
      username: String,
      customerPhone: String,
      type: String,
      fromAuth: Boolean
    ): NavDirections = ActionPaymentToVerifyfragment(customerId, firstName, lastName, username,
        customerPhone, type, fromAuth)

    fun actionPaymentToTrackorder(orderId: String, fromPayment: Boolean): NavDirections =
        ActionPaymentToTrackorder(orderId, fromPayment)
  }
}
