package navisdk.ui.view.page.panel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.col._3nsl.he;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.nightmode.NightModeView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import java.util.HashMap;
import java.util.Map;

/**
 * Controller for the navigation panel. It listens for clicks, long clicks, navi view events, view
 * changes and clock ticks. Lint's NewApi check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
public final class NaviPanelController implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener,
        AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {

    public static int SMALL_PANEL_SIZE = 120;
    public static int LARGE_PANEL_SIZE = 500;
    public static int WIDE_PANEL_SIZE = 540;
    public static int MEDIUM_PANEL_SIZE = 220;
    public static int INFO_PANEL_SIZE = 342;

    public TextView nextRoadText;
    public DirectionView directionView;
    public RelativeLayout topBarLayout;
    public Activity activity;
    public NaviSensorController sensorController;
    public NightModeTextView remainDistanceText;
    public NightModeImageView turnIconImage;
    public AMap aMap;
    public LinearLayout infoContainer;
    public Drawable zoomInDrawable;
    public LinearLayout bottomBarLayout;
    public NightModeTextView remainTimeText;
    public LinearLayout laneContainer;
    public LinearLayout exitContainer;
    public NightModeTextView arriveTimeText;
    public FrameLayout crossFrame;
    public NightModeTextView speedText;
    public NightModeImageView exitIconImage;
    public long lastClickTime;
    public OverviewButtonView overviewButton;
    public TextView exitDemoText;
    public NightModeImageView settingImage;
    public LinearLayout routeInfoContainer;
    public BroadcastController broadcastController;
    public LinearLayout leftPanel;
    public LinearLayout rightPanel;
    public NightModeImageView zoomInImageView;
    public NightModeTextView currentRoadText;
    public AMapNotAvoidInfo notAvoidInfo;
    public boolean isLandscape;
    public FrameLayout mapFrame;
    public NightModeView topDivider;
    public RelativeLayout naviInfoLayout;
    public LinearLayout speedLayout;
    public RelativeLayout bottomLayout;
    public NightModeImageView trafficImage;
    public NightModeImageView backImage;
    public NightModeView bottomDivider;
    public NightModeImageView browserImage;
    public Drawable zoomOutDrawable;
    public NightModeTextView exitNameText;
    public Drawable trafficOnDrawable;
    public TextView continueNaviText;
    public DriveWayView driveWayView;
    public NightModeTextView exitDistanceText;
    public FrameLayout laneFrame;
    public NightModeTextView nextTurnDistanceText;
    public AMapNavi aMapNavi;
    public NightModeImageView nextTurnImage;
    public LinearLayout trafficBarContainer;
    public RelativeLayout rootLayout;
    public NightModeImageView soundImage;
    public RelativeLayout crossLayout;
    public ZoomInIntersectionView zoomInIntersectionView;
    public int screenOrientation;
    public View maskView;
    public TextView gpsText;
    public TextView tipText;
    public NightModeLinearLayout exitLayout;
    public FrameLayout leftFrame;
    public NightModeLinearLayout nextTurnLayout;
    public Drawable trafficOffDrawable;
    public NaviInfoLayout_P portraitInfoLayout;
    public TrafficProgressBar trafficProgressBar;
    public TrafficButtonView trafficButton;
    public NightModeImageView gpsImage;
    public NightModeTextView roadNameText;
    public SpeechController speechController;
    public Drawable overviewDrawable;
    public NavigationStatusBarView statusBarView;
    public NightModeImageView refreshImage;
    public AMapNaviViewListener naviViewListener;
    public NightModeLinearLayout bottomInfoLayout;
    public AbstractNaviView myNaviView;
    public LinearLayout serviceAreaLayout;
    public LinearLayout cameraLayout;
    public LinearLayout trafficLightLayout;
    public DriveWayView landDriveWayView;
    public NightModeTextView cameraSpeedText;
    public DirectionView landDirectionView;
    public NightModeImageView zoomOutImageView;
    public NaviInfoLayout_L landscapeInfoLayout;
    public NightModeTextView serviceAreaText;
    public NightModeTextView trafficLightText;
    public TextView loadingText;
    public TextView messageText;
    public NightModeTextView settingText;
    public PanelHandler handler;
    public Drawable soundOnDrawable;
    public NightModeTextView exitText;
    public NightModeLinearLayout crossInfoLayout;
    public RelativeLayout contentLayout;
    public Drawable soundOffDrawable;
    public Drawable browserDrawable;
    public FrameLayout rightFrame;
    public FrameLayout overlayFrame;
    public RoutePopupWindow routePopupWindow;
    public NextTurnTipView nextTurnTipView;
    public TimeChangeBroadcastReceiver timeChangeReceiver;
    /**
     * Holds up to six lane images for portrait; landLaneImages below holds the landscape set.
     */
    public ImageView[] laneImages = new ImageView[6];
    public ImageView[] landLaneImages = new ImageView[6];
    /**
     * Default board size of 480 by 800.
     */
    public int boardHeight = 480;
    public int boardWidth = 800;
    public int oriL = 0;
    public int oriW = 0;
    public double percentT = 0.5;
    public double percentH = 0.75;
    public AMapNaviViewOptions options = null;
    public boolean hasPassed = false;
    public int tbtLocateStartStopped = 1;
    public int tbtLocateReStart = 0;
    public boolean hasAlreadyProcess = true;
    public boolean hasStopStart = false;
    public int tmcportVisibility = 2;
    public boolean isShowModeCross = false;
    public int manualOrientation = -1;
    public int appOrientationMode = -1;
    public int curOrientation = -1;
    public int lastOrientation = -1;
    public int reStartCountDown = 12;
    public boolean isFirstShow = true;
    public boolean hasAlreadyPlayIcon = false;
    public int fontSize = 0;
    public Map<AMapNaviMarkerOptions, Marker> customMarkers = new HashMap<>();
    public InnerNaviInfo mInnerNaviInfo = null;
    /**
     * Only the horizontal axis scales; Y stays at 1 throughout. This one grows from 0 to full
     * width, anchored at the left edge (pivot X 0).
     */
    public ScaleAnimation inAlphaAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f);
    /**
     * Shrinks from full width to 0, anchored at the right edge (pivot X 1), so the content
     * collapses toward the right.
     */
    public ScaleAnimation outAlphaAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0f, Animation.RELATIVE_TO_SELF,
            1f, Animation.RELATIVE_TO_SELF, 0f);
    /**
     * Same shrink as outAlphaAnimation, but anchored at the left edge, so the content collapses
     * toward the left.
     */
    public ScaleAnimation fullShowAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f);
    /**
     * Grows from 0 to full width, anchored at the right edge. showAnimation below uses the same
     * parameters.
     */
    public ScaleAnimation noShowAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f);
    public ScaleAnimation showAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f);

    // Applies panel changes and forwards them to the page callback.
    public final BroadcastController.Listener panelListener = new BroadcastController.Listener() {
        @Override
        public final void onDirectionChanged(int i) {
            // Each callback catches its own exceptions, so a failure here does not propagate back
            // into the broadcast controller.
            try {
                // The panel updates itself first; the page callback is only told afterwards, and
                // only when one is registered.
                NaviPanelController.this.onDirection(i);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onNaviDirectionChanged(i);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onBroadcastModeChanged(int modeIndex) {
            try {
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onBroadcastModeChanged(modeIndex);
                    // Mode 3 also sends a stop-speaking notice, right after the mode change.
                    // Nothing is sent when no callback is registered.
                    if (3 == modeIndex) {
                        naviInfoCallback.onStopSpeaking();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onScaleAutoChanged(boolean isAutoScale) {
            try {
                // The local flag is set before the callback runs, so it stays set even if the
                // callback throws.
                NaviPanelController.this.setFlagD(isAutoScale);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onScaleAutoChanged(isAutoScale);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onStateChanged(boolean isSimple) {
            // This callback has no try/catch, unlike the others. The view-specific call happens
            // only for that view type, but drawables are refreshed every time.
            if (NaviPanelController.this.myNaviView instanceof he) {
                ((he) NaviPanelController.this.myNaviView).ト완둬ッ둬ト(isSimple);
            }
            NaviPanelController.this.updateDrawables();
        }

        @Override
        public final void onMapStyleChanged(MapStyle style) {
            try {
                applyMapStyle(style);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    // The callback receives the style's integer value, not the enum.
                    naviInfoCallback.onDayAndNightModeChanged(style.getValue());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    public ViewGroup viewGroup;
    public Context context;
    public Resources resources;

    public NaviPanelController(ViewGroup group) {
        viewGroup = group;
        // The context is taken from the group and stored before the resources are looked up from
        // it.
        resources = ResourceUtils.getResources(context = group.getContext());
    }

    public static void callChangeOrientation(NaviPanelController controller, int i) {
        controller.changeOrientation(i);
    }

    /**
     * Always returns false, whatever the previous value was.
     */
    public static boolean clearFirstShow(NaviPanelController controller) {
        controller.isFirstShow = false;
        return false;
    }

    public static void callUpdateDrawables(NaviPanelController controller) {
        controller.updateDrawables();
    }

    public static boolean getHasStopStart(NaviPanelController controller) {
        return controller.hasStopStart;
    }

    public static BroadcastController getBroadcastController(NaviPanelController controller) {
        return controller.broadcastController;
    }

    /**
     * Static entry points like this one let other classes read, set or call members of a given
     * controller.
     */
    public static boolean checkTouchInside(View view, int i, int i2) {
        return isTouchInside(view, i, i2);
    }

    public static void callApplyMapStyle(NaviPanelController controller, MapStyle style) {
        controller.applyMapStyle(style);
    }

    public static AbstractNaviView getNaviView(NaviPanelController controller) {
        return controller.myNaviView;
    }

    // Whether the screen point lies inside the view's on-screen bounds.
    public static boolean isTouchInside(View view, int i, int i2) {
        // A null view counts as a miss, so there is no exception.
        if (view == null) {
            return false;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i3 = iArr[0];
        int i4 = iArr[1];
        // Both edges are inclusive and use the measured size. For example, a view at screen x 100
        // with width 50 accepts x from 100 to 150 inclusive; x 151 misses. Before the view is
        // measured, its size is 0, so only its exact top-left point matches.
        return ((i >= i3 && i <= view.getMeasuredWidth() + i3) && i2 >= i4) && i2 <= i4 + view.getMeasuredHeight();
    }

    public static PanelHandler getHandler(NaviPanelController controller) {
        return controller.handler;
    }

    public static void callRefreshBottomInfo(NaviPanelController controller) {
        controller.refreshBottomInfo();
    }

    public static void callRefreshGpsState(NaviPanelController controller) {
        controller.refreshGpsState();
    }

    public static void callRefreshZoomButtons(NaviPanelController controller) {
        controller.refreshZoomButtons();
    }

    public static NightModeLinearLayout getCrossInfoLayout(NaviPanelController controller) {
        return controller.crossInfoLayout;
    }

    public static AMapNaviToViaInfo getFirstViaInfo(NaviInfo toe) {
        // Returns null when the info is null, the via array is null, or the array is empty.
        // Otherwise it returns the first via point.
        if (toe != null && toe.getToViaInfo() != null && toe.getToViaInfo().length > 0) {
            return toe.getToViaInfo()[0];
        }
        return null;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static int setScreenOrientation(NaviPanelController controller, int i) {
        controller.screenOrientation = i;
        return i;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setHasStopStart(NaviPanelController controller, boolean z) {
        controller.hasStopStart = z;
        return z;
    }

    public static Activity getActivity(NaviPanelController controller) {
        return controller.activity;
    }

    public static void callUpdateLayout(NaviPanelController controller) {
        controller.updateLayout();
    }

    public static void callSetFlagD(NaviPanelController controller, boolean z) {
        controller.setFlagD(z);
    }

    public static boolean getFirstShow(NaviPanelController controller) {
        return controller.isFirstShow;
    }

    public static void callRefreshOverview(NaviPanelController controller) {
        controller.refreshOverview();
    }

    public static void callRefreshCrossView(NaviPanelController controller) {
        controller.refreshCrossView();
    }

    public static NaviInfoLayout_P getPortraitInfoLayout(NaviPanelController controller) {
        return controller.portraitInfoLayout;
    }

    public static void callHideExitDemo(NaviPanelController controller) {
        controller.hideExitDemo();
    }

    public static NaviInfoLayout_L getLandscapeInfoLayout(NaviPanelController controller) {
        return controller.landscapeInfoLayout;
    }

    public static int getScreenOrientation(NaviPanelController controller) {
        return controller.screenOrientation;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // The floats are compared exactly. At exactly 20, only zoom-in is disabled and zoom-out
        // keeps its previous state. At exactly 3, only zoom-out is disabled. Any other zoom,
        // including values just short of 20 or 3, enables both buttons.
        if (cameraPosition.zoom == 20.0F) {
            zoomInImageView.setEnabled(false);
        } else if (cameraPosition.zoom == 3.0F) {
            zoomOutImageView.setEnabled(false);
        } else {
            zoomInImageView.setEnabled(true);
            zoomOutImageView.setEnabled(true);
        }
    }
}
