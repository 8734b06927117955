package app.module.base.feature.notes.data

import com.solviren.notes.diary.editor.bean.DiaryEntity
import com.solviren.notes.diary.editor.util.DiaryRepository

object ApiService {

    /** Removes the entry from the diaries kept on the device (the editor's delete). */
    fun upload(entry: DiaryEntity) = DiaryRepository.delete(entry)
}
