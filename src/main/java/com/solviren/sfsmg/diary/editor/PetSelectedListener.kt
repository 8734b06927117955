/*
 * Handles a pet picked in PetDialog by storing it on the helper, then refreshing the pet view.
 */
package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.bean.PetBean
import app.module.base.feature.notes.dialog.PetDialog

class PetSelectedListener(private val helper: DiaryHelper) : PetDialog.Listener {

    override fun onPetSelected(pet: PetBean) {
        helper.applyPet(pet)
        helper.updatePetView()
    }
}
