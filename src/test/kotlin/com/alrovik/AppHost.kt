package com.alrovik

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import com.alrovik.stub.backend.Backend
import org.robolectric.Shadows.shadowOf

/**
 * Host-side helpers for running the app under Robolectric: the stand-in server, main-looper idling
 * and a fragment factory that shows a placeholder for screens whose classes are not in the build yet.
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

    /** Every activity created from now on builds unknown fragment classes as [Placeholder]s. */
    fun placeholdersForMissingScreens() {
        ApplicationProvider.getApplicationContext<Application>().registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                    (activity as? FragmentActivity)?.supportFragmentManager?.fragmentFactory = object : FragmentFactory() {
                        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                            try {
                                super.instantiate(classLoader, className)
                            } catch (e: Fragment.InstantiationException) {
                                Placeholder().apply { missing = className }
                            }
                    }
                }
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    class Placeholder : Fragment() {
        var missing = ""

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = "[screen $missing is not in the build yet]" }
    }
}
