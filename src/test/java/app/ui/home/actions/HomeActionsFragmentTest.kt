/*
 * Hosts HomeActionsFragment and clicks each of its five translation images and its underlined
 * text, checking which activity each click starts: TranslateCameraActivity for the images, and
 * DetailActivity with a title and url extra for the text. One host and one fragment serve all six
 * clicks, so each iteration reads the next started activity in turn.
 */
package app.ui.home.actions

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.app.ui.activity.DetailActivity
import com.client.app.activity.TranslateCameraActivity
import com.lxwd.translate.duoduo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActionsFragmentTest {

    @Test
    fun imagesOpenTheCameraAndTheUnderlinedTextOpensTheWebPage() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = HomeActionsFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        for (id in listOf(R.id.iv_tran, R.id.iv_tran_one, R.id.iv_tran_two, R.id.iv_tran_three, R.id.iv_tran_four, R.id.tv_home_bah)) {
            // Advances the main looper clock by 600 ms before every click, so taps are spaced
            // apart in time instead of all landing at the same instant.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            tab.requireView().findViewById<View>(id).performClick()
            // nextStartedActivity consumes the recorded intent, so every iteration sees only the
            // one its own click started.
            val started = shadowOf(host).nextStartedActivity
            if (id == R.id.tv_home_bah) {
                assertEquals(DetailActivity::class.java.name, started.component!!.className)
                assertEquals("备案", started.getStringExtra("title"))
                assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", started.getStringExtra("url"))
            } else {
                assertEquals(TranslateCameraActivity::class.java.name, started.component!!.className)
            }
        }
    }
}
