package com.solviren.sfsmg.diary.editor

import app.permission.DialogAnimHelper
import app.module.base.feature.notes.dialog.DiaryMenuDialog

class DraftActionListener(private val helper: DiaryHelper) : DiaryMenuDialog.Listener {

    /**
     * Both actions run through DialogAnimHelper.checkAndRun, each with a new action instance.
     */
    override fun onDelete() {
        DialogAnimHelper.checkAndRun(helper, DeleteAndFinishAction(helper))
    }

    override fun onEdit() {
        DialogAnimHelper.checkAndRun(helper, EnableEditingAction(helper))
    }
}
