package app.core.util

import android.app.Activity
import android.view.ViewGroup
import ads.AdSlots
import app.permission.DialogAnimHelper
import java.io.File

/** The storage permissions (request code 4). */
fun permissions(): Array<String> = DialogAnimHelper.storagePermissions()

fun requestPermission(activity: Activity, permissions: Array<String>, requestCode: Int, onGranted: () -> Unit) =
    DialogAnimHelper.requestPermission(activity, permissions, requestCode, onGranted)

fun runWithPermission(activity: Activity, action: () -> Unit) = AdSlots.interstitial(activity, action)

fun showBanner(container: ViewGroup?) = AdSlots.fill(container)

fun copyFile(sourcePath: String, targetPath: String) {
    File(sourcePath).copyTo(File(targetPath), overwrite = true)
}
