/*
 * Supplies the one navigation action out of the chat screen: the companion factory wraps the
 * isFromRecorder flag, false unless given, in a NavDirections whose action id leads to home.
 */
package com.alrovik.ui.alrovik_chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.alrovik.R

class AlrovikChatDirections private constructor() {
  private data class ActionAlrovikChatToHome(
    public val isFromRecorder: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_alrovik_chat_to_home

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This key must match the argument name the home destination reads, and a new Bundle is
        // built on every read of arguments.
        result.putBoolean("isFromRecorder", this.isFromRecorder)
        return result
      }
  }

  public companion object {
    public fun actionAlrovikChatToHome(isFromRecorder: Boolean = false): NavDirections =
        ActionAlrovikChatToHome(isFromRecorder)
  }
}
