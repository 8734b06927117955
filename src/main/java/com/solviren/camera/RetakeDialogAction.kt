package com.solviren.camera

import app.ui.dialog.ConfirmDialog

class RetakeDialogAction(
    private val activity: PhotoRecognizeActivity
) : () -> Unit {

    override fun invoke() {
        showRetakeDialog()
    }

    fun showRetakeDialog() {
        if (activity.exitDialog == null) {
            activity.exitDialog = ConfirmDialog(activity, "重拍替换", "重拍替换将删除当前图片，确定重拍吗？")
        }
        // The dialog is kept on the activity and reused, so its listener, title and message are
        // set again on every call.
        activity.exitDialog!!.setOnConfirmListener(RetakeLaunchListener(activity))
        activity.exitDialog!!.show()
        activity.exitDialog!!.setTitle("重拍替换")
        activity.exitDialog!!.setMessage("重拍替换将删除当前图片，确定重拍吗？")
    }
}
