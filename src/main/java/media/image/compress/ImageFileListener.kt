package media.image.compress

import java.io.File

/** Progress of an ImageCompressor job, called on the main thread. */
interface ImageFileListener {
    fun onStart()

    fun onImageSaved(file: File?)

    fun onError(e: Throwable)
}
