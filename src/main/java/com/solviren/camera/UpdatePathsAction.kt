package com.solviren.camera

/**
 * 功能说明：
 * 把裁剪后的（若有）或原始的图片路径复制到展示用的列表，并交给适配器。
 *
 * 方法列表：
 * 1. invoke
 * 2. updatePaths
 *
 * 调用示例：
 * UpdatePathsAction(activity)()
 */
class UpdatePathsAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {
    override fun invoke() {
        updatePaths()
    }

    private fun updatePaths() {
        // A fresh copy, so later edits to rotatedPhotos leave the source list unchanged.
        val pathList = ArrayList<String>()
        // Cropped paths take priority over the originals when present.
        if (activity.cropPhotos != null) {
            pathList.addAll(activity.cropPhotos!!.paths!!)
            activity.rotatedPhotos!!.paths = pathList
        } else {
            pathList.addAll(activity.photos!!.paths!!)
            activity.rotatedPhotos!!.paths = pathList
        }
        activity.adapter.setData(activity.rotatedPhotos!!.paths)
        activity.showPagerView()
    }
}
