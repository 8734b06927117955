package app.permission.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * A tip dialog built from [getLayoutResId]. [context] is the one passed in (an activity), which
 * subclasses cast; the window itself is a plain Dialog held inside.
 */
abstract class BaseDialog(val context: Context) {

    private var dialog: Dialog? = null

    abstract fun getLayoutResId(): Int

    abstract fun initView()

    open fun dimAmount(): Float = 0.5f

    open fun getEnterAnimator(): AnimatorSet? = null

    open fun getExitAnimator(): AnimatorSet? = null

    fun <T : View> findViewById(id: Int): T = dialog!!.findViewById<T>(id)!!

    fun show() {
        val window = dialog ?: Dialog(context).also {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            it.setContentView(getLayoutResId())
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            it.window?.setDimAmount(dimAmount())
            dialog = it
            initView()
        }
        window.show()
        getEnterAnimator()?.start()
    }

    fun dismiss() {
        val exit = getExitAnimator()
        if (exit == null) {
            dialog?.dismiss()
            return
        }
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                dialog?.dismiss()
            }
        })
        exit.start()
    }
}
