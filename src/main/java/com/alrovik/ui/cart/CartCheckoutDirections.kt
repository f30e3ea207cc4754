/*
 * Builds the navigation requests that leave the cart screen, each pairing one action id from R.id
 * with a Bundle of named arguments. Callers use only the companion factories. The private data
 * classes behind them hold the values and turn them into a Bundle whenever arguments is read.
 * Login and profile have nothing to pass, so they use ActionOnlyNavDirections directly.
 */
package com.alrovik.ui.cart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R
import java.io.Serializable
import kotlin.Boolean
import kotlin.Int
import kotlin.String

/**
 * The private constructor leaves the companion object as the only entry point, so no instance of
 * the outer class is made.
 */
class CartCheckoutDirections private constructor() {
  /**
   * As a data class, two requests with equal slotTimes and selectedSlot compare equal, and the
   * same holds for each private direction class here.
   */
  private data class ActionCartToTimeslot(
    val slotTimes: String,
    val selectedSlot: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_timeslot

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("slotTimes", this.slotTimes)
        result.putString("selectedSlot", this.selectedSlot)
        return result
      }
  }

  private data class ActionCartToResclose(
    val message: String,
    val shouldGoBack: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_resclose

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("message", this.message)
        result.putBoolean("shouldGoBack", this.shouldGoBack)
        return result
      }
  }

  private data class ActionCartToMenu(
    val menuData: String,
    val isDineIn: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_menu

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle keys do not always follow the property names: menuData is stored as menu_data
        // while isDineIn keeps its own spelling, so the receiving side must read menu_data.
        result.putString("menu_data", this.menuData)
        result.putBoolean("isDineIn", this.isDineIn)
        return result
      }
  }

  private data class ActionCartToPayment(
    val placeOrderData: Bundle
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_payment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Bundle implements Parcelable, so this check succeeds and the whole placeOrderData Bundle
        // is nested as one Parcelable entry under place_order_data.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("place_order_data", this.placeOrderData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("place_order_data", this.placeOrderData as Serializable)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionCartToAddressDialog(
    val resId: String,
    val cancellable: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_address_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("res_id", this.resId)
        result.putBoolean("cancellable", this.cancellable)
        return result
      }
  }

  private data class ActionCartToHome(
    val resId: String,
    val resName: String,
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the address dialog action, which stores resId under res_id, this action keeps the
        // key resId, while resName goes under res_name.
        result.putString("resId", this.resId)
        result.putString("res_name", this.resName)
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  private data class ActionCartToFreeItem(
    val multiplePriceOffer: String,
    val offerProducts: String,
    val navigate: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_free_item

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("multiplePriceOffer", this.multiplePriceOffer)
        result.putString("offerProducts", this.offerProducts)
        result.putBoolean("navigate", this.navigate)
        return result
      }
  }

  private data class ActionCartToVoucherList(
    val orderType: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_cart_to_voucher_list

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stored with putInt, so it must be read back as an Int; for example, orderType 2 arrives
        // as 2 under order_type.
        result.putInt("order_type", this.orderType)
        return result
      }
  }

  companion object {
    /**
     * ActionOnlyNavDirections supplies an empty argument Bundle, so the login destination receives
     * no values from the cart.
     */
    fun actionCartToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_to_login)

    fun actionCartToTimeslot(slotTimes: String, selectedSlot: String): NavDirections =
        ActionCartToTimeslot(slotTimes, selectedSlot)

    fun actionCartToResclose(message: String, shouldGoBack: Boolean): NavDirections =
        ActionCartToResclose(message, shouldGoBack)

    fun actionCartToMenu(menuData: String, isDineIn: Boolean): NavDirections =
        ActionCartToMenu(menuData, isDineIn)

    fun actionCartToProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_to_profile)

    fun actionCartToPayment(placeOrderData: Bundle): NavDirections =
        ActionCartToPayment(placeOrderData)

    fun actionCartToAddressDialog(resId: String, cancellable: Boolean): NavDirections =
        ActionCartToAddressDialog(resId, cancellable)

    fun actionCartToHome(
      resId: String,
      resName: String,
      isFromRecorder: Boolean = false
    ): NavDirections = ActionCartToHome(resId, resName, isFromRecorder)

    fun actionCartToFreeItem(
      multiplePriceOffer: String,
      offerProducts: String,
      navigate: Boolean
    ): NavDirections = ActionCartToFreeItem(multiplePriceOffer, offerProducts, navigate)

    fun actionCartToVoucherList(orderType: Int): NavDirections = ActionCartToVoucherList(orderType)
  }
}
