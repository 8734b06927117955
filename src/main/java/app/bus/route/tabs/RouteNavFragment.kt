/*
 * Runs a route-planning screen. It reads the start, end, city and travel mode from the fragment
 * arguments, shows an AMap map, and lets the user fill either endpoint from input tips or saved
 * history. Picking a point, changing the mode radio, or leaving search mode calls calculateRoute.
 * That method resets the stored results and starts one asynchronous request, through AMapNavi for
 * drive, ride and walk or through RouteSearch for bus. Results come back in
 * onCalculateRouteSuccess or onBusRouteSearched, are stored per mode, drawn as polylines and
 * summarised in up to three tabs. The endpoint fields, navigationType, selectedIndex and the path
 * lists are mutable state shared by every drawing, swapping and launching method, with 0.0 meaning
 * an unset coordinate.
 */
package app.bus.route.tabs

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviPoi
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.lxwd.translate.duoduo.R
import com.solviren.sfsmg.route.RouteDetailActivity
import app.feature.home.fragment.BaseHomeFragment
import app.bus.route.tabs.adapter.PoiAdapter
import app.bus.route.tabs.history.SearchHistory
import app.permission.ScreenHelper
import app.common.util.ClickBinder
import app.common.util.ToastUtils
import java.util.ArrayList

/**
 * The fragment is its own AMapNaviListener and RouteSearch listener, so route results arrive as
 * callbacks on this object. Of those callbacks, only the route success and failure handlers, the
 * bus result handler and the emulator-end handler do any work.
 */
class RouteNavFragment : BaseHomeFragment(), AMapNaviListener, RouteSearch.OnRouteSearchListener {

    /**
     * One adapter serves both history and input-tip results, so the list shows whichever source
     * last called setNewData.
     */
    private var poiAdapter: PoiAdapter? = null
    var aMap: AMap? = null
    private var mapView: MapView? = null
    private var inputtips: Inputtips? = null
    private var locationClient: AMapLocationClient? = null
    /**
     * City used to scope input-tip queries and to move matching entries to the top of the list. It
     * is replaced by the "city" argument or by a successful location fix.
     */
    private var searchCity: String = "北京"

    /**
     * A value of exactly 0.0 in either start coordinate is read as "no start" by calculateRoute,
     * swapPoints, launchNavigation, fitBounds and refreshRouteState.
     */
    var startLat = 0.0
    var startLon = 0.0
    var startAddress = ""
    /**
     * String passed as the POI argument of NaviPoi for the start. It comes from the arguments,
     * from a location fix's poiName, or from a picked PoiItem's id.
     */
    var startPoi = ""

    /**
     * The end uses the same rule as the start: 0.0 in either coordinate means no end has been
     * chosen yet.
     */
    var endLat = 0.0
    var endLon = 0.0
    var endAddress = ""
    var endPoi = ""
    /**
     * City of the picked end POI. calculateRoute compares it with currentCity to decide whether a
     * bus query spans two cities.
     */
    var endCity = ""

    /**
     * Origin city for bus queries. swapPoints exchanges it with endCity, so after a swap it
     * follows the new start.
     */
    var currentCity = ""
    /**
     * Holds "start" or "end" and decides which endpoint a tapped POI overwrites. Any value other
     * than "start" writes the end.
     */
    var pickMode = "end"

    private var aMapNavi: AMapNavi? = null
    private var routeSearch: RouteSearch? = null

    /**
     * Holds the per-mode results of the last calculation. clearRoutes nulls all four, and
     * launchNavigation and refreshRouteState read null or empty as "not calculated".
     */
    var drivePaths: List<AMapNaviPath>? = null
    private var walkPaths: List<AMapNaviPath>? = null
    private var rideRoutePaths: List<AMapNaviPath>? = null
    var busPaths: List<BusPath>? = null
    /**
     * Index of the tab the user last tapped, 0 to 2. drawRoutes uses it to thicken one drive path,
     * and launchNavigation uses it to pick the bus path for the detail screen.
     */
    var selectedIndex = 0
    /**
     * Holds one of the NAV_TYPE constants and chooses which calculation, drawing and launch branch
     * runs.
     */
    var navigationType: Int = NAV_TYPE_DRIVE
    private var rideType = 0
    /**
     * The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps the 32
     * ARGB bits as the signed Int that PolylineOptions.color expects.
     */
    private val routeColor = 0xFF2196F3.toInt()

    override fun getLayoutId() = R.layout.home_map_nav_content
    override fun initData() {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both steps call requireView, so this must run only after the fragment's view exists.
     */
    override fun initView() {
        initTopBar()
        initRoutePlanning()
    }


    private fun initTopBar() = ScreenHelper.fitTopBar(
        activity = requireActivity(),
        topBar = requireView().findViewById(R.id.ibeugqb_lqwdke)
    )

    private fun initRoutePlanning() {
        // 获取传递的参数
        startLat = arguments?.getDouble("startLat", 0.0) ?: 0.0
        // Missing coordinate arguments fall back to 0.0, which every later check reads as an unset
        // point.
        startLon = arguments?.getDouble("startLon", 0.0) ?: 0.0
        startAddress = arguments?.getString("startName") ?: "我的位置"

        // Without end arguments the end stays at 0.0. calculateRoute then stops at the "choose an
        // end first" toast, and refreshRouteState does not calculate.
        endLat = arguments?.getDouble("endLat", 0.0) ?: 0.0
        endLon = arguments?.getDouble("endLon", 0.0) ?: 0.0
        endAddress = arguments?.getString("endName") ?: ""

        searchCity = arguments?.getString("city") ?: "北京"
        // This requires an arguments Bundle, because the !! throws when there is none. A Bundle
        // without the key yields NAV_TYPE_DRIVE.
        navigationType = arguments?.getInt("navigationType", NAV_TYPE_DRIVE)!!
        // The RadioGroup listener is attached later in setupViews, so checking the bus button here
        // changes only the UI and starts no calculation or interstitial.
        if (navigationType == NAV_TYPE_BUS) {
            requireView().findViewById<RadioButton>(R.id.icon_bus).isChecked = true
            requireView().findViewById<RadioButton>(R.id.ldgj_obyy).isChecked = false
        }
        startPoi = arguments?.getString("mStarPoi") ?: "北京"
        // currentCity starts as the argument city. It later changes through a location fix, a
        // picked start or a swap.
        currentCity = searchCity

        // 初始化地图
        initMap()

        // 初始化列表和点击事件
        setupViews()

        // 显示起点名称
        if (startAddress.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.zhyss_ecumtwy_cptcm).text = startAddress
        }
        showPoiHistory() // 默认显示历史记录

        // 已有起点时在地图上标记起点，否则先定位
        val map = aMap
        // A start with either coordinate at exactly 0.0 counts as missing, so a one-shot location
        // request runs instead of placing a marker.
        if (startLat != 0.0 && startLon != 0.0 && map != null) {
            map.clear()
            aMap?.addMarker(
                MarkerOptions()
                    .position(LatLng(startLat, startLon))
                    .title("起点")
                    .snippet(startAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
            // Zoom 15 centres closely on the start and replaces the zoom 10 camera that initMap
            // set.
            aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(startLat, startLon), 15f))
        } else {
            startLocation()
        }
    }

    /**
     * Creates aMapNavi, routeSearch, the MapView and aMap. Every other method that draws or
     * calculates depends on these, so this must run first, as initRoutePlanning ensures.
     */
    private fun initMap() {
        // The privacy flags are set before any location client is created. An exception here is
        // only printed, and setup continues.
        try {
            // 设置隐私合规
            AMapLocationClient.updatePrivacyShow(requireContext(), true, true)
            AMapLocationClient.updatePrivacyAgree(requireContext(), true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 初始化导航
        aMapNavi = AMapNavi.getInstance(requireContext())
        aMapNavi?.addAMapNaviListener(this)
        routeSearch = RouteSearch(requireContext())
        routeSearch?.setRouteSearchListener(this)

        // 初始化地图
        mapView = MapView(requireContext())
        val mapContainer = requireView().findViewById<FrameLayout>(R.id.fqby_kzxsboc_xobwym)
        mapContainer.removeAllViews()
        mapContainer.addView(mapView)
        mapView?.onCreate(null)

        aMap = mapView?.map
        aMap?.uiSettings?.isZoomControlsEnabled = true

        // 默认定位到北京
        val defaultLatLng = LatLng(39.9042, 116.4074)
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 10f))
    }

    /** 初始化 tab 和搜索按钮点击 */
    private fun setupViews() {
        // A single RecyclerView lists both history and tips. The adapter is created once here and
        // reused by both sources.
        val poiList = requireView().findViewById<RecyclerView>(R.id.hkbzhmb_boobpu)
        poiList.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        poiAdapter = PoiAdapter()
        poiList.adapter = poiAdapter

        // 返回按钮
        requireView().findViewById<ImageView>(R.id.xdwubpa_xyow).setOnClickListener {
            requireActivity().finish()
        }
        // The selection is applied only inside the callback given to
        // ScreenHelper.showInterstitial. pickMode picks the endpoint, and only the end branch
        // records endCity, which calculateRoute uses for cross-city bus queries.
        poiAdapter?.setOnPoiClick { poiItem ->
            ScreenHelper.showInterstitial(requireActivity()) {
                if (pickMode == "start") {
                    startLat = poiItem.latLonPoint.latitude
                    startLon = poiItem.latLonPoint.longitude
                    startAddress = poiItem.title
                    startPoi = poiItem.poiId
                    currentCity = poiItem.cityName
                    requireView().findViewById<TextView>(R.id.zhyss_ecumtwy_cptcm).text = startAddress
                } else {
                    endLat = poiItem.latLonPoint.latitude
                    endLon = poiItem.latLonPoint.longitude
                    endAddress = poiItem.title
                    endPoi = poiItem.poiId
                    endCity = poiItem.cityName
                    requireView().findViewById<TextView>(R.id.jybm_hwsb).text = endAddress
                }
                // The picked POI goes into history before the route is recalculated with the new
                // endpoint.
                SearchHistory.addSearchAddress(poiItem)
                hideSearchMode()
                showMarkers()
                // calculateRoute clears the map at once, unless it returns early for a missing
                // point. The route callbacks then draw their own start and end icons.
                calculateRoute()
            }
        }

        // 搜索输入框文字变化监听
        requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every non-empty change starts a new asynchronous tips request. Clearing the field
            // switches the list back to history.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    // 显示历史记录
                    showPoiHistory()
                    return
                }
                queryTips(s.toString())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 搜索框获得焦点时显示历史记录
        requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val editText = requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg)
                if (editText.text.isNullOrEmpty()) {
                    showPoiHistory()
                }
            }
        }

        // 搜索模式下收起搜索并计算路线，否则关闭页面
        requireView().findViewById<ImageView>(R.id.vizvhe_yuieg_nxmab).setOnClickListener {
            // Search mode is detected by whether the search panel is visible. Leaving it
            // recalculates with the current endpoints, and a missing endpoint only produces
            // calculateRoute's toast.
            if (requireView().findViewById<RelativeLayout>(R.id.sixi_ibln_tnjjw).visibility == View.VISIBLE) {
                hideSearchMode()
                requireView().findViewById<RelativeLayout>(R.id.sixi_ibln_tnjjw).visibility = View.GONE
                requireView().findViewById<View>(R.id.cxlia_lbzxj_xfkqok).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.qhozpli_lrgryer).visibility = View.GONE
                requireView().findViewById<RelativeLayout>(R.id.dedc_acchsup).visibility = View.VISIBLE
                calculateRoute()
            } else {
                requireActivity().finish()
            }
        }

        // 交通方式RadioButton
        requireView().findViewById<RadioGroup>(R.id.kqvc_lckwc_xbuq)
            .setOnCheckedChangeListener { _, checkedId ->
                ScreenHelper.showInterstitial(requireActivity()) {
                    // An unrecognised id leaves the mode unchanged. return@showInterstitial exits
                    // only this callback lambda.
                    val selectedType = when (checkedId) {
                        R.id.ldgj_obyy -> NAV_TYPE_DRIVE
                        R.id.icon_walk -> NAV_TYPE_WALK
                        R.id.icon_bus -> NAV_TYPE_BUS
                        R.id.icon_car -> NAV_TYPE_RIDE
                        else -> return@showInterstitial
                    }

                    // Re-selecting the current mode does not recalculate, so the stored result and
                    // tab selection stay as they are.
                    if (navigationType == selectedType) return@showInterstitial
                    navigationType = selectedType
                    calculateRoute()
                }
            }

        // 开始导航
        requireView().findViewById<TextView>(R.id.grwxll_qkawngc).setOnClickListener {
            // launchNavigation runs only from the interstitial callback, so its guards are checked
            // when that callback fires.
            ScreenHelper.showInterstitial(requireActivity()) {
                launchNavigation()
            }
        }

        bindTabClicks()
        bindSearchButtons()
        // 交换起点终点
        ClickBinder.bind(requireView().findViewById<ImageView>(R.id.orqzr_jlhy_vvtl), object : ClickBinder.OnClickListener {
            override fun onClick() {
                swapPoints()
            }
        })
    }

    /** 绑定起点、终点输入框点击事件 */
    private fun bindSearchButtons() {
        requireView().findViewById<TextView>(R.id.zhyss_ecumtwy_cptcm).setOnClickListener {
            pickMode = "start"
            showSearchMode()
            val editText = requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg)
            // setText fires the TextWatcher. A non-empty address therefore starts a tips query
            // that replaces the history showSearchMode just displayed, while an empty one leaves
            // the history in place.
            editText.setText(startAddress)
            // Putting the cursor after the pre-filled address makes typing extend it.
            editText.setSelection(startAddress.length)
            requireView().findViewById<TextView>(R.id.mgtvhp_nprv_artl).text = "相关地址"
        }
        requireView().findViewById<TextView>(R.id.jybm_hwsb).setOnClickListener {
            pickMode = "end"
            showSearchMode()
            val editText = requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg)
            editText.setText(endAddress)
            editText.setSelection(endAddress.length)
            requireView().findViewById<TextView>(R.id.mgtvhp_nprv_artl).text = "相关地址"
        }
    }


    /** 绑定路线选项点击事件 */
    private fun bindTabClicks() {
        val tabLayout = requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
        val tab1 = tabLayout.findViewById<View>(R.id.nirpe_mnse_zlefp)
        val tab2 = tabLayout.findViewById<View>(R.id.czvwmmz_mktfrv)
        val tab3 = tabLayout.findViewById<View>(R.id.cclfuc_ppny_kxgbrnl)

        tab1?.setOnClickListener {
            ScreenHelper.showInterstitial(requireActivity()) {
                selectedIndex = 0
                // Drive redraws every path and lets drawRoutes thicken the one at selectedIndex.
                // Walk and ride hold one path, so tabs 1 and 2 find nothing and draw nothing. Bus
                // passes the path at the tab index, and drawBusRoute draws only the endpoints when
                // it is null.
                when (navigationType) {
                    NAV_TYPE_DRIVE -> {
                        drivePaths?.let { drawRoutes(it) }
                    }
                    NAV_TYPE_WALK -> {
                        walkPaths?.getOrNull(selectedIndex)?.let { drawWalkRoute(it) }
                    }
                    NAV_TYPE_RIDE -> {
                        rideRoutePaths?.getOrNull(selectedIndex)?.let { drawDriveRoute(it) }
                    }
                    NAV_TYPE_BUS -> {
                        drawBusRoute(busPaths?.getOrNull(0))
                    }
                }
            }
        }

        tab2?.setOnClickListener {
            ScreenHelper.showInterstitial(requireActivity()) {
                selectedIndex = 1
                when (navigationType) {
                    NAV_TYPE_DRIVE -> drivePaths?.let { drawRoutes(it) }
                    NAV_TYPE_WALK -> {
                        walkPaths?.getOrNull(selectedIndex)?.let { drawWalkRoute(it) }
                    }
                    NAV_TYPE_RIDE -> {
                        rideRoutePaths?.getOrNull(selectedIndex)?.let { drawDriveRoute(it) }
                    }
                    NAV_TYPE_BUS -> {
                        drawBusRoute(busPaths?.getOrNull(1))
                    }
                }
            }
        }
        tab3?.setOnClickListener {
            ScreenHelper.showInterstitial(requireActivity()) {
                selectedIndex = 2
                when (navigationType) {
                    NAV_TYPE_DRIVE -> drivePaths?.let { drawRoutes(it) }
                    NAV_TYPE_WALK -> {
                        walkPaths?.getOrNull(selectedIndex)?.let { drawWalkRoute(it) }
                    }
                    NAV_TYPE_RIDE -> {
                        rideRoutePaths?.getOrNull(selectedIndex)?.let { drawDriveRoute(it) }
                    }
                    NAV_TYPE_BUS -> {
                        drawBusRoute(busPaths?.getOrNull(2))
                    }
                }
            }
        }
    }

    /** 查询提示词 */
    private fun queryTips(keyword: String) {
        // Tips are searched within searchCity, the same city used to put matching results first.
        val query = InputtipsQuery(keyword, searchCity)
        // A new Inputtips object is built per keystroke, and the field keeps only the latest one.
        inputtips = Inputtips(requireContext(), query)
        // A failed request or null tips is ignored, so the list keeps whatever it showed before.
        inputtips?.setInputtipsListener { tips, rCode ->
            if (rCode == AMapException.CODE_AMAP_SUCCESS && tips != null) {
                showTipsResult(tips)
            }
        }
        inputtips?.requestInputtipsAsyn()
    }

    /** 显示提示词结果 */
    private fun showTipsResult(tips: List<Tip>) {
        // 地址包含当前城市的结果排在前面
        val sortedTips = tips.mapNotNull { tip ->
            tip.point?.let { point ->
                PoiItem(
                    tip.poiID ?: "", point, tip.name, tip.district
                )
            }
        }.sortedWith(compareBy { if (it.snippet.contains(searchCity)) 0 else 1 })

        // Tips without a point are dropped. sortedWith is stable, so each group keeps the
        // service's order. For example, with searchCity 北京, [上海X, 北京A, 北京B] becomes [北京A, 北京B, 上海X].
        poiAdapter?.setNewData(sortedTips)
        // The city test in the sort reads each PoiItem's snippet, which is the tip's district as
        // passed to the constructor above. The list is shown even when every tip lacked a point
        // and the result is empty.
        requireView().findViewById<LinearLayout>(R.id.qhozpli_lrgryer).visibility = View.VISIBLE
    }

    /** 显示历史POI记录 */
    private fun showPoiHistory() {
        val history = SearchHistory.poiItems()
        // History uses the same ordering: entries whose snippet contains searchCity come first, and the
        // rest keep their stored order.
        val sortedHistory = history.sortedWith(compareBy { if (it.snippet.contains(searchCity)) 0 else 1 })
        // Called at startup, when the input becomes empty, on focus with an empty field and when
        // search mode opens, so history is the default list content.
        poiAdapter?.setNewData(sortedHistory)
        requireView().findViewById<LinearLayout>(R.id.qhozpli_lrgryer).visibility = View.VISIBLE
    }

    /** 定位 */
    private fun startLocation() {
        // searchCity is reset before locating. If no fix arrives, or the client throws, searchCity keeps this
        // default.
        searchCity = "北京"
        try {
            // A fresh client is created on each call. The once-only option gives a single
            // callback, and setNeedAddress supplies the city, address and POI name that onLocated
            // stores.
            locationClient = AMapLocationClient(requireContext())
            val option = AMapLocationClientOption().apply {
                setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
                setOnceLocation(true)
                setNeedAddress(true)
            }
            locationClient?.setLocationOption(option)
            locationClient?.setLocationListener { location ->
                onLocated(location)
            }
            // The fix is delivered later through the listener. Any exception during setup is
            // caught and ignored, leaving searchCity at the default and the start unset.
            locationClient?.startLocation()
        } catch (e: Exception) {
        }
    }

    private fun onLocated(location: AMapLocation?) {
        // Only a successful fix, with errorCode 0, replaces searchCity, the origin city and the start.
        // The start label and markers are not updated here.
        if (location != null && location.errorCode == 0) {
            searchCity = location.city
            currentCity = location.city
            startLat = location.latitude
            startLon = location.longitude
            startAddress = location.address
            startPoi = location.poiName
        }
    }

    // ====== UI 逻辑 ======

    private fun showSearchMode() {
        // Shows the search panel and list, hides the route summary and the route tabs, and opens
        // the keyboard. It ends by loading history, which bindSearchButtons' following setText may
        // replace with tips.
        requireView().findViewById<RelativeLayout>(R.id.sixi_ibln_tnjjw).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.dedc_acchsup).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.qhozpli_lrgryer).visibility = View.VISIBLE
        // 显示键盘
        ScreenHelper.showKeyboard(requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg))
        requireView().findViewById<RelativeLayout>(R.id.dedc_acchsup).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.GONE
        // 显示历史记录
        showPoiHistory()
    }

    /**
     * Reverses showSearchMode except for the route tabs container, which stays hidden until a
     * route result or refreshRouteState makes it visible again.
     */
    fun hideSearchMode() {
        requireView().findViewById<RelativeLayout>(R.id.sixi_ibln_tnjjw).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.dedc_acchsup).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.qhozpli_lrgryer).visibility = View.GONE
        // 隐藏键盘
        ScreenHelper.hideKeyboard(requireView().findViewById<EditText>(R.id.opfi_nqnwji_khuynmg))
    }


    private fun swapPoints() {
        // Both ends must be set before a swap. The coordinates, names, POI strings and cities are
        // exchanged, so the next bus query searches from the new start's city.
        if (startLat == 0.0 || startLon == 0.0) {
            ToastUtils.showToast("起点未设置")
            return
        }
        if (endLat == 0.0 || endLon == 0.0) {
            ToastUtils.showToast("终点未设置")
            return
        }
        // 交换起点终点
        val tempLat = startLat
        val tempLon = startLon
        val tempAddr = startAddress
        val tempPoi = startPoi
        val tempCity = currentCity

        startLat = endLat
        startLon = endLon
        startAddress = endAddress
        startPoi = endPoi
        currentCity = endCity

        endLat = tempLat
        endLon = tempLon
        endAddress = tempAddr
        endPoi = tempPoi
        endCity = tempCity

        // 更新UI
        requireView().findViewById<TextView>(R.id.zhyss_ecumtwy_cptcm).text = startAddress
        requireView().findViewById<TextView>(R.id.jybm_hwsb).text = endAddress

        // 重绘标记点并清除路线
        showMarkers()
        redrawMarkers()
        clearRoutes()

        // 重新计算路线
        if (navigationType != NAV_TYPE_NONE) {
            calculateRoute()
        }
    }

    /**
     * Clears the map, places an azure start marker only when the start is set and a red end
     * marker, then fits both into view through fitBounds.
     */
    private fun redrawMarkers() {
        aMap?.clear()
        if (startLat != 0.0 && startLon != 0.0) {
            val startLatLng = LatLng(startLat, startLon)
            aMap?.addMarker(
                MarkerOptions()
                    .position(startLatLng)
                    .title("起点")
                    .snippet(startAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
            )
        }
        val endLatLng = LatLng(endLat, endLon)
        aMap?.addMarker(
            MarkerOptions()
                .position(endLatLng)
                .title("终点")
                .snippet(endAddress)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
        )
        fitBounds()
    }

    /**
     * Uses the same markers as redrawMarkers, but here the start marker is unconditional and the
     * end marker needs a set end. The camera moves only when fitBounds sees both ends set.
     */
    fun showMarkers() {
        aMap?.clear()
        val startLatLng = LatLng(startLat, startLon)
        aMap?.addMarker(
            MarkerOptions()
                .position(startLatLng)
                .title("起点")
                .snippet(startAddress)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
        )

        if (endLat != 0.0 && endLon != 0.0) {
            val endLatLng = LatLng(endLat, endLon)
            aMap?.addMarker(
                MarkerOptions()
                    .position(endLatLng)
                    .title("终点")
                    .snippet(endAddress)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
            )
        }
        fitBounds()
    }

    private fun showRouteLayout() {
        val layout = requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
        layout?.visibility = View.VISIBLE
    }

    /**
     * Needs both endpoints. It builds the box around start and end and fits it with a 100-pixel
     * padding, so only the two endpoints decide the framing.
     */
    private fun fitBounds() {
        if (startLat == 0.0 || startLon == 0.0 || endLat == 0.0 || endLon == 0.0) return
        val builder = LatLngBounds.Builder()
        builder.include(LatLng(startLat, startLon))
        builder.include(LatLng(endLat, endLon))
        aMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100))
    }

    /**
     * Resets all per-mode results and the tab index and hides the tabs. It does not touch the map,
     * so calculateRoute clears the map and swapPoints redraws markers themselves.
     */
    fun clearRoutes() {
        drivePaths = null
        walkPaths = null
        rideRoutePaths = null
        busPaths = null
        selectedIndex = 0

        // 隐藏路线计算布局
        requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.GONE
    }

    /** 打开导航页面，公交打开路线详情 */
    private fun launchNavigation() {
        // The guards run in order: fragment attached, start set, end set, then at least one stored
        // result. Each failure shows its own toast and stops.
        if (!isAdded || isDetached || activity == null) {
            ToastUtils.showToast("页面状态异常，请重试")
            return
        }
        if (startLat == 0.0 || startLon == 0.0) {
            ToastUtils.showToast("起点未设置")
            return
        }
        if (endLat == 0.0 || endLon == 0.0) {
            ToastUtils.showToast("终点未设置")
            return
        }
        // calculateRoute empties every list before a request, so a non-empty list here holds the
        // result of the latest calculation.
        if (drivePaths.isNullOrEmpty() && rideRoutePaths.isNullOrEmpty() &&
            walkPaths.isNullOrEmpty() && busPaths.isNullOrEmpty()
        ) {
            ToastUtils.showToast("请先计算路线")
            return
        }
        Log.d(TAG, "开始导航 - 类型: $navigationType")
        try {
            // The drive, ride and walk branches pass both points with no waypoints to
            // AmapNaviPage, which opens its own route page in NAVI mode.
            val start = Poi(startAddress, LatLng(startLat, startLon), "")
            val end = Poi(endAddress, LatLng(endLat, endLon), "")
            when (navigationType) {
                NAV_TYPE_DRIVE -> {
                    Log.d(TAG, "启动驾车导航")
                    val params = AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI)
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, params, null)
                }
                NAV_TYPE_RIDE -> {
                    Log.d(TAG, "启动骑行导航，类型: $rideType")
                    val params = AmapNaviParams(start, null, end, AmapNaviType.RIDE, AmapPageType.NAVI)
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, params, null)
                }
                NAV_TYPE_WALK -> {
                    Log.d(TAG, "启动步行导航")
                    val params = AmapNaviParams(start, null, end, AmapNaviType.WALK, AmapPageType.NAVI)
                    AmapNaviPage.getInstance().showRouteActivity(activity!!, params, null)
                }
                // The bus mode has no guidance page here. The BusPath at selectedIndex is passed
                // to RouteDetailActivity as a Parcelable extra, and nothing happens when that
                // index holds no path.
                NAV_TYPE_BUS -> {
                    val busPath = busPaths?.getOrNull(selectedIndex)
                    if (busPath != null) {
                        val intent = Intent(requireContext(), RouteDetailActivity::class.java)
                        intent.putExtra("myRouteDetail", busPath)
                        startActivity(intent)
                    }
                }
                else -> ToastUtils.showToast("请选择导航类型")
            }
        } catch (e: Exception) {
            // Any exception from building the parameters or starting the activity is reported in a
            // toast with its message.
            ToastUtils.showToast("启动导航失败: ${e.message}")
        }
    }

    /**
     * Checks both endpoints, re-registers the navi listener, clears the map and results, then
     * starts one asynchronous request for the current mode. Results arrive in
     * onCalculateRouteSuccess for drive, ride and walk, or in onBusRouteSearched for bus.
     */
    fun calculateRoute() {
        if (startLat == 0.0 || startLon == 0.0) {
            ToastUtils.showToast("起点未设置")
            return
        }
        if (endLat == 0.0 || endLon == 0.0) {
            ToastUtils.showToast("请先选择终点")
            return
        }
        // 完全重新初始化导航实例
        aMapNavi?.removeAMapNaviListener(this)
        // stopNavi ends any running guidance before the new request is made.
        aMapNavi?.stopNavi()
        aMapNavi = AMapNavi.getInstance(requireContext())
        aMapNavi?.addAMapNaviListener(this)
        Log.d(TAG, "重新初始化AMapNavi实例")

        // 清除地图和已有路线
        aMap?.clear()
        clearRoutes()

        // Each NaviPoi carries the stored name, the coordinates and the stored POI string for its
        // end.
        val start = NaviPoi(startAddress, LatLng(startLat, startLon), startPoi)
        val end = NaviPoi(endAddress, LatLng(endLat, endLon), endPoi)

        // 根据交通方式计算路线
        when (navigationType) {
            NAV_TYPE_DRIVE -> {
                Log.d(TAG, "开始驾车路线计算")
                // 10 is passed unchanged as the strategy argument. handleRouteResult keeps at most
                // three of the paths that come back.
                aMapNavi?.calculateDriveRoute(start, end, null, 10)
            }
            NAV_TYPE_RIDE -> {
                Log.d(TAG, "开始骑行路线计算，骑行类型: $rideType")
                // Ride and walk use TravelStrategy.SINGLE, and handleRouteResult keeps only their
                // first path.
                aMapNavi?.calculateRideRoute(start, end, TravelStrategy.SINGLE)
            }
            NAV_TYPE_WALK -> {
                Log.d(TAG, "开始步行路线计算")
                aMapNavi?.calculateWalkRoute(start, end, TravelStrategy.SINGLE)
            }
            NAV_TYPE_BUS -> {
                val query = RouteSearch.FromAndTo(
                    LatLonPoint(startLat, startLon),
                    LatLonPoint(endLat, endLon)
                )
                // currentCity is the origin city here, not searchCity.
                val busQuery = RouteSearch.BusRouteQuery(query, 3, currentCity, 0)
                Log.d(TAG, "开始公交路线计算")

                // When the cities differ, cityd is set to endCity so the query covers both cities.
                // For example, currentCity A and endCity B sets cityd to B, while A and A leaves
                // the query single-city.
                if (!currentCity.equals(endCity)) {
                    Log.d(TAG, "跨城 currentCity: $currentCity mEndCity:$endCity")
                    busQuery.cityd = endCity
                }

                // The result is delivered to onBusRouteSearched on this fragment.
                routeSearch?.calculateBusRouteAsyn(busQuery)
            }
        }
    }

    /**
     * Used for ride results. It clears the map, places the start and end icons and draws one solid
     * geodesic line of width 12; the camera moves only when the path has points.
     */
    private fun drawDriveRoute(path: AMapNaviPath) {
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions().position(LatLng(startLat, startLon)).title("起点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_start)
            )
        )
        aMap?.addMarker(
            MarkerOptions().position(LatLng(endLat, endLon)).title("终点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_end)
            )
        )
        val points = ArrayList<LatLng>()
        path.coordList?.forEach { point ->
            points.add(LatLng(point.latitude, point.longitude))
        }
        if (points.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions().addAll(points).color(routeColor).width(12f).setDottedLine(false)
                    .geodesic(true)
            )
            fitBounds()
        }
    }

    /**
     * Both single-path helpers fill only the first tab through showDriveRoutes, whether the path
     * is a ride or a walk.
     */
    private fun showDriveRouteFromPath(path: AMapNaviPath) {
        showDriveRoutes(listOf(path))
    }

    private fun showWalkRouteFromPath(path: AMapNaviPath) {
        showDriveRoutes(listOf(path))
    }

    /**
     * Shows one tab per path, up to three, because the when returns null for index 3 and beyond.
     * For example, two paths show tabs 0 and 1 and leave tab 2 hidden.
     */
    private fun showDriveRoutes(paths: List<AMapNaviPath>) {
        // 显示路线选择布局
        requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE

        // 先隐藏所有路线项
        requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).visibility = View.GONE
        requireView().findViewById<View>(R.id.czvwmmz_mktfrv).visibility = View.GONE
        requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).visibility = View.GONE

        paths.forEachIndexed { index, path ->
            val duration = formatDuration(path.allTime)
            val distance = formatDistance(path.allLength)

            val layout = when (index) {
                0 -> {
                    requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).visibility = View.VISIBLE
                    // Only index 0 resets the highlight, so the first tab is marked selected each
                    // time a new list is shown.
                    requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected = true
                    requireView().findViewById<View>(R.id.czvwmmz_mktfrv).isSelected = false
                    requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.nirpe_mnse_zlefp)
                }
                1 -> {
                    requireView().findViewById<View>(R.id.czvwmmz_mktfrv).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.czvwmmz_mktfrv)
                }
                2 -> {
                    requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.cclfuc_ppny_kxgbrnl)
                }
                else -> null
            }

            // Each tab receives time, distance and the path's labels text. The child views are
            // looked up inside each tab, so all three tabs share the same child ids.
            layout?.findViewById<TextView>(R.id.jvcwrem_rvuleqb)?.text = duration
            layout?.findViewById<TextView>(R.id.pihcloc_lqyjg)?.text = distance
            layout?.findViewById<TextView>(R.id.wyrcz_ciw_ggjw)?.text = path.labels
        }
    }

    /** 绘制全部驾车路线，选中的路线加粗 */
    fun drawRoutes(paths: List<AMapNaviPath>) {
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions().position(LatLng(startLat, startLon)).title("起点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_start)
            )
        )
        aMap?.addMarker(
            MarkerOptions().position(LatLng(endLat, endLon)).title("终点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_end)
            )
        )
        // Every path uses routeColor, and only the width marks the selection. With selectedIndex 1
        // and three paths, the widths are 8, 15 and 8.
        paths.forEachIndexed { index, path ->
            drawPath(path, routeColor, index == selectedIndex)
        }
        fitBounds()
    }

    /**
     * A path without coordinates adds no polyline and leaves the map as it was.
     */
    private fun drawPath(path: AMapNaviPath, color: Int, isSelected: Boolean) {
        val points = ArrayList<LatLng>()
        path.coordList?.forEach { point ->
            points.add(LatLng(point.latitude, point.longitude))
        }
        if (points.isNotEmpty()) {
            val width = if (isSelected) 15f else 8f
            aMap?.addPolyline(
                PolylineOptions().addAll(points).color(color).width(width).setDottedLine(false)
                    .geodesic(true)
            )
        }
    }

    private fun drawWalkRoute(path: AMapNaviPath) {
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions().position(LatLng(startLat, startLon)).title("起点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_start)
            )
        )
        aMap?.addMarker(
            MarkerOptions().position(LatLng(endLat, endLon)).title("终点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_end)
            )
        )
        val points = ArrayList<LatLng>()
        path.coordList?.forEach { point ->
            points.add(LatLng(point.latitude, point.longitude))
        }
        if (points.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions().addAll(points).color(routeColor).width(12f).setDottedLine(false)
                    .geodesic(true)
            )
            fitBounds()
        }
    }

    /**
     * Walking legs are drawn right away as grey dashed lines, one per step. The points of every
     * bus line in every step are collected into one list and drawn as a single blue line at the
     * end. Each passed station gets an azure marker titled with its name.
     */
    fun drawBusRoute(path: BusPath?) {
        aMap?.clear()
        aMap?.addMarker(
            MarkerOptions().position(LatLng(startLat, startLon)).title("起点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_start)
            )
        )
        aMap?.addMarker(
            MarkerOptions().position(LatLng(endLat, endLon)).title("终点").icon(
                BitmapDescriptorFactory.fromResource(R.drawable.map_end)
            )
        )
        val allPoints = ArrayList<LatLng>()
        if (path != null) {
            // A null path leaves only the start and end markers, framed by fitBounds.
            path.steps.forEach { step ->
                step.walk?.let { walkItem ->
                    val walkPoints = ArrayList<LatLng>()
                    walkItem.polyline.forEach { p ->
                        walkPoints.add(LatLng(p.latitude, p.longitude))
                    }
                    if (walkPoints.isNotEmpty()) {
                        // 0xFF888888 is a Long literal like routeColor, and toInt() keeps its ARGB
                        // bits for color().
                        aMap?.addPolyline(
                            PolylineOptions().addAll(walkPoints).color(0xFF888888.toInt()).width(8f)
                                .setDottedLine(true)
                        )
                    }
                }
                step.busLines.forEach { line ->
                    line.polyline.forEach { p ->
                        allPoints.add(LatLng(p.latitude, p.longitude))
                    }
                    // 标记站点
                    line.passStations.forEach { station ->
                        val pos = station.latLonPoint
                        aMap?.addMarker(
                            MarkerOptions()
                                .position(LatLng(pos.latitude, pos.longitude))
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                                .title(station.busStationName)
                        )
                    }
                }
            }
        }
        if (allPoints.isNotEmpty()) {
            aMap?.addPolyline(
                PolylineOptions().addAll(allPoints).width(12f).color(Color.BLUE).setDottedLine(false)
            )
        }
        // fitBounds frames only the two endpoints, not the station markers.
        fitBounds()
    }

    /**
     * The drive, walk and ride results of RouteSearch are not used here, because those modes are
     * calculated through AMapNavi.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        // Drive route search callback
    }

    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
        // Walk route search callback
    }

    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
        // Ride route search callback
    }

    /**
     * Success needs CODE_AMAP_SUCCESS, a result and at least one path. Anything else shows a
     * single toast, and the tabs stay hidden as clearRoutes left them.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.paths.isNotEmpty()) {
            handleBusResult(result.paths)
        } else {
            ToastUtils.showToast("公交路线计算失败")
        }
    }

    private fun handleBusResult(paths: List<BusPath>) {
        // Only the tab highlight is reset here. selectedIndex was already set to 0 by clearRoutes
        // when calculateRoute ran.
        requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).isSelected = true
        requireView().findViewById<View>(R.id.czvwmmz_mktfrv).isSelected = false
        requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).isSelected = false
        busPaths = paths
        showBusRoutes(paths)
        // paths[0] exists because onBusRouteSearched only calls this with a non-empty list.
        drawBusRoute(paths[0])
    }

    /**
     * Fills up to three tabs with duration, distance and fare. Unlike showDriveRoutes, it leaves
     * the selection highlight alone, which handleBusResult sets.
     */
    fun showBusRoutes(busPaths: List<BusPath>?) {
        // 显示路线选择布局
        requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE
        // 先隐藏所有路线项
        requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).visibility = View.GONE
        requireView().findViewById<View>(R.id.czvwmmz_mktfrv).visibility = View.GONE
        requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).visibility = View.GONE

        busPaths?.take(3)?.forEachIndexed { index, path ->
            val duration = formatDuration(path.duration.toInt())
            val distance = formatDistance(path.distance.toInt())

            val layout = when (index) {
                0 -> {
                    requireView().findViewById<View>(R.id.nirpe_mnse_zlefp).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.nirpe_mnse_zlefp)
                }
                1 -> {
                    requireView().findViewById<View>(R.id.czvwmmz_mktfrv).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.czvwmmz_mktfrv)
                }
                2 -> {
                    requireView().findViewById<View>(R.id.cclfuc_ppny_kxgbrnl).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
                        ?.findViewById<View>(R.id.cclfuc_ppny_kxgbrnl)
                }
                else -> null
            }

            layout?.findViewById<TextView>(R.id.jvcwrem_rvuleqb)?.text = duration
            layout?.findViewById<TextView>(R.id.pihcloc_lqyjg)?.text = distance
            // cost is printed as given, followed by the currency unit.
            layout?.findViewById<TextView>(R.id.wyrcz_ciw_ggjw)?.text = "${path.cost} 元"
        }
    }

    /**
     * Below 1000 it shows whole metres; otherwise it shows kilometres to one decimal. For example,
     * 950 gives 950米 and 1500 gives 1.5公里.
     */
    private fun formatDistance(meters: Int): String {
        return if (meters < 1000) {
            "${meters}米"
        } else {
            val km = meters / 1000.0
            "${String.format("%.1f", km)}公里"
        }
    }

    /**
     * Integer division drops leftover seconds. For example, 59 gives 59秒, 125 gives 2分钟, and 3725
     * gives 1小时2分钟 (3725 % 3600 = 125, and 125 / 60 = 2).
     */
    private fun formatDuration(seconds: Int): String {
        return when {
            seconds < 60 -> "${seconds}秒"
            seconds < 3600 -> "${seconds / 60}分钟"
            else -> {
                val hours = seconds / 3600
                val minutes = (seconds % 3600) / 60
                "${hours}小时${minutes}分钟"
            }
        }
    }

    override fun onStartNavi(type: Int) {
        // Start navigation callback
    }

    /**
     * Codes 1 to 6 each get a specific toast, and any other code is shown as a number. In every
     * case the route tabs are hidden.
     */
    override fun onCalculateRouteFailure(errorCode: Int) {
        when (errorCode) {
            1 -> ToastUtils.showToast("起终点相同")
            2 -> ToastUtils.showToast("起终点距离过近")
            3 -> ToastUtils.showToast("起终点距离过远")
            4 -> ToastUtils.showToast("起终点不在支持区域内")
            5 -> ToastUtils.showToast("网络连接异常")
            6 -> ToastUtils.showToast("请求过于频繁")
            else -> ToastUtils.showToast("路线计算失败，错误码: $errorCode")
        }
        requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.GONE
    }

    override fun onGetNavigationText(text: String?) {
        // Navigation text callback
    }

    override fun onGetNavigationText(type: Int, text: String?) {
        // Navigation text callback
    }

    override fun onGpsOpenStatus(flag: Boolean) {
        // GPS open status callback
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
        // Navi info update callback
    }

    override fun onNaviRouteNotify(data: AMapNaviRouteNotifyData?) {}

    override fun onTrafficStatusUpdate() {}

    override fun updateAimlessModeCongestionInfo(info: AimLessModeCongestionInfo?) {}

    override fun updateAimlessModeStatistics(stat: AimLessModeStat?) {}

    override fun updateCameraInfo(cameraInfos: Array<out AMapNaviCameraInfo>?) {
        // Camera info update callback
    }

    override fun updateIntervalCameraInfo(startInfo: AMapNaviCameraInfo?, endInfo: AMapNaviCameraInfo?, status: Int) {}
    override fun OnUpdateTrafficFacility(info: AMapNaviTrafficFacilityInfo?) {
        // Traffic facility update callback
    }

    override fun OnUpdateTrafficFacility(infos: Array<out AMapNaviTrafficFacilityInfo>?) {
        // Traffic facility update callback
    }

    override fun showCross(cross: AMapNaviCross?) {
        // Cross show callback
    }

    override fun hideCross() {
        // Cross hide callback
    }

    override fun showModeCross(cross: AMapModelCross?) {
        // Model cross show callback
    }

    override fun hideModeCross() {
        // Model cross hide callback
    }

    override fun showLaneInfo(laneInfo: AMapLaneInfo?) {
        // Lane info show callback
    }

    override fun showLaneInfo(laneInfos: Array<out AMapLaneInfo>?, laneBackgroundInfo: ByteArray?, laneRecommendedInfo: ByteArray?) {
        // Lane info show callback
    }

    override fun hideLaneInfo() {
        // Lane info hide callback
    }

    override fun onCalculateRouteSuccess(routeIds: IntArray?) {
        // Calculate route success callback
    }

    override fun notifyParallelRoad(roadStatus: Int) {
        // Parallel road notify callback
    }

    override fun onArriveDestination() {
        // Arrive destination callback
    }

    override fun onArrivedWayPoint(index: Int) {
        // Arrived waypoint callback
    }

    override fun onReCalculateRouteForYaw() {
        // Recalculate route for yaw callback
    }

    override fun onReCalculateRouteForTrafficJam() {
        // Recalculate route for traffic jam callback
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
        // Location change callback
    }

    override fun onGpsSignalWeak(weak: Boolean) {
        // GPS signal weak callback
    }

    override fun onInitNaviFailure() {
        // Init navi failure callback
    }

    override fun onInitNaviSuccess() {
        // Init navi success callback
    }

    /**
     * When emulated navigation ends, ScreenHelper.showInterstitial is called with
     * NoOpAction.INSTANCE as its action, not with a lambda.
     */
    override fun onEndEmulatorNavi() {
        ScreenHelper.showInterstitial(requireActivity(), NoOpAction.INSTANCE)
    }

    override fun onServiceAreaUpdate(serviceAreas: Array<out AMapServiceAreaInfo>?) {
        // Service area update callback
    }

    override fun onPlayRing(type: Int) {
        // Play ring callback
    }

    /**
     * This overload does nothing. The user-facing failure toasts come from the Int overload above.
     */
    override fun onCalculateRouteFailure(error: AMapCalcRouteResult?) {
        // Calculate route failure callback
    }

    /**
     * Only this overload handles success; the IntArray overload above is empty. A null result is
     * reported as a failed calculation.
     */
    override fun onCalculateRouteSuccess(result: AMapCalcRouteResult?) {
        if (result != null) {
            handleRouteResult(result)
        } else {
            ToastUtils.showToast("路线计算失败")
        }
    }

    /**
     * The paths are read from aMapNavi.naviPaths, not from result. The values of that map become a
     * list in the map's iteration order.
     */
    private fun handleRouteResult(result: AMapCalcRouteResult) {
        Log.d(TAG, "路线计算成功，导航类型: $navigationType")

        val allPaths = aMapNavi?.naviPaths
        if (allPaths.isNullOrEmpty()) {
            ToastUtils.showToast("未找到合适的路线")
            requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.GONE
            return
        }

        val paths = allPaths.values.toList()
        // No branch handles NAV_TYPE_BUS, whose results arrive through onBusRouteSearched. Drive
        // keeps up to three paths with the first selected, and ride and walk keep one each.
        when (navigationType) {
            NAV_TYPE_DRIVE -> {
                drivePaths = paths.take(3)
                selectedIndex = 0
                drawRoutes(drivePaths!!)
                showDriveRoutes(drivePaths!!)
            }
            NAV_TYPE_RIDE -> {
                rideRoutePaths = paths.take(1)
                // Index 0 exists because allPaths was checked to be non-empty above.
                val ridePath = rideRoutePaths!![0]
                drawDriveRoute(ridePath)
                showDriveRouteFromPath(ridePath)
                showRouteLayoutIfAny()
            }
            NAV_TYPE_WALK -> {
                walkPaths = paths.take(1)
                val walkPath = walkPaths!![0]
                drawWalkRoute(walkPath)
                showWalkRouteFromPath(walkPath)
                showRouteLayout()
            }
        }
    }

    private fun showRouteLayoutIfAny() {
        val layout = requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk)
        layout?.visibility = View.VISIBLE
    }


    /**
     * Forwards the resume to the MapView, as the AMap MapView expects from its host. Then it shows
     * stored routes again or recalculates.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
        // A calculation starts only when no result for the current mode is stored and both ends
        // are set, so returning from the navigation or detail screen does not repeat a finished
        // calculation.
        refreshRouteState()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
        // pauseNavi pauses any running guidance while the fragment is not in the foreground.
        aMapNavi?.pauseNavi()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    /**
     * Destroys the map view and the location client, then detaches this fragment from AMapNavi and
     * stops guidance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        locationClient?.onDestroy()
        // 停止导航并移除监听
        aMapNavi?.removeAMapNaviListener(this)
        aMapNavi?.stopNavi()
    }

    /** 刷新当前导航类型的路线状态：已有路线则显示，否则重新计算 */
    fun refreshRouteState() {
        // Each mode checks only its own list. A mode value outside the four constants does
        // nothing.
        when (navigationType) {
            NAV_TYPE_DRIVE -> {
                if (!drivePaths.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE
                } else if (startLat != 0.0 && startLon != 0.0 && endLat != 0.0 && endLon != 0.0) {
                    calculateRoute()
                }
            }
            NAV_TYPE_WALK -> {
                if (!walkPaths.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE
                } else if (startLat != 0.0 && startLon != 0.0 && endLat != 0.0 && endLon != 0.0) {
                    calculateRoute()
                }
            }
            NAV_TYPE_RIDE -> {
                if (!rideRoutePaths.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE
                } else if (startLat != 0.0 && startLon != 0.0 && endLat != 0.0 && endLon != 0.0) {
                    calculateRoute()
                }
            }
            NAV_TYPE_BUS -> {
                if (!busPaths.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.zibdqj_fcoe_aajeqk).visibility = View.VISIBLE
                } else if (startLat != 0.0 && startLon != 0.0 && endLat != 0.0 && endLon != 0.0) {
                    calculateRoute()
                }
            }
        }
    }

    /**
     * The four public mode values are the ints held by navigationType. They are read from the
     * navigationType argument and set by the mode radio buttons.
     */
    companion object {
        private const val NAV_TYPE_NONE = -1
        const val NAV_TYPE_DRIVE = 1
        const val NAV_TYPE_RIDE = 2
        const val NAV_TYPE_WALK = 3
        const val NAV_TYPE_BUS = 4

        private const val TAG = "DJAKESNRKGHB"
    }

}
