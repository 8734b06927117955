/*
 * Opens a new FeelDialog on each call, wiring it to a FeelSelectedListener.
 */
package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.dialog.FeelDialog

class ShowFeelDialogAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        showFeelDialog()
    }

    private fun showFeelDialog() {
        val feelDialog = FeelDialog(helper)
        // The listener is attached before show(), so the dialog reports its selection to it.
        feelDialog.setOnSelectListener(FeelSelectedListener(helper))
        feelDialog.show()
    }
}
