/*
 * Crops the image view to the overlay's frame rectangle and writes the result as a PNG named by
 * the current time. When the save succeeds, the current pager page's path is replaced in photos
 * and, if present, in cropPhotos, and that page is refreshed. Crop mode is switched off whether or
 * not the save succeeded.
 */
package com.solviren.camera

import com.lxwd.translate.duoduo.R
import androidx.viewpager2.widget.ViewPager2
import app.storage.core.file.FileUtils
import app.permission.ScreenHelper

/**
 * 功能说明：
 * 负责把裁剪框内的图片保存到文件，并更新图片路径、刷新当前页。
 *
 * 方法列表：
 * 1. invoke
 * 2. saveCroppedImage
 */
class SaveCroppedAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {
    override fun invoke() {
        saveCroppedImage()
    }

    private fun saveCroppedImage() {
        val rect = activity.findViewById<CropOverlayView>(R.id.overlay_view).frameRect
        val bitmap = activity.findViewById<ImageUtils>(R.id.crop_view).crop(rect)
        val cropFile = FileUtils.createFile(
            activity,
            "${System.currentTimeMillis()}.png"
        )
        // The bitmap is recycled, the paths are updated and the page is refreshed only when
        // saveBitmap reports success.
        if (ScreenHelper.saveBitmap(bitmap, cropFile)) {
            bitmap.recycle()
            activity.cropPhotos?.let {
                // The index is the pager's current item, so each path list needs an entry at that
                // position.
                it.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = cropFile.absolutePath
            }
            activity.photos!!.paths!![activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem] = cropFile.absolutePath
            activity.adapter.notifyItemChanged(activity.findViewById<ViewPager2>(R.id.imgs_viewpager).currentItem)
        }
        activity.setCropMode(false)
    }
}
