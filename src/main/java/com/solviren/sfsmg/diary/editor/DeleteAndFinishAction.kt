package com.solviren.sfsmg.diary.editor

import com.solviren.notes.diary.editor.util.DiaryRepository

class DeleteAndFinishAction(private val helper: DiaryHelper) : () -> Unit {

    override fun invoke() {
        // With no current draft the delete is skipped, but the result and finish still happen.
        DiaryHelper.currentDraft()?.let { DiaryRepository.delete(it) }
        val callback = DiaryHelper.currentCallback()
        // A missing callback is skipped; finish() always runs last.
        callback?.onDiaryStatusChanged("delete")
        helper.finish()
    }
}
