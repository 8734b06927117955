package sylenor.ui.navi.view.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.col._3nsl.hc;
import com.amap.api.col._3nsl.he;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public final class NaviPanel implements View.OnClickListener, View.OnLongClickListener,
		MyNaviViewListener, AbstractNaviView.OnViewChangeListener,
		TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
	/**
	 * Static, so a change here affects every panel instance.
	 */
	public static int leftPanelWidth = 540;
	public static int defaultPanelHeight = 342;
	public RelativeLayout routeLayout;
	public RoutePopupWindow routePopup;
	public NightModeTextView cameraText;
	public NightModeTextView tipText;
	public NightModeTextView laneText;
	public NightModeTextView roadText;
	public NightModeImageView backButton;
	public OverviewButtonView overviewButton;
	public NightModeImageView routeListButton;
	public LinearLayout topLayout;
	public NightModeTextView settingsText;
	public DriveWayView driveWayView;
	public ZoomInIntersectionView zoomInIntersectionView;
	public View url;
	public NaviInfoLayout_P portraitInfoLayout;
	public TipPopupWindow tipPopup;
	public NightModeTextView menuText;
	public NaviInfoLayout_L landscapeInfoLayout;
	public NightModeTextView roadNameText;
	public TextView subHintText;
	public NightModeLinearLayout guideLayout;
	public Drawable defaultDrawable;
	public FrameLayout infoContainer;
	public FrameLayout bottomContainer;
	public Context context;
	public int screenWidth = 480;
	public int screenHeight = 800;
	public AbstractNaviView naviView;
	public AMap aMap;
	public int lastMode = 0;
	public double leftRatio = 0.5;
	public AMapNaviViewOptions naviOptions = null;
	public TimeChangeBroadcastReceiver timeReceiver;
	public boolean isLandscape = false; // 是否横屏显示
	public int viewMode = 1;
	public boolean isHalfWidth = false;
	public boolean isExtendedUi = false;

	public final int getNaviMode() {
		return naviView.getNaviMode();
	}

	public final void setTmcRouteColors(int green, int slow, int congested,
			int seriousCongested, int empty, int unknown) {
		naviView.setTMCRouteColor(green, slow, congested, seriousCongested,
				empty, unknown);
	}

	public final void closeRoute() {
		// Clears every pending handler message first, so no delayed tick or tip timeout runs after
		// the screen is closed.
		mHandler.removeCallbacksAndMessages(null);

		Bundle bundle = new Bundle();
		bundle.putInt("from", 2);
		bundle.putInt("route_id", routeId);

		// The close request is sent only when the hosting activity is an AmapRouteActivity;
		// otherwise nothing happens.
		if (activity instanceof AmapRouteActivity) {
			((AmapRouteActivity) activity).closeScr(bundle);
		}
	}

	public BitmapFileSaver mHandler;

	/**
	 * Runs on the main looper and holds the panel only weakly, so queued messages neither keep the
	 * panel alive nor touch it once it is collected.
	 */
	public static final class BitmapFileSaver extends Handler {
		public WeakReference<NaviPanel> connectionState;

		public BitmapFileSaver(final NaviPanel connectionState) {
			super(Looper.getMainLooper());
			this.connectionState = new WeakReference<NaviPanel>(connectionState);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				NaviPanel panel = this.connectionState.get();

				if (panel == null) {
					return;
				}

				switch (msg.what) {
				case 1:
					BroadcastController.tab1Text();

					// All pending messages are removed before the reschedule check, so if
					// isTimeRefreshing is still true a fresh tick is queued anyway.
					if (BroadcastController.tab1Selected() == 0) {
						this.removeCallbacksAndMessages(null);
						getBroadcastController(panel).dismiss();
					}

					if (isTimeRefreshing(panel)) {
						// Message 1 repeats every 1000 ms for as long as isTimeRefreshing holds.
						sendEmptyMessageDelayed(1, 1000);
					}
					break;
				case 2:
					BroadcastController.isTipShowing();
					checkMapState(panel);
					break;
				case 3:
					hideTip(panel);
					break;
				default:
					break;
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isRouteOverview;
	/**
	 * Scales X from 0 to 1 around the left edge, so the view grows rightwards; Y stays at full
	 * size.
	 */
	public ScaleAnimation showAnimation = new ScaleAnimation(0.0f, 1.0f,
			1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	/**
	 * Scales X from 1 to 0 around the right edge (pivot 1.0), so the view shrinks towards its
	 * right side.
	 */
	public ScaleAnimation hideAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f,
			1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	public RelativeLayout tipContainer;
	public NightModeLinearLayout tipPanel;
	public RelativeLayout tipView;
	public NightModeTextView tipTextPlaceholderUnused;
	public NightModeTextView closeText;
	public NightModeLinearLayout bottomBar;
	public NightModeTextView bottomText;
	public NightModeImageView trafficLayerButton;

	public Drawable trafficDrawable;
	public int routeId = 12;
	public Activity activity;

	public final void updateStatusVisibility() {
		// An empty container keeps its current visibility.
		if (infoContainer.getChildCount() > 0) {
			infoContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		}
	}

	public final void description() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipContainer
				.getLayoutParams();
		if (isLandscape) {
			params.topMargin = DensityUtils.dipToPx(context, 20);
			// Landscape offset is screenWidth * (2 * leftRatio - 1): a ratio of 0.5 gives 0, and
			// 0.75 with a width of 1000 gives 500.
			params.leftMargin = (int) (screenWidth * (leftRatio * 2 - 1));
		} else {
			if (isHalfWidth) {
				// Integer division happens before the multiply: a height of 805 gives 805 / 10 * 4
				// = 320, the same as 800.
				params.topMargin = DensityUtils.dipToPx(context, 41) + screenHeight / 10 * 4 - DensityUtils.dipToPx(context, 51);
			} else {
				params.topMargin = DensityUtils.dipToPx(context, 140);
			}
			params.leftMargin = 0;
		}
		tipContainer.setLayoutParams(params);
	}

	public final void setAutoZoom(boolean isAutoZoom) {
		naviOptions.setAutoChangeZoom(isAutoZoom);
		naviView.updateAutoChangeZoom();
	}

	public final void showTip() {
		if (isExtendedUi) {
			tipPanel.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			routeLayout.setVisibility(View.GONE);
		}
		tipPanel.setVisibility(View.GONE);

		tipPanel.startAnimation(hideAnimation);
		tipView.setVisibility(View.VISIBLE);
		tipView.startAnimation(showAnimation);
		// Message 3 hides the tip, so the tip closes by itself after 10 seconds.
		mHandler.sendEmptyMessageDelayed(3, 10000L);
	}

	// Places the popup above the info container; in landscape it sits to the right of the left panel.
	public final void updatePopupPosition(PopupWindow window) {
		if (window == null) {
			return;
		}

		// Gravity.BOTTOM makes y a distance from the bottom, so the popup sits 20 above the info
		// container's height.
		int bottom = 20;
		if (infoContainer != null) {
			bottom += infoContainer.getHeight();
		}

		if (window.isShowing()) {
			if (isLandscape) {
				if (isHalfWidth) {
					window.update(screenWidth / 2, bottom, screenWidth / 2, LayoutParams.MATCH_PARENT);
				} else {
					// For example, a width of 1280 with leftPanelWidth 540 gives a popup 740 wide
					// starting at x 540.
					window.update(leftPanelWidth, bottom, screenWidth
							- leftPanelWidth, LayoutParams.MATCH_PARENT);
				}
			} else {
				window.update(0, bottom, screenWidth, LayoutParams.MATCH_PARENT);
			}
		} else {
			if (isLandscape) {
				if (isHalfWidth) {
					window.setWidth(screenWidth / 2);
					window.showAtLocation(url, Gravity.BOTTOM, screenWidth / 2, bottom);
				} else {
					window.setWidth(screenWidth - leftPanelWidth);
					window.showAtLocation(url, Gravity.BOTTOM, leftPanelWidth, bottom);
				}
			} else {
				window.setWidth(screenWidth);
				window.showAtLocation(url, Gravity.BOTTOM, 0, bottom);
			}
		}
	}

	public final void setPolylineClickListener(final AMap.OnPolylineClickListener listener) {
		naviView.setOnPolylineClickListener(listener);
	}

	public final void updateRoadNameVisibility() {
		// && binds tighter than ||, so the first clause is (isExtendedUi && !isLayoutVisible());
		// any one condition hides the name.
		if (isExtendedUi && !naviOptions.isLayoutVisible() || TextUtils.isEmpty(roadNameText.getText().toString())
				|| "无名道路".equals(roadNameText.getText().toString())
				|| viewMode != 1 || isRouteOverview
				|| (naviView.getMapShowMode() == 3)) {
			roadNameText.setVisibility(View.GONE);
		} else {
			roadNameText.setVisibility(View.VISIBLE);
		}
	}

	public final void updateTrafficButton() {
		if (!isExtendedUi) {
			return;
		}
		if (trafficLayerButton != null) {
			trafficLayerButton.setVisibility(naviOptions.isTrafficLayerEnabled()
					&& naviView.getMapShowMode() == 3
					&& naviOptions.isLayoutVisible() ? View.VISIBLE
					: View.GONE);
		}
	}

	public final void updateRouteListButton() {
		if (routeListButton != null) {
			// When naviView is an he and its check returns true, both buttons are hidden whatever
			// the options say.
			if (naviView instanceof he && ((he) naviView).ペペ애완애둬ッ애()) {
				routeListButton.setVisibility(View.GONE);
				if (isExtendedUi && overviewButton != null) {
					overviewButton.setVisibility(View.GONE);
				}
			} else if (isExtendedUi) {
				routeListButton
						.setVisibility(naviOptions.isLayoutVisible()
								&& naviOptions.isRouteListButtonShow()
								&& naviView.getMapShowMode() != 3 ? View.VISIBLE
								: View.GONE);
			} else {
				routeListButton
						.setVisibility(naviView.getMapShowMode() == 3 ? View.GONE
								: View.VISIBLE);
			}
		}
	}

	public final AMap getAMap() {
		return aMap;
	}

	public Drawable selectedDrawable;
	public Drawable unselectedDrawable;

	public SpeechController speechController;

	public final void setDriveWayView(final DriveWayView hide) {
		// A null view is ignored and the current one is kept.
		if (hide != null) {
			this.driveWayView = hide;
			this.naviView.setDriveWayView(hide, false);
		}

	}

	public final void resetMapShowMode() {
		this.naviView.updateMapShowMode(1);
	}
	public NextTurnTipView nextTurnTip;

	public final void setNextTurnTip(final NextTurnTipView hide) {
		if (hide != null) {
			this.nextTurnTip = hide;
		}
	}

	public final void setLockZoom(final int hide) {
			this.naviView.setLockZoom(hide);
		}

	public final void updateGpsStatus(final int status) {
		hc gpsStatus = hc.a(status);
		// Both layouts receive the status whatever the current orientation.
		landscapeInfoLayout.updateGpsStatus(gpsStatus);
		portraitInfoLayout.updateGpsStatus(gpsStatus);
	}

	public final void setLockTilt(final int hide) {
			this.naviView.setLockTilt(hide);
		}

	public final void setViewOptions(AMapNaviViewOptions options) {
		// A null options object is ignored and the previous options stay in effect.
		if (options == null) {
			return;
		}
		// Stored before the update calls below, because they read naviOptions.
		naviOptions = options;

		naviView.setViewOptions(naviOptions);

		updateTrafficButton();

		updateStatusBar();

		updateRouteListButton();
		updatePortraitInfo();
		updateTrafficDrawable();
		// An exception here skips the remaining extended settings but is only logged, so the
		// options already applied stay in place.
		try {
			if (isExtendedUi) {
				refreshRouteList();
				host();
				AMapNavi.getInstance(context).getNaviSetting()
						.setScreenAlwaysBright(options.isScreenAlwaysBright());
				AMapNavi.getInstance(context)
						.getNaviSetting()
						.SetFilterShowCrossMessageStatus(
								options.isEyrieCrossDisplay());

				boolean settingMenuEnabled = options.isSettingMenuEnabled();
				menuText.setVisibility(settingMenuEnabled ? View.VISIBLE
						: View.GONE);
				// The settings text stays visible if the menu is enabled or the navi type is 2.
				settingsText.setVisibility(!settingMenuEnabled
						&& AMapNavi.getInstance(context).getNaviType() != 2 ? View.GONE
						: View.VISIBLE);

				if (!options.isLayoutVisible()) {
					// Hidden only; it is never made visible again here when the layout becomes
					// visible.
					bottomLayout.setVisibility(View.GONE);
				}
				bottomContainer
						.setVisibility(options.isLayoutVisible() ? View.VISIBLE
								: View.GONE);
				updateLandscapeInfo();
				accountName();
				updateTrafficLayerButton();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void dismissPopups() {
		// performClick runs each view's own click handling. Only views currently shown are
		// clicked, so a hidden one is never toggled.
		if (roadText != null && roadText.isShown()) {
			roadText.performClick();
		}
		if (cameraText != null && cameraText.isShown()) {
			cameraText.performClick();
		}
		if (laneText != null && laneText.isShown()) {
			laneText.performClick();
		}
		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
		if (routePopup != null && routePopup.isShowing()) {
			routePopup.dismiss();
		}
	}

	@Override
	public final boolean onNaviBackClick() {
		return false;
	}

	@Override
	public final void onLockMap(boolean enabled) {
		// do nothing
	}

	@Override
	public final void onNaviCancel() {
		// do nothing
	}

	@Override
	public final void onNaviSetting() {
		// do nothing
	}

	@Override
	public final void onNaviTurnClick() {
		// do nothing
	}

	@Override
	public final void onNextRoadClick() {
		// do nothing
	}

	@Override
	public final void onScanViewButtonClick() {
		// do nothing
	}

	public LinearLayout bottomLayout;

	public TextView hintText;

	public NightModeTextView tmcText;
	public NavigationStatusBarView statusBar;

}
