package zalbenex.core.core.core.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.nightmode.NightModeView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;

/**
 * One object serves as the click, long-click, navi-view, view-change and time-change listener for
 * the navigation screen, and keeps its child views in fields so each callback can update them
 * directly.
 */
@SuppressLint("NewApi")
public final class AlneLiaView implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener,
        AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
    /**
     * These are static, so a change here applies to every instance.
     */
    public static int sizeSmall = 120;
    public static int sizeLarge = 220;
    public TextView serviceAreaText;
    public RelativeLayout routeTmcLayout;
    public Activity activity;
    public NightModeTextView etaText;
    public NightModeImageView etaIcon;
    public AMap aMap;
    public Drawable backgroundDrawable;
    public LinearLayout zoomLayout;
    public NightModeTextView remainDistanceText;
    public LinearLayout previewLayout;
    public NightModeTextView remainTimeText;
    public NightModeTextView remainUnitText;
    public NightModeImageView authToken;
    public OverviewButtonView overviewButton;
    public NightModeImageView lockButton;
    public LinearLayout accountName;
    public BroadcastController broadcastController;
    public LinearLayout broadcastLayout;
    public NightModeImageView trafficIcon;
    public NightModeTextView nextRoadText;
    public NightModeView naviBottomView;
    public LinearLayout normalLayout;
    public NightModeImageView compassIcon;
    public NightModeImageView compassView;
    public NightModeView lanesView;
    public NightModeImageView laneIcon;
    public NightModeTextView turnText;
    public Drawable dividerDrawable;
    public NightModeTextView distanceText;
    public NightModeTextView roadNameText;
    public AMapNavi aMapNavi;
    public NightModeImageView speedIcon;
    public NightModeImageView mapIcon;
    public ZoomInIntersectionView intersectionView;
    public TextView cancelNaviText;
    public NightModeLinearLayout refreshLayout;
    public NightModeLinearLayout bottomLayout;
    public Drawable indicatorDrawable;
    public NaviInfoLayout_P portraitInfoLayout;
    public TrafficProgressBar trafficProgressBar;
    public NightModeImageView layerIcon;
    public NavigationStatusBarView statusBar;
    public NightModeImageView cruiseIcon;
    public AMapNaviViewListener viewListener;
    public NightModeLinearLayout ratioLayout;
    public AbstractNaviView naviView;
    public NightModeTextView speedLimitText;
    public NightModeImageView overviewIcon;
    public NaviInfoLayout_L landInfoLayout;
    public NightModeTextView lockText;
    public NightModeTextView ratioText;
    public TextView exitText;
    public NightModeTextView description;
    public BitmapFileSaver handler;
    public Drawable markerDrawable;
    public NightModeTextView naviDurationText;
    public NightModeLinearLayout trafficLayout;
    public RelativeLayout cancelLayout;
    public Drawable iconDrawable;
    /**
     * These defaults are what onNaviViewLoaded passes to layoutIntersectionView.
     */
    public int intersectionWidth = 480;
    public int intersectionHeight = 800;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public double scaleRatio = 0.5;
    public AMapNaviViewOptions viewOptions = null;
    public boolean isLandscape = false;
    /**
     * Mode 2 skips the exit dialog, hides the GPS view and hides the speed view and auth icon;
     * mode 1 is the default.
     */
    public int naviMode = 1;
    public boolean isCustomView = false;
    public boolean isIntervalSegment = false;
    public int intervalSegmentValue = 0;
    public InnerNaviInfo naviInfo = null;
    /**
     * Both animations scale only horizontally (between 1 and 0), pivoting on the view's own right
     * edge at its top (RELATIVE_TO_SELF, 1.0 and 0.0).
     */
    public ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
    public ScaleAnimation expandAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
    public Context context;

    @Override
    public final void onClick(View view) {
        // Any Throwable from a handler is printed and reported, never rethrown, so a failing
        // button cannot crash the click dispatch.
        try {
            // The first matching id wins; every branch but the last returns right after handling.
            int id = view.getId();
            // Switch to the parallel road (1) or the elevated road (2) unless the destination is reached.
            if (R.id.navigation_road_switches == id) {
                if (naviView.isArrivedEnd()) {
                    ToastUtil.show(context, "\u5df2\u5230\u8fbe\u76ee\u7684\u5730");
                    return;
                }
                aMapNavi.switchParallelRoad(1);
                return;
            }
            if (R.id.navigation_elevate_switches == id) {
                if (naviView.isArrivedEnd()) {
                    ToastUtil.show(context, "\u5df2\u5230\u8fbe\u76ee\u7684\u5730");
                    return;
                }
                aMapNavi.switchParallelRoad(2);
                return;
            }
            if (R.id.keep_on_navigation_caption_portrait == id
                    || R.id.navi_sdk_lbs_naviinfo_land_navi_continue == id) {
                naviView.updateMapShowMode(1);
                return;
            }
            if (R.id.navigation_settings_portrait == id || R.id.navigation_settings_land == id
                    || R.id.autonavi_continue_navi == id) {
                openSettings();
                return;
            }
            if (R.id.exit_navigation_portrait == id || R.id.exit_navigation_land == id
                    || R.id.exit_navigation_sim == id) {
                if (isCustomView) {
                    // A custom view lets its listener handle the back click first.
                    if (viewListener == null || !viewListener.onNaviBackClick()) {
                        goBack();
                    }
                    return;
                }
                // In mode 2, or when the exit dialog is turned off, the exit runs at once.
                // Otherwise, a press while cancelLayout is visible cancels, and any other press
                // goes back.
                if (naviMode != 2 && AmapNaviPage.getInstance().showExitNaviDialog()) {
                    if (cancelLayout.getVisibility() == View.VISIBLE) {
                        cancelNavi();
                        return;
                    }
                    goBack();
                    return;
                }
                exitNavi();
                return;
            }
            if (R.id.btn_port_navi_refresh == id) {
                refresh();
                return;
            }
            if (R.id.autonavi_speed_mode == id || R.id.sim_speed == id) {
                openSpeedMode();
                return;
            }
            if (R.id.exit_navi_tv == id) {
                // Navigation is exited before the custom listener is told of the cancel, and only
                // custom views notify it.
                exitNavi();
                if (isCustomView && viewListener != null) {
                    viewListener.onNaviCancel();
                }
                return;
            }
            if (R.id.cancel_navi_tv == id) {
                cancelNavi();
                return;
            }
            if (R.id.navigation_zoom_out == id) {
                naviView.zoomOut();
                return;
            }
            if (R.id.navigation_zoom_in == id) {
                naviView.zoomIn();
                return;
            }
            if (R.id.navigation_preview == id) {
                togglePreview();
                return;
            }
            if (R.id.navi_sdk_lbs_navi_route_tmc == id) {
                toggleRouteTmc();
                return;
            }
            if (R.id.navi_sdk_lbs_broadcast == id) {
                toggleBroadcast();
                return;
            }
            if (R.id.navi_lbs_silence == id || R.id.navi_lbs_concise == id || R.id.navi_lbs_detail == id) {
                setBroadcastMode(id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onClick(View v)");
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        // Returning true consumes the long press, so Android delivers no click for it; the flag is
        // static and shared.
        if (lockButton == view) {
            DensityUtils.lockButtonLongPressed = true;
            return true;
        }
        return false;
    }

    // Map type 6 switches all views to night mode.
    @Override
    public final void onMapTypeChanged(int map_type) {
        // Any of these views may be null, and each is skipped on its own so the rest still switch.
        if (statusBar != null ) statusBar.processNightMode(map_type == 6);
        if (layerIcon != null) layerIcon.processNightMode(map_type == 6);
        if (compassView != null ) compassView.processNightMode(map_type == 6);
        if (speedLimitText != null ) speedLimitText.processNightMode(map_type == 6);
        if (remainUnitText != null ) remainUnitText.processNightMode(map_type == 6);
        if (remainDistanceText != null ) remainDistanceText.processNightMode(map_type == 6);
        if (ratioText != null ) ratioText.processNightMode(map_type == 6);
        if (etaIcon != null ) etaIcon.processNightMode(map_type == 6);
        if (roadNameText != null ) roadNameText.processNightMode(map_type == 6);
        if (etaText != null ) etaText.processNightMode(map_type == 6);
        if (turnText != null ) turnText.processNightMode(map_type == 6);
        if (naviDurationText != null ) naviDurationText.processNightMode(map_type == 6);
        if (remainTimeText != null ) remainTimeText.processNightMode(map_type == 6);
        if (distanceText != null ) distanceText.processNightMode(map_type == 6);
        if (nextRoadText != null ) nextRoadText.processNightMode(map_type == 6);
        if (lockText != null ) {
            lockText.processNightMode(map_type == 6);

            // The horizontal padding is set to 15dp again after the night-mode switch, while top
            // and bottom keep their current values.
            lockText.setPadding(
                    DensityUtils.dp(context, 15),
                    lockText.getPaddingTop(),
                    DensityUtils.dp(context, 15),
                    lockText.getPaddingBottom()
            );
        }
        if (broadcastController != null ) broadcastController.processNightMode(map_type == 6);
        if (trafficIcon != null ) trafficIcon.processNightMode(map_type == 6);
        if (overviewIcon != null ) overviewIcon.processNightMode(map_type == 6);
        if (authToken != null ) authToken.processNightMode(map_type == 6);
        if (lockButton != null ) {
            lockButton.processNightMode(map_type == 6);
        }
        if (bottomLayout != null ) bottomLayout.processNightMode(map_type == 6);
        if (ratioLayout != null ) ratioLayout.processNightMode(map_type == 6);
        if (refreshLayout != null ) refreshLayout.processNightMode(map_type == 6);
        if (cruiseIcon != null ) cruiseIcon.processNightMode(map_type == 6);
        if (laneIcon != null ) laneIcon.processNightMode(map_type == 6);
        if (description != null ) description.processNightMode(map_type == 6);
        if (trafficLayout != null ) trafficLayout.processNightMode(map_type == 6);
        if (mapIcon != null ) mapIcon.processNightMode(map_type == 6);
        if (speedIcon != null ) speedIcon.processNightMode(map_type == 6);
        if (compassIcon != null ) compassIcon.processNightMode(map_type == 6);

        if (naviBottomView != null ) naviBottomView.processNightMode(map_type == 6);
        if (lanesView != null ) lanesView.processNightMode(map_type == 6);

        // The page callback is told last, after every view has switched, and only when one is
        // registered.
        INaviInfoCallback callback = AmapNaviPage.getInstance()
                .getCallback();
        if(callback != null){
            callback.onMapTypeChanged(map_type);
        }
    }

    @Override
    public final void onNaviMapMode(int map_mode) {
        updateLockIcon();
    }

    @Override
    public final void onNaviViewLoaded() {
        // Custom views skip the density setup from the activity.
        if (!isCustomView) {
            DensityUtils.init(activity);
        }

        // The size is read here because the view has only been measured once it has loaded; before
        // that Android reports 0.
        viewHeight = naviView.getHeight();
        viewWidth = naviView.getWidth();

        portraitInfoLayout.getWidth();
        // The orientation must be set before path(), host() and the intersection layout, which
        // depend on it.
        isLandscape = naviView.isOrientationLandscape();
        if (broadcastController != null) {
            broadcastController.setLandscape(isLandscape);
        }
        path();
        host();
        naviView.layoutIntersectionView(isLandscape, intersectionWidth, intersectionHeight);
    }

    @Override
    public final void onNaviViewShowMode(int show_mode) {
        try {
            // 车锁具体业务逻辑
            lockButton.setSelected(show_mode == 2 ? true : false);
            landInfoLayout.updateLandContinueLayout((show_mode != 3) , naviMode);
            // The broadcast and layer icons also need viewOptions to allow the layout; a null
            // viewOptions throws and ends the remaining updates.
            broadcastLayout.setVisibility((show_mode == 3 && viewOptions.isLayoutVisible()) ? View.VISIBLE : View.GONE);
            // The auth icon appears only in mode 3 with naviMode 1, and the speed view only
            // outside mode 3 with naviMode 1.
            authToken.setVisibility((show_mode == 3 && naviMode == 1) ? View.VISIBLE : View.GONE);
            naviView.setSpeedViewVisibility((show_mode != 3 && naviMode == 1) ? View.VISIBLE : View.GONE);
            layerIcon.setVisibility((show_mode == 3 && viewOptions.isLayoutVisible()) ? View.VISIBLE : View.GONE);
            if (!isCustomView) {
                // A custom view keeps its compass visibility as it is.
                compassView.setVisibility((show_mode != 3) ? View.GONE : View.VISIBLE);
            }

            exitText.setVisibility((show_mode != 3) ? View.GONE : View.VISIBLE);
            normalLayout.setVisibility((show_mode != 3) ? View.VISIBLE : View.GONE);
            zoomLayout.setVisibility((show_mode != 3) ? View.VISIBLE : View.GONE);

            if (show_mode != 3) {
                // Leaving mode 3 hides the extra layout before the map, cancel, road and
                // status-bar states refresh.
                hideLayout();
            }

            updateMapMode();


            updateCancelLayout();

            updateRoadIcon();

            updateStatusBar();

            aMap.getUiSettings().setScaleControlsEnabled(show_mode == 3 ? true : false);

            if (show_mode != 1) {
                // Service-area info is cleared in every mode except 1.
                setServiceAreaInfos(null);
            }

            if (isCustomView && overviewButton != null) {
                overviewButton.setChecked(naviView.getMapShowMode() == 2 ? true : false);
            }

            if (show_mode == 2) {
                // 车锁的时候host页面。
                host();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "setCarLock(boolean isLock, boolean autoRestore)");
        }
    }

    @Override
    public final void onUpdate() {
        // This redraws from the last stored info, which stays null until one has been set.
        updateNaviInfo(naviInfo);
    }


    /**
     * 标志着路口全屏放大图像隐藏&显示
     *
     * @param isHide
     */
    @Override
    public final void showOrHideCrossImage(final boolean isHide) {
        // Views may only be changed on the UI thread, so the whole update is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The cross-image state is set first so the margin, layout and GPS updates below
                // see the new state.
                AlneLiaView.setCrossImage(AlneLiaView.this, isHide);

                AlneLiaView.updateBottomMargin(AlneLiaView.this);

                AlneLiaView.refreshLayouts(AlneLiaView.this);


                //设置是否显示GPS弱的信息
                AlneLiaView.getLandInfoLayout(AlneLiaView.this).setGPSViewVisible(
                        2 != naviMode && !AlneLiaView.isGpsHidden(AlneLiaView.this));
                // The GPS view is hidden in naviMode 2 or while the GPS flag is hidden.
                AlneLiaView.getPortraitInfoLayout(AlneLiaView.this).setGPSViewVisible(
                        2 != naviMode && !AlneLiaView.isGpsHidden(AlneLiaView.this));

                if (AlneLiaView.isGpsHidden(AlneLiaView.this)) {
                    setServiceAreaInfos(null);
                }

                // The cross image view is updated last, after margins and layouts have settled.
                AlneLiaView.updateCrossImageView(AlneLiaView.this);
            }
        });
    }

    // Only reacts to a change of the interval segment state; the view is refreshed while shown.
    @Override
    public final void speedViewShowOrHideIntervalSegment(boolean isHide, float interSegment) {
        // The value is stored only when the state flips, so a repeat call with the same state
        // ignores its new value.
        if (isIntervalSegment != isHide) {
            isIntervalSegment = isHide;
            // The value is truncated, not rounded: 2.7f becomes 2.
            intervalSegmentValue = (int) interSegment;
            // The top margin is adjusted only while accountName is on screen.
            if (accountName.isShown()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AlneLiaView.updateTopMargin(AlneLiaView.this);
                    }
                });
            }
        }
    }

}
