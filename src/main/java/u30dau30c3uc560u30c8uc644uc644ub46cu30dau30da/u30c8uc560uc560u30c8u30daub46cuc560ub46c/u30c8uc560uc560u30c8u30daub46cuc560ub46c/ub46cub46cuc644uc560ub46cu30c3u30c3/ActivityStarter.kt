package u30dau30c3uc560u30c8uc644uc644ub46cu30dau30da.u30c8uc560uc560u30c8u30daub46cuc560ub46c.u30c8uc560uc560u30c8u30daub46cuc560ub46c.ub46cub46cuc644uc560ub46cu30c3u30c3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object ActivityStarter {

    /** Starts the activity with each pair put as an extra under its name (numbers, strings and booleans are Serializable). */
    fun startActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            when (value) {
                null -> intent.putExtra(key, null as String?)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
            }
        }
        context.startActivity(intent)
    }
}
