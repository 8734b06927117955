package com.solviren.notes.diary.editor.bean

import app.module.base.feature.notes.bean.FeelItem
import app.module.base.feature.notes.bean.PetBean
import app.module.base.feature.notes.bean.WeatherBean

/** One diary entry; date is [year, month, day], id 0 until it is first saved. */
data class DiaryEntity(
    var id: Long = 0,
    var date: IntArray? = null,
    var title: String = "",
    var content: String = "",
    var weather: WeatherBean? = null,
    var feel: FeelItem? = null,
    var pet: PetBean? = null
)
