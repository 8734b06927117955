package navigation.support.util.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

object ActivityLauncher {
    /** Starts target with the pairs as its extras. */
    fun start(context: Context, target: Class<out Activity>, vararg extras: Pair<String, Any?>) {
        context.startActivity(Intent(context, target).putExtras(bundleOf(*extras)))
    }
}
