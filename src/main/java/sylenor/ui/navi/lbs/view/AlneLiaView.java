package sylenor.ui.navi.lbs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.col._3nsl.hc;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.nightmode.NightModeView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.amap.navicore.AMapNaviCoreManager;

/**
 * Holds and wires the widgets of the navigation page, and listens for clicks, long clicks, view
 * changes and time changes. Its fields stay null until findView() runs, and some stay null if
 * findView() stops early.
 */
@SuppressLint("NewApi")
public final class AlneLiaView implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener, AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
	public View url;
	public FrameLayout alneLiaMiddle;
	public NaviHandler handler;
	public Context context;
	public LinearLayout remainingInfoPortrait, expectInfoPortrait;
	public NightModeTextView expectDatePortrait, remainingTimePortrait, remainingDistancePortrait, trafficLightCountPortrait;
	public NightModeImageView trafficLight;
	public AbstractNaviView naviView;
	public TextView pageCount;
	public int viewMode = 2;
	public NightModeImageView naviRouteTmc;
	public RelativeLayout naviRoadNameContainer;
	public NightModeTextView naviSdkLbsRoadName;
	public FrameLayout alneLiaTimeAndKm;
	public LinearLayout naviForbiddenLayout;
	public NightModeImageView naviLbsBroadcast, naviLbsSilence, naviLbsConcise, naviLbsDetail;
	public TextView title;
	public NightModeTextView description;
	public TrafficProgressBar path;
	public DirectionView directionView;
	public TextView autonaviSpeedMode;
	public NightModeImageView navigationRoadSwitches, navigationPreview;
	public FrameLayout roadSwitchesContainer, alneLiaCustomBottomView;
	public RelativeLayout footerLandContainer, drivewayContainer;
	public NightModeImageView navigationElevateSwitches;
	public NightModeImageView navigationZoomIn, navigationZoomOut;
	public RelativeLayout exitLayout;
	public LinearLayout navigationZoomLayout;
	public NightModeView broadcastDivider1, broadcastDivider2;
	public LinearLayout bottomLayout;
	public RelativeLayout topLayer;
	public NightModeLinearLayout naviAlertLayout;
	public NightModeLinearLayout broadcastBtnGroup;
	public NightModeTextView autonaviContinueNavi, exitNaviTv, cancelNaviTv, exitNavigationPortrait, exitNavigationLand, exitNavigationSim, navigationSettingsPortrait, navigationSettingsLand;
	public NightModeLinearLayout navigationInfoLayout, navigationInfoLayoutSim;

	/**
	 * Both icon arrays use the same fixed order, filled in findView(): 0 petrol, 1 catering, 2
	 * toilet, 3 repair, 4 shopping, 5 hotel. Code that indexes one array by the other's position
	 * relies on this order matching.
	 */
	public ImageView serviceIcons[] = new ImageView[6];
	public LinearLayout serviceLyIcon;
	public FrameLayout navigationServiceLy;
	public TextView serviceName;
	public ImageView serviceIconsMore[] = new ImageView[6];
	public LinearLayout serviceMoreIcon;
	public FrameLayout navigationServiceMoreLy;
	public TextView serviceNameMore;
	public TextView serviceDistance;
	public LinearLayout restFrontInfo;
	public LinearLayout restFrontInfoInner;
	public LinearLayout restFrontInfoMore;
	public LinearLayout restFrontInfoInnerMore;
	public LinearLayout serviceContainer;

	public DriveWayView driveWayView;
	public TextView keepOnNavigationCaptionPortrait;
	public NaviInfoLayout_L naviInfoLayoutLand;
	public NaviInfoLayout_P naviInfoLayoutPort;

	public NightModeImageView btnPortNaviRefresh;
	public Drawable cornerBlue;
	public Drawable cornerSmallBlue;
	public Drawable corner;
	public Drawable cornerSmall;
	public Drawable cornerLight;
	public Drawable cornerSmallLight;
	public Drawable restIcon;
	public NavigationStatusBarView statusBarContainer;
	/**
	 * The status bar's onCreate() runs only while this is false. Nothing in findView() sets it, so
	 * the caller must set it to stop a second onCreate().
	 */
	public boolean statusBarCreated = false;
	public ViewGroup naviRootView;
	public ZoomInIntersectionView host;

	public Drawable serviceFeeIcon;

	@SuppressLint("ClickableViewAccessibility")
	public final void findView() {
		try {
			roadSwitchesContainer = (FrameLayout) url.findViewById(R.id.navigation_road_switches_container);
			navigationRoadSwitches = (NightModeImageView) url.findViewById(R.id.navigation_road_switches);
			navigationElevateSwitches = (NightModeImageView) url.findViewById(R.id.navigation_elevate_switches);
			naviInfoLayoutLand = (NaviInfoLayout_L) url.findViewById(R.id.navi_sdk_lbs_navi_expand_land);
			naviInfoLayoutPort = (NaviInfoLayout_P) url.findViewById(R.id.navi_sdk_lbs_navi_expand_port);
			// The GPS strength is read once here, so both layouts start with the same status.
			// Later changes need their own updateGpsStatus calls.
			int iStrength = AMapNaviCoreManager.getCurrentGpsStrength();
			hc strengthEnum = hc.a(iStrength);
			naviInfoLayoutLand.updateGpsStatus(strengthEnum);
			naviInfoLayoutPort.updateGpsStatus(strengthEnum);

			// AlneLia
			pageCount = (TextView) url.findViewById(R.id.navi_sdk_lbs_navi_speed);
			naviForbiddenLayout = (LinearLayout) url.findViewById(R.id.navi_sdk_lbs_navi_forbidden);
			title = (TextView) url.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden);
			description = (NightModeTextView) url.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden_label);
			path = (TrafficProgressBar) url.findViewById(R.id.navi_sdk_lbs_navi_traffic_bar);

			btnPortNaviRefresh = (NightModeImageView) url.findViewById(R.id.btn_port_navi_refresh);

			// This view is looked up in naviRootView, not url, so naviRootView must be set even
			// when url is.
			host = (ZoomInIntersectionView) naviRootView.findViewById(R.id.navi_sdk_enlarge_road_layout);
			exitLayout = (RelativeLayout) url.findViewById(R.id.exit_layout);

			naviAlertLayout = ((NightModeLinearLayout) url.findViewById(R.id.navi_alert_layout));

			drivewayContainer = (RelativeLayout) url.findViewById(R.id.navi_sdk_lbs_driveway_container);
			driveWayView = (DriveWayView) url.findViewById(R.id.navi_sdk_driveway);

			remainingDistancePortrait = (NightModeTextView) url.findViewById(R.id.remaining_distance_portrait);
			remainingTimePortrait = (NightModeTextView) url.findViewById(R.id.remaining_time_portrait);
			expectDatePortrait = (NightModeTextView) url.findViewById(R.id.expect_date_portrait);
			trafficLightCountPortrait = (NightModeTextView) url.findViewById(R.id.traffic_light_count_portrait);
			trafficLight = (NightModeImageView) url.findViewById(R.id.traffic_light);
			keepOnNavigationCaptionPortrait = (TextView) url.findViewById(R.id.keep_on_navigation_caption_portrait);
			remainingInfoPortrait = (LinearLayout) url.findViewById(R.id.remaining_info_portrait);
			expectInfoPortrait = (LinearLayout) url.findViewById(R.id.expect_info_portrait);

			alneLiaMiddle = (FrameLayout) url.findViewById(R.id.lbs_navi_middle);
			navigationSettingsPortrait = (NightModeTextView) url.findViewById(R.id.navigation_settings_portrait);
			navigationSettingsLand = (NightModeTextView) url.findViewById(R.id.navigation_settings_land);
			exitNavigationPortrait = (NightModeTextView) url.findViewById(R.id.exit_navigation_portrait);
			exitNavigationLand = (NightModeTextView) url.findViewById(R.id.exit_navigation_land);
			exitNavigationSim = (NightModeTextView) url.findViewById(R.id.exit_navigation_sim);
			autonaviContinueNavi = (NightModeTextView) url.findViewById(R.id.autonavi_continue_navi);
			exitNaviTv = (NightModeTextView) url.findViewById(R.id.exit_navi_tv);
			cancelNaviTv = (NightModeTextView) url.findViewById(R.id.cancel_navi_tv);
			autonaviSpeedMode = (TextView) url.findViewById(R.id.autonavi_speed_mode);
			naviRouteTmc = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);
			navigationPreview = (NightModeImageView) url.findViewById(R.id.navigation_preview);
			directionView = (DirectionView) url.findViewById(R.id.navi_sdk_directionView);
			// Runs only after navigationPreview has been found, because the button is passed in
			// here.
			DensityUtils.attachPreviewButton(handler, navigationPreview, this);

			naviLbsBroadcast = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_broadcast);
			topLayer = (RelativeLayout) url.findViewById(R.id.top_layer);
			// touches inside the exempt layout pass through; any other touch is handled here
			topLayer.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
			    	final NightModeLinearLayout layout = getTouchExemptLayout(AlneLiaView.this);
			    	// Raw coordinates are screen positions, not positions within topLayer, so the
			    	// hit test compares against where the exempt layout sits on screen.
			    	boolean result = isTouchInView(layout, (int) event.getRawX(), (int) event.getRawY());
			    	if (result) {
			    		// Returning false leaves the event unconsumed, so the views under the
			    		// exempt layout still receive it.
			    		return false;
			    	}
			    	onOutsideTouch(AlneLiaView.this);
			    	// Consuming the event stops it from reaching anything below topLayer.
			    	return true;
		        }
		    });

			broadcastBtnGroup = (NightModeLinearLayout) url.findViewById(R.id.broadcast_btn_group);
			naviLbsSilence = (NightModeImageView) url.findViewById(R.id.navi_lbs_silence);
			naviLbsConcise = (NightModeImageView) url.findViewById(R.id.navi_lbs_concise);
			naviLbsDetail = (NightModeImageView) url.findViewById(R.id.navi_lbs_detail);
			broadcastDivider1 = (NightModeView) url.findViewById(R.id.broadcast_divider_1);
			broadcastDivider2 = (NightModeView) url.findViewById(R.id.broadcast_divider_2);
			navigationZoomLayout = (LinearLayout) url.findViewById(R.id.navigation_zoom_layout);
			navigationZoomOut = (NightModeImageView) url.findViewById(R.id.navigation_zoom_out);
			navigationZoomIn = (NightModeImageView) url.findViewById(R.id.navigation_zoom_in);

			alneLiaTimeAndKm = (FrameLayout) url.findViewById(R.id.lbs_navi_time_and_km);
			alneLiaCustomBottomView = (FrameLayout) url.findViewById(R.id.lbs_navi_custom_bottom_view);

			naviRoadNameContainer = (RelativeLayout) url.findViewById(R.id.navi_sdk_lbs_road_name_container);
			naviSdkLbsRoadName = (NightModeTextView) url.findViewById(R.id.navi_sdk_lbs_road_name);
			navigationInfoLayout = ((NightModeLinearLayout) url.findViewById(R.id.navigation_info_layout));
			navigationInfoLayoutSim = ((NightModeLinearLayout) url.findViewById(R.id.navigation_info_layout_sim));
			footerLandContainer = (RelativeLayout) url.findViewById(R.id.navigation_footer_land_container);
			bottomLayout = (LinearLayout) url.findViewById(R.id.bottom_layout);
			// The flag guards both the lookup and onCreate(), so statusBarContainer keeps the
			// earlier instance when the flag is set.
			if (!statusBarCreated) {
				statusBarContainer = (NavigationStatusBarView) url.findViewById(R.id.status_bar_container);
				statusBarContainer.onCreate();
			}


			naviInfoLayoutPort.setSecondActionVisible(AmapNaviPage.getInstance().isSecondActionVisible());
			// Sets the left and right padding to 15dp each, converted for the screen density, and
			// keeps the existing top and bottom padding.
			naviSdkLbsRoadName.setPadding(DensityUtils.dpToPx(context, 15), naviSdkLbsRoadName.getPaddingTop(), DensityUtils.dpToPx(context, 15),
									naviSdkLbsRoadName.getPaddingBottom());
			// These widgets were all found above, so this wiring must stay after the lookups or
			// naviView would receive nulls.
			naviView.setZoomInIntersectionView(host, true);
			naviView.setTrafficProgressBar(path, true);
			naviView.setDriveWayView(driveWayView, true);
			naviView.setDirectionView(directionView, true);
			// pageCount holds the view with id navi_sdk_lbs_navi_speed, so naviView writes the
			// speed into it.
			naviView.setNaviSpeedView(pageCount);


			navigationServiceLy = (FrameLayout) url.findViewById(R.id.navigation_service_ly);
			// Searching inside navigationServiceLy limits the lookup to that subtree, so a view
			// elsewhere with the same id is never picked up.
			restFrontInfo = (LinearLayout) navigationServiceLy.findViewById(R.id.rest_front_info);
			restFrontInfoInner = (LinearLayout) navigationServiceLy.findViewById(R.id.rest_front_info_inner);

			serviceLyIcon = (LinearLayout) navigationServiceLy.findViewById(R.id.service_ly_icon);
			// Slot order must match serviceIconsMore below, which uses the same six categories.
			serviceIcons[0] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_petrol);
			serviceIcons[1] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_catering);
			serviceIcons[2] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_toilet);
			serviceIcons[3] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_repair);
			serviceIcons[4] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_shopping);
			serviceIcons[5] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_hotel);
			serviceName = (TextView) navigationServiceLy.findViewById(R.id.service_name);

			navigationServiceMoreLy = (FrameLayout) url.findViewById(R.id.navigation_service_more_ly);
			restFrontInfoMore = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.rest_front_info_more);
			restFrontInfoInnerMore = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.rest_front_info_inner_more);
			serviceContainer = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.service_container);
			serviceMoreIcon = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.service_more_ly_icon);
			// Same order as serviceIcons: petrol, catering, toilet, repair, shopping, hotel.
			serviceIconsMore[0] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_petrol_more);
			serviceIconsMore[1] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_catering_more);
			serviceIconsMore[2] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_toilet_more);
			serviceIconsMore[3] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_repair_more);
			serviceIconsMore[4] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_shopping_more);
			serviceIconsMore[5] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_hotel_more);
			serviceNameMore = (TextView) navigationServiceMoreLy.findViewById(R.id.service_name_more);
			serviceDistance = (TextView) navigationServiceMoreLy.findViewById(R.id.service_distance);


			//<service area corner background>
			cornerBlue = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_blue);
			// Each corner style comes in a normal and a small size, each taken from ThemeResources
			// for this context.
			cornerSmallBlue = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small_blue);
			corner = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner);
			cornerSmall = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small);
			cornerLight = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_light);
			cornerSmallLight = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small_light);
			restIcon = ThemeResources.getResources(context).getDrawable(R.drawable.navi_icon_rest);

			serviceFeeIcon = ThemeResources.getResources(context).getDrawable(R.drawable.ic_navi_service_fee);
		} catch (Throwable e) {
			// Only reported and logged, not rethrown, so the caller gets no sign that setup
			// stopped part way.
			e.printStackTrace();
			ErrorReporter.reportError(e, "AlneLiaView", "findView()");
		}
	}

}
