/*
 * Builds the navigation action from the menu item sheet to home. It carries one boolean, false by
 * default, put into a new Bundle under "isFromRecorder" on each read of arguments.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import android.os.Bundle

import androidx.navigation.NavDirections

import com.alrovik.R

class MenuItemDetailBottomsheetFragmentDirections private constructor() {
  private data class ActionMenuitemToHome(
    val isFromRecorder: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_menuitem_to_home

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  companion object {
    fun actionMenuitemToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionMenuitemToHome(isFromRecorder)
  }
}
