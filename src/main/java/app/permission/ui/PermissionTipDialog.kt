/*
 * Shows a permission tip dialog that tells the user a permission is missing and where to turn it
 * on in system settings. It gives its base class a widthRatio of 0.8 and no animations. The
 * constructor's tipType picks which permission the title and body text describe when initViews
 * fills the layout. Callers register a PermissionListener with setListener. The settings button
 * then reports onConfirm and the cancel button reports cancel, and each button then dismisses the
 * dialog, so without a listener both buttons only dismiss it.
 */
package app.permission.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.ScreenHelper

class PermissionTipDialog(context: Context, tipType: Int) : WidthRatioDialog(context) {
    override val widthRatio: Float get() = 0.8f
    override val enterAnimation: Nothing? get() = null
    override val animation: Nothing? get() = null
    override val layoutId: Int = com.lxwd.translate.duoduo.R.layout.dialog_permission_tip
    private var listener: PermissionListener? = null
    private var tipType = 1//1;未允许存储权限 ，//2:未允许相机权限
    private var context: Context? = context
    fun setListener(listener: PermissionListener) {
        this.listener = listener
    }

    private fun onConfirmClick(view: View) {
        listener?.onConfirm()
        dismiss()
    }

    private fun onCancelClick(view: View) {
        listener?.cancel()
        dismiss()
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n")
    override fun initViews() {
        // The context must be an Activity for the banner call; any other Context makes this cast
        // throw.
        val activity = context as Activity
        val fyPermiss = findViewById<FrameLayout>(com.lxwd.translate.duoduo.R.id.fy_permiss)
        ScreenHelper.showBanner(activity, fyPermiss, 1)
        // Types 1 and 4 share the storage text, 2 is camera, 3 is location and 5 is microphone;
        // any other value keeps whatever text the layout defines.
        when (tipType) {
            1, 4 -> {
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_title).text =
                    "无法使用存储权限"
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_content).setText(
                    "在【设置】>【应用程序】>【" + context?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【存储】中启用照片存储权限"
                )
            }
            2 -> {
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_title).text =
                    "无法使用相机"
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_content).setText(
                    "在【设置】>【应用程序】>【" + context?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【相机】中启用照相机"
                )
            }
            3 -> {
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_title).text =
                    "无法使用位置权限"
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_content).setText(
                    "在【设置】>【应用程序】>【" + context?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【位置】中启用位置权限"
                )
            }
            5 -> {
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_title).text =
                    "无法使用麦克风权限"
                findViewById<TextView>(com.lxwd.translate.duoduo.R.id.permission_tip_wm_content).setText(
                    "在【设置】>【应用程序】>【" + context?.resources?.getString(com.umeng.umzid.R.string.app_name) + "】>【权限】>【麦克风】中启用麦克风权限"
                )
            }
        }
        // The listener is notified before dismiss is called, for both buttons.
        findViewById<TextView>(com.lxwd.translate.duoduo.R.id.bt_setting).setOnClickListener {
            onConfirmClick(
                it
            )
        }
        findViewById<TextView>(com.lxwd.translate.duoduo.R.id.bt_cancel).setOnClickListener {
            onCancelClick(
                it
            )
        }
    }

    interface PermissionListener {
        fun onConfirm()
        fun cancel()
    }

    /**
     * This init runs after the property initializers above, so it replaces the default of 1 with
     * the constructor's value.
     */
    init {
        this.tipType = tipType
    }
}
