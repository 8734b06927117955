package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.dialog.FeelDialog

class SelectDialogTwoAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        showSelectDialogTwo()
    }

    /**
     * A new dialog and listener are created on every invocation.
     */
    private fun showSelectDialogTwo() {
        val feelDialog = FeelDialog(helper)
        feelDialog.setOnSelectListener(SelectDialogTwoListener(helper))
        feelDialog.show()
    }
}
