/*
 * Builds NavDirections for each action that leaves the home destination. Each action with
 * arguments gets a private data class whose arguments getter builds a new Bundle from its fields
 * on every read. Actions without arguments use ActionOnlyNavDirections. Callers see only the
 * companion factories, which return the NavDirections interface.
 */
package com.alrovik.ui.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor means the class is never instantiated; only the companion factories are
 * used.
 */
class HomeFragmentDirections private constructor() {
  /**
   * As data classes, two directions with the same fields are equal.
   */
  private data class ActionHomeToOrderOrderreceipt(
    val orderId: String,
    val isDelivered: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_order_orderreceipt

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // These key names must match the argument names the receiving destination reads.
        result.putString("orderId", this.orderId)
        result.putBoolean("isDelivered", this.isDelivered)
        return result
      }
  }

  private data class ActionHomeToOrderTrackorder(
    val orderId: String,
    val isDelivered: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_order_trackorder

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putBoolean("isDelivered", this.isDelivered)
        return result
      }
  }

  private data class ActionHomeToResclose(
    val message: String,
    val shouldGoBack: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_resclose

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        result.putBoolean("shouldGoBack", this.shouldGoBack)
        return result
      }
  }

  private data class ActionHomeToMenu(
    val menuData: String,
    val isDineIn: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_menu

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key is "menu_data", not the property name menuData, so the menu destination must
        // read that key.
        result.putString("menu_data", this.menuData)
        result.putBoolean("isDineIn", this.isDineIn)
        return result
      }
  }

  private data class ActionHomeToReservation(
    val restaurantId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_home_to_reservation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("restaurantId", this.restaurantId)
        return result
      }
  }

  companion object {
    /**
     * This action has no arguments, so ActionOnlyNavDirections carries only the action id and an
     * empty Bundle.
     */
    fun actionHomeToCart(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_cart)

    fun actionHomeToOrderOrderreceipt(orderId: String, isDelivered: Boolean): NavDirections =
        ActionHomeToOrderOrderreceipt(orderId, isDelivered)

    fun actionHomeToOrderTrackorder(orderId: String, isDelivered: Boolean): NavDirections =
        ActionHomeToOrderTrackorder(orderId, isDelivered)

    fun actionHomeToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionHomeToResclose(message, shouldGoBack)

    fun actionHomeToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionHomeToMenu(menuData, isDineIn)

    fun actionHomeToRewards(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_rewards)

    fun actionHomeToDineinScan(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_dinein_scan)

    fun actionHomeToProfileEdit(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_profile_edit)

    fun actionHomeToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_login)

    fun actionHomeToReservation(restaurantId: String): NavDirections =
        ActionHomeToReservation(restaurantId)
  }
}
