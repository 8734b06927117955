/*
 * Rotates the image on the pager's current page, saves it as a new PNG and puts that file's path
 * into rotatedPhotos before refreshing the adapter. Any nonzero degree from
 * ImageUtils.readPictureDegree is applied before the fixed -90 turn.
 */
package com.solviren.camera

import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import app.permission.ScreenHelper
import app.storage.core.file.FileUtils
import com.lxwd.translate.duoduo.R

class RotateSaveAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {

    override fun invoke() {
        rotateAndSave()
    }

    // Rotates the shown image by -90 degrees and replaces its path with a saved copy
    fun rotateAndSave() {
        if (activity.rotatedPhotos == null || activity.rotatedPhotos!!.paths!!.size <= 0) return
        val options = BitmapFactory.Options()
        // The pager's current item is read again for the decode, the degree and the replacement,
        // so all three assume the page does not change during the call.
        var bitmap = BitmapFactory.decodeFile(
            activity.rotatedPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem],
            options
        )
        val degress = ImageUtils.readPictureDegree(
            activity.rotatedPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem]
        )
        if (degress != 0) bitmap = ImageUtils.rotateBitmap(bitmap, degress)
        // A null bitmap, which decodeFile returns for an unreadable file, skips the save.
        bitmap?.apply {
            val rotateBitmap = ScreenHelper.rotate(-90, bitmap)
            rotateBitmap?.apply {
                val file = FileUtils.createFile(
                    activity,
                    System.currentTimeMillis().toString() + ".png"
                )
                if (ScreenHelper.saveBitmap(rotateBitmap, file)) {
                    // recycle() binds to the inner receiver, the rotated bitmap, and runs only
                    // after a successful save.
                    recycle()
                    activity.rotatedPhotos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = file.absolutePath
                    activity.adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
