package com.solviren.sfsmg.diary.editor

import app.permission.ScreenHelper
import app.module.base.feature.notes.dialog.DiaryMenuDialog

class DraftActionListener(private val helper: DiaryHelper) : DiaryMenuDialog.Listener {

    /**
     * Both actions run through ScreenHelper.showInterstitial, each with a new action instance.
     */
    override fun onDelete() {
        ScreenHelper.showInterstitial(helper, DeleteAndFinishAction(helper))
    }

    override fun onEdit() {
        ScreenHelper.showInterstitial(helper, EnableEditingAction(helper))
    }
}
