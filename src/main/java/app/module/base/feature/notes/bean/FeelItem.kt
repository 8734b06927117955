package app.module.base.feature.notes.bean

data class FeelItem(val name: String)
