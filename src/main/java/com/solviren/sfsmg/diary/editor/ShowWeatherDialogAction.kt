/*
 * Opens a new WeatherDialog on each call, wiring it to a WeatherSelectedListener.
 */
package com.solviren.sfsmg.diary.editor

import app.module.base.feature.notes.dialog.WeatherDialog

class ShowWeatherDialogAction(private val helper: DiaryHelper) : () -> Unit {

    override operator fun invoke() {
        showWeatherDialog()
    }

    private fun showWeatherDialog() {
        val weatherDialog = WeatherDialog(helper)
        // The listener is attached before show(), so the dialog reports its selection to it.
        weatherDialog.setOnSelectListener(WeatherSelectedListener(helper))
        weatherDialog.show()
    }
}
