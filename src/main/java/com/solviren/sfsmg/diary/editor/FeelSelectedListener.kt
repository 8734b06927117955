/*
 * Handles a feel picked in FeelDialog by storing it on the helper, then refreshing the feel view.
 */
package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.bean.FeelItem
import app.module.base.feature.notes.dialog.FeelDialog

class FeelSelectedListener(private val helper: DiaryHelper) : FeelDialog.Listener {

    override fun onFeelSelected(feel: FeelItem) {
        helper.applyFeel(feel)
        helper.updateFeelView()
    }
}
