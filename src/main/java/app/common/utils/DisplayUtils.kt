package app.common.utils

import android.content.res.Resources

object DisplayUtils {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
