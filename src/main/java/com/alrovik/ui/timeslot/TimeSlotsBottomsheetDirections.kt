/*
 * Supplies the single action_menuitem_to_home navigation action. Its Bundle carries
 * isFromRecorder, false by default, and the private constructor makes the companion factory the
 * only way to create it.
 */
package com.alrovik.ui.timeslot

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class TimeSlotsBottomsheetDirections private constructor() {
  private data class ActionMenuitemToHome(
    public val isFromRecorder: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_menuitem_to_home

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  public companion object {
    public fun actionMenuitemToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionMenuitemToHome(isFromRecorder)
  }
}
