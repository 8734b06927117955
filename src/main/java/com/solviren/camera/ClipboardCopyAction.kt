/*
 * Copies the QR text of the activity's current photos to the system clipboard each time this
 * no-argument action is invoked, then shows a short toast. Nothing is copied or shown when photos
 * or its qrtext is null.
 */
package com.solviren.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * 功能说明：
 * 处理“复制二维码文本”入口，把二维码文本写入系统剪贴板。
 */
class ClipboardCopyAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {
    override fun invoke() {
        copyQrToClipboard()
    }

    private fun copyQrToClipboard() {
        activity.photos?.let {
            val content = it.qrtext
            if (content != null) {
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Label", content)
                clipboardManager.setPrimaryClip(clipData)
                // The toast is built with the application context and appears only after
                // setPrimaryClip returns.
                Toast.makeText(activity.application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
