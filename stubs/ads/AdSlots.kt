// Stand-in for the ad SDK's slots (banner, native, interstitial): no ad is ever shown; a slot
// wrapped around an action just runs the action.
package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

object AdSlots {

    /** A banner or native slot: stays empty and takes no room. */
    fun fill(container: ViewGroup?) {
        container?.removeAllViews()
        container?.visibility = View.GONE
    }

    /** An interstitial before [action]: none shows, so [action] runs at once. */
    @Suppress("UNUSED_PARAMETER")
    fun interstitial(activity: Activity, action: () -> Unit) = action()
}
