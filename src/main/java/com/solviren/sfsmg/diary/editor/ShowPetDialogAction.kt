package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.dialog.PetDialog

class ShowPetDialogAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        showPetDialog()
    }

    /**
     * Each call builds a new dialog and listener before showing it.
     */
    private fun showPetDialog() {
        val petDialog = PetDialog(helper)
        petDialog.setOnSelectListener(PetSelectedListener(helper))
        petDialog.show()
    }
}
