package com.alrovik.ui.home

import android.os.Bundle
import androidx.navigation.NavArgs

/** The home destination's argument; a missing isFromRecorder reads as false. */
data class HomeFragmentArgs(
  val isFromRecorder: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HomeFragmentArgs {
      bundle.setClassLoader(HomeFragmentArgs::class.java.classLoader)
      return HomeFragmentArgs(bundle.getBoolean("isFromRecorder", false))
    }
  }
}
