/*
 * Adapts helper.performSave to a () -> Unit so it can be passed as an action.
 */
package com.solviren.sfsmg.diary.editor

class SaveDraftAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        saveDraft()
    }

    private fun saveDraft() {
        helper.performSave()
    }
}
