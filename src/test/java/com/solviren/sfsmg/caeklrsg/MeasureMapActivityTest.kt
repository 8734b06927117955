/*
 * Robolectric tests for the measuring map screen. In area or length mode, a test taps the map view
 * and compares the shown text with AMapUtils results for the tapped points. Other tests press the
 * route button with and without a location. The open helper grants both location permissions,
 * turns the GPS provider on or off and runs the main looper, so work posted during setup has run
 * before a test goes on. Expected values come from the points tap returns, so they follow whatever
 * camera the map has.
 */
package com.solviren.sfsmg.caeklrsg

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.route.RouteNavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MeasureMapActivityTest {

    @After
    fun clearLocation() {
        // The route test sets this property, and the location client reads it before anything
        // else. Clearing it after each test makes the next test locate through Android's location
        // service again.
        System.clearProperty("amap.location")
    }

    private fun open(gps: Boolean = true): MeasureMapActivity {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted because the location client returns its permission error
        // only when neither of them is held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        val activity = Robolectric.buildActivity(MeasureMapActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tap(activity: MeasureMapActivity, x: Float, y: Float): LatLng {
        val map = activity.findViewById<MapView>(R.id.mp_amap_map)
        // A down and an up at the same pixel, 100 ms apart, make a tap. The returned point uses
        // the same fromScreenLocation conversion as AMap.performClick.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        map.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0))
        return map.map.fromScreenLocation(x, y)
    }

    private fun result(activity: MeasureMapActivity) =
        activity.findViewById<TextView>(R.id.tv_map_measure_result).text.toString() +
            activity.findViewById<TextView>(R.id.tv_map_measure_unit).text

    @Test
    fun twoTapsInAreaModeShowTheRectangleAreaAndAThirdIsIgnored() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_map_cmj).performClick()
        val a = tap(activity, 40f, 60f)
        val b = tap(activity, 200f, 300f)
        // The corners are listed in order around the rectangle. Putting a and b next to each other
        // twice would give a crossed outline whose halves cancel in the area sum.
        val rectangle = listOf(a, LatLng(a.latitude, b.longitude), b, LatLng(b.latitude, a.longitude))
        val area = String.format("%.2f", AMapUtils.calculateArea(rectangle)) + "m²"
        assertEquals(area, result(activity))

        tap(activity, 120f, 400f)
        assertEquals(area, result(activity))
        assertEquals(3, activity.findViewById<MapView>(R.id.mp_amap_map).map.overlays.size)
    }

    @Test
    fun lengthModeShowsTheDistance() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_map_ccd).performClick()
        val a = tap(activity, 40f, 60f)
        val b = tap(activity, 200f, 300f)
        assertEquals(String.format("%.2f", AMapUtils.calculateLineDistance(a, b)) + "m", result(activity))
    }

    @Test
    fun routeOpensRoutePlanningWithTheStart() {
        System.setProperty("amap.location", "39.908722,116.397499")
        val activity = open()
        activity.findViewById<View>(R.id.tv_map_lx).performClick()
        // Runs work the click posted to the main looper, such as a location delivery, before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RouteNavActivity::class.java.name, started.component!!.className)
        assertEquals(39.908722, started.getDoubleExtra("startLat", 0.0), 1e-9)
        assertEquals(116.397499, started.getDoubleExtra("startLon", 0.0), 1e-9)
        // The expected POI name and city are the ones the location client fills in from the place
        // nearest to the fixed point.
        assertEquals("天安门", started.getStringExtra("mStarPoi"))
        assertEquals("北京", started.getStringExtra("city"))
    }

    @Test
    fun withLocationOffRouteShowsToastAndDialogThatOpensSettings() {
        // GPS is off and no location property is set, so the route button is expected to warn
        // instead of starting route planning.
        val activity = open(gps = false)
        activity.findViewById<View>(R.id.tv_map_lx).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请打开系统定位开关", ShadowToast.getTextOfLatestToast())

        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_start).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
