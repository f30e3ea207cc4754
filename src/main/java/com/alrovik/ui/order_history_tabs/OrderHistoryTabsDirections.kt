/*
 * Builds the navigation actions that leave the order history screen, each as a NavDirections
 * object that pairs a fixed action id with a Bundle of arguments. Callers get these only through
 * the companion factory functions, because the outer constructor and every argument-carrying class
 * are private. Each arguments getter fills the Bundle under string keys that the destination must
 * read back with the same names and types.
 */
package com.alrovik.ui.order_history_tabs

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

/**
 * The private constructor means the outer class is never instantiated and serves only as a
 * namespace for its companion.
 */
class OrderHistoryTabsDirections private constructor() {
  /**
   * As a data class, two instances built from the same orderId compare equal.
   */
  private data class OrdersToTrackOrders(
    val orderId: String
  ) : NavDirections {
    override val actionId: Int = R.id.orders_to_track_orders

    /**
     * The getter builds a fresh Bundle on every read, so changes to one returned Bundle never
     * reach a later one.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  private data class OrdersToOrderReceipt(
    val orderId: String
  ) : NavDirections {
    override val actionId: Int = R.id.orders_to_order_receipt

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        return result
      }
  }

  private data class OrdersToHome(
    val resId: String,
    val resName: String,
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.orders_to_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("resId", this.resId)
        // The key is "res_name", not the property name resName, so the receiving side must read
        // this exact spelling.
        result.putString("res_name", this.resName)
        // This flag is always written, so the destination receives false when the caller leaves
        // out isFromRecorder.
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  private data class ActionHistoryToDineinhome(
    val qrCode: String,
    val tableNumber: String,
    val tableId: String,
    val guests: Int,
    val createdOrderId: Int,
    val fromHistory: Boolean,
    val restaurantId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_history_to_dineinhome

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("qrCode", this.qrCode)
        result.putString("tableNumber", this.tableNumber)
        result.putString("tableId", this.tableId)
        // The guests and createdOrderId values go in with putInt, so the destination must read
        // them as Int rather than String.
        result.putInt("guests", this.guests)
        result.putInt("createdOrderId", this.createdOrderId)
        result.putBoolean("fromHistory", this.fromHistory)
        result.putString("restaurantId", this.restaurantId)
        return result
      }
  }

  private data class ActionHistoryToOrderview(
    val orderId: String,
    val guests: Int,
    val tableNumber: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_history_to_orderview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putInt("guests", this.guests)
        result.putString("tableNumber", this.tableNumber)
        return result
      }
  }

  companion object {
    fun ordersToTrackOrders(orderId: String): NavDirections =
        OrdersToTrackOrders(orderId)

    fun ordersToOrderReceipt(orderId: String): NavDirections =
        OrdersToOrderReceipt(orderId)

    /**
     * This default of false mirrors the data class default, so omitting the flag gives the same
     * result either way.
     */
    fun ordersToHome(
      resId: String,
      resName: String,
      isFromRecorder: Boolean = false
    ): NavDirections = OrdersToHome(resId, resName, isFromRecorder)

    fun actionHistoryToDineinhome(
      qrCode: String,
      tableNumber: String,
      tableId: String,
      guests: Int,
      createdOrderId: Int,
      fromHistory: Boolean,
      restaurantId: String
    ): NavDirections = ActionHistoryToDineinhome(qrCode, tableNumber, tableId, guests,
        createdOrderId, fromHistory, restaurantId)

    fun actionHistoryToOrderview(
      orderId: String,
      guests: Int,
      tableNumber: String
    ): NavDirections = ActionHistoryToOrderview(orderId, guests, tableNumber)

    /**
     * This action carries no arguments, so ActionOnlyNavDirections supplies an empty Bundle.
     */
    fun actionOrderHistoryToCartCheckout(): NavDirections =
        ActionOnlyNavDirections(R.id.action_order_history_to_cart_checkout)
  }
}
