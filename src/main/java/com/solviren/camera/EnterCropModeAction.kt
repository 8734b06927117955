package com.solviren.camera

/**
 * Usable as a plain () -> Unit callback; every call passes true to setCropMode.
 */
class EnterCropModeAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {

    override fun invoke() {
        run()
    }

    fun run() {
        activity.setCropMode(true)
    }
}
