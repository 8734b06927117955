package com.androidx.utils

import android.app.Activity

/** The stack of live activities. */
class ActivityStackUtil private constructor() {

    private val activities = ArrayList<Activity>()

    fun addActivity(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    companion object {
        private val instance = ActivityStackUtil()

        @JvmStatic
        fun getInstance(): ActivityStackUtil = instance
    }
}
