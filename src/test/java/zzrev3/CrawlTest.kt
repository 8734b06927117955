package zzrev3

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.network.LicenseApiProvider
import localapi.LocalApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrawlTest {
    private fun idle() { repeat(5) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) } }

    private fun clickables(v: View, out: MutableList<View>) {
        if (v.visibility != View.VISIBLE) return
        if (v.hasOnClickListeners()) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) clickables(v.getChildAt(i), out)
    }

    private fun crawl(cls: Class<out Activity>, intent: Intent? = null) {
        println("=== ${cls.simpleName}")
        val a = try { Robolectric.buildActivity(cls, intent).setup().get() } catch (e: Throwable) { println("  START FAIL: $e"); e.printStackTrace(System.out); return }
        idle()
        val list = mutableListOf<View>(); clickables(a.window.decorView, list)
        for (v in list) {
            val name = try { a.resources.getResourceEntryName(v.id) } catch (e: Exception) { v.javaClass.simpleName }
            try {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                v.performClick(); idle()
                val next = shadowOf(a).nextStartedActivity
                println("  click $name -> ${next?.component?.className ?: next?.action ?: ""} ${next?.extras?.keySet() ?: ""}")
            } catch (e: Throwable) { println("  click $name FAIL: $e"); e.printStackTrace(System.out) }
        }
    }

    @Test
    fun crawlAll() {
        val server = LocalApiServer.start(0)
        System.setProperty(LicenseApiProvider.HOST_SETTING, server.url)
        try {
            crawl(com.solviren.sfsmg.MainActivity::class.java)
            crawl(com.solviren.sfsmg.diary.editor.DiaryCalendarActivity::class.java)
            crawl(com.app.ui.activity.FeedbackActivity::class.java)
            crawl(com.pellarex.ui.setting.SettingActivity::class.java)
            crawl(com.pellarex.ui.pet.PetSoundActivity::class.java)
        } finally { server.stop() }
    }
}
