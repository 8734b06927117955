package com.solviren.notes.diary.editor.listener

/** Told when the editor saved ("save") or deleted ("delete") an entry. */
interface DiaryStatusListener {
    fun onDiaryStatusChanged(status: String)
}
