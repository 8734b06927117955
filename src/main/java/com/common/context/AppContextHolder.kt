package com.common.context

import android.app.Application
import android.content.Context

/** The application object; code without a screen reads its context through [instance]. */
open class AppContextHolder : Application() {

    fun appContext(): Context = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: AppContextHolder
    }
}
