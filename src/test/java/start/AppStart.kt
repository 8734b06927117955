/*
 * Starts the local server on a free port (port 0) and points the app's host setting at it before
 * any activity runs, so requests made during start reach it. The screen the splash activity
 * launches is built from that same intent and given time to settle. Its visible texts are then
 * printed and its window is drawn into a bitmap. The server is stopped whether or not a step
 * fails.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.ApiServiceProvider
import com.lxwd.translate.duoduo.ui.splash.SplashActivity
import localapi.LocalApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README), not a test: Robolectric hosts the app, the local stand-in server
 * answers its hosts; the launcher is started and followed to the main screen, whose texts are
 * printed and whose picture is written to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = LocalApiServer.start(0)
        System.setProperty(ApiServiceProvider.HOST_SETTING, server.url)
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val next = shadowOf(splash).nextStartedActivity
            println("started ${splash.javaClass.name} -> ${next.component?.className}")
            @Suppress("UNCHECKED_CAST")
            val screenClass = Class.forName(next.component!!.className) as Class<android.app.Activity>
            val screen = Robolectric.buildActivity(screenClass, next).setup().get()
            // Thirty rounds of 100 ms of real sleep and 200 ms of main-looper time, about 3 s real
            // and 6 s of looper time in all. The sleeps give work on other threads, such as server
            // calls, time to finish.
            repeat(30) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            }
            val root = screen.window.decorView
            println("screen ${screen.javaClass.name}:")
            printTexts(root, "  ")
            // Bitmap.createBitmap throws for a zero width or height, which a view that was never
            // laid out can have, so each side is at least 1 pixel.
            val picture = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(picture))
            File("target").mkdirs()
            // PNG is lossless, so the quality argument 100 has no effect.
            File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/start-screen.png")
        } finally {
            server.stop()
        }
    }

    private fun printTexts(view: View, indent: String) {
        // INVISIBLE and GONE views are skipped together with all their children, and the indent
        // stays the same at every depth.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println(indent + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
    }
}
