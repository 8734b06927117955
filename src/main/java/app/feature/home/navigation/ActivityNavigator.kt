/*
 * Starts the player and detail screens and passes url and title as the extras "url" and "title";
 * the player also gets an int "type" that defaults to 0.
 */
package app.feature.home.navigation

import android.content.Context
import android.content.Intent

import com.app.ui.activity.PlayerActivity
import com.app.ui.activity.DetailActivity

object ActivityNavigator {
    fun startPlayerActivity(context: Context, url: String?, title: String?, type: Int = 0) {
        context.startActivity(Intent(context, PlayerActivity::class.java).apply {
            putExtra("url", url)
            putExtra("title", title)
            putExtra("type", type)
        })
    }

    fun openDetailActivity(context: Context?, url: String?, title: String?) {
        val intent = Intent()
        intent.putExtra("url", url)
        intent.putExtra("title", title)
        // A null context throws here, so the activity is never started.
        intent.setClass(context!!, DetailActivity::class.java)
        context.startActivity(intent)
    }
}
