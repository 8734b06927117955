package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.data.ApiService

class DeleteAndFinishAction(private val helper: DiaryHelper) : () -> Unit {

    override fun invoke() {
        // With no current draft the upload is skipped, but the result and finish still happen.
        DiaryHelper.currentDraft()?.let { ApiService.upload(it) }
        val callback = DiaryHelper.currentCallback()
        // A missing callback is skipped; finish() always runs last.
        callback?.onDiaryStatusChanged("delete")
        helper.finish()
    }
}
