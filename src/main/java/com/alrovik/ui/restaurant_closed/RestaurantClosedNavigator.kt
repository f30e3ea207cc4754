/*
 * The closed dialog's single OK action, implemented by RestaurantClosedDialog.
 */
package com.alrovik.ui.restaurant_closed

interface RestaurantClosedNavigator {
    fun btnOkClick()
}
