/*
 * Builds the NavDirections that DeepLink navigates with, pairing each action id from R.id with any
 * arguments it needs. Actions without arguments use ActionOnlyNavDirections. The three that take a
 * value are private data classes that put it into a Bundle under a literal string key. The
 * constructor is private, so callers go through the companion factories.
 */
package com.alrovik.ui.help

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class DeepLinkDirections private constructor() {
  /**
   * This carries the order id as a String under the key "orderId".
   */
  private data class LinkToOrderReciept(val orderId: String) : NavDirections {
    override val actionId get() = R.id.link_to_order_reciept

    /**
     * The getter builds a new Bundle each time arguments is read, so no instance is shared between
     * reads.
     */
    override val arguments get() =
        Bundle().apply {
          putString("orderId", this@LinkToOrderReciept.orderId)
        }
  }

  /**
   * This carries one Boolean under the key "isDineIn".
   */
  private data class LinkToOrderHistory(val isDineIn: Boolean) : NavDirections {
    override val actionId get() = R.id.link_to_order_history

    override val arguments get() =
        Bundle().apply {
          putBoolean("isDineIn", this@LinkToOrderHistory.isDineIn)
        }
  }

  /**
   * The flag defaults to false, and the Bundle always holds the "isFromRecorder" key, even for the
   * default.
   */
  private data class LinkToHome(val isFromRecorder: Boolean = false) : NavDirections {
    override val actionId get() = R.id.link_to_home

    override val arguments get() =
        Bundle().apply {
          putBoolean("isFromRecorder", this@LinkToHome.isFromRecorder)
        }
  }

  /**
   * These factories hide the private classes behind the NavDirections interface.
   */
  companion object {
    fun linkToOrderReciept(orderId: String): NavDirections = LinkToOrderReciept(orderId)

    fun linkToOrderHistory(isDineIn: Boolean): NavDirections = LinkToOrderHistory(isDineIn)

    fun linkToRewards(): NavDirections = ActionOnlyNavDirections(R.id.link_to_rewards)

    fun linkToCredits(): NavDirections = ActionOnlyNavDirections(R.id.link_to_credits)

    fun linkToWallet(): NavDirections = ActionOnlyNavDirections(R.id.link_to_wallet)

    fun linkToProfileEdit(): NavDirections = ActionOnlyNavDirections(R.id.link_to_profile_edit)

    fun linkToProfile(): NavDirections = ActionOnlyNavDirections(R.id.link_to_profile)

    fun linkToAddressBook(): NavDirections = ActionOnlyNavDirections(R.id.link_to_address_book)

    fun linkToReservationHistory(): NavDirections = ActionOnlyNavDirections(R.id.link_to_reservation_history)

    /**
     * Calling this with no argument, as DeepLink does, gives isFromRecorder = false.
     */
    fun linkToHome(isFromRecorder: Boolean = false): NavDirections = LinkToHome(isFromRecorder)

    fun linkToSettings(): NavDirections = ActionOnlyNavDirections(R.id.link_to_settings)

    fun linkToLogin(): NavDirections = ActionOnlyNavDirections(R.id.link_to_login)

    fun linkToNotification(): NavDirections = ActionOnlyNavDirections(R.id.link_to_notification)
  }
}
