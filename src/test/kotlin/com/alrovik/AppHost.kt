package com.alrovik

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alrovik.stub.backend.Backend
import org.robolectric.Shadows.shadowOf

/**
 * Host-side helpers for running the app under Robolectric: the stand-in server, main-looper idling
 * and the visible texts of a screen.
 */
object AppHost {

    /** Starts the stand-in backend on a free port and points the app at it (alrovik.baseUrl). */
    fun startBackend(): String {
        Backend.start(0)
        System.setProperty("alrovik.baseUrl", Backend.baseUrl())
        return Backend.baseUrl()
    }

    fun idleUntil(timeoutMs: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
