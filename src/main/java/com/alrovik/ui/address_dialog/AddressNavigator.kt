package com.alrovik.ui.address_dialog

/** Clicks of the address dialogs and the new-address page. */
interface AddressNavigator {
    fun cancelClick()
    fun addAddress()
    fun confirmClick()
    fun btnsearchPostcode()
}
