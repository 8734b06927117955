package alnelia.view.page.layout.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.col._3nsl.he;
import com.amap.api.col._3nsl.ii;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.ae.maps.CoreMapViewPadding;

/**
 * Most calls into naviView are gated on viewReady, which only setViewOptions sets. Before that,
 * onLayoutChanged does only the layout work that needs no options.
 */
@SuppressLint("NewApi")
public final class AlneLiaView implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener,
		AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack
{
	/**
	 * These defaults are static, so every instance shares them. initDimensions overwrites all of
	 * them except liftOffset with density-based pixel values.
	 */
	public static int mapTopPadding = 120;
	public static int liftOffset = 500;
	public static int panelWidth = 540;
	public static int bottomPanelHeight = 220;
	public static int bottomLayoutHeight = 342;

	public TextView topInfoText;
	public Drawable cachedDrawable;
	public LinearLayout controlLayout;
	public NightModeImageView overviewModeIcon;
	public OverviewButtonView overviewButton;
	public TextView trafficLabel;
	public LinearLayout bottomBar;
	public BroadcastController broadcastController;
	public LinearLayout settingsLayout;
	public NightModeImageView laneIcon;
	public NightModeImageView elevatedRoadIcon;
	public NightModeTextView settingsText;
	public DriveWayView driveWayView;
	public FrameLayout overlayLayout;
	public NightModeTextView arrivalText;
	public AMapNavi aMapNavi;
	public NightModeImageView crossImage;
	public LinearLayout bottomPaddingLayout;
	public RelativeLayout topPanel;
	public NightModeImageView zoomImage;
	public RelativeLayout contentLayout;
	public ZoomInIntersectionView zoomInView;
	public int deviceMode;
	public View backgroundView;
	public NaviInfoLayout_P portraitInfoLayout;
	public TrafficProgressBar trafficProgressBar;
	public TrafficButtonView trafficButton;
	public NightModeImageView cameraIcon;
	public NavigationStatusBarView statusBarView;
	public NightModeImageView parallelRoadIcon;
	public AMapNaviViewListener viewListener;
	public AbstractNaviView naviView;
	public NaviInfoLayout_L landscapeInfoLayout;
	public NightModeTextView directionText;
	public TextView guideText;
	public RelativeLayout rightPanel;
	public FrameLayout frameContainer;
	public ImageView[] imageViews = new ImageView[6];
	public int screenHeight = 0;
	public int screenWidth = 0;
	public double mapScale = 0.75D;
	public AMapNaviViewOptions viewOptions = null;
	public boolean landscape = false;
	public int naviMode = 1;
	public int parallelFlagSum = 0;
	public boolean hasTopOffset = false;
	public int emulatorState = 2;
	public boolean viewReady = false;
	/**
	 * A value of -1 means no custom traffic bar bounds. onLayoutChanged uses them only when all
	 * four are zero or greater, and otherwise falls back to layoutTMC.
	 */
	public int tmcLeft = -1;
	public int tmcTop = -1;
	public int tmcRight = -1;
	public int tmcBottom = -1;
	public int zoomLevel = 12;
	public int displayState = 0;

	/**
	 * Scales X from 0 to 1 with Y fixed at 1. Type 1 is Animation.RELATIVE_TO_SELF, so pivot X 0
	 * grows from the left edge and pivot X 1 from the right edge. initDimensions sets every
	 * duration to 300 ms.
	 */
	public ScaleAnimation enterAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation exitAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ScaleAnimation hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation showRightAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ScaleAnimation scaleInAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public Context context;
	public Resources resources;

	/**
	 * A null view or a missing container is ignored. The view is added with wrap_content in both
	 * directions.
	 */
	public final void addCustomView(View view)
	{
		if (view != null)
		{
			FrameLayout layout = this.frameContainer;
			if (layout != null)
				layout.addView(view, new FrameLayout.LayoutParams(-2, -2));
		}
	}

	/**
	 * Returns false without touching naviView until setViewOptions has run.
	 */
	public final boolean applyCommonOverlayData(String paramString)
	{
		if (this.viewReady)
			return this.naviView.setCommonOverlayData(paramString);
		return false;
	}

	public final double getMapScale()
	{
		return this.mapScale;
	}

	/**
	 * A null button is ignored and the previous one kept.
	 */
	public final void setOverviewButton(OverviewButtonView paramOverviewButtonView)
	{
		if (paramOverviewButtonView == null)
			return;
		this.overviewButton = paramOverviewButtonView;
		this.naviView.setOverviewButtonView(paramOverviewButtonView, false);
	}

	public final AMapNaviViewOptions getViewOptions()
	{
		return this.viewOptions;
	}

	/**
	 * Errors are printed and reported but not rethrown.
	 */
	public final void onResume()
	{
		try
		{
			this.naviView.onResume();
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			ErrorReporter.report(e, "AlneLiaView", "onResume()");
		}
	}

	/**
	 * In naviMode 2 both icons are hidden whatever the flags say. A flag of 1 selects its icon and
	 * 2 deselects it. Any other non-zero value shows the icon but leaves its selection unchanged.
	 */
	public final void updateParallelRoadStatus(AMapNaviParallelRoadStatus status)
	{
		if (status == null)
			return;
		try
		{
			if (this.naviMode == 2)
			{
				this.parallelRoadIcon.setVisibility(View.GONE);
				// The elevated icon uses INVISIBLE to keep its slot, while the parallel icon uses
				// GONE.
				this.elevatedRoadIcon.setVisibility(View.INVISIBLE);
				return;
			}
			this.parallelFlagSum = status.getmParallelRoadStatusFlag() + status.getmElevatedRoadStatusFlag();
			if (this.parallelFlagSum == 0)
			{
				this.parallelRoadIcon.setVisibility(View.GONE);
				this.elevatedRoadIcon.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Showing either road icon first clears the service-area info.
				showServiceAreaInfo(null);
				if (status.getmParallelRoadStatusFlag() != 0)
				{
					this.parallelRoadIcon.setVisibility(View.VISIBLE);
					if (status.getmParallelRoadStatusFlag() == 1)
						this.parallelRoadIcon.setSelected(true);
					if (status.getmParallelRoadStatusFlag() == 2)
						this.parallelRoadIcon.setSelected(false);
				}
				else
					this.parallelRoadIcon.setVisibility(View.GONE);
				if (status.getmElevatedRoadStatusFlag() != 0)
				{
					this.elevatedRoadIcon.setVisibility(View.VISIBLE);
					if (status.getmElevatedRoadStatusFlag() == 1)
						this.elevatedRoadIcon.setSelected(true);
					if (status.getmElevatedRoadStatusFlag() == 2)
						this.elevatedRoadIcon.setSelected(false);
				}
				else
					this.elevatedRoadIcon.setVisibility(View.INVISIBLE);
			}
			updateCameraIcon();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final boolean isLandscape()
	{
		return this.landscape;
	}

	/**
	 * Hides the guidance widgets before notifying naviView, then runs the arrival handling.
	 */
	public final void onArrivedEnd()
	{
		this.guideText.setVisibility(View.GONE);
		this.cameraIcon.setVisibility(View.GONE);
		this.laneIcon.setVisibility(View.GONE);
		this.directionText.setVisibility(View.GONE);
		this.settingsLayout.setVisibility(View.GONE);
		this.controlLayout.setVisibility(View.GONE);
		this.naviView.onArrivedEnd();
		onArrivalFinished();
	}

	/**
	 * Each call replaces the route overlay options. The custom traffic textures and marker bitmaps
	 * apply only when naviView is an ii.
	 */
	public final void initViewOptions()
	{
		this.viewOptions.setRouteOverlayOptions(new RouteOverlayOptions());
		if (this.naviView instanceof ii)
		{
			RouteOverlayOptions routeOverlayOptions = this.viewOptions.getRouteOverlayOptions();
			routeOverlayOptions.setSmoothTraffic(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_custtexture_green));
			routeOverlayOptions.setUnknownTraffic(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_custtexture));
			routeOverlayOptions.setSlowTraffic(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_custtexture_slow));
			routeOverlayOptions.setJamTraffic(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_custtexture_bad));
			routeOverlayOptions.setVeryJamTraffic(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_custtexture_grayred));
			routeOverlayOptions.setPassRoute(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_pass_custtexture));
			this.viewOptions.setStartPointBitmap(BitmapProvider.getStartPointBitmap());
			this.viewOptions.setEndPointBitmap(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_end_point));
			this.viewOptions.setCarBitmap(BitmapFactory.decodeResource(this.resources, R.drawable.amap_navi_lbs_navi_car));
		}
		boolean autoChangeZoom = PreferenceStore.getBoolean(this.context, "SCALE_AUTO_CHANGE", true);
		this.viewOptions.setAutoChangeZoom(autoChangeZoom);
		boolean showCrossImage = AmapNaviPage.getInstance().isShowCrossImage();
		this.viewOptions.setRealCrossDisplayShow(showCrossImage);
		this.viewOptions.setModeCrossDisplayShow(showCrossImage);
		this.viewOptions.setEyrieCrossDisplay(showCrossImage);
		this.viewOptions.setTrafficLine(AmapNaviPage.getInstance().isTrafficEnable());
		this.viewOptions.setAutoLockCar(true);
		// The leader line is set only before the view is marked ready.
		if (!this.viewReady)
			this.viewOptions.setLeaderLineEnabled(-65536);
		int mapStyle = PreferenceStore.getInt(this.context, "DAY_NIGHT_MODE", MapStyle.AUTO.getValue());
		this.viewOptions.setMapStyle(MapStyle.getEnum(mapStyle), null);
		this.viewOptions.setAfterRouteAutoGray(true);
		this.viewOptions.setTilt(35);
		this.viewOptions.setDrawBackUpOverlay(AmapNaviPage.getInstance().isDrawBackUpOverlay());
		// The options are handed to naviView before the broadcast and direction modes are applied.
		this.naviView.setViewOptions(this.viewOptions);
		this.naviView.showArrowOnRoute(false);
		boolean isMuteMode = AmapRouteActivity.isMuteMode;
		// broadcast mode reported while muted
		int muteBroadcastMode = 3;
		int broadcastMode;
		// While muted, mode 3 is forced and the stored preference is not read.
		if (isMuteMode)
			broadcastMode = 3;
		else
			broadcastMode = PreferenceStore.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2);
		setBroadcastMode(broadcastMode);
		int carDirectionMode = PreferenceStore.getInt(this.context, "CAR_DIRECTION_MODE", 2);
		setCarDirectionMode(carDirectionMode);
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if (callback != null)
		{
			// Each callback sits in its own try block, so one throwing does not skip the later
			// notifications.
			try
			{
				callback.onScaleAutoChanged(autoChangeZoom);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				callback.onDayAndNightModeChanged(mapStyle);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				callback.onNaviDirectionChanged(carDirectionMode);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				// When muted this reports 3, matching the value passed to setBroadcastMode.
				callback.onBroadcastModeChanged(!AmapRouteActivity.isMuteMode ? broadcastMode : muteBroadcastMode);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			try
			{
				if (AmapRouteActivity.isMuteMode)
					callback.onStopSpeaking();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public final void refreshControlPanel()
	{
		this.guideText.setVisibility(View.GONE);
		this.settingsLayout.setVisibility(View.VISIBLE);
		this.controlLayout.setVisibility(View.VISIBLE);
		this.settingsText.setText(this.naviMode == 2 ? "\u6682\u505c" : "\u8bbe\u7f6e");
		// In naviMode 1, the overview icon and the speed view are mutually exclusive on map show
		// mode 3. In any other naviMode both are hidden.
		this.overviewModeIcon.setVisibility(this.naviView.getMapShowMode() == 3 && this.naviMode == 1 ? View.VISIBLE : View.GONE);
		this.naviView.setSpeedViewVisibility(this.naviView.getMapShowMode() != 3 && this.naviMode == 1 ? View.VISIBLE : View.GONE);
		this.landscapeInfoLayout.updateEmulatorInfo(this.emulatorState);
		this.landscapeInfoLayout.updateLandContinueLayout(this.naviView.getMapShowMode() != 3, this.naviMode);
		this.landscapeInfoLayout.setGPSViewVisible(2 != this.naviMode);
		this.portraitInfoLayout.setGPSViewVisible(2 != this.naviMode);
		refreshLayout();
		refreshBottomBar();
	}

	public final void setOnMarkerClickListener(AMap.OnMarkerClickListener listener)
	{
		this.naviView.setOnMarkerClickListener(listener);
	}

	public final int getLockZoom()
	{
		return this.naviView.getLockZoom();
	}

	/**
	 * This is the only place that sets viewReady.
	 */
	public final void setViewOptions(AMapNaviViewOptions options)
	{
		this.viewOptions = options;
		this.viewReady = true;
	}

	@SuppressLint({"NewApi", "ResourceType"})
	public final void onLayoutChanged()
	{
		if (this.viewReady)
		{
			try
			{
				this.landscape = this.naviView.isOrientationLandscape();
				this.naviView.setIsLandscapeScreen(this.landscape);
				if (this.broadcastController != null)
					this.broadcastController.setLandscape(this.landscape);
				refreshTrafficProgress();
				updateMapPadding();
				if (this.landscape)
					showServiceAreaInfo(null);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		else
			refreshTrafficProgress();
		int bottomPadding = (int)this.resources.getDimension(this.landscape ? R.dimen.drive_common_margin_small
				: com.baidu.ocr.ui.R.dimen.abc_progress_bar_height_material);
		LinearLayout layout = this.bottomPaddingLayout;
		layout.setPadding(layout.getPaddingLeft(), this.bottomPaddingLayout.getPaddingTop(),
				this.bottomPaddingLayout.getPaddingRight(), bottomPadding);
		// The status bar is laid out only while the view is not yet ready.
		if (!this.viewReady)
			this.statusBarView.layoutView(this.context, DensityUtils.getStatusBarHeight(this.context));
		if (this.viewReady && this.tmcLeft >= 0 && this.tmcTop >= 0 && this.tmcRight >= 0 && this.tmcBottom >= 0)
			this.naviView.setTMCRouteLayout(this.tmcLeft, this.tmcTop, this.tmcRight, this.tmcBottom);
		else
			this.naviView.layoutTMC(this.landscape, this.screenWidth, this.screenHeight);
		if (this.naviView instanceof he)
		{
			CoreMapViewPadding padding = new CoreMapViewPadding();
			padding.screenWidth = this.screenWidth;
			padding.screenHeight = this.screenHeight;
			((he)this.naviView).ペッ애ト완완둬ペペ(padding);
			((he)this.naviView).애애완완둬ペトッ(this.screenWidth - 15, this.screenHeight - bottomPadding);
		}
		trafficButton_update();
		refreshTrafficAlerts();
		updateTrafficLabel();
		if (this.viewReady)
		{
			updateCameraIcon();
			updateLandscapeLayout();
		}
	}

	/**
	 * A caller-supplied rect is used only in map show mode 2. Otherwise the padding is derived
	 * from the orientation.
	 */
	public final void updateMapPadding()
	{
		RouteOverlayOptions routeOverlayOptions = this.viewOptions.getRouteOverlayOptions();
		Rect rect;
		if (routeOverlayOptions != null && routeOverlayOptions.getRect() != null && this.naviView.getMapShowMode() == 2)
			rect = routeOverlayOptions.getRect();
		else if (this.landscape)
			rect = new Rect(panelWidth + DensityUtils.dpToPx(this.context, 68),
					DensityUtils.dpToPx(this.context, 58),
					DensityUtils.dpToPx(this.context, 40),
					DensityUtils.dpToPx(this.context, 65));
		else
		{
			int topOffset = this.hasTopOffset ? liftOffset : 0;
			// Example at a factor of 2 with bottomLayoutHeight 342: the top padding is 342 + 136 =
			// 478. With hasTopOffset it becomes 978.
			rect = new Rect(DensityUtils.dpToPx(this.context, 65),
					bottomLayoutHeight + DensityUtils.dpToPx(this.context, 68) + topOffset,
					DensityUtils.dpToPx(this.context, 65),
					DensityUtils.dpToPx(this.context, 120));
		}
		this.naviView.setMapViewPadding(rect, this.screenWidth, this.screenHeight);
	}

	public final void setShowCongestion(boolean paramBoolean)
	{
		this.naviView.setShowDriveCongestion(paramBoolean);
	}

	/**
	 * Must run before updateMapPadding or refreshes that read the static sizes. Until then, those
	 * sizes keep their raw defaults.
	 */
	public final void initDimensions()
	{
		this.deviceMode = DeviceInfo.getDeviceMode(this.context);
		panelWidth = DensityUtils.dpToPx(this.context, 180);
		bottomPanelHeight = DensityUtils.dpToPx(this.context, 74);
		bottomLayoutHeight = (int)this.resources.getDimension(com.baidu.ocr.ui.R.dimen.abc_text_size_menu_material);
		mapTopPadding = DensityUtils.dpToPx(this.context, 40);
		this.enterAnimation.setDuration(300L);
		this.exitAnimation.setDuration(300L);
		this.hideAnimation.setDuration(300L);
		this.showRightAnimation.setDuration(300L);
		this.scaleInAnimation.setDuration(300L);
	}
}
