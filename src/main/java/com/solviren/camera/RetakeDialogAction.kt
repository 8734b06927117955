/*
 * Shows a shared confirm dialog before retaking the current photo, with RetakeLaunchListener as
 * its confirm handler.
 */
package com.solviren.camera

import app.ui.dialog.ConfirmDialog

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

    fun showRetakeDialog() {
        if (activity.confirmDialog == null) {
            activity.confirmDialog = ConfirmDialog(activity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
        }
        // A fresh listener is set on every call, including when the dialog is reused.
        activity.confirmDialog!!.setOnConfirmListener(RetakeLaunchListener(activity))
        activity.confirmDialog!!.show()
        // Title and message are set again after show, which overwrites any other text on the
        // shared dialog.
        activity.confirmDialog!!.setTitle("重拍替换")
        activity.confirmDialog!!.setMessage("重拍替换将删除当前图片，确定重拍吗？")
    }
}
