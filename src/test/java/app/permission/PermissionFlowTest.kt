/*
 * Drives ScreenHelper.requestPermission on Robolectric activities and checks both outcomes: an
 * already-granted permission runs the callback, and a refused one shows a tip dialog whose title
 * depends on the request code. The refuse helper makes the request, feeds a denied result back
 * through onRequestPermissionsResult, drains the main looper and reads the tip's title. It also
 * records its activity in lastActivity, so the settings-button check can inspect what the activity
 * of the last refusal started.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lxwd.translate.duoduo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionFlowTest {

    /**
     * Each call builds a fresh activity taken through create, start and resume, so the refusals
     * share no window or dialog.
     */
    private fun activity(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Set by refuse; the settings intent is read from the activity of the most recent refusal.
     */
    private lateinit var lastActivity: Activity

    /** Requests [permission] under [code] from a new activity, the system refuses; returns the tip's title. */
    private fun refuse(permission: String, code: Int, onGranted: () -> Unit): String {
        val activity = activity().also { lastActivity = it }
        ScreenHelper.requestPermission(activity, arrayOf(permission), code, onGranted)
        // Robolectric records the request that requestPermission made; its code and permissions
        // are echoed back so the denied result matches what was asked.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // Drains queued main-thread work so any dialog the result handler posts is showing before
        // its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.permission_tip_wm_title).text.toString()
    }

    @Test
    fun grantedPermissionRunsTheBlock() {
        val activity = activity()
        // Grants CAMERA up front; the test expects this to be enough for cameraPermissions() to
        // count as held, so the block runs without a prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        var ran = false
        ScreenHelper.requestPermission(activity, ScreenHelper.cameraPermissions(), 2) { ran = true }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ran)
    }

    @Test
    fun refusalOpensTheTipForTheRequestCode() {
        var ran = false
        // Codes 1 and 4 map to the same storage title even with the same permission, and each
        // refusal uses a new activity; ran stays false because a denied request never reaches
        // onGranted.
        assertEquals("无法使用存储权限", refuse(Manifest.permission.READ_MEDIA_IMAGES, 1, { ran = true }))
        assertEquals("无法使用相机", refuse(Manifest.permission.CAMERA, 2, { ran = true }))
        assertEquals("无法使用位置权限", refuse(Manifest.permission.ACCESS_FINE_LOCATION, 3, { ran = true }))
        assertEquals("无法使用存储权限", refuse(Manifest.permission.READ_MEDIA_IMAGES, 4, { ran = true }))
        assertEquals("无法使用麦克风权限", refuse(Manifest.permission.RECORD_AUDIO, 5, { ran = true }))
        assertFalse(ran)

        // The latest dialog is the one from code 5; its settings button must start the app-details
        // settings screen for result with code 799 and dismiss the tip.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.bt_setting).performClick()
        val started = shadowOf(lastActivity).nextStartedActivityForResult
        assertEquals(799, started.requestCode)
        val intent = started.intent
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        // The data URI is package: followed by the app's own package name, which is how the
        // app-details screen picks its target.
        assertEquals("package:" + lastActivity.packageName, intent.data.toString())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
