package app.core.util

import android.app.Activity
import android.view.ViewGroup
import ads.AdSlots
import app.permission.ScreenHelper
import java.io.File

/** The storage permissions (request code 4). */
fun storagePermissions(): Array<String> = ScreenHelper.storagePermissions()

fun requestPermission(activity: Activity, permissions: Array<String>, requestCode: Int, onGranted: () -> Unit) =
    ScreenHelper.requestPermission(activity, permissions, requestCode, onGranted)

fun showInterstitial(activity: Activity, action: () -> Unit) = AdSlots.interstitial(activity, action)

fun showBanner(container: ViewGroup?) = AdSlots.fill(container)

fun copyFile(sourcePath: String, targetPath: String) {
    File(sourcePath).copyTo(File(targetPath), overwrite = true)
}
