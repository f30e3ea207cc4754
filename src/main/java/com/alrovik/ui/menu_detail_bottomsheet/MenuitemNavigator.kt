/*
 * Click callback the menu item sheet implements to add its selection.
 */
package com.alrovik.ui.menu_detail_bottomsheet

interface MenuitemNavigator {
    fun addToCartClick()
}
