package app.module.base.feature.notes.dialog

import android.app.AlertDialog
import android.content.Context

/** The saved entry's menu: edit or delete it. */
class DiaryMenuDialog(private val context: Context, private val listener: Listener) {

    interface Listener {
        fun onDelete()
        fun onEdit()
    }

    fun show() {
        AlertDialog.Builder(context)
            .setItems(arrayOf("编辑", "删除")) { _, which -> if (which == 0) listener.onEdit() else listener.onDelete() }
            .show()
    }
}
