package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.dialog.PetAdapter

class SelectDialogThreeAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        showSelectDialogThree()
    }

    /**
     * Each call builds a new adapter and listener before showing it.
     */
    private fun showSelectDialogThree() {
        val petAdapter = PetAdapter(helper)
        petAdapter.setOnSelectListener(SelectDialogThreeListener(helper))
        petAdapter.show()
    }
}
