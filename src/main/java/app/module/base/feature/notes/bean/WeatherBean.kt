package app.module.base.feature.notes.bean

data class WeatherBean(val name: String)
