package com.solviren.camera

import common.core.support.ConfirmDialog

/**
 * 功能说明：
 * 处理“重拍替换”入口，弹出确认框。
 */
class RetakeDialogAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {
    override fun invoke() {
        showRetakeDialog()
    }

    private fun showRetakeDialog() {
        // The dialog is built once and kept on the activity, and its confirm listener is replaced
        // on every call.
        if (activity.exitDialog == null) {
            activity.exitDialog = ConfirmDialog(activity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
        }
        activity.exitDialog!!.setOnConfirm(CameraLaunchListener(activity))
        activity.exitDialog!!.show()
        // The shared dialog may have been built with other text, so the title and message are
        // reapplied each time.
        activity.exitDialog!!.setTitleText("重拍替换")
        activity.exitDialog!!.setMessage("重拍替换将删除当前图片，确定重拍吗？")
    }
}
