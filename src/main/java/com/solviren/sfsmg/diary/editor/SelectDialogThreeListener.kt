package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.bean.PetBean
import app.module.base.feature.notes.dialog.PetAdapter

class SelectDialogThreeListener(private val helper: DiaryHelper) : PetAdapter.Listener {

    /**
     * Applies the chosen pet before refreshing its view.
     */
    override fun onPetSelected(pet: PetBean) {
        helper.applyPet(pet)
        helper.updatePetView()
    }
}
