package com.solviren.sfsmg.diary.editor

import app.permission.DialogAnimHelper as BitmapFileSaver
import app.module.base.feature.notes.dialog.DiaryCallback

class DraftActionListener(private val helper: DiaryHelper) : DiaryCallback.Listener {

    /**
     * Both actions run through BitmapFileSaver.checkAndRun, each with a new action instance.
     */
    override fun onDelete() {
        BitmapFileSaver.checkAndRun(helper, DeleteAndFinishAction(helper))
    }

    override fun onEdit() {
        BitmapFileSaver.checkAndRun(helper, EnableEditingAction(helper))
    }
}
