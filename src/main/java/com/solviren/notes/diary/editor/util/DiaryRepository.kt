package com.solviren.notes.diary.editor.util

import app.common.util.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solviren.notes.diary.editor.bean.DiaryEntity

/** The diary entries, kept on the device as one JSON list in the app's preferences. */
object DiaryRepository {

    private const val KEY = "diary_entries"
    private val gson = Gson()

    fun getAll(): List<DiaryEntity> {
        val json = PreferenceStore.load(KEY) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<DiaryEntity>>() {}.type)
    }

    /** Adds a new entry (giving it an id) or replaces the stored one with the same id. */
    fun save(entry: DiaryEntity) {
        val all = getAll().toMutableList()
        if (entry.id == 0L) entry.id = (all.maxOfOrNull { it.id } ?: 0L) + 1
        val index = all.indexOfFirst { it.id == entry.id }
        if (index >= 0) all[index] = entry else all.add(entry)
        PreferenceStore.put(KEY, gson.toJson(all))
    }

    fun delete(entry: DiaryEntity) {
        PreferenceStore.put(KEY, gson.toJson(getAll().filter { it.id != entry.id }))
    }
}
