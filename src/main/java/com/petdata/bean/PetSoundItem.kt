package com.petdata.bean

/**
 * One pet sound: its name, its audio address and the picture shown for it (none until the pet list arrives).
 */
data class PetSoundItem(val name: String, val url: String, val pic: String? = null)
