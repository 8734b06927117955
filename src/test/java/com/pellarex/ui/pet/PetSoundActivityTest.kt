/*
 * Drives PetSoundActivity with RECORD_AUDIO granted and ShadowMediaPlayer controlling playback.
 * Recording the pet must end with a phrase in tv_content, and recordPerson gives the sound row a
 * new sound. The two playback tests set each player's duration and preparation delay through the
 * media info provider, then count created players or check the playing icon after taps made after
 * or during loading.
 */
package com.pellarex.ui.pet

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lxwd.translate.duoduo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PetSoundActivityTest {

    @Before
    fun grant() {
        // Granted before each test so recording starts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @Test
    fun recordingThePetEndsWithAPhrase() {
        val activity = Robolectric.setupActivity(PetSoundActivity::class.java)
        // Tapping the pet type label starts a recording; the looper is drained so the recording
        // panel shows.
        activity.findViewById<View>(R.id.iv_pet_type_label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val recording = activity.findViewById<View>(R.id.ly_recording)
        assertEquals(View.VISIBLE, recording.visibility)

        activity.findViewById<View>(R.id.tv_stop_recording).performClick()
        // Stop hides the panel at once, with no looper idle in between.
        assertEquals(View.GONE, recording.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.tv_content).text.isNotEmpty())
    }

    /** Records a person; the sound row then holds a new random pet sound. */
    private fun recordPerson(activity: PetSoundActivity) {
        activity.findViewById<View>(R.id.iv_human_record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.tv_stop_recording).performClick()
    }

    @Test
    fun aNewRecordingLoadsItsOwnSoundAfterAPause() {
        // MediaInfo(5_000, 0): a five-second sound that prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 0) }
        var players = 0
        // Counts each MediaPlayer created; the expected total of 2 over three row taps means the
        // pause tap reuses the first player and only the new recording gets a new one.
        ShadowMediaPlayer.setCreateListener { _, _ -> players++ }
        val activity = Robolectric.setupActivity(PetSoundActivity::class.java)
        val row = activity.findViewById<View>(R.id.ly_pet_soud)
        recordPerson(activity)
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        row.performClick()
        // The second tap on the same sound pauses it and hides the playing icon.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_playing).visibility)

        recordPerson(activity)
        row.performClick()
        // After a new recording, a tap loads that recording's sound in a new player instead of
        // resuming the paused one.
        assertEquals(2, players)
    }

    @Test
    fun aTapWhileTheSoundLoadsLeavesItToStart() {
        // Preparation now takes 1000 ms, so both taps land while the sound is still loading.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5_000, 1_000) }
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE
        }
        val activity = Robolectric.setupActivity(PetSoundActivity::class.java)
        recordPerson(activity)
        activity.findViewById<View>(R.id.ly_pet_soud).performClick()
        activity.findViewById<View>(R.id.ly_pet_soud).performClick()
        // Two seconds outlasts the 1000 ms preparation; the second tap must not have cancelled the
        // start, so the playing icon shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_playing).visibility)
    }
}
