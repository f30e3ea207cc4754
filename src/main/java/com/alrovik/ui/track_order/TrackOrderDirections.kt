/*
 * Builds the navigation action from the order-tracking screen back to home, packing one boolean
 * flag into the Bundle that NavController passes to the destination.
 */
package com.alrovik.ui.track_order

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class TrackOrderDirections private constructor() {
  private data class ActionTrackToHome(
    public val isFromRecorder: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_track_to_home

    /**
     * A new Bundle is built on each read, so it always carries the constructor value, which is
     * false unless the caller sets it.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  public companion object {
    public fun actionTrackToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionTrackToHome(isFromRecorder)
  }
}
