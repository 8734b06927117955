package com.solviren.camera

/**
 * Usable as a plain () -> Unit callback; every call passes true to setCropModeFromEvent.
 */
class ClearFlagAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {

    override fun invoke() {
        run()
    }

    fun run() {
        activity.setCropModeFromEvent(true)
    }
}
