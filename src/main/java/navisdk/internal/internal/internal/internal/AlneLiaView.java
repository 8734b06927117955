package navisdk.internal.internal.internal.internal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import java.util.HashMap;
import java.util.Map;

// Navigation view controller: layout, margins, emulator speed control, route status
// and navigation info display.
@SuppressLint("NewApi")
public final class AlneLiaView implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener,
		AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
	public static int mapHeight = 500;
	public static int sidePanelWidth = 540;
	public static int footerHeight = 342;
	public DirectionView compassView;
	public Activity activity;
	public RoutePopupWindow routePopup;
	public AMap aMap;
	public long lastShowTime;
	public TextView speedText;
	public NightModeImageView zoomButton;
	public BroadcastController broadcastController;
	public NightModeImageView turnImage;
	public FrameLayout trafficFrame;
	public RelativeLayout bottomLayout;
	public NightModeImageView trafficIcon;
	public AMapNavi naviEngine;
	public RelativeLayout infoLayout;
	public ZoomInIntersectionView intersectionView;
	public int routeState;
	public TextView guideText;
	public TextView trafficText;
	public NightModeLinearLayout guideBar;
	public FrameLayout routeLayout;
	public NightModeLinearLayout touchLayout;
	public Drawable tipIcon;
	public NaviInfoLayout_P portraitInfo;
	public TrafficProgressBar trafficProgress;
	public TrafficButtonView trafficButton;
	public NightModeImageView viaImage;
	public NightModeTextView etaText;
	public TipPopupWindow tipPopup;
	public Drawable compassIcon;
	public NavigationStatusBarView navigationStatusBarView;
	public NightModeImageView mapButton;
	public NightModeLinearLayout guideLayout;
	public AbstractNaviView naviView;
	public LinearLayout bottomLeftBar;
	public LinearLayout bottomRightBar;
	public DirectionView directionView;
	public NaviInfoLayout_L landscapeInfo;
	public NightModeTextView roadNameText;
	public TextView remainingText;
	public TextView distanceText;
	public BitmapFileSaver handler;
	public NightModeTextView tipLabel;
	public RelativeLayout turnLayout;
	public NextTurnTipView nextTurnTip;
	public int screenWidth = 480;
	public int screenHeight = 800;
	public int lastHeight = 0;
	public int lastWidth = 0;
	public double layoutRatio = 0.5;
	public AMapNaviViewOptions viewOptions = null;
	public boolean isLandscape = false;
	public int trafficMode = 0;
	public boolean hideLayout = false;
	public int emulatorSpeedLevel = 2;
	public boolean guideVisible = false;
	public int tmcLeft = -1;
	public int tmcTop = -1;
	public int tmcRight = -1;
	public int tmcBottom = -1;
	public Map<AMapNaviMarkerOptions, Marker> markers = new HashMap<AMapNaviMarkerOptions, Marker>();
	public InnerNaviInfo currentInfo = null;
	/**
	 * Horizontal-only shrink toward the view's left edge: pivot type 1 is
	 * Animation.RELATIVE_TO_SELF and pivot x is 0.
	 */
	public ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	/**
	 * Horizontal-only grow from the view's right edge (pivot x 1.0 of its own width); height never
	 * scales.
	 */
	public ScaleAnimation growAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ViewGroup containerView;
	public Context context;

	/**
	 * Drops any pending message 3 so a queued action cannot act on the layout after it is hidden.
	 * The guide layout only reappears in portrait.
	 */
	public final void hideTurnLayout() {
		handler.removeMessages(3);
		turnLayout.setVisibility(View.GONE);
		turnLayout.startAnimation(shrinkAnimation);
		if (!isLandscape) {
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.startAnimation(growAnimation);
		}
	}

	public final void updateBottomLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
		
		if (isLandscape) {
			// With layoutRatio 0.5 the margin is 0; with 0.75 on a 1920 px wide screen it is 1920
			// * 0.5 = 960.
			params.leftMargin = (int) (screenWidth * (2 * layoutRatio - 1));
			params.bottomMargin = DensityUtils.dipToPx(context, 10);
		} else {
			if (hideLayout) {
				params.bottomMargin = DensityUtils.dipToPx(context, 10);
			} else {
				params.bottomMargin = DensityUtils.dipToPx(context, 64);
			}
			params.leftMargin = 0;
		}
		bottomLayout.setLayoutParams(params);
	}

	public final void onRouteStatusClick() {
		// Within 6 s of lastShowTime the route state is not handled again; only a toast is shown.
		if (System.currentTimeMillis() - lastShowTime > 6000L)
			this.handleRouteState(this.routeState);
		else
			ToastHelper.showToast(this.activity, "当前为最优路线");
	}

	public final void resetMapShowMode() {
		this.naviView.updateMapShowMode(2);
	}

	public final boolean isHideLayout() {
		return hideLayout;
	}

	public final void setDirectionView(DirectionView directionView) {
		if (null == directionView)
			return;

		this.directionView = directionView;
		this.naviView.setDirectionView(this.directionView, false);
	}

	public final void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
		this.naviView.setOnMapTouchListener(listener);
	}

	/**
	 * Cycles level 1 -> 2 -> 3 -> 1, setting speeds 40, 80 and 120. A level outside 1..3 leaves
	 * the engine speed and level unchanged, but the landscape info is still refreshed.
	 */
	public final void toggleEmulatorSpeed() {
		switch (emulatorSpeedLevel) {
		case 3:
			this.naviEngine.setEmulatorNaviSpeed(40);
			emulatorSpeedLevel = 1;
			speedText.setText("低速");
			break;
		case 1:
			this.naviEngine.setEmulatorNaviSpeed(80);
			emulatorSpeedLevel = 2;
			speedText.setText("中速");
			break;
		case 2:
			this.naviEngine.setEmulatorNaviSpeed(120);
			emulatorSpeedLevel = 3;
			speedText.setText("高速");
			break;
		}

		landscapeInfo.updateEmulatorInfo(emulatorSpeedLevel);
	}

	public final void refreshRemainingText() {
		updateRemainingText();
	}

	public final void updateTrafficFrameVisibility() {
		if (!guideVisible) {
			return;
		}
		if (null != trafficFrame) {
			trafficFrame.setVisibility((viewOptions.isLayoutVisible() && !hideLayout) ? View.VISIBLE : View.GONE);
		}
	}

	public final void updateScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Integer division runs before the multiply: 800 gives 80 * 4 = 320, and 1917 gives 191 *
		// 4 = 764 rather than 766. mapHeight is static, so every instance shares it.
		mapHeight = screenHeight / 10 * 4;
	}

	public final void updateRouteLayout() {
		if (isLandscape) {
			// A zero icon width means the view is not measured yet. The old params are kept, but
			// the bars, distance text and turn layout below are still laid out.
			if (this.trafficIcon.getWidth() != 0 && sidePanelWidth != 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Example: sidePanelWidth 540, icon 60 px, density 2 gives 40 + 540 + 120 = 700
				// px.
				params.leftMargin = DensityUtils.dipToPx(context, 20) + sidePanelWidth
						+ 2 * (this.trafficIcon.getWidth());
				params.bottomMargin = DensityUtils.dipToPx(context, 2);
				params.rightMargin = DensityUtils.dipToPx(context, 10) + this.trafficIcon.getWidth();

				params.height = this.trafficIcon.getHeight();

				params.addRule(RelativeLayout.ABOVE, R.id.iv);

				routeLayout.setLayoutParams(params);
			}
		} else {
			if (this.trafficIcon.getWidth() != 0 && this.guideLayout.getHeight() != 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				params.leftMargin = DensityUtils.dipToPx(context, 10) + this.trafficIcon.getWidth();
				params.rightMargin = DensityUtils.dipToPx(context, 10) + this.trafficIcon.getWidth();
				params.bottomMargin = DensityUtils.dipToPx(context, 5) + this.guideLayout.getHeight();

				params.height = this.trafficIcon.getHeight();

				params.addRule(RelativeLayout.CENTER_HORIZONTAL);
				params.addRule(RelativeLayout.ABOVE, R.id.iv);

				routeLayout.setLayoutParams(params);
			}
		}

		layoutBottomLeftBar();
		layoutBottomRightBar();
		updateDistanceText();

		updateTurnLayout();
	}

	/**
	 * Open tip and route popups are dismissed rather than moved. Only the broadcast controller is
	 * resized to the new geometry. Any failure is printed and swallowed.
	 */
	public final void updatePopups() {
		try {
			if (null != this.tipPopup && this.tipPopup.isShowing()) {
				dismissPopup(this.tipPopup);
			}

			if (null != this.routePopup && this.routePopup.isShowing()) {
				dismissPopup(this.routePopup);
			}

			
			if (null != this.broadcastController && this.broadcastController.isShowing()) {
				if (isLandscape) {
					this.broadcastController.update(sidePanelWidth + DensityUtils.dipToPx(context, 5),
                            0, screenWidth - sidePanelWidth - DensityUtils.dipToPx(context, 5), screenHeight - DensityUtils.dipToPx(context, 22));
				} else {
					// Portrait height example: 800 - 342 - 100 (50 dp at density 2) = 358 px.
					this.broadcastController.update(0, 0, screenWidth,
							screenHeight - footerHeight - DensityUtils.dipToPx(context, 50));
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final void onLayoutChanged() {
		try {
			// Work runs only when the view size really changed. Repeated layout passes at the same
			// size do nothing.
			if (lastHeight != this.naviView.getHeight() || lastWidth != this.naviView.getWidth()) {
				lastHeight = this.naviView.getHeight();
				lastWidth = this.naviView.getWidth();

				updateTopLayout();
				updateZoomButton();
				updateCrossLayout();

				// Orientation and display metrics are re-read only while the guide is hidden.
				// Otherwise the view's own size is used and isLandscape keeps its old value.
				if (!guideVisible) {
					this.isLandscape = this.naviView.isOrientationLandscape();

					updateScreenSize();

					this.naviView.layoutIntersectionView(isLandscape, screenWidth, screenHeight);
				}
				else
				{
					this.naviView.layoutIntersectionView(isLandscape, lastWidth, lastHeight);
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.reportError(e, "AlneLiaView",
					"onLayout(boolean changed, int left, int top, int right, int bottom)");
		}
	}

	public final void updateLogoMargins() {
		int ky = 0;
		int kx = 0;

		// Priority: guide shown with the layout option off, then hideLayout, then orientation. A
		// nonzero trafficMode moves the logo right by the traffic icon width.
		if (this.guideVisible && !this.viewOptions.isLayoutVisible()) {
			ky = DensityUtils.dipToPx(context, 12);
			kx = DensityUtils.dipToPx(context, 5);

		} else {
			if (hideLayout) {
				if (!isLandscape) {
					ky = DensityUtils.dipToPx(context, 10);
					kx = DensityUtils.dipToPx(context, 5);
				} else {
					ky = DensityUtils.dipToPx(context, 12);
					// In landscape with the layout hidden, the logo starts past the screen's
					// horizontal midpoint.
					kx = (this.screenWidth / 2) + DensityUtils.dipToPx(context, 12);
				}
			} else {
				if (!isLandscape) {
					if (this.trafficMode == 0) {
						ky = DensityUtils.dipToPx(context, 80);
						kx = DensityUtils.dipToPx(context, 5);
					}
					else
					{
						ky = DensityUtils.dipToPx(context, 80);
						kx = DensityUtils.dipToPx(context, 5) + this.trafficIcon.getWidth();
					}
				} else {

					if (this.trafficMode == 0) {
						ky = DensityUtils.dipToPx(context, 72);
						kx = sidePanelWidth + DensityUtils.dipToPx(context, 12);
					}
					else
					{
						ky = DensityUtils.dipToPx(context, 72);
						kx = sidePanelWidth + DensityUtils.dipToPx(context, 12)
								+ this.trafficIcon.getWidth();
					}
				}
			}
		}

		aMap.getUiSettings().setLogoBottomMargin(ky);
		aMap.getUiSettings().setLogoLeftMargin(kx);
	}

	/**
	 * The rect is always stored. It reaches the navi view only while the guide is visible and
	 * every side is >= 0, so the -1 defaults mean unset.
	 */
	public final void setTmcRect(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		this.tmcLeft = paramInt1;
		this.tmcTop = paramInt2;
		this.tmcRight = paramInt3;
		this.tmcBottom = paramInt4;

		if (guideVisible && this.tmcLeft >= 0 && this.tmcTop >= 0 && this.tmcRight >= 0 && this.tmcBottom >= 0) {
			this.naviView.setTMCRouteLayout(this.tmcLeft, this.tmcTop, this.tmcRight, this.tmcBottom);
		}
	}

	public final boolean isGuideVisible() {
		return guideVisible;
	}

	public final void applyFullScreen() {
		if (guideVisible) {
			DensityUtils.setFullScreen(activity);
		}
	}

	public final void updateCompassVisibility() {
		if (!guideVisible) {
			return;
		}

		ImageView view = this.compassView;
		if (null != view) {
			view.setVisibility(viewOptions.isCompassEnabled() && !hideLayout ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Synchronized so concurrent info updates cannot interleave writes to etaText. Null input is
	 * ignored and formatting errors are swallowed.
	 */
	public final synchronized void updateEtaText(InnerNaviInfo info) {
		if (info == null) {
			return;
		}

		try {
			AMapNaviToViaInfo viaInfo = toViaInfo(info);
			// In ETA show mode 1, a route with a via point hides the arrival time instead of
			// showing it.
			if (AMapNavi.getInstance(context).getNaviSetting().getEtaShowMode() == 1) {
				if (viaInfo != null) {
					etaText.setVisibility(View.GONE);
					return;
				}
			}
			boolean is24H = DateFormat.is24HourFormat(context);
			StringBuffer eta = new StringBuffer();
			eta.append(DensityUtils.formatHours(info.getPathRetainTime()));
			// The AM/PM part is appended only when the formatter returns one, which depends on the
			// device's 24-hour setting.
			String am_pm = DensityUtils.formatAmPm(is24H, info.getPathRetainTime());
			if (am_pm != null) {
				eta.append(am_pm);
			}
			eta.append(DensityUtils.formatMinutes(info.getPathRetainTime(),
					is24H));

			this.etaText.setVisibility(View.VISIBLE);
			this.etaText.setText(eta.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void updateNextRoadInfo() {
		if (!guideVisible) {
			return;
		}

		AMapNaviCoreManager.setOpenNextRoadInfo(this.viewOptions.isSecondActionVisible());

		if (null != this.portraitInfo) {
			this.portraitInfo.setSecondActionVisible(this.viewOptions.isSecondActionVisible());
		}

	}

	public final void onNaviInfoUpdate(InnerNaviInfo info) {
		if (info == null) {
			return;
		}

		try {
			// Stored before the views update, so currentInfo holds the latest info even if a view
			// update below throws.
			this.currentInfo = info;

			updateInfoViews(info);

			this.landscapeInfo.updateNaviInfo(info);
			this.portraitInfo.updateNaviInfo(info);
			
			this.roadNameText.setText(info.getCurrentRoadName());
			updateTurnLayout();

			updateEtaText(info);
			
			if (this.guideVisible
					&& this.nextTurnTip != null) {
				// A supplied icon bitmap takes precedence over the icon type.
				if (info.getIconBitmap() != null) {
					this.nextTurnTip.setIconBitmap(info.getIconBitmap());
				} else {
					this.nextTurnTip.setIconType(info.getIconType());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
