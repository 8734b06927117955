/*
 * Compresses the first photo through ImageCompressor and passes the result to ImageSaveListener,
 * showing a loading dialog first. It does nothing unless contentType is one of three listed
 * values.
 */
package com.solviren.camera

import app.ui.dialog.LoadingDialog
import imageloader.core.api.ImageCompressor
import java.io.File

class RecognizePhotoAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {

    override fun invoke() {
        recognizePhoto()
    }

    fun recognizePhoto() {
        if (activity.contentType != 33 && activity.contentType != 44 && activity.contentType != 55) return
        // The dialog is created once and reused by later calls.
        if (activity.progressDialog == null) activity.progressDialog = LoadingDialog(activity)
        activity.progressDialog!!.show(activity.supportFragmentManager)
        // Only the first path is loaded, and photos and paths must be non-null or the !! throws.
        val imageLoader = ImageCompressor.load(activity, File(activity.photos!!.paths!![0]))
        imageLoader.setMaxWidth(4096)
        imageLoader.setMaxHeight(4096)
        imageLoader.setMaxKb(4096)
        imageLoader.launch(ImageSaveListener(activity))
    }
}
