/*
 * Shows a dimmed dialog that places a banner in its location frame and reports the user's button
 * choice to an optional Listener. The close icon and the decline button both dismiss the dialog
 * and then call onCancel. The start button calls onGoToSettings first and dismisses afterwards.
 */
package app.bus.route.tabs

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.permission.ScreenHelper
import app.permission.ui.BaseDialog
import com.lxwd.translate.duoduo.R

class LocationTipDialog(context: Context) : BaseDialog(context) {

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }


    override fun getLayoutResId(): Int = R.layout.dialog_location_requirements_guide_function

    override fun dimAmount(): Float = 0.8f

    override fun initView() {

        // The cast needs the dialog to be built with an Activity context; with any other Context
        // it throws ClassCastException when the view is set up.
        ScreenHelper.showBanner(context as Activity, findViewById<FrameLayout>(R.id.fy_location), 1)

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            listener?.onGoToSettings()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_not_sett).setOnClickListener {
            dismiss()
            listener?.onCancel()
        }
    }

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null


    interface Listener {
        fun onGoToSettings()
        fun onCancel()
    }
}
