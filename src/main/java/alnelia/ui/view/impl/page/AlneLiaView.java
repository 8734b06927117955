package alnelia.ui.view.impl.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.nightmode.NightModeView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public final class AlneLiaView implements View.OnClickListener,
View.OnLongClickListener, MyNaviViewListener, AbstractNaviView.OnViewChangeListener,
TimeChangeBroadcastReceiver.OnTimeChangeCallBack
{
	/**
	 * These are static, so they are shared by all instances and used directly as pixel sizes in
	 * layout params.
	 */
	public static int crossPortraitInfoHeight = 120;
	public static int referenceWidth = 500;
	public static int landscapeInfoWidth = 540;
	public static int crossLandscapeInfoHeight = 220;
	public static int portraitInfoHeight = 342;
	public DirectionView directionView;
	public RelativeLayout landscapeLayout;
	public Activity activity;
	public TipPopupWindow tipPopup;
	public AMap aMap;
	public Drawable dayDrawable;
	public OverviewButtonView overviewButton;
	public TextView infoText;
	public NightModeImageView trafficView;
	public LinearLayout topLayout;
	public SettingPopupWindow settingPopup;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	public NightModeTextView remainDistanceText;
	public AMapNotAvoidInfo notAvoidInfo;
	public boolean customViewAdded;
	public FrameLayout crossHideLayout;
	public NightModeView dividerView;
	public RelativeLayout rootLayout;
	public LinearLayout zoomLayout;
	public RelativeLayout bottomBarLayout;
	public NightModeImageView settingView;
	public NightModeImageView expandButton;
	public NightModeView maskView;
	public AMapNavi aMapNavi;
	public RelativeLayout expandContainer;
	public View contentView;
	public TextView tipText;
	public NightModeLinearLayout trafficModeLayout;
	public FrameLayout customContainer;
	public NaviInfoLayout_P naviInfoPortrait;
	public NightModeImageView dayNightView;
	public RouteNotifyPopupWindow routeNotifyPopup;
	public NavigationStatusBarView statusBarView;
	public AMapNaviViewListener naviViewListener;
	public NightModeLinearLayout normalModeLayout;
	public AbstractNaviView naviView;
	public LinearLayout bottomLayout;
	public LinearLayout speedLayout;
	public NaviInfoLayout_L naviInfoLandscape;
	public NightModeTextView remainTimeText;
	public NaviHandler handler;
	public NightModeTextView exitText;
	public NightModeLinearLayout expandedLayout;
	public RelativeLayout overlayLayout;
	public Drawable nightDrawable;
	public NaviSession naviSession;
	public TimeChangeBroadcastReceiver timeChangeReceiver;
	/**
	 * Defaults that hold until real screen dimensions are assigned.
	 */
	public int screenWidth = 480;
	public int screenHeight = 800;
	/**
	 * Lock center as fractions of the view: 0.5 is horizontally centered, and 0.75 puts the car
	 * three quarters down.
	 */
	public double lockCenterX = 0.5;
	public double lockCenterY = 0.75;
	public AMapNaviViewOptions viewOptions = null;
	public boolean isLandscape = false;
	public int viewMode = 1;
	public boolean isCrossShowing = false;
	public boolean useCustomOptions = false;
	public int lastIndex = -1;
	public boolean settingShown = true;
	public boolean strategyUpdated = false;
	public Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<>();
	/**
	 * Pivot type 1 is RELATIVE_TO_SELF; this one grows horizontally from the left edge (pivot
	 * 0.0).
	 */
	public ScaleAnimation leftScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	/**
	 * This one grows from the right edge (pivot 1.0), used when the expanded layout opens.
	 */
	public ScaleAnimation rightScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ViewGroup rootView;
	public Context context;

	/**
	 * Re-lays out the info panels for the current cross and orientation state. The panel sizes are
	 * set first because the later update calls and layoutSpeed read isLandscape and isCrossShowing
	 * as left here.
	 */
	public final void onCrossOrOrientationChange()
	{
		this.naviInfoLandscape.expandNaviInfo(!this.isCrossShowing);
		this.naviInfoPortrait.expandNaviInfo(!this.isCrossShowing);

		if (this.useCustomOptions)
		{
			// Only with custom options is isLandscape taken from the navi view; otherwise the
			// field keeps its last value.
			this.isLandscape = this.naviView.isOrientationLandscape();
		}

		if (this.isCrossShowing)
		{
			this.crossHideLayout.setVisibility(View.GONE);
			if (this.isLandscape)
			{
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.naviInfoLandscape.getLayoutParams();
				// Landscape with a cross view shown gives the info panel half the screen width,
				// e.g. 640 px of 1280.
				localLayoutParams2.width = (this.screenWidth / 2);
				localLayoutParams2.height = crossLandscapeInfoHeight;
				this.naviInfoLandscape.setVisibility(View.VISIBLE);
				this.naviInfoLandscape.setLayoutParams(localLayoutParams2);
				this.naviInfoPortrait.setVisibility(View.GONE);
				// This only logs that landscape was chosen on a taller-than-wide screen; the
				// layout still proceeds.
				if (this.screenHeight > this.screenWidth)
				{
					NaviLogger.log("layoutErr", "onCrossOrOrientationChange err");
				}
			}
			else
			{
				RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)this.naviInfoPortrait.getLayoutParams();
				localLayoutParams1.height = crossPortraitInfoHeight;
				this.naviInfoPortrait.setVisibility(View.VISIBLE);
				this.naviInfoPortrait.setLayoutParams(localLayoutParams1);
				this.naviInfoLandscape.setVisibility(View.GONE);
			}
		}
		else
		{
			this.crossHideLayout.setVisibility(View.VISIBLE);

			if (this.isLandscape)
			{
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.naviInfoLandscape.getLayoutParams();
				// -1 is MATCH_PARENT, so the landscape panel spans the full height at
				// landscapeInfoWidth.
				localLayoutParams2.height = -1;
				localLayoutParams2.width = landscapeInfoWidth;
				this.naviInfoLandscape.setLayoutParams(localLayoutParams2);
				this.naviInfoLandscape.setVisibility(View.VISIBLE);
				this.naviInfoPortrait.setVisibility(View.GONE);
			}
			else
			{
				RelativeLayout.LayoutParams localLayoutParams1 = (RelativeLayout.LayoutParams)this.naviInfoPortrait.getLayoutParams();
				localLayoutParams1.height = portraitInfoHeight;
				this.naviInfoPortrait.setVisibility(View.VISIBLE);
				this.naviInfoPortrait.setLayoutParams(localLayoutParams1);
				this.naviInfoLandscape.setVisibility(View.GONE);
			}
		}

		if (this.useCustomOptions)
		{
			updateLandscapeInfoLayout();
			updatePortraitInfoLayout();
		}

		updateLockCenter();
		updateRoadLayout();
		updateLayoutVisibility();
		updateLeftBar();
		updateRightBar();
		updateBottomBar();
		refreshDrawable();
		refreshBadge();
		updateStatusBar();

		this.naviView.layoutSpeed(this.isCrossShowing, this.isLandscape, this.screenWidth, this.screenHeight);
		this.rootView.requestLayout();
	}

	/**
	 * viewOptions starts null, so it must be assigned before this is called.
	 */
	public final boolean isAutoChangeZoom()
	{
		return this.viewOptions.isAutoChangeZoom();
	}

	public final void updateLockCenter()
	{
		// Custom options win when they give a positive center, else the defaults for the current layout apply
		if ((this.useCustomOptions) && (this.viewOptions.getMapCenter_X() > 0.0D))
		{
			this.lockCenterX = this.viewOptions.getMapCenter_X();
		}
		else if (this.isLandscape)
		{
			if (this.isCrossShowing)
			{
				this.lockCenterX = 0.75D;
			}
			else
			{
				this.lockCenterX = 0.65D;
			}
		}
		else
		{
			this.lockCenterX = 0.5D;
		}

		// As for X, a custom value of zero or less counts as unset and falls back to the defaults.
		// Navi mode 0 gives 0.75, a portrait cross view gives 0.7, anything else gives 0.5.
		if ((this.useCustomOptions) && (this.viewOptions.getMapCenter_Y() > 0.0D))
		{
			this.lockCenterY = this.viewOptions.getMapCenter_Y();
		}
		else if (this.naviView.getNaviMode() == 0)
		{
			this.lockCenterY = 0.75D;
		}
		else if ((this.isCrossShowing) && (!this.isLandscape))
		{
			this.lockCenterY = 0.7D;
		}
		else
		{
			this.lockCenterY = 0.5D;
		}
		this.naviView.setCustomizedLockCenter(this.lockCenterX, this.lockCenterY);
	}

	/**
	 * The landscape layout is visible only in landscape with no cross view and no hidden-layout
	 * option. The normal and traffic layouts show only in portrait without the overlay, and
	 * viewMode 2 picks traffic over normal.
	 */
	public final void updateLayoutVisibility()
	{
		boolean crossShowing = this.isCrossShowing;
		int visibility = View.VISIBLE;
		RelativeLayout layout;
		if (crossShowing)
		{
			this.normalModeLayout.setVisibility(View.GONE);
			this.trafficModeLayout.setVisibility(View.GONE);
			layout = this.landscapeLayout;
			visibility = View.GONE;
		}
		else if ((this.useCustomOptions) && (!this.viewOptions.isLayoutVisible()))
		{
			this.normalModeLayout.setVisibility(View.GONE);
			this.trafficModeLayout.setVisibility(View.GONE);
			layout = this.landscapeLayout;
			visibility = View.GONE;
		}
		else
		{
			this.normalModeLayout.setVisibility(((!this.isLandscape) && (!this.overlayLayout.isShown())
					&& (this.viewMode != 2)) ? View.VISIBLE : View.GONE);
			this.trafficModeLayout.setVisibility(((!this.isLandscape) && (!this.overlayLayout.isShown())
					&& (this.viewMode == 2)) ? View.VISIBLE : View.GONE);
			layout = this.landscapeLayout;
			if (!this.isLandscape)
			{
				visibility = View.GONE;
			}
		}
		layout.setVisibility(visibility);
	}

	public final void changeBroadcastMode(int viewId)
	{
		hideMenus();
		// Maps the selected broadcast option to its mode value
		int mode;
		if (R.id.navi_lbs_silence == viewId)
		{
			mode = 3;
		}
		else if (R.id.navi_lbs_concise == viewId)
		{
			mode = 1;
		}
		else
		{
			// Any other id, including an unrecognised one, selects mode 2.
			mode = 2;
		}
		SettingPopupWindow popup = this.settingPopup;
		if (popup != null)
		{
			popup.setBroadcastMode(mode);
		}
		applyBroadcastMode(mode);
		NavigationStatusBarView view = this.statusBarView;
		// The volume view is refreshed after the mode is applied, so its mute state matches the
		// new mode.
		if (view != null && view.getVolumeView() != null)
		{
			this.statusBarView.getVolumeView().updateMuteMode();
		}
		NaviLogger.log("composite", "broadcast:".concat(String.valueOf(mode)));
	}

	public final void showExpandedLayout()
	{
		this.expandButton.setVisibility(View.GONE);
		this.expandedLayout.setVisibility(View.VISIBLE);
		this.expandedLayout.startAnimation(this.rightScaleAnimation);
		this.expandContainer.setVisibility(View.VISIBLE);
	}

	public final void setTrafficProgressBar(TrafficProgressBar bar)
	{
		if (bar == null)
			return;
		this.naviView.setTrafficProgressBar(bar, false);
	}

	public final void setOnCameraChangeListener(AMap.OnCameraChangeListener listener)
	{
		this.naviView.setOnCameraChangeListener(listener);
	}

	/**
	 * The whole teardown runs in one try, so a throw at any step skips the remaining steps and is
	 * reported rather than propagated.
	 */
	public final void destroy()
	{
		try
		{
			if (!this.useCustomOptions)
			{
				DensityUtils.restoreActivity(this.activity);
			}
			if (this.timeChangeReceiver != null)
			{
				this.timeChangeReceiver.removeOnTimeChangeCallBack(this.context, this);
			}
			if (this.customViewAdded)
			{
				this.customContainer.removeAllViews();
			}
			if (this.routeNotifyPopup != null)
			{
				this.routeNotifyPopup.destroy();
				// Nulling the popups makes a repeated destroy skip them.
				this.routeNotifyPopup = null;
			}
			if (this.tipPopup != null)
			{
				this.tipPopup.dismiss();
				this.tipPopup = null;
			}
			if (this.naviSession != null)
			{
				this.naviSession.release();
			}
			if (this.statusBarView != null)
			{
				this.statusBarView.onDestroy();
			}
			if (this.rootView != null)
			{
				this.rootView.removeAllViews();
			}
			if (this.markerMap != null)
			{
				for (AMapNaviMarkerOptions options : this.markerMap.keySet())
				{
					removeMarker(options);
				}
				this.markerMap.clear();
			}
			if (!this.useCustomOptions && this.aMapNavi.getIsUseInnerVoice())
			{
				this.aMapNavi.stopSpeak();
			}
			try
			{
				// This has its own try, so a failing callback still lets the navi view be
				// destroyed below.
				INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
				if (callback != null)
				{
					callback.onStopSpeaking();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			this.naviView.onDestroy();
			return;
		}
		catch (Throwable localThrowable)
		{
			localThrowable.printStackTrace();
			ErrorReporter.report(localThrowable, "AlneLiaView", "onDestroy()");
			return;
		}
	}

	public final void setMapShowMode(int mapShowMode)
	{
		this.naviView.updateMapShowMode(mapShowMode);
	}

	public final double getLockCenterX()
	{
		return this.lockCenterX;
	}

	public final void showRouteNotify(AMapNaviRouteNotifyData data)
	{
		// The popup is created once and reused; setNotifyData replaces its content on each call.
		if (this.routeNotifyPopup == null)
		{
			(this.routeNotifyPopup = new RouteNotifyPopupWindow(this.context))
					.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
		}
		this.routeNotifyPopup.setNotifyData(data);
		showPopup(this.routeNotifyPopup);
		// The tip popup is dismissed so it does not stay up alongside the route notice.
		PopupWindow window = this.tipPopup;
		if (window != null)
		{
			window.dismiss();
		}
	}

	public final void zoomIn()
	{
		this.naviView.zoomIn();
	}

	public final void setMapStyle(MapStyle paramMapStyle)
	{
		// The style is stored first, so the day/night refresh picks it up.
		this.viewOptions.setMapStyle(paramMapStyle, null);
		this.naviView.updateDayNightMode();
	}

	public final void setCarOverlayVisible(boolean visible)
	{
		this.naviView.setCarOverlayVisible(visible);
	}

	/**
	 * Map show mode 2 is route overview.
	 */
	public final boolean isRouteOverviewNow()
	{
		return this.naviView.getMapShowMode() == 2;
	}

	/**
	 * In landscape the popup fills the area right of the info panel: gravity 80 is Gravity.BOTTOM,
	 * and with screenWidth 1280 and landscapeInfoWidth 540 it is 740 px minus 5 dp wide, offset
	 * 540 px plus 5 dp. In portrait it sits above the info panel: 800 - 342 - 50 dp gives 408 px
	 * at density 1.
	 */
	public final void showSettingPopup()
	{
		try
		{
			if (this.isLandscape)
			{
				this.settingPopup.setHeight(this.screenHeight
						- DensityUtils.dp(this.context, 22));
				this.settingPopup.setWidth(this.screenWidth - landscapeInfoWidth
						- DensityUtils.dp(this.context, 5));
				this.settingPopup.showAtLocation(this.rootView, 80,
						landscapeInfoWidth + DensityUtils.dp(this.context, 5), 0);
			}
			else
			{
				this.settingPopup.setHeight(this.screenHeight - portraitInfoHeight
						- DensityUtils.dp(this.context, 50));
				this.settingPopup.setWidth(this.screenWidth);
				this.settingPopup.showAtLocation(this.rootView, 80, 0, 0);
			}
			// Dim the activity while the popup is shown
			final WindowManager.LayoutParams windowParams = this.activity.getWindow()
					.getAttributes();
			windowParams.alpha = 0.7F;
			this.activity.getWindow().setAttributes(windowParams);
			this.settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public final void onDismiss()
				{
					try
					{
						// Message 2 pairs with message 1 sent when the popup opens. The window
						// alpha goes back to 1.0 before the strategy is checked, so the dimming is
						// undone even when nothing else changes.
						AlneLiaView.getHandler(AlneLiaView.this).sendEmptyMessage(2);
						windowParams.alpha = 1.0F;
						AlneLiaView.getActivity(AlneLiaView.this).getWindow()
								.setAttributes(windowParams);
						AlneLiaView.refreshAfterDismiss(AlneLiaView.this);
						int strategy = StrategyStore.getStrategy(AlneLiaView.getActivity(AlneLiaView.this)
								.getApplicationContext());
						// An unchanged strategy returns here, so no route recalculation and no
						// onStrategyChanged callback follow.
						if (strategy == AlneLiaView.getCurrentStrategy(AlneLiaView.this))
						{
							return;
						}
						NaviLogger.log("composite", "strategy:".concat(String.valueOf(strategy)));
						AlneLiaView.setCurrentStrategy(AlneLiaView.this, strategy);
						AlneLiaView.recalculateRoute(AlneLiaView.this, strategy);
						INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
						if (callback != null)
						{
							callback.onStrategyChanged(strategy);
						}
						return;
					}
					catch (Throwable dismissThrowable)
					{
						dismissThrowable.printStackTrace();
						return;
					}
				}
			});
			// These run only if showing the popup did not throw; a failure earlier skips the flag
			// and message 1.
			this.settingShown = true;
			this.handler.sendEmptyMessage(1);
			return;
		}
		catch (Throwable localThrowable)
		{
			localThrowable.printStackTrace();
			return;
		}
	}

	/**
	 * With custom options the show mode is left as the caller set it.
	 */
	public final void recoverLockMode()
	{
		if (!this.useCustomOptions)
		{
			this.naviView.updateMapShowMode(1);
		}
	}

	/**
	 * A null listener is ignored, and any previous one stays in use.
	 */
	public final void setAMapNaviViewListener(AMapNaviViewListener paramAMapNaviViewListener)
	{
		if (paramAMapNaviViewListener == null)
			return;
		this.naviView.addAMapNaviViewListener(paramAMapNaviViewListener);
		this.naviViewListener = paramAMapNaviViewListener;
	}

	/**
	 * Markers are keyed by the options object; putting the same key again replaces the stored
	 * marker reference. If building the marker throws, nothing is added to the map.
	 */
	public final void addMarker(AMapNaviMarkerOptions paramAMapNaviMarkerOptions)
	{
		if (paramAMapNaviMarkerOptions == null)
			return;
		try
		{
			Marker localMarker = this.aMap.addMarker(new MarkerOptions().position(new LatLng(paramAMapNaviMarkerOptions.getPosition().getLatitude(), paramAMapNaviMarkerOptions.getPosition().getLongitude())).icon(paramAMapNaviMarkerOptions.getBitmapDescriptor()).zIndex(paramAMapNaviMarkerOptions.getzIndex()).title(paramAMapNaviMarkerOptions.getTitle()));
			this.markerMap.put(paramAMapNaviMarkerOptions, localMarker);
			return;
		}
		catch (Throwable localThrowable)
		{
			localThrowable.printStackTrace();
			return;
		}
	}

	public final void updateSpeed(AMapNaviLocation location)
	{
		try
		{
			// Location type 1 shows "--" instead of a number.
			if (1 == location.getLocationType())
			{
				this.naviView.setSpeed("--");
				return;
			}
			// The speed is truncated, not rounded: 42.9 shows as "42". A null location throws
			// inside the try, so the speed text is left unchanged.
			this.naviView.setSpeed(String.valueOf((int) location.getSpeed()));
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}
}
