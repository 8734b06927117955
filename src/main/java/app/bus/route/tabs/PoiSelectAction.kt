/*
 * Applies a picked PoiItem to a RouteNavFragment as a no-argument callback. updatePoi reads
 * fragment.pickMode to choose which of the fragment's start or end fields to overwrite. It then
 * shows the title in a text view, records the POI in SearchHistory and asks the fragment to
 * refresh. The fallback branch also switches to driving mode and draws markers and sets the camera
 * on aMap itself. All state lives in the fragment's mutable fields, so they are written before any
 * fragment method is called.
 */
package app.bus.route.tabs

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.lxwd.translate.duoduo.R

import app.bus.route.tabs.history.SearchHistory

/**
 * 选中 POI 后的动作
 */
class PoiSelectAction(private val fragment: RouteNavFragment, private val poiItem: PoiItem) : () -> Unit {

    /**
     * Implementing () -> Unit lets an instance be passed wherever a plain callback is expected;
     * invoking it only runs updatePoi.
     */
    override fun invoke() {
        updatePoi()
    }

    fun updatePoi() {
        // The branch is chosen by fragment.pickMode: "start" fills the start fields, "end" fills
        // the end fields, and any other value fills the end fields and also redraws the map here.
        when (fragment.pickMode) {
            "start" -> {
                // The fields are assigned before the label is set because the label reads
                // fragment.startAddress rather than the POI.
                fragment.startLat = poiItem.latLonPoint.latitude
                fragment.startLon = poiItem.latLonPoint.longitude
                fragment.startAddress = poiItem.getTitle()
                fragment.startPoi = poiItem.getPoiId()
                (fragment.requireView().findViewById<View>(R.id.zhyss_ecumtwy_cptcm) as TextView).text = fragment.startAddress
                SearchHistory.addSearchAddress(poiItem)
                fragment.showMarkers()
                // The city falls back from cityCode to snippet, and to an empty string when both
                // are null.
                fragment.currentCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                fragment.hideSearchMode()
                // The route is redrawn only when startLat and startLon are both nonzero; a
                // 0.0 in either skips it.
                if (fragment.startLat != 0.0 && fragment.startLon != 0.0) {
                    fragment.calculateRoute()
                }
            }
            "end" -> {
                // This uses the same cityCode, then snippet, then empty-string fallback as the
                // start branch, but writes endCity.
                fragment.endCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                fragment.endLat = poiItem.latLonPoint.latitude
                fragment.endLon = poiItem.latLonPoint.longitude
                fragment.endPoi = poiItem.getPoiId()
                Log.v("dkalef", poiItem.poiId)
                fragment.endAddress = poiItem.getTitle()
                (fragment.requireView().findViewById<View>(R.id.jybm_hwsb) as TextView).text = fragment.endAddress
                SearchHistory.addSearchAddress(poiItem)
                fragment.showMarkers()
                fragment.hideSearchMode()
                // Only the start coordinates are checked, because the end coordinates were just
                // assigned from the POI.
                if (fragment.startLat != 0.0 && fragment.startLon != 0.0) {
                    fragment.calculateRoute()
                }
            }
            else -> {
                fragment.endLat = poiItem.latLonPoint.latitude
                fragment.endLon = poiItem.latLonPoint.longitude
                fragment.endPoi = poiItem.getPoiId()
                fragment.endAddress = poiItem.getTitle()
                fragment.endCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                SearchHistory.addSearchAddress(poiItem)
                (fragment.requireView().findViewById<View>(R.id.qhozpli_lrgryer) as LinearLayout).visibility = View.GONE
                (fragment.requireView().findViewById<View>(R.id.dedc_acchsup) as RelativeLayout).visibility = View.VISIBLE
                (fragment.requireView().findViewById<View>(R.id.jybm_hwsb) as TextView).text = fragment.endAddress
                // This forces driving mode and checks the matching radio button, so the UI shows
                // the same mode that calculateRoute will use.
                fragment.navigationType = RouteNavFragment.NAV_TYPE_DRIVE
                (fragment.requireView().findViewById<View>(R.id.ldgj_obyy) as RadioButton).isChecked = true
                // In this branch the route is requested whether or not a start point is set.
                fragment.calculateRoute()
                // Clearing removes all existing overlays before the markers are added again. If
                // aMap is null, every map call below is skipped.
                fragment.aMap?.clear()
                if (fragment.startLat != 0.0 && fragment.startLon != 0.0) {
                    fragment.aMap?.addMarker(MarkerOptions().position(LatLng(fragment.startLat, fragment.startLon)).title("起点").snippet(fragment.startAddress).icon(
                        BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)))
                }
                fragment.aMap?.addMarker(MarkerOptions().position(LatLng(fragment.endLat, fragment.endLon)).title("终点").snippet(fragment.endAddress).icon(
                    BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)))
                // With both points set, the camera fits both inside bounds padded by 100. If start
                // is 0.0, 0.0, the camera instead centres on the end at zoom 15.
                if (fragment.startLat != 0.0 && fragment.startLon != 0.0) {
                    val bounds = LatLngBounds.Builder()
                        .include(LatLng(fragment.startLat, fragment.startLon))
                        .include(LatLng(fragment.endLat, fragment.endLon))
                    fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
                } else {
                    fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(fragment.endLat, fragment.endLon), 15.0f))
                }
            }
        }
    }
}
