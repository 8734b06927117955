/*
 * Rotates the photo shown in the pager and saves it as a new PNG whose path replaces the old entry
 * in photos.paths. The bitmap is decoded, turned by the angle ImageUtils reads from the file, then
 * turned by -90 through ScreenHelper, written, and only that page of the adapter is notified.
 */
package com.solviren.camera

import android.graphics.BitmapFactory
import androidx.viewpager2.widget.ViewPager2
import com.lxwd.translate.duoduo.R
import app.storage.core.file.createImageFile
import app.permission.ScreenHelper

class RotateAndSaveAction(private val activity: PhotoRecognizeActivity) : () -> Unit {
    override fun invoke() = rotateAndSave()

    private fun rotateAndSave() {
        // 获取图片路径集合，判断当前选中的图片
        activity.photos?.let { photos ->
            val imgs = photos.paths!!
            if (imgs.size > 0) {
                val options = BitmapFactory.Options()
                // The pager's currentItem is the index into imgs for decoding, reading the angle
                // and replacing the path.
                var bitmap = BitmapFactory.decodeFile(imgs[activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem], options)
                val degree = ImageUtils.readPictureDegree(imgs[activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem])
                if (degree != 0) {
                    bitmap = ImageUtils.rotateBitmap(bitmap, degree)
                }
                if (bitmap != null) {
                    // 旋转 -90 度后另存为新的 PNG，并替换当前图片路径
                    val rotated = ScreenHelper.rotate(-90, bitmap)
                    if (rotated != null) {
                        val image = activity.createImageFile("${System.currentTimeMillis()}.png")
                        // When saving fails, the list and the page stay unchanged.
                        if (ScreenHelper.saveBitmap(rotated, image)) {
                            rotated.recycle()
                            imgs[activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = image.absolutePath
                            activity.adapter.notifyItemChanged(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
                        }
                    }
                }
            }
        }
    }
}
