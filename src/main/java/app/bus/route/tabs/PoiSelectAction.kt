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

import kotlin.jvm.internal.Lambda

import app.bus.route.tabs.poi.PoiRecorder

/**
 * 选中 POI 后的动作
 */
class PoiSelectAction(private val fragment: RouteNavFragment, private val poiItem: PoiItem) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        updatePoi()
    }

    fun updatePoi() {
        // The branch is chosen by fragment.startName: "start" fills the start fields, "end" fills
        // the end fields, and any other value fills the end fields and also redraws the map here.
        when (fragment.startName) {
            "start" -> {
                fragment.startLat = poiItem.latLonPoint.latitude
                fragment.startLon = poiItem.latLonPoint.longitude
                fragment.viewCache = poiItem.getTitle()
                fragment.currentCity = poiItem.getPoiId()
                (fragment.findCachedViewById(R.id.zhyss_ecumtwy_cptcm) as TextView).text = fragment.navType
                PoiRecorder.record(poiItem)
                fragment.refreshMap()
                // The city code falls back to the snippet, then to "", so startCity is never null.
                fragment.startCity = poiItem.cityCode ?: poiItem.snippet ?: ""
                fragment.resetRouteState()
                // The route is redrawn only when startLatitude and driveRoutes are both nonzero; a
                // 0.0 in either skips it.
                if (fragment.startLatitude != 0.0 && fragment.driveRoutes != 0.0) {
                    fragment.refreshRouteView()
                }
            }
            "end" -> {
                fragment.endCityCode = poiItem.cityCode ?: poiItem.snippet ?: ""
                fragment.routeSearch = poiItem.latLonPoint.latitude
                fragment.busPaths = poiItem.latLonPoint.longitude
                fragment.endCity = poiItem.getPoiId()
                Log.v("dkalef", poiItem.poiId)
                fragment.endPoiName = poiItem.getTitle()
                (fragment.findCachedViewById(R.id.jybm_hwsb) as TextView).text = fragment.endPoiName
                PoiRecorder.record(poiItem)
                fragment.refreshMap()
                fragment.updateEndState()
                if (fragment.startLatitude != 0.0 && fragment.driveRoutes != 0.0) {
                    fragment.refreshRouteView()
                }
            }
            else -> {
                fragment.routeSearch = poiItem.latLonPoint.latitude
                fragment.busPaths = poiItem.latLonPoint.longitude
                fragment.endCity = poiItem.getPoiId()
                fragment.endPoiName = poiItem.getTitle()
                fragment.endCityCode = poiItem.cityCode ?: poiItem.snippet ?: ""
                PoiRecorder.record(poiItem)
                (fragment.findCachedViewById(R.id.qhozpli_lrgryer) as LinearLayout).visibility = View.GONE
                (fragment.findCachedViewById(R.id.dedc_acchsup) as RelativeLayout).visibility = View.VISIBLE
                (fragment.findCachedViewById(R.id.jybm_hwsb) as TextView).text = fragment.endPoiName
                fragment.pickMode = 1
                (fragment.findCachedViewById(R.id.ldgj_obyy) as RadioButton).isChecked = true
                // Unlike the other branches, this one refreshes the route view without checking
                // the start coordinates.
                fragment.refreshRouteView()
                // Clearing first removes all earlier markers, so only the two placed below remain.
                fragment.aMap?.clear()
                if (fragment.startLatitude != 0.0 && fragment.driveRoutes != 0.0) {
                    // Hue 210 marks the start and hue 0 marks the end, which keeps the two markers
                    // apart.
                    fragment.aMap?.addMarker(MarkerOptions().position(LatLng(fragment.startLatitude, fragment.driveRoutes)).title("起点").snippet(fragment.navType).icon(
                        BitmapDescriptorFactory.defaultMarker(210.0f)))
                }
                fragment.aMap?.addMarker(MarkerOptions().position(LatLng(fragment.endLat, fragment.endName)).title("终点").snippet(fragment.endPoiName).icon(
                    BitmapDescriptorFactory.defaultMarker(0.0f)))
                // With both points known, the camera fits both points with 100 px padding.
                // Otherwise it centres on the end point at zoom 15.
                if (fragment.startLatitude != 0.0 && fragment.driveRoutes != 0.0) {
                    val bounds = LatLngBounds.Builder()
                        .include(LatLng(fragment.startLatitude, fragment.driveRoutes))
                        .include(LatLng(fragment.endLat, fragment.endName))
                    fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100))
                } else {
                    fragment.aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(fragment.endLat, fragment.endName), 15.0f))
                }
            }
        }
    }
}
