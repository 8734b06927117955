/*
 * Handles a weather picked in WeatherDialog by storing it on the helper, then refreshing the
 * weather view to match.
 */
package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.bean.WeatherBean
import app.module.base.feature.notes.dialog.WeatherDialog

class WeatherSelectedListener(private val helper: DiaryHelper) : WeatherDialog.Listener {

    override fun onWeatherSelected(selectedWeather: WeatherBean) {
        helper.applyWeather(selectedWeather)
        helper.updateWeatherView()
    }
}
