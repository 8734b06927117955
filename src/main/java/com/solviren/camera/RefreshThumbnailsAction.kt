package com.solviren.camera

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxwd.translate.duoduo.R
import java.util.ArrayList

/**
 * Callback that copies rotatedPhotos into cropPhotos when that is set, or into photos otherwise, and
 * then reloads the two thumbnails.
 */
class RefreshThumbnailsAction(private val activity: PhotoRecognizeActivity) : () -> Unit {
    override fun invoke() = refreshThumbnails()
    /** 刷新缩略图 */
    private fun refreshThumbnails() {
        if (activity.cropPhotos != null) {/** 刷新缩略图 */
            // A fresh list, so the target does not share its list with rotatedPhotos.
            val cropImgPaths: MutableList<String> = ArrayList()
            val rotatedImgPaths = activity.rotatedPhotos!!.paths!!
            cropImgPaths.addAll(rotatedImgPaths)
            activity.cropPhotos!!.paths = cropImgPaths
            // Index 0 needs at least one path, so an empty rotatedPhotos list throws here.
            Glide.with(activity).load(activity.cropPhotos!!.paths!![0]).into((activity.findViewById<View>(R.id.iv_one) as ImageView))
            if (activity.cropPhotos!!.paths!!.size >= 2) {
                Glide.with(activity).load(activity.cropPhotos!!.paths!![1]).into((activity.findViewById<View>(R.id.iv_two) as ImageView))
            } else {
                // With one path the second thumbnail is hidden, and nothing here makes it visible
                // again.
                activity.findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
            }
        } else {
            /** 刷新缩略图 */
            val imgPaths: MutableList<String> = ArrayList()
            val rotatedImgPaths = activity.rotatedPhotos!!.paths!!
            imgPaths.addAll(rotatedImgPaths)
            activity.photos!!.paths = imgPaths
            Glide.with(activity).load(activity.photos!!.paths!![0]).into((activity.findViewById<View>(R.id.iv_one) as ImageView))
            if (activity.photos!!.paths!!.size >= 2) {
                Glide.with(activity).load(activity.photos!!.paths!![1]).into((activity.findViewById<View>(R.id.iv_two) as ImageView))
            } else {
                activity.findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
            }
        }
        // The left panel closes only after the thumbnails are refreshed.
        activity.showDetailView()
    }
}
