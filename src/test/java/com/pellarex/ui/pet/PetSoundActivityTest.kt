package com.pellarex.ui.pet

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lxwd.translate.duoduo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PetSoundActivityTest {

    @Test
    fun recordingThePetEndsWithAPhrase() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = Robolectric.setupActivity(PetSoundActivity::class.java)
        activity.findViewById<View>(R.id.iv_pet_type_label).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val recording = activity.findViewById<View>(R.id.ly_recording)
        assertEquals(View.VISIBLE, recording.visibility)

        activity.findViewById<View>(R.id.tv_stop_recording).performClick()
        assertEquals(View.GONE, recording.visibility)
        assertTrue(activity.findViewById<TextView>(R.id.tv_content).text.isNotEmpty())
    }
}
