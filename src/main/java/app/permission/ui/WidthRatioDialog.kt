package app.permission.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation

/** The base of PermissionTipDialog: a dialog [widthRatio] of the screen wide, drawn from [layoutId]. */
abstract class WidthRatioDialog(context: Context) : Dialog(context) {

    abstract val widthRatio: Float
    abstract val layoutId: Int
    open val enterAnimation: Animation? get() = null
    open val animation: Animation? get() = null

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout((context.resources.displayMetrics.widthPixels * widthRatio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        initViews()
    }

    override fun onStart() {
        super.onStart()
        enterAnimation?.let { window?.decorView?.startAnimation(it) }
    }
}
