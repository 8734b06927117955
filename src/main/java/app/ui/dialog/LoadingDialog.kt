package app.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ui.language.CommonDialogFragment
import com.lxwd.translate.duoduo.R

/** A spinner with an optional "current/total" line; the user cannot close it. */
class LoadingDialog(@Suppress("UNUSED_PARAMETER") context: Context) : CommonDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_loading

    override fun isCancelable(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {}

    fun setProgress(current: Int, total: Int) {
        view?.findViewById<TextView>(R.id.tv_loading_progress)?.text = "$current/$total"
    }
}
