package com.alrovik

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.alrovik.stub.backend.Backend
import com.alrovik.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app (not a test; run it as the README says): the stand-in backend, then MainActivity
 * under Robolectric pointed at it. Once the splash screen has routed, it saves the screen as
 * target/start-app.png and prints the screen's visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        println("stand-in backend: " + AppHost.startBackend())
        try {
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                scenario.onActivity { activity ->
                    val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                    AppHost.idleUntil(30000) { host.navController.currentDestination?.id != R.id.splash }
                    AppHost.idleUntil(1000) { false }
                    val root = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                    root.draw(Canvas(bitmap))
                    val png = File("target/start-app.png").absoluteFile
                    png.parentFile.mkdirs()
                    png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("screen: " + activity.resources.getResourceEntryName(host.navController.currentDestination!!.id))
                    println("texts:")
                    AppHost.visibleTexts(root).forEach { println("  $it") }
                    println("png: $png")
                }
            }
        } finally {
            Backend.stop()
        }
    }
}
