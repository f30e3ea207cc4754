/*
 * Cart screen actions its view model's navigator receives, from address and date to placing the
 * order.
 */
package com.alrovik.ui.cart

interface CartNavigator {
    fun selectAddress()
    fun llCustomDeliveryClick()
    fun llCustomPickupClick()
    fun selectDateClick()
    fun selectProductsClick()
    fun btnApplyPromocode()
    fun voucherListClick()
    fun ivCloseSplitClick()
    fun editOrderClick()
    fun placeOrderClick()
}
