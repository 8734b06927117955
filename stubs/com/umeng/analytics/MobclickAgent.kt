// Stand-in for the analytics SDK's MobclickAgent (com.umeng.umsdk:common does not load under
// Robolectric: its classes fail verification). Events are only logged.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {

    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.d("MobclickAgent", "event $eventId from ${context.javaClass.simpleName}")
    }
}
