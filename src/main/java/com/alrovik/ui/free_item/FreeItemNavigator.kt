/*
 * The confirm click that free-item screens answer; MultipleOffers posts its picks from it.
 */
package com.alrovik.ui.free_item

interface FreeItemNavigator {
    fun btnConfirmClick()
}
