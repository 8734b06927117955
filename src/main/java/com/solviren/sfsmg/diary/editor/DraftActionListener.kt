package com.solviren.sfsmg.diary.editor

import app.permission.ScreenHelper as BitmapFileSaver
import app.module.base.feature.notes.dialog.DiaryCallback

class DraftActionListener(private val helper: DiaryHelper) : DiaryCallback.Listener {

    /**
     * Both actions run through BitmapFileSaver.checkAndRun, each with a new action instance.
     */
    override fun onDelete() {
        BitmapFileSaver.showInterstitial(helper, DeleteAndFinishAction(helper))
    }

    override fun onEdit() {
        BitmapFileSaver.showInterstitial(helper, EnableEditingAction(helper))
    }
}
