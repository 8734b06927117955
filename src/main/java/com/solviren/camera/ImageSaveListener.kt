/*
 * Passes each saved image file to ImageUploader with an UploadCallback holding that file and the
 * activity; start and error events do nothing.
 */
package com.solviren.camera

import common.core.service.upload.ImageUploader
import media.image.compress.ImageFileListener
import java.io.File

class ImageSaveListener(private val activity: PhotoRecognizeActivity) : ImageFileListener {
    override fun onStart() {
    }

    override fun onImageSaved(file: File?) {
        // A null file starts no upload.
        if (file != null) {
            ImageUploader.upload(
                activity, null,
                1, UploadCallback(file, activity)
            )
        }
    }

    override fun onError(e: Throwable) {
    }
}
