package app.module.base.feature.notes.bean

data class PetBean(val name: String)
