/*
 * Shows an AMap map, gets one location fix for the device, and lets the user measure a rectangle's
 * area or a two-point length, switch live traffic on and off, or pass the located position to
 * RouteNavActivity. onCreate gives the saved state to the MapView and posts setup onto the view's
 * queue. There, initMap configures the map and, when permissions and GPS allow, startLocation
 * requests a single fix whose result fills currentLatLng, address, poiName and city. measureMode
 * and points are shared state: the area, length, traffic, delete and close handlers reset them and
 * call clearMap and setMeasureMode, while map taps add points and redraw through refreshMeasure.
 */
package com.solviren.sfsmg.caeklrsg

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.maps.model.PolylineOptions
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.base.BaseActivity

import app.permission.ScreenHelper
import app.common.util.ClickBinder
import app.common.util.ToastUtils
import app.bus.route.tabs.LocationTipDialog
import com.solviren.sfsmg.route.RouteNavActivity

/**
 * 高德地图页面
 * 功能：显示地图、定位、测面积、测长度、路况、路线跳转
 */
class MeasureMapActivity : BaseActivity() {

    /**
     * Taken from the MapView in initMap and null until the posted setup runs, so every use goes
     * through ?. and calls made before that point do nothing.
     */
    private var aMap: AMap? = null
    /**
     * Set only by a successful fix in onLocationResult. The location, route and search buttons
     * check it: with no fix they start a new location request instead of acting on a position.
     */
    private var currentLatLng: LatLng? = null
    /**
     * address, poiName and city come from the latest fix and are sent as extras to
     * RouteNavActivity. They stay null until a fix with address data arrives.
     */
    private var address: String? = null
    private var poiName: String? = null
    private var city: String? = null
    /**
     * A new client is created on every startLocation call, and onDestroy releases the one held at
     * that moment.
     */
    private var locationClient: AMapLocationClient? = null

    // 测量相关
    /** 0=未测量 1=面积 2=长度 3=路况 */
    private var measureMode = 0
    /**
     * Tapped points for the current measurement. onMapClicked caps the list at two, and every mode
     * switch, delete and close empties it.
     */
    private val points = mutableListOf<LatLng>()

    override fun getLayoutId() = R.layout.activity_jncx_dw_ditu

    /**
     * The MapView must receive onCreate with the saved state before its map is used, which is why
     * the map setup is deferred to setupMapDeferred rather than done here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 隐私合规
        try {
            // The privacy flags are set here so they are already in place when startLocation later
            // constructs an AMapLocationClient. A failure is only logged and setup continues.
            AMapLocationClient.updatePrivacyShow(this, true, true)
            AMapLocationClient.updatePrivacyAgree(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 地图初始化
        findViewById<MapView>(R.id.mp_amap_map)?.onCreate(savedInstanceState)

        // Posting to the MapView runs initMap after the view is attached, so mapView.map is read
        // from a view that has already gone through onCreate.
        setupMapDeferred()
    }

    override fun initContent(savedInstanceState: Bundle?) {
        ScreenHelper.fitTopBar(this, findViewById<FrameLayout>(R.id.oeoprd_lxwvh_qjxfsvc))

        bindClickListeners()
    }

    /** 地图初始化操作 */
    private fun setupMapDeferred() {
        // 通过 post 在地图控件的消息队列中执行初始化与定位
        findViewById<MapView>(R.id.mp_amap_map).post {
            //初始化地图
            initMap()
            //申请定位权限并定位
            requestPermissionsAndLocate()
        }
    }

    /**
     * 已有定位权限且系统定位开关已打开时开始定位
     */
    private fun requestPermissionsAndLocate() {
        // Nothing is requested here. Location starts only if every location permission is already
        // granted and the GPS provider is on; otherwise nothing happens until a button handler
        // asks for permission.
        val permissions = ScreenHelper.getLocationPermissions()
        if (ScreenHelper.hasAll(*permissions) && isGpsEnabled()) {
            startLocation()
        }
    }

    /**
     * 开始定位
     */
    private fun startLocation() {
        // Any exception while building or starting the client is swallowed. currentLatLng then
        // stays null, and a later tap on the location, route or search button calls startLocation
        // again.
        try {
            locationClient = AMapLocationClient(this)
            val option = AMapLocationClientOption().apply {
                // One-shot, high-accuracy mode with address lookup, so each start gives at most
                // one result with address, poiName and city filled in.
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                setOnceLocation(true)
                setNeedAddress(true)
            }
            locationClient?.apply {
                setLocationOption(option)
                // onLocationResult moves to the UI thread itself with runOnUiThread, so this
                // listener does not depend on the thread it is called on.
                setLocationListener { location ->
                    onLocationResult(location)
                }
                startLocation()
            }
        } catch (e: Exception) {
            // 定位失败
        }
    }

    /**
     * 定位结果回调
     * @param location 高德地图定位结果
     */
    private fun onLocationResult(location: AMapLocation?) {
        // errorCode 0 means success. Null results and any other error code are dropped without
        // feedback, which leaves the previous fix, if any, in place.
        if (location != null && location.errorCode == 0) {
            // Assigned before the UI update is posted, because updateLocationUi reads
            // currentLatLng rather than the location argument for the camera and the marker.
            currentLatLng = LatLng(location.latitude, location.longitude)
            runOnUiThread { updateLocationUi(location) }
        }
    }

    /**
     * 检查手机系统定位功能是否打开
     */
    private fun isGpsEnabled(): Boolean {
        // Only the GPS provider is checked, so a device with network location on but GPS off
        // counts as disabled.
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * 更新定位后的UI
     */
    private fun updateLocationUi(location: AMapLocation) {
        //移动到当前位置
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16f))
        //清除地图标记
        aMap?.clear()
        //赋值给本地变量
        address = location.address
        poiName = location.poiName
        city = location.city
        // aMap.clear() ran just before this, so this azure marker is the only overlay left; any
        // measurement drawing on screen is removed. The snippet falls back to a fixed city string
        // when address is null.
        aMap?.addMarker(
            MarkerOptions()
                .position(currentLatLng)
                .title(location.address)
                .snippet(location.address ?: "北京市")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        )
    }

    //按钮点击事件绑定
    private fun bindClickListeners() {
        findViewById<AppCompatTextView>(R.id.tv_map_cmj).setOnClickListener { onAreaMeasureClick(it) }
        findViewById<TextView>(R.id.tv_map_ccd).setOnClickListener { onLengthMeasureClick(it) }

        // 路况
        ClickBinder.bind(findViewById<TextView>(R.id.tv_map_lk), object : ClickBinder.OnClickListener {
            override fun onClick() {
                // The selected state of tv_map_lk decides whether traffic is turned on or off.
                // Both branches empty points, clear the overlays and hide the measure panel; they
                // differ only in measureMode (0 or 3), the button's selection and
                // isTrafficEnabled.
                ScreenHelper.showInterstitial(this@MeasureMapActivity) {
                    //判断是否已经开启实时路况显示
                    if (findViewById<TextView>(R.id.tv_map_lk).isSelected) {
                        //如果是真，则关闭
                        measureMode = 0
                        points.clear()
                        clearMap()
                        setMeasureMode(false)
                        findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                        findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
                        findViewById<TextView>(R.id.tv_map_lk).isSelected = false
                        aMap?.isTrafficEnabled = false
                    } else {
                        //如果是假，则开启
                        measureMode = 3
                        points.clear()
                        clearMap()
                        setMeasureMode(false)
                        findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                        findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
                        findViewById<TextView>(R.id.tv_map_lk).isSelected = true
                        aMap?.isTrafficEnabled = true
                    }
                }
            }
        })

        // 定位
        ClickBinder.bind(findViewById<TextView>(R.id.tv_map_dw), object : ClickBinder.OnClickListener {
            override fun onClick() {
                // The map action runs only after ScreenHelper.requestPermission calls back and
                // then the showInterstitial callback runs.
                ScreenHelper.requestPermission(
                    this@MeasureMapActivity,
                    ScreenHelper.getLocationPermissions(),
                    3
                ) {
                    ScreenHelper.showInterstitial(this@MeasureMapActivity) {
                        // Copied into a local val so the nullable var can be smart-cast to
                        // non-null for the camera and marker calls.
                        val latLng = currentLatLng
                        if (latLng != null) {
                            //移动到当前位置
                            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                            //清除地图标记
                            aMap?.clear()
                            // The clear() above also removes any measurement polygon, polyline or
                            // point markers, leaving only this location marker.
                            aMap?.addMarker(
                                MarkerOptions()
                                    .position(latLng)
                                    .title(address)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                            )
                        } else {
                            //重新定位
                            startLocation()
                        }
                    }
                }
            }
        })

        // 测量工具按钮
        findViewById<ImageView>(R.id.iv_map_measure_delete)
            .setOnClickListener { onDeleteClick(it) }
        findViewById<ImageView>(R.id.iv_map_measure_close)
            .setOnClickListener { onCloseClick(it) }

        // 路线
        ClickBinder.bind(findViewById<TextView>(R.id.tv_map_lx), object : ClickBinder.OnClickListener {
            override fun onClick() {
                // Opening the route screen needs both a fix and an address. If either is missing
                // and GPS is off, a toast and the settings dialog appear; if GPS is on, a new fix
                // is requested, and the user must tap again once it arrives.
                ScreenHelper.requestPermission(
                    this@MeasureMapActivity,
                    ScreenHelper.getLocationPermissions(),
                    3
                ) {
                    ScreenHelper.showInterstitial(this@MeasureMapActivity) {
                        val latLng = currentLatLng
                        //判断点是否已经得到
                        if (latLng != null && address != null) {
                            //携带起点信息跳转
                            val intent = Intent(
                                this@MeasureMapActivity,
                                RouteNavActivity::class.java
                            ).apply {
                                // These keys are what RouteNavActivity receives. startName is
                                // non-null here, while mStarPoi and city may still be null.
                                putExtra("startLat", latLng.latitude)
                                putExtra("startLon", latLng.longitude)
                                putExtra("startName", address)
                                putExtra("mStarPoi", poiName)
                                putExtra("city", city)
                            }
                            startActivity(intent)
                        } else if (!isGpsEnabled()) {
                            ToastUtils.showToast("请打开系统定位开关")
                            showLocationFailDialog()
                        } else {
                            //重新定位
                            startLocation()
                        }
                    }
                }
            }
        })

        // 搜索
        ClickBinder.bind(findViewById<TextView>(R.id.tv_map_search), object : ClickBinder.OnClickListener {
            override fun onClick() {
                // The search button runs the same sequence as the route button: it opens
                // RouteNavActivity with the same five extras, or falls back to the dialog or a new
                // location request.
                ScreenHelper.requestPermission(
                    this@MeasureMapActivity,
                    ScreenHelper.getLocationPermissions(),
                    3
                ) {
                    ScreenHelper.showInterstitial(this@MeasureMapActivity) {
                        val latLng = currentLatLng
                        //判断点是否已经得到
                        if (latLng != null && address != null) {
                            //携带起点信息跳转
                            val intent = Intent(
                                this@MeasureMapActivity,
                                RouteNavActivity::class.java
                            ).apply {
                                putExtra("startLat", latLng.latitude)
                                putExtra("startLon", latLng.longitude)
                                putExtra("startName", address)
                                putExtra("mStarPoi", poiName)
                                putExtra("city", city)
                            }
                            startActivity(intent)
                        } else if (!isGpsEnabled()) {
                            ToastUtils.showToast("请打开系统定位开关")
                            showLocationFailDialog()
                        } else {
                            //重新定位
                            startLocation()
                        }
                    }
                }
            }
        })
    }

    /** 初始化高德地图 */
    private fun initMap() {
        // The whole setup is wrapped, so an exception is only logged and can leave aMap null or
        // partly configured.
        try {
            val mapView = findViewById<MapView>(R.id.mp_amap_map)
            //获取地图实例
            aMap = mapView?.map

            // 地图控件显示
            aMap?.uiSettings?.apply {
                isZoomControlsEnabled = true        //缩放按钮
                // The built-in my-location button is off; tv_map_dw does that job by re-centring
                // on currentLatLng.
                isMyLocationButtonEnabled = false   //定位按钮
                isCompassEnabled = true             //指南针
                isScaleControlsEnabled = true       //比例尺
                isRotateGesturesEnabled = true      //旋转手势
                isTiltGesturesEnabled = true        //倾斜手势
            }

            // 默认普通模式
            aMap?.mapType = AMap.MAP_TYPE_NORMAL

            // 测距/测面点击事件
            aMap?.setOnMapClickListener { latLng ->
                onMapClicked(latLng)
            }

            //设置默认位置
            val defaultPos = LatLng(39.9042, 116.4074)
            // The starting view uses fixed coordinates at zoom 10 until the first fix moves the
            // camera to zoom 16.
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPos, 10f))

            // 尝试开启我的位置
            try {
                // Turning on the my-location layer can throw SecurityException when permission is
                // missing. It is caught separately so the earlier settings and the click listener
                // stay in place.
                aMap?.isMyLocationEnabled = true
            } catch (e: SecurityException) {
                //无权限
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 地图点击 - 测量模式下：第1次load点，第2次load点
     */
    private fun onMapClicked(latLng: LatLng) {
        // Taps count only in area (1) or length (2) mode; idle (0) and traffic (3) ignore them.
        if (measureMode != 1 && measureMode != 2) return
        // Once two points exist, further taps are ignored until delete or a mode switch empties
        // the list, so a length measurement is always a single segment.
        if (points.size >= 2) return  // 已经点了2个点，等点删除重新开始
        points.add(latLng)
        refreshMeasure()
    }

    /** 刷新测量 */
    private fun refreshMeasure() {
        // Every overlay is cleared and then rebuilt from points, which also removes the location
        // marker. With only one point, just its marker is drawn and the result text is left
        // unchanged.
        clearMap()
        when {
            // The two taps are treated as opposite corners of a rectangle aligned to latitude and
            // longitude, not as a free polygon.
            measureMode == 1 && points.size >= 2 -> {
                val p1 = points[0]
                val p2 = points[1]
                val rectangle = buildRectangle(p1, p2)
                aMap?.addPolygon(
                    PolygonOptions()
                        .addAll(rectangle)
                        .fillColor(0x33FF0000)
                        .strokeColor(0xFFFF0000.toInt())
                        .strokeWidth(4f)
                )
                // calculateArea gives square metres, shown with two decimals. String.format
                // without a Locale uses the device's default, so the decimal separator can be a
                // comma.
                val area = AMapUtils.calculateArea(rectangle)
                findViewById<TextView>(R.id.tv_map_measure_title).text = "测面积"
                findViewById<TextView>(R.id.tv_map_measure_result).text =
                    String.format("%.2f", area)
                findViewById<TextView>(R.id.tv_map_measure_unit).text = "m²"
            }
            // Given the two-point cap, this means exactly two points, and the result is the
            // straight-line distance between them.
            measureMode == 2 && points.size > 1 -> {
                aMap?.addPolyline(
                    PolylineOptions()
                        .addAll(points)
                        .color(Color.RED)
                        .width(8f)
                )
                val dist = calculateLength(points)
                findViewById<TextView>(R.id.tv_map_measure_title).text = "测长度"
                findViewById<TextView>(R.id.tv_map_measure_result).text =
                    String.format("%.2f", dist)
                findViewById<TextView>(R.id.tv_map_measure_unit).text = "m"
            }
        }
        // A red marker is added for each point after the shape, so the first tap is already
        // visible before any result is shown.
        points.forEach { pt ->
            aMap?.addMarker(
                MarkerOptions().position(pt)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            )
        }
    }

    /** 清空地图上所有覆盖物 */
    private fun clearMap() {
        aMap?.clear()
    }

    /**
     * Tap order does not matter. For example, p1 (30.0, 120.0) and p2 (30.1, 119.9) give the
     * corners (30.0,119.9), (30.0,120.0), (30.1,120.0), (30.1,119.9) and then (30.0,119.9) again
     * to close the ring. Two taps sharing a latitude or longitude give a flat rectangle with zero
     * area.
     */
    private fun buildRectangle(p1: LatLng, p2: LatLng): List<LatLng> {
        val minLat = minOf(p1.latitude, p2.latitude)
        val maxLat = maxOf(p1.latitude, p2.latitude)
        val minLng = minOf(p1.longitude, p2.longitude)
        val maxLng = maxOf(p1.longitude, p2.longitude)
        return listOf(
            LatLng(minLat, minLng),
            LatLng(minLat, maxLng),
            LatLng(maxLat, maxLng),
            LatLng(maxLat, minLng),
            LatLng(minLat, minLng) // 闭合
        )
    }

    /**
     * Adds up the distance of each consecutive pair in metres. For points A, B and C the result is
     * d(A,B) + d(B,C); with zero or one point the loop does not run and 0 is returned.
     */
    private fun calculateLength(latLngs: List<LatLng>): Float {
        var total = 0f
        for (i in 1 until latLngs.size) {
            total += AMapUtils.calculateLineDistance(latLngs[i - 1], latLngs[i])
        }
        return total
    }

    /** 测面积 */
    private fun onAreaMeasureClick(view: View) {
        // Switches to area mode and starts from an empty state: result text, points and all
        // overlays are cleared, the measure panel is shown and only the area button stays
        // selected.
        findViewById<TextView>(R.id.tv_map_measure_title).text = "测面积"
        findViewById<TextView>(R.id.tv_map_measure_result).text = ""
        measureMode = 1
        points.clear()
        clearMap()
        setMeasureMode(true)
        findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = true
        findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
        findViewById<TextView>(R.id.tv_map_lk).isSelected = false
        Toast.makeText(this, "测面积开启，请点击2个点绘制矩形", Toast.LENGTH_SHORT).show()
    }

    /** 测长度 */
    private fun onLengthMeasureClick(view: View) {
        // Same reset as area mode, but with measureMode 2 and the length button selected.
        findViewById<TextView>(R.id.tv_map_measure_title).text = "测长度"
        findViewById<TextView>(R.id.tv_map_measure_result).text = ""
        measureMode = 2
        points.clear()
        clearMap()
        setMeasureMode(true)
        findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
        findViewById<TextView>(R.id.tv_map_ccd).isSelected = true
        findViewById<TextView>(R.id.tv_map_lk).isSelected = false
        Toast.makeText(this, "测长度开启", Toast.LENGTH_SHORT).show()
    }

    /** 删除按钮点击 */
    private fun onDeleteClick(view: View) {
        // measureMode is kept, so the next two taps start a new measurement in the same mode; the
        // panel stays visible and the title is unchanged.
        points.clear()
        findViewById<TextView>(R.id.tv_map_measure_result).text = ""
        clearMap()
        setMeasureMode(true)
    }

    /** 关闭按钮点击 */
    private fun onCloseClick(view: View) {
        // Returns to idle mode 0, so map taps are ignored again and the normal buttons come back.
        measureMode = 0
        points.clear()
        clearMap()
        setMeasureMode(false)
        findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
        findViewById<TextView>(R.id.tv_map_ccd).isSelected = false
        findViewById<TextView>(R.id.tv_map_lk).isSelected = false
    }

    /**
     * 根据是否进入测量模式，切换底部按钮的显示状态
     * @param isVisible 是否进入测量模式
     */
    private fun setMeasureMode(isVisible: Boolean) {
        // The measure panel takes the place of the search button. The location and route frames
        // are set to INVISIBLE rather than GONE, so they keep their layout space.
        if (isVisible) {
            //显示测量工具，隐藏其他按钮
            findViewById<TextView>(R.id.tv_map_search).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_map_measure).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_map_utils_dw).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.fl_map_utils_lx).visibility = View.INVISIBLE
        } else {
            //显示其他按钮，隐藏测量工具
            findViewById<TextView>(R.id.tv_map_search).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_map_measure).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_map_utils_dw).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_map_utils_lx).visibility = View.VISIBLE
        }
    }

    /**
     * 弹出定位失败弹窗
     */
    private fun showLocationFailDialog() {
        // Cancel only shows a toast. The settings choice opens the system location-source settings
        // with startActivityForResult.
        val dialog = LocationTipDialog(this)
        dialog.setListener(object : LocationTipDialog.Listener {
            override fun onCancel() {
                ToastUtils.showToast("请手动选择城市")
            }

            override fun onGoToSettings() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }
        })
        dialog.show()
    }

    // 生命周期
    override fun onResume() {
        super.onResume()
        // The MapView must receive every lifecycle call from the activity, so resume, pause, save
        // and destroy are each passed on to it.
        findViewById<MapView>(R.id.mp_amap_map)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mp_amap_map)?.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mp_amap_map)?.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client is released before the map view; the client is null if startLocation
        // never ran.
        locationClient?.onDestroy()
        findViewById<MapView>(R.id.mp_amap_map)?.onDestroy()
    }

    override fun initListeners() {
    }
}
