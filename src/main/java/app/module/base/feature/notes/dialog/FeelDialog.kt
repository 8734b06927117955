package app.module.base.feature.notes.dialog

import android.app.AlertDialog
import android.content.Context
import app.module.base.feature.notes.bean.FeelItem
import com.lxwd.translate.duoduo.R

/** Lets the user pick the diary's feel. */
class FeelDialog(private val context: Context) {

    interface Listener {
        fun onFeelSelected(feel: FeelItem)
    }

    private var listener: Listener? = null

    fun setOnSelectListener(listener: Listener) {
        this.listener = listener
    }

    fun show() {
        val names = context.resources.getStringArray(R.array.diary_feel)
        AlertDialog.Builder(context)
            .setTitle("选择心情")
            .setItems(names) { _, which -> listener?.onFeelSelected(FeelItem(names[which])) }
            .show()
    }
}
