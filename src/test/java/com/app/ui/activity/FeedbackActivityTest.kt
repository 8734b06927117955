/*
 * Exercises FeedbackActivity against the local server held by LocalServerRule. The submit helper
 * picks a feedback type, fills content and phone, taps commit and drains the looper. A valid form
 * must post exactly one feedback and finish the screen; a bad phone or blank content must toast a
 * message, leave the screen open and post nothing. A last test covers the customer-service
 * dialog's copy and cancel buttons.
 */
package com.app.ui.activity

import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lxwd.translate.duoduo.R
import localapi.LocalServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    @get:Rule
    val local = LocalServerRule()
    /**
     * A getter, so it always reads the rule's current server instead of one captured when the test
     * object is built.
     */
    private val server get() = local.server

    private fun submit(content: String, phone: String): FeedbackActivity {
        val activity = Robolectric.setupActivity(FeedbackActivity::class.java)
        // rb_ts is the type choice; the valid-submission test expects it to be sent as
        // feedbackType 2.
        activity.findViewById<View>(R.id.rb_ts).performClick()
        activity.findViewById<EditText>(R.id.et_idea).setText(content)
        activity.findViewById<EditText>(R.id.et_phone).setText(phone)
        activity.findViewById<View>(R.id.tv_commit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun aValidSubmissionReachesTheServerAndClosesTheScreen() {
        val activity = submit("声音放不出来", "13800138000")
        // The upload completes off the main thread, so the test polls for up to 10 seconds,
        // sleeping briefly and draining the looper so the response callback can finish the
        // activity.
        val end = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        // single() fails on zero or on more than one feedback, so a duplicate post is caught too.
        val sent = server.feedbacks.single()
        assertEquals("声音放不出来", sent.get("content").asString)
        assertEquals(2, sent.get("feedbackType").asInt)
        assertEquals("反馈提交成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aBadPhoneIsToldAndNothingIsSent() {
        // Eleven digits like the valid number, so the rejection rests on more than length.
        val activity = submit("声音放不出来", "12345678901")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(server.feedbacks.isEmpty())
    }

    @Test
    fun anEmptyContentIsToldAndNothingIsSent() {
        // Whitespace-only content must be treated as empty.
        val activity = submit("   ", "13800138000")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertTrue(server.feedbacks.isEmpty())
    }

    @Test
    fun theCustomerServiceDialogCopiesAndCancels() {
        val activity = Robolectric.setupActivity(FeedbackActivity::class.java)
        activity.findViewById<View>(R.id.tv_lxkf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Copy puts the service number on the clipboard as item 0 of the primary clip.
        assertEquals("100200300", clipboard.primaryClip!!.getItemAt(0).text)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertFalse(dialog.isShowing)
    }
}
