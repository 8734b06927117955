/*
 * Robolectric tests of PetSoundFragment hosted in a bare AppCompatActivity. The pet list comes
 * either from cached picture lists in PreferenceStore or from LocalApiServer, which
 * ApiServiceProvider reaches through the HOST_SETTING system property. stop clears that property
 * and stops any server after each test. The tests switch between the two tabs, play and stop a
 * row's sound and open settings. Results from the server come in real time, so waitFor polls a
 * condition while idling the main looper.
 */
package app.feature.home.adapter

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.util.PreferenceStore
import app.network.ApiServiceProvider
import com.app.ui.activity.FeedbackActivity
import com.lxwd.translate.duoduo.R
import com.pellarex.ui.setting.SettingActivity
import localapi.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PetSoundFragmentTest {
    private var server: LocalApiServer? = null

    @After
    fun stop() {
        System.clearProperty(ApiServiceProvider.HOST_SETTING)
        server?.stop()
    }

    private fun show(): PetSoundFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return PetSoundFragment().also {
            // commitNow attaches the fragment at once, and the idle then runs the work posted
            // while it was created.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks every 20 ms of real time, idling the main looper each round, for up to ten seconds by
     * default; it returns without failing on timeout, so the assertions that follow decide the
     * outcome.
     */
    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    private fun PetSoundFragment.list() = requireView().findViewById<RecyclerView>(R.id.rv_pet_list)

    private fun PetSoundFragment.adapter() = list().adapter as PetAdapter

    @Test
    fun petListsComeFromTheServerWithTheAccountKey() {
        // The server's url becomes the API host before the fragment is shown, so the first load
        // reaches it.
        server = LocalApiServer.start(0).also { System.setProperty(ApiServiceProvider.HOST_SETTING, it.url) }
        val fragment = show()
        waitFor { fragment.adapter().data.isNotEmpty() }
        // With no key stored, the fragment is expected to fetch and store the account key and then
        // load 20 cat items.
        assertEquals(LocalApiServer.PET_APPKEY, PreferenceStore.getString("appkey"))
        assertEquals(20, fragment.adapter().data.size)
        assertTrue(fragment.adapter().data.all { it.pic!!.contains("/pet/pic/cat/") })

        fragment.requireView().findViewById<View>(R.id.rb_gg).performClick()
        // The dog tab reloads from the server, and its picture list is cached under
        // cw_dog_list_pic.
        waitFor { fragment.adapter().data[0].name == "狗吠" }
        assertTrue(fragment.adapter().data.all { it.pic!!.contains("/pet/pic/dog/") })
        assertTrue(PreferenceStore.getString("cw_dog_list_pic").contains("dog/"))
    }

    @Test
    fun aFetchForTheTabLeftBehindDoesNotReplaceTheList() {
        server = LocalApiServer.start(0).also { System.setProperty(ApiServiceProvider.HOST_SETTING, it.url) }
        PreferenceStore.put("appkey", LocalApiServer.PET_APPKEY)
        PreferenceStore.put("cw_cat_list_pic", "[]")
        val fragment = show()
        fragment.requireView().findViewById<View>(R.id.rb_gg).performClick()
        fragment.requireView().findViewById<View>(R.id.rb_mm).performClick()
        // This wait is expected to time out: the dog result that arrives after the return to cats
        // must not replace the cat list, so its first name stays.
        waitFor(2_000) { fragment.adapter().data[0].name != "爱睡觉" }
        assertEquals("爱睡觉", fragment.adapter().data[0].name)
    }

    @Test
    fun cachedPicturesAreSharedOutWithoutTheNetwork() {
        PreferenceStore.put("cw_cat_list_pic", "[\"http://pics/a.png\",\"http://pics/b.png\"]")
        val pictures = show().adapter().data.map { it.pic }
        assertEquals(20, pictures.size)
        // Two cached URLs fill all 20 rows by cycling: a, b, a and so on.
        assertEquals(listOf("http://pics/a.png", "http://pics/b.png", "http://pics/a.png"), pictures.take(3))
    }

    @Test
    fun unreadableCacheFallsBackToTheNetwork() {
        server = LocalApiServer.start(0).also { System.setProperty(ApiServiceProvider.HOST_SETTING, it.url) }
        PreferenceStore.put("appkey", LocalApiServer.PET_APPKEY)
        // A cache that is not a JSON list is expected to be ignored; the list is then fetched and
        // the cache rewritten as a list.
        PreferenceStore.put("cw_cat_list_pic", "not a list")
        val fragment = show()
        waitFor { fragment.adapter().data.isNotEmpty() }
        assertTrue(fragment.adapter().data[0].pic!!.contains("/pet/pic/cat/"))
        assertTrue(PreferenceStore.getString("cw_cat_list_pic").startsWith("["))
    }

    @Test
    fun aRowPlaysItsSoundAndASecondTapStopsIt() {
        PreferenceStore.put("cw_cat_list_pic", "[]")
        // Registers a 5 000 ms duration with no preparation delay for the URL that row 0 is
        // expected to play, so the shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("https://media.example/cat/1.mp3"), ShadowMediaPlayer.MediaInfo(5_000, 0)
        )
        val fragment = show()
        // Looks the row up again at each use, because rebinding after a click may give position 0
        // a different item view.
        val row = { fragment.list().findViewHolderForAdapterPosition(0)!!.itemView }
        row().performClick()
        idle()
        assertEquals(0, fragment.adapter().selectedPosition)
        row().performClick()
        idle()
        // A second tap on the playing row stops it and resets the selection to -1.
        assertEquals(-1, fragment.adapter().selectedPosition)
    }

    @Test
    fun theSamePositionInTheOtherTabPlaysItsOwnSound() {
        PreferenceStore.put("cw_cat_list_pic", "[]")
        PreferenceStore.put("cw_dog_list_pic", "[]")
        // This provider answers for every data source, so whichever URL each tab's first row uses
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        val fragment = show()
        val row = { fragment.list().findViewHolderForAdapterPosition(0)!!.itemView }
        row().performClick()
        idle()
        fragment.requireView().findViewById<View>(R.id.rb_gg).performClick()
        idle()
        // Changing tab clears the selection from the cat row, and tapping position 0 in the dog
        // tab selects it anew.
        assertEquals(-1, fragment.adapter().selectedPosition)
        row().performClick()
        idle()
        assertEquals(0, fragment.adapter().selectedPosition)
    }

    @Test
    fun settingsOpenTheFeedbackScreen() {
        PreferenceStore.put("cw_cat_list_pic", "[]")
        val fragment = show()
        fragment.requireView().findViewById<View>(R.id.iv_setting).performClick()
        idle()
        // The settings intent is recorded rather than launched, so SettingActivity is built from
        // it to reach the feedback button.
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val setting = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        setting.findViewById<View>(R.id.tv_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)
    }
}
