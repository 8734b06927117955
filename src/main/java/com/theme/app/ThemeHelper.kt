package com.theme.app

object ThemeHelper {

    /** The theme every screen is drawn with (the app declares no other). */
    fun getThemeResId(): Int = androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar
}
