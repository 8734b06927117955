/*
 * Drives the navigation screen built around an AbstractNaviView. createView inflates the page into
 * the host container, picks the he or ii map view, finds the child widgets, wires listeners and
 * applies view options loaded from preferences. During navigation, engine updates and the navi
 * view listener methods feed NaviInfo, show-mode, cross-image and map-type changes into methods
 * that set visibility, margins, text and night mode on the shared widget fields. Many fields are
 * aliases of one view or options object, assigned together in createView, findView and
 * setViewOptions, so assigning a new object to one alias leaves the others pointing at the old
 * one. Layout work reads screenWidth, screenHeight, isLandscape and isCrossShowing, which
 * onLayoutChanged, onConfigChanged and showOrHideCrossImage keep current. A main-looper
 * PageHandler that holds the view weakly runs the settings popup countdown, the lock-mode recovery
 * and the delayed tip hiding.
 */
package alnelia.sdk.ui.navi.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.col._3nsl.hc;
import com.amap.api.col._3nsl.he;
import com.amap.api.col._3nsl.ii;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.RouteOverlayOptions;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.nightmode.NightModeView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import com.autonavi.ae.maps.CoreMapViewPadding;
import com.autonavi.amap.navicore.AMapNaviCoreManager;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import navi.ui.route.setting.popup.BroadcastController;
import org.json.JSONObject;

// Navigation view controller: layout, margins, emulator speed control, route status
// and navigation info display.
/**
 * Most calls into naviView are gated on viewReady, which only setViewOptions sets. Before that,
 * onLayoutChanged does only the layout work that needs no options.
 * A single object handles clicks, long clicks, navi view callbacks, view changes and time-change
 * callbacks for the whole navigation screen.
 * Holds and wires the widgets of the navigation page, and listens for clicks, long clicks, view
 * changes and time changes. Its fields stay null until findView() runs, and some stay null if
 * findView() stops early.
 * One object serves as the click, long-click, navi-view, view-change and time-change listener for
 * the navigation screen, and keeps its child views in fields so each callback can update them
 * directly.
 * Controller for the navigation panel. It listens for clicks, long clicks, navi view events, view
 * changes and clock ticks. Lint's NewApi check is suppressed for the whole class.
 */
@SuppressLint("NewApi")
public final class AlneLiaView implements
        View.OnClickListener, View.OnLongClickListener,
        MyNaviViewListener, AbstractNaviView.OnViewChangeListener,
        TimeChangeBroadcastReceiver.OnTimeChangeCallBack {


    /**
     * Host activity chosen in createView: the given activity, or one resolved from mContext when
     * the argument is null. The same object is copied into activity, which most later methods
     * read, so the two stay equal only while nothing assigns either field on its own.
     */
    public Activity mActivity;

    /**
     * 剩余红绿灯 图标
     */
    public NightModeImageView mTrafficLightIcon;

    /**
     * The map taken from the navi view in createView after findView and initListeners have run.
     * aMap holds the same object, and it is the field most later methods use.
     */
    public AMap mAMap;

    public LinearLayout mRouteLayout;

    /**
     * 剩余距离 文字
     */
    public NightModeTextView mDistanceText;

    public NightModeImageView mVoiceIcon;

    /**
     * Time in milliseconds of the last recalculateRoute request. onRouteStatusClick recalculates
     * only when more than 6000 ms have passed since then. The field starts at 0, so the first
     * refresh tap always recalculates.
     */
    public long lastShowTime;

    /**
     * Created in createView and also stored as broadcastController and settingPopup. All three
     * names refer to the one settings popup.
     */
    public BroadcastController mBroadcastController;

    public NightModeImageView mExitButton;

    /**
     * When false, updateBottomFrameVisibility leaves mBottomFrame as it is.
     */
    public boolean mShowBottomBar;

    /**
     * 静音模式
     */
    public NightModeImageView mSilenceButton;

    /**
     * 播报方式切换
     */
    public NightModeImageView mBroadcastModeButton;

    public TextView mHintText;

    /**
     * 剩余时间 文字
     */
    public NightModeTextView mTimeText;

    public AMapNavi mAMapNavi;

    /**
     * 明细模式
     */
    public NightModeImageView mDetailModeButton;

    public LinearLayout mRouteMarkerLayout;

    /**
     * 底部工具栏
     */
    public RelativeLayout mBottomBar;

    /**
     * 简洁模式
     */
    public NightModeImageView mConciseModeButton;

    public RelativeLayout mNaviContainer;

    /**
     * 路口放大图
     */
    public ZoomInIntersectionView mZoomInIntersectionView;

    public View mRootView;

    public FrameLayout mBottomFrame;

    public NaviInfoLayout_P mPortraitInfoLayout;

    public AMapNaviViewListener mNaviViewListener;

    public NightModeLinearLayout mSideLayout;

    public AbstractNaviView mNaviView;

    public LinearLayout mInfoLayout;

    public LinearLayout mPanelLayout;

    public LinearLayout mSpaceLayout;

    public DriveWayView mDriveWayView;

    public NightModeTextView mNaviModeText;

    /**
     * 方向提示
     */
    public DirectionView mDirectionView;

    public NightModeImageView mOverviewButton;

    public NaviInfoLayout_L mLandscapeInfoLayout;

    public NightModeTextView mRoadNameText;

    /**
     * 剩余红绿灯 文字
     */
    public NightModeTextView mTrafficLightCount;

    /**
     * Main-looper handler created in createView and also stored as handler. closeRoute clears its
     * queue, showTip posts message 3 to it, and the settings popup drives messages 1 and 2.
     */
    public PageHandler mHandler;

    public NightModeLinearLayout mBottomNightLayout;

    /**
     * 底部自定义布局
     */
    public FrameLayout mCustomBottomFrame;

    public FrameLayout mChildFrame;

    public SpeechController mSpeechController;

    public TimeChangeBroadcastReceiver mTimeReceiver;

    public ImageView[] mImageIcons = new ImageView[6];

    /**
     * createView makes a default options object if none was set by then. mViewOptions, viewOptions
     * and naviOptions then all point to that object until setViewOptions replaces all three
     * together.
     */
    public AMapNaviViewOptions mViewOptions = null;

    public AMapNaviViewOptions viewOptions = null;

    /**
     * Read together with mIsMapHidden by updatePanelVisibility; either flag hides the child frame.
     */
    public boolean mIsHidden = false;
    /**
     * Mode 2 skips the exit dialog, hides the GPS view and hides the speed view and refresh icon;
     * mode 1 is the default.
     */

    public int naviMode = 1;

    public int mTrafficLightFlag = 0;

    public boolean mIsMapHidden = false;

    /**
     * When true, createView leaves the window setup to the host, startNavi keeps the current map
     * show mode, and setNaviMode passes the mode to the navi view unchanged. The flag is also
     * handed to the he view when that view is created.
     */
    public boolean mIsInnerMode = false;

    /**
     * When true, positive centers from the options replace the default lock center and orientation
     * is read from the navi view in onCrossOrOrientationChange. destroy then leaves the activity
     * window and speech alone, and recoverLockMode does nothing.
     */
    public boolean useCustomOptions = false;

    public int mLastShowMode = -1;
    /**
     * 要素点传递的marker与Map中的Marker映射
     */
    public Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<>();

    /**
     * Host group from the constructor. createView adds the inflated page root to it.
     */
    public ViewGroup mContainer;

    /**
     * 上下文对象
     */
    public Context mContext;

    /**
     * 控件资源
     */
    public Resources mResources;

    /**
     * 根据播报模式更新按钮选中状态和图标
     */
    public final void setBroadcastMode(int mode) {
        // Mode 3 is silence, 2 is detail and 1 is concise. For each of 1 to 3, exactly one of the
        // three menu buttons is selected; any other value clears all three selections.
        mSilenceButton.setSelected(mode == 3);
        mDetailModeButton.setSelected(mode == 2);
        mConciseModeButton.setSelected(mode == 1);
        // The main broadcast button takes the icon of the chosen mode. The silence icon is the
        // same by day and by night. A value outside 1 to 3 leaves the old icon in place.
        if (mode == 3) {
            mBroadcastModeButton.setDayNightModeImageResource(R.drawable.btn_broadcast_silence_selected,
                    R.drawable.btn_broadcast_silence_selected);
            return;
        }
        if (mode == 2) {
            mBroadcastModeButton.setDayNightModeImageResource(R.drawable.btn_broadcast_detail_day,
                    R.drawable.btn_broadcast_detail_night);
            return;
        }
        if (mode == 1) {
            mBroadcastModeButton.setDayNightModeImageResource(R.drawable.btn_broadcast_concise_day,
                    R.drawable.btn_broadcast_concise_night);
        }
    }

    /**
     * 仅在地图显示模式为3时显示播报切换按钮，并隐藏底部栏
     */
    public final void updateBroadcastVisibility() {
        mBroadcastModeButton.setVisibility(mNaviView.getMapShowMode() != 3 ? View.GONE : View.VISIBLE);
        // The bottom night layout and the bottom bar are hidden whatever the show mode is. Nothing
        // here shows them again when the mode later leaves 3.
        mBottomNightLayout.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.GONE);
    }

    /**
     * Puts a caller view into the custom bottom frame, sized to full width and to the height from
     * the view's own layout params. A null view, a view without layout params, or a frame not yet
     * found is ignored, and any failure is only printed.
     */
    public final void addBottomView(View fullView) {

        try {
            // The height is copied from the view's existing params, so a WRAP_CONTENT or
            // MATCH_PARENT height reaches both the frame and the child as that same constant.
            if (fullView != null && fullView.getLayoutParams() != null && mCustomBottomFrame != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullView.getLayoutParams().height);
                mCustomBottomFrame.setLayoutParams(params);
                FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullView.getLayoutParams().height);
                mCustomBottomFrame.addView(fullView, params2);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 如果显示面板子项，则显示面板框架，否则隐藏面板框架
     */
    public final void updatePanelVisibility() {
        // This acts only when the frame has children, so an empty frame keeps whatever visibility
        // it had. With children, the frame shows only while neither mIsHidden nor mIsMapHidden is
        // set.
        if (mChildFrame.getChildCount() > 0) {
            mChildFrame.setVisibility(!mIsHidden && !mIsMapHidden
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新底部栏显示
     */
    public final void updateBottomFrameVisibility() {
        // Acts only when mShowBottomBar is set. The frame then follows mIsMapHidden alone.
        if (mShowBottomBar) {
            mBottomFrame.setVisibility(!mIsMapHidden
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Applies the fields of an options object to the marker that addMarker created for it. The
     * marker is found by looking up the same options object in markerMap, and options not in the
     * map are ignored. A null position, a null bitmap or a zIndex of 0 leaves that property
     * unchanged, so this method cannot set zIndex back to 0.
     */
    public final void updateMarker(AMapNaviMarkerOptions options) {
        if (options != null) {
            Marker marker = markerMap.get(options);
            if (marker == null) {
                return;
            }
            if (options.getPosition() != null) {
                marker.setPosition(new LatLng(options.getPosition().getLatitude(), options.getPosition().getLongitude()));
            }
            if (options.getzIndex() != 0) {
                marker.setZIndex(options.getzIndex());
            }

            if (options.getBitmapDescriptor() != null) {
                marker.setIcon(options.getBitmapDescriptor());
            }
        }
    }

    /**
     * 导航信息更新回调
     *
     * @param info
     */
    public final void updateTrafficInfo(NaviInfo info) {
        try {
            // Only the first via point counts. The value is null when the info has no via points.
            AMapNaviToViaInfo toViaInfo = getFirstViaInfo(info);
            int lightCount = 0;
            int leftTimeS = 0;
            int pathLeftDistanceM = 0;

            // ETA mode 1 with via-point info shows distance, time and light count to that via
            // point; otherwise the whole remaining path is used.
            if (AMapNavi.getInstance(mContext).getNaviSetting().getEtaShowMode() == 1 && toViaInfo != null) {
                pathLeftDistanceM = toViaInfo.getDistance();
                leftTimeS = toViaInfo.getTime();
                lightCount = toViaInfo.getTrafficlightNum();

            } else {
                pathLeftDistanceM = info.getPathRetainDistance();
                leftTimeS = info.getPathRetainTime();
                lightCount = info.getRouteRemainLightCount();
            }

            // The time text is formatted first because its length feeds the font shrink below.
            String leftTimeText = DensityUtils.formatTime(leftTimeS);

            // 距离和时间不能都太长
            int restDistanceLength = ("" + pathLeftDistanceM).length();
            int restTimeLength = leftTimeText.length();
            int len = restDistanceLength + restTimeLength;
            // The shrink uses raw character counts. Example: 12345 metres counts as 5 characters;
            // with a 10-character time text the sum is 15, which gives offset 4, so the sizes drop
            // from 23 and 15 to 19 and 11. A sum of 14 gives offset 2, and 13 or less gives no
            // shrink.
            int offset = 0;
            if (len >= 15) {
                offset = 4;
            } else if (len > 13) {
                offset = 2;
            }

            if (mDistanceText != null) {
                SpannableStringBuilder stringBuilder = DensityUtils.formatDistance(
                        pathLeftDistanceM, DIS_TIME_TRA_FONT_SIZE - offset, DIS_TIME_TRA_UNIT_FONT_SIZE - offset);
                mDistanceText.setText(stringBuilder);
            }
            if (mTimeText != null) {
                SpannableStringBuilder stringBuilder = DensityUtils.formatTimeSpan(
                        leftTimeText, DIS_TIME_TRA_FONT_SIZE - offset, DIS_TIME_TRA_UNIT_FONT_SIZE - offset);
                mTimeText.setText(stringBuilder);
            }
            if (mTrafficLightCount != null) {
                if (lightCount <= 0 || pathLeftDistanceM >= 100000) {//大于100km不显示红绿灯
                    mTrafficLightCount.setVisibility(View.GONE);
                    mTrafficLightIcon.setVisibility(View.GONE);

                } else {
                    mTrafficLightCount.setVisibility(View.VISIBLE);
                    mTrafficLightIcon.setVisibility(View.VISIBLE);
                    // The light icon becomes a square of the shrunk text size minus 5. With no
                    // shrink that is 23 − 5 = 18 dp, and with offset 4 it is 14 dp, so the icon
                    // scales with the text.
                    ViewGroup.LayoutParams layoutParams = mTrafficLightIcon.getLayoutParams();
                    int dp = DensityUtils.dpToPx(mContext,DIS_TIME_TRA_FONT_SIZE - offset - 5);
                    layoutParams.width  = dp;
                    layoutParams.height = dp;
                    mTrafficLightIcon.setLayoutParams(layoutParams);
                    // The count uses the same shrunk size as distance and time, so the three
                    // figures stay the same height.
                    SpannableStringBuilder ssb = DensityUtils.buildTrafficText(String.valueOf(lightCount), DIS_TIME_TRA_FONT_SIZE - offset, TRAFFIC_LIGHT_UNIT, BUILD_TRA_UNIT_OFFSET);
                    mTrafficLightCount.setText(ssb);
                }
            }

        } catch (Exception e) {
            // Any exception is printed, and each text keeps what it showed before.
            e.printStackTrace();
        }
    }


    /**
     * Builds the whole page and must run before any method that touches naviView, aMap or the
     * widget fields. The order matters: the navi view must exist before findView, which hands
     * child views to it, and aMap is read from the navi view only after findView and initListeners
     * have run. A throwable at any step skips the remaining steps, so later fields stay null.
     */
    public final void createView(Activity activity, Bundle bundle) {

        try {
            if (activity != null) {
                mActivity = activity;

            } else {
                // Without an activity, the host is resolved from the context given to the
                // constructor.
                mActivity = DensityUtils.getActivity(mContext);
            }
            this.activity = mActivity;
            // In inner mode the host keeps control of its own window.
            if (!mIsInnerMode) {

                DensityUtils.setupWindow(mActivity);
            }
            // Options set before createView are kept; otherwise a default set is made here.
            if (mViewOptions == null) {
                mViewOptions = new AMapNaviViewOptions();
            }
            // The three options fields share one object from here until setViewOptions replaces
            // it.
            viewOptions = naviOptions = mViewOptions;
            mAMapNavi = AMapNavi.getInstance(mContext);
            aMapNavi = naviEngine = mAMapNavi;
            // naviMode starts as the engine's navi type; startNavi later overwrites it with its
            // argument.
            naviMode = mAMapNavi.getNaviType();

            // The inflated root is kept both as mRootView and as url. findView searches url for
            // almost every widget.
            mRootView = ThemeResources.inflate(mContext, R.layout.amap_navi_lbs_navi_fragment_textture, null);
            url = mRootView;
            mContainer.addView(mRootView);

            // The he view is used only when the eyrie_view_able flag, which defaults to true, is
            // on and AmapNaviPage reports engine type 0. Every other case uses ii.
            boolean useEyrie = FeatureFlags.isEnabled(mContext, "eyrie_view_able", true);
            boolean gpuEngine = AmapNaviPage.getInstance().getEngineType() == 0 ? true : false;

            if (useEyrie && gpuEngine) {
                // The he view is built with the application context, while the ii view gets
                // mContext.
                Context applicationContext = mActivity.getApplicationContext();
                mNaviView = new he(applicationContext);
                he mapEngineEye = (he) mNaviView;
                mapEngineEye.setNaviViewModel(mIsInnerMode);
            } else {
                mNaviView = new ii(mContext);
            }
            naviView = myNaviView = mNaviView;

            mNaviContainer = (RelativeLayout) mRootView.findViewById(R.id.navi_sdk_navi_container);
            // Index 0 places the map view first among the container's children, so it is drawn
            // behind the controls.
            mNaviContainer.addView(mNaviView, 0);

            mNaviView.onCreate(bundle);

            // This object receives both the navi view events and the view change events.
            mNaviView.addAMapNaviViewListener(this);
            mNaviView.setNaviViewChangeListener(this);

            // The speech controller and the handler both receive this object.
            mSpeechController = new SpeechController(mContext, this);
            speechController = mSpeechController;
            mHandler = new PageHandler(this);
            handler = mHandler;

            // findView must follow the navi view creation because it calls setters on naviView and
            // looks up the enlarge view in naviRootView. initDimensions then sets the static pixel
            // sizes, and initListeners needs the buttons that findView found.
            findView();
            initDimensions();
            initListeners();

            mAMap = mNaviView.getMap();
            aMap = mAMap;
            // The map's own zoom and scale controls are turned off. onNaviViewShowMode turns scale
            // controls back on only in show mode 3.
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setGestureScaleByMapCenter(true);
            mAMap.getUiSettings().setScaleControlsEnabled(false);
           // The traffic layer starts from AmapNaviPage, and the traffic button's selected state
           // follows it.
           setTrafficVisible(AmapNaviPage.getInstance().isTrafficEnable());
            // The mute state is read from preferences into a static field shared with
            // AmapRouteActivity. With inner voice in use, the engine is then told to stop or start
            // speaking to match.
            AmapRouteActivity.isMuteMode = PreferenceStore.getBoolean(mContext, "SCALE_MUTA_CHANGE", false);

            if (mAMapNavi.getIsUseInnerVoice()) {
                if (AmapRouteActivity.isMuteMode) {
                    mAMapNavi.stopSpeak();
                } else {
                    mAMapNavi.startSpeak();
                }
            }

            // The popup reports changes to panelListener. Those changes come back through
            // setNaviMode, setAutoZoom and setMapStyle and are passed on to the host callback.
            mBroadcastController = new BroadcastController(mContext, true);
            broadcastController = settingPopup = mBroadcastController;
            mBroadcastController.setListener(panelListener);
            // Before the first layout the traffic icon width is 0, so updateRouteLayout skips
            // repositioning here and only refreshes the bottom bars and texts.
            updateRouteLayout();

            // initViewOptions fills the options from preferences and applies them to the navi
            // view.
            initViewOptions();

            //统计信息
            NaviStatistics naviStatistics = new NaviStatistics(mContext, "navi", "10.0.700", "O011");
            // One statistics record marks the view type and whether the eyrie flag was on;
            // EventTracker then sends it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_viewType", "2");
            jsonObject.put("amap_navi_eyrie", useEyrie ? "1" : "0");
            naviStatistics.record(jsonObject.toString());
            //发送统计埋点
            EventTracker.track(naviStatistics, mContext);

            // 获取时间变化广播接收者实例
            mTimeReceiver = TimeChangeBroadcastReceiver.getInstance();
            timeChangeReceiver = timeReceiver = mTimeReceiver;
            // 注册广播监听者
            mTimeReceiver.addOnTimeChangeCallBack(mContext, this);
        } catch (Throwable e) {
            // The error is reported under the name onCreate(Bundle bundle), and fields after the
            // failing step stay unset.
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onCreate(Bundle bundle)");
        }
    }

    /**
     * Forwards the host pause to the navi view. Failures are printed and reported under onPause().
     */
    public final void pauseNavi() {
        try {
            mNaviView.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onPause()");
        }
    }

    /**
     * Called when navigation begins. It stores the navi type in naviMode, tells the navi view,
     * puts the map in show mode 1 unless in inner mode, lays out the route controls again and
     * shows at most one audio status toast. Exceptions are only printed.
     */
    public final void startNavi(int navitype) {
        try {
            naviMode = navitype;
            mNaviView.onNaviStart();

            if (!mIsInnerMode) {
                mNaviView.updateMapShowMode(1);
            }

            updateRouteLayout();

            showVoiceToast();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the setting value to the navi view mode. Outside inner mode, 1 stays 1, 2 becomes 0,
     * and any other value sets nothing. Inner mode passes the value through unchanged. The lock
     * center is recomputed in every case because updateLockCenter reads the navi view mode.
     */
    public final void setNaviMode(int mode) {
        if(mIsInnerMode) {
            mNaviView.setNaviMode(mode);
        } else {
            if (mode == 1) {
                mNaviView.setNaviMode(1);
            } else if (mode == 2) {
                mNaviView.setNaviMode(0);
            }
        }
        updateLockCenter();
    }

    public final void zoomOut() {
        mNaviView.zoomOut();
    }

    /**
     * Asks the engine for a new route with the given strategy unless the destination is reached.
     * It then records the time so onRouteStatusClick can space out repeat requests. Failures are
     * printed.
     */
    public final void recalculateRoute(int navitype) {

        try {
            if (mNaviView.isArrivedEnd()) {
                ToastHelper.showToast(mContext, "已到达目的地");
                return;
            }

            NaviLogger.log("composite", "action:recalculate");
            // When RouteCache holds nothing for the application, the window is set up again before
            // the request.
            if (RouteCache.get(mActivity.getApplicationContext()).size() == 0) {
                DensityUtils.setupWindow(mActivity);
            }
            mAMapNavi.reCalculateRoute(navitype);
            // The time is stored only after the request is sent; an earlier failure leaves
            // lastShowTime as it was.
            lastShowTime = System.currentTimeMillis();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * At most one info layout shows. The landscape one shows when the layout option is on in
     * landscape, and the portrait one when it is on in portrait. Both hide when the options hide
     * the layout.
     */
    public final void updateInfoLayoutVisibility() {
        boolean bIsLand = mNaviView.isOrientationLandscape();
        if (mViewOptions.isLayoutVisible() && bIsLand) {
            mLandscapeInfoLayout.setVisibility(View.VISIBLE);
            mPortraitInfoLayout.setVisibility(View.GONE);
        } else {
            mPortraitInfoLayout.setVisibility(mViewOptions.isLayoutVisible() && !bIsLand ? View.VISIBLE : View.GONE);
            mLandscapeInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Base font size for the distance, time and light count. updateTrafficInfo subtracts 0, 2 or 4
     * from it according to text length.
     */
    private final static int DIS_TIME_TRA_FONT_SIZE = 23;
    /**
     * Unit font size, shrunk by the same offset as the base size.
     */
    private static final int DIS_TIME_TRA_UNIT_FONT_SIZE = 15;

    private final static int BUILD_TRA_UNIT_OFFSET = 0;
    private final static String TRAFFIC_LIGHT_UNIT = "";

    public final void setRouteMarkerVisible(boolean isOpenFirst, boolean isOpenSecond, boolean isOpenThird, boolean isOpenFourth, boolean isOpenFifth) {
        mNaviView.setRouteMarkerVisible(isOpenFirst, isOpenSecond, isOpenThird, isOpenFourth, isOpenFifth);
    }

    public final void setTrafficLightShow(boolean flag) {
        mNaviView.setShowTrafficLightView(flag);
    }

    public final void setTrafficLights(boolean flag) {
        mNaviView.setTrafficLightsVisible(flag);
    }

    /**
     * Null is ignored. The caller's view is passed with false, as every caller-supplied view in
     * this class is, while findView passes true for the layout's own views.
     */
    public final void setZoomButton(ZoomButtonView zoomButtonView) {
        if (zoomButtonView == null) {
            return;
        }
        mNaviView.setZoomButtonView(zoomButtonView, false);
    }

    /**
     * Shows at most one toast about audio output when navigation starts. The Bluetooth check comes
     * first, then mute, then low volume. A later check runs only when no earlier toast was chosen.
     */
    public final void showVoiceToast() {

        // Mute is read from preferences here, not from the static isMuteMode.
        boolean isVoiceMuted = PreferenceStore.getBoolean(mContext, "SCALE_MUTA_CHANGE", false);

        View layout = ThemeResources.inflate(mContext, R.layout.toast_view, null);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        ImageView image = (ImageView) layout.findViewById(R.id.toast_image);

        //优先级为 蓝牙>静音>小音量
        boolean isBlueToothShow = false;
        try {
            // Either the BLUETOOTH permission or BLUETOOTH_CONNECT is enough to query the adapter.
            // Without both, the method falls through to the mute and volume checks.
            if (PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH) || PermissionUtils.hasPermission(mContext, "android.permission.BLUETOOTH_CONNECT")) {//存在蓝牙权限
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                if (blueadapter != null && blueadapter.isEnabled()) {
                    int a2dpState = blueadapter.getProfileConnectionState(BluetoothProfile.A2DP);//A2DP连接状态
                    int headsetState = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);//耳机连接状态
                    // A connected A2DP, headset or health profile each counts as Bluetooth output.
                    int healthState = blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                    if (a2dpState == BluetoothProfile.STATE_CONNECTED || headsetState == BluetoothProfile.STATE_CONNECTED || healthState == BluetoothProfile.STATE_CONNECTED) {
                        isBlueToothShow = true;
                    }
                }
                if (isBlueToothShow) {
                    StringBuilder blueToothString = new StringBuilder("已连接蓝牙");
                    // Names come from bonded devices, filtered through a declared isConnected
                    // method called by reflection. If that call throws, the catch below runs with
                    // isBlueToothShow already true, so none of the three toasts appears.
                    Set<BluetoothDevice> list = blueadapter.getBondedDevices();
                    Boolean isConnected = false;
                    for (BluetoothDevice bluetoothDevice : list) {
                        Method method = bluetoothDevice.getClass().getDeclaredMethod("isConnected");
                        method.setAccessible(true);
                        isConnected = (Boolean) method.invoke(bluetoothDevice);

                        if (isConnected && !TextUtils.isEmpty(bluetoothDevice.getName())) {
                            // Each connected name is followed by a separator. Example: with
                            // devices A and B connected, the text becomes the prefix then A、B
                            // after the last separator is cut below.
                            blueToothString.append(bluetoothDevice.getName()).append("、");
                        }

                    }
                    // With no named device connected there is no separator, and the prefix alone
                    // is shown.
                    if (blueToothString.toString().contains("、")) {
                        blueToothString = new StringBuilder(blueToothString.substring(0, blueToothString.length() - 1));
                    }
                    Toast toast = new Toast(mContext);
                    text.setText(blueToothString);
                    image.setImageResource(R.drawable.toast_icon_bluetooth);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mute takes priority over the volume check.
        if (!isBlueToothShow) {
            if (isVoiceMuted) {
                Toast toast = new Toast(mContext);
                text.setText("当前导航处于静音模式");
                image.setImageResource(R.drawable.toast_icon_voice_silence);
                toast.setView(layout);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            } else {
                AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The volume toast needs the current volume below a third of the maximum. Example:
                // with a maximum of 15, a current volume of 4 gives 12 < 15 and the toast shows; a
                // current volume of 5 gives 15, which is not less, so no toast appears.
                if (currentVolume * 3 < maxVolume) {//仅当播报不处于静音，蓝牙没有连接的时候考虑音量
                    Toast toast = new Toast(mContext);
                    text.setText("音量过低，请调高");
                    image.setImageResource(R.drawable.toast_icon_voice_low);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }


	/**
	 * These sizes are static, so every instance shares them. initDimensions overwrites
	 * crossPortraitInfoHeight with 40 dp, landscapeInfoWidth with 180 dp, crossLandscapeInfoHeight
	 * with 74 dp and portraitInfoHeight with a dimension resource, all in pixels. The values
	 * written here apply only until then.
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
	public BroadcastController settingPopup;
	public LinearLayout leftLayout;
	public LinearLayout rightLayout;
	public NightModeTextView remainDistanceText;
	/**
	 * Latest valid not-avoid info from updateNotAvoidInfo, or null. updateNotAvoidLayout shows the
	 * not-avoid row only while this is set.
	 */
	public AMapNotAvoidInfo notAvoidInfo;
	/**
	 * Set by addOverlayView. destroy clears customContainer only when this is true.
	 */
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
	/**
	 * Created on the first showRouteNotify and reused afterwards. destroy destroys it and sets the
	 * field to null.
	 */
	public RouteNotifyPopupWindow routeNotifyPopup;
	public NavigationStatusBarView statusBarView;
	public AMapNaviViewListener naviViewListener;
	public NightModeLinearLayout normalModeLayout;
	public AbstractNaviView naviView;
	public LinearLayout bottomLayout;
	public LinearLayout speedLayout;
	public NaviInfoLayout_L naviInfoLandscape;
	public NightModeTextView remainTimeText;
	public NightModeLinearLayout expandedLayout;
	public RelativeLayout overlayLayout;
	public Drawable nightDrawable;
	/**
	 * destroy releases the session when it is set.
	 */
	public NaviSession naviSession;
	public TimeChangeBroadcastReceiver timeChangeReceiver;
	/**
	 * Screen size in pixels. updateScreenSize replaces the 480 by 800 defaults with the display
	 * metrics.
	 */
	public int screenWidth = 480;
	public int screenHeight = 800;
	/**
	 * Fractions of the view width and height at which the car is placed. updateLockCenter sets
	 * both and passes them to the navi view.
	 */
	public double lockCenterX = 0.5;
	public double lockCenterY = 0.75;
	/**
	 * 是否使用横屏布局
	 */
	public boolean isLandscape = false;
	/**
	 * Mode 2 makes updateLayoutVisibility show the traffic-mode layout instead of the normal one,
	 * and any value other than 1 hides the road name.
	 */
	public int viewMode = 1;
	/**
	 * True while the cross image is shown. showOrHideCrossImage sets it, and most layout methods
	 * read it.
	 */
	public boolean isCrossShowing = false;
	public int lastIndex = -1;
	/**
	 * Set each time the settings popup opens. Together with the popup's showing state it keeps the
	 * one-second countdown going.
	 */
	public boolean settingShown = true;
	public boolean strategyUpdated = false;
	/**
	 * Both animations grow from zero width at full height. The left one is anchored at the view's
	 * left edge and the right one at its right edge, and the 1 arguments are
	 * Animation.RELATIVE_TO_SELF.
	 */
	public ScaleAnimation leftScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation rightScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ViewGroup rootView;
	public Context context;

	/**
	 * Lays out the info panels again for the current cross-image and orientation state, then
	 * refreshes the lock center, the dependent layouts, the status bar and the speed view. In
	 * landscape with the cross shown, the landscape panel takes half the screen width at the short
	 * cross height; without the cross it takes the full panel width at MATCH_PARENT height. In
	 * portrait only the height changes.
	 */
	public final void onCrossOrOrientationChange()
	{
		// The info panels collapse while the cross image shows and expand again when it hides.
		this.naviInfoLandscape.expandNaviInfo(!this.isCrossShowing);
		this.naviInfoPortrait.expandNaviInfo(!this.isCrossShowing);

		// Only with custom options is the orientation read again from the navi view here.
		// Otherwise isLandscape keeps the value last set by onLayoutChanged or onConfigChanged.
		if (this.useCustomOptions)
		{
			this.isLandscape = this.naviView.isOrientationLandscape();
		}

		if (this.isCrossShowing)
		{
			// The time-and-distance frame gives way to the cross image.
			this.crossHideLayout.setVisibility(View.GONE);
			if (this.isLandscape)
			{
				RelativeLayout.LayoutParams localLayoutParams2 = (RelativeLayout.LayoutParams)this.naviInfoLandscape.getLayoutParams();
				// Example: on a screen 1920 pixels wide, the landscape panel becomes 960 pixels
				// wide and crossLandscapeInfoHeight tall.
				localLayoutParams2.width = (this.screenWidth / 2);
				localLayoutParams2.height = crossLandscapeInfoHeight;
				this.naviInfoLandscape.setVisibility(View.VISIBLE);
				this.naviInfoLandscape.setLayoutParams(localLayoutParams2);
				this.naviInfoPortrait.setVisibility(View.GONE);
				// A portrait-shaped screen while isLandscape is set is only logged as a layout
				// error, and layout continues.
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
				// -1 is MATCH_PARENT, so without the cross the landscape panel fills the parent's
				// height.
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
			updateInfoLayoutVisibility();
			updateInfoLayoutVisibility();
		}

		updateLockCenter();
		updateRoadNameVisibility();
		updateLayoutVisibility();
		layoutBottomLeftBar();
		layoutBottomRightBar();
		updateBottomLayout();
		updateDrawables();
		updateTrafficButton();
		updateStatusBar();

		// The speed view is laid out last, after every panel has its new size, and then the root
		// is asked to lay out again.
		this.naviView.layoutSpeed(this.isCrossShowing, this.isLandscape, this.screenWidth, this.screenHeight);
		this.rootView.requestLayout();
	}

	public final boolean isAutoChangeZoom()
	{
		return this.viewOptions.isAutoChangeZoom();
	}

	/**
	 * Sets the fractions at which the car is placed. X is a positive custom value if given, else
	 * 0.75 in landscape with the cross, 0.65 in landscape without it, and 0.5 in portrait. Y is a
	 * positive custom value if given, else 0.75 when the navi view mode is 0, 0.7 in portrait with
	 * the cross, and 0.5 otherwise. A custom value of 0 or less falls back to these defaults.
	 */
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
	 * Chooses between the portrait normal layout, the portrait traffic-mode layout and the
	 * landscape footer. The cross image, or custom options with the layout hidden, hides all
	 * three. Otherwise portrait shows the normal layout for any viewMode but 2 and the
	 * traffic-mode layout for 2, each only while the exit overlay is not on screen, and landscape
	 * shows only the footer.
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
			// isShown is true only when the overlay and all its ancestors are visible, so a hidden
			// parent counts as not shown.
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

	/**
	 * Handles a tap on one of the three broadcast buttons. It closes the menu, stores the mode
	 * through the popup when one exists, updates the buttons, refreshes the status bar volume icon
	 * and logs the choice. Any id that is not silence or concise counts as mode 2.
	 */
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
			mode = 2;
		}
		BroadcastController popup = this.settingPopup;
		if (popup != null)
		{
			popup.setBroadcastMode(mode);
		}
		setBroadcastMode(mode);
		NavigationStatusBarView view = this.statusBarView;
		if (view != null && view.getVolumeView() != null)
		{
			this.statusBarView.getVolumeView().updateMuteMode();
		}
		NaviLogger.log("composite", "broadcast:".concat(String.valueOf(mode)));
	}

	/**
	 * Swaps the expand button for the expanded layout, which grows from its right edge, and shows
	 * its container.
	 */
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
	 * Tears the page down when the host is destroyed. Each step checks its own field for null, but
	 * any throwable ends the remaining steps, so naviView.onDestroy does not run after an earlier
	 * failure. The navi view is destroyed last, after the markers and views are removed.
	 */
	public final void destroy()
	{
		try
		{
			// Without custom options, the activity window set up in createView is restored.
			if (!this.useCustomOptions)
			{
				DensityUtils.restoreActivity(this.activity);
			}
			if (this.timeChangeReceiver != null)
			{
				// Unregisters this callback from the shared receiver instance it was added to in
				// createView.
				this.timeChangeReceiver.removeOnTimeChangeCallBack(this.context, this);
			}
			if (this.customViewAdded)
			{
				this.customContainer.removeAllViews();
			}
			if (this.routeNotifyPopup != null)
			{
				this.routeNotifyPopup.destroy();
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
				// removeMarker only looks up and removes each marker. The map is cleared after the
				// loop, so the key set is not changed while it is being iterated.
				for (AMapNaviMarkerOptions options : this.markerMap.keySet())
				{
					removeMarker(options);
				}
				this.markerMap.clear();
			}
			// Speech is stopped here only without custom options, while the host callback hears
			// onStopSpeaking in every case.
			if (!this.useCustomOptions && this.aMapNavi.getIsUseInnerVoice())
			{
				this.aMapNavi.stopSpeak();
			}
			try
			{
				// A failing host callback is caught on its own so that navi view destruction still
				// runs.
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

	/**
	 * Shows route notify data in a popup kept across calls and placed by updatePopupPosition. It
	 * then dismisses the tip popup, so the two do not show at once.
	 */
	public final void showRouteNotify(AMapNaviRouteNotifyData data)
	{
		if (this.routeNotifyPopup == null)
		{
			(this.routeNotifyPopup = new RouteNotifyPopupWindow(this.context))
					.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
		}
		this.routeNotifyPopup.setNotifyData(data);
		updatePopupPosition(this.routeNotifyPopup);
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

	/**
	 * Stores the style in the current options with no custom style data, then asks the navi view
	 * to apply day or night again.
	 */
	public final void setMapStyle(MapStyle paramMapStyle)
	{
		this.viewOptions.setMapStyle(paramMapStyle, null);
		this.naviView.updateDayNightMode();
	}

	public final void setCarOverlayVisible(boolean visible)
	{
		this.naviView.setCarOverlayVisible(visible);
	}

	/**
	 * Show mode 2 is taken as route overview here; toggleMapMode switches between modes 1 and 2.
	 */
	public final boolean isRouteOverviewNow()
	{
		return this.naviView.getMapShowMode() == 2;
	}

	/**
	 * Opens the settings popup sized around the info panel, dims the activity and starts the
	 * one-second countdown handled by PageHandler message 1. Example in landscape: on a 1920 by
	 * 1080 screen with a 540 px panel, and the 5 dp term taken as 15 px, the popup is 1920 − 540 −
	 * 15 = 1365 px wide and sits 555 px from the left.
	 */
	public final void showSettingPopup()
	{
		try
		{
			// In landscape the popup sits to the right of the info panel; in portrait it spans the
			// full width above the portrait panel.
			if (this.isLandscape)
			{
				this.settingPopup.setHeight(this.screenHeight
						- DensityUtils.dp(this.context, 22));
				this.settingPopup.setWidth(this.screenWidth - landscapeInfoWidth
						- DensityUtils.dp(this.context, 5));
				this.settingPopup.showAtLocation(this.rootView, Gravity.BOTTOM,
						landscapeInfoWidth + DensityUtils.dp(this.context, 5), 0);
			}
			else
			{
				this.settingPopup.setHeight(this.screenHeight - portraitInfoHeight
						- DensityUtils.dp(this.context, 50));
				this.settingPopup.setWidth(this.screenWidth);
				this.settingPopup.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
			}
			// Dim the activity while the popup is shown
			final WindowManager.LayoutParams windowParams = this.activity.getWindow()
					.getAttributes();
			windowParams.alpha = 0.7F;
			this.activity.getWindow().setAttributes(windowParams);
			// On dismiss, message 2 resets the countdown and restores lock mode, the window alpha
			// goes back to 1, and mute and broadcast state are read again. If the popup stored a
			// strategy different from currentStrategy, the route is recalculated and the host
			// callback is told.
			this.settingPopup.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public final void onDismiss()
				{
					try
					{
						AlneLiaView.getHandler(AlneLiaView.this).sendEmptyMessage(2);
						windowParams.alpha = 1.0F;
						AlneLiaView.getActivity(AlneLiaView.this).getWindow()
								.setAttributes(windowParams);
						AlneLiaView.refreshAfterDismiss(AlneLiaView.this);
						// The strategy the popup may have saved is read back from StrategyStore.
						int strategy = StrategyStore.getStrategy(AlneLiaView.getActivity(AlneLiaView.this)
								.getApplicationContext());
						// With the same strategy there is nothing more to do.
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
			this.settingShown = true;
			// settingsVisible copies settingShown so that togglePlayback knows the popup has been
			// opened.
			settingsVisible = settingShown;
			// Message 1 starts the countdown, and PageHandler posts it again each second while the
			// popup shows.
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
	 * Returns the map to show mode 1 after the settings popup closes, unless custom options are in
	 * use.
	 */
	public final void recoverLockMode()
	{
		if (!this.useCustomOptions)
		{
			this.naviView.updateMapShowMode(1);
		}
	}

	/**
	 * Adds the host listener to the navi view alongside this object and keeps it in three fields.
	 * Null is ignored and does not remove a listener set earlier.
	 */
	public final void setAMapNaviViewListener(AMapNaviViewListener paramAMapNaviViewListener)
	{
		if (paramAMapNaviViewListener == null)
			return;
		this.naviView.addAMapNaviViewListener(paramAMapNaviViewListener);
		this.naviViewListener = paramAMapNaviViewListener;
		mNaviViewListener = viewListener = naviViewListener;
	}

	/**
	 * Adds a map marker for the options and stores it under the same options object for
	 * updateMarker and removeMarker. A null position throws inside the try, so the exception is
	 * printed and nothing is stored. Adding the same options twice replaces the map entry with the
	 * newer marker.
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
			// Location type 1 shows two dashes instead of a number.
			if (1 == location.getLocationType())
			{
				this.naviView.setSpeed("--");
				return;
			}
			// The speed is truncated to an int, so 59.9 is shown as 59.
			this.naviView.setSpeed(String.valueOf((int) location.getSpeed()));
			return;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * A second set of static pixel sizes shared by every instance. initDimensions sets
	 * mapTopPadding to 40 dp, panelWidth to 180 dp, bottomPanelHeight to 74 dp and
	 * bottomLayoutHeight from a dimension resource, and updateScreenSize sets liftOffset to 40
	 * percent of the screen height.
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
	public TextView trafficLabel;
	public BroadcastController broadcastController;
	public LinearLayout settingsLayout;
	public NightModeImageView laneIcon;
	public NightModeImageView elevatedRoadIcon;
	public NightModeTextView settingsText;
	public DriveWayView driveWayView;
	public NightModeTextView arrivalText;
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
	public NightModeImageView parallelRoadIcon;
	public AMapNaviViewListener viewListener;
	public NaviInfoLayout_L landscapeInfoLayout;
	public NightModeTextView directionText;
	public TextView guideText;
	public RelativeLayout rightPanel;
	public FrameLayout frameContainer;
	public ImageView[] imageViews = new ImageView[6];
	public double mapScale = 0.75D;
	/**
	 * Sum of the parallel and elevated flags from the last status. Zero hides the road switch
	 * container in updateRoadIcon.
	 */
	public int parallelFlagSum = 0;
	/**
	 * Set while the interval segment speed view shows. It lifts the top map padding by liftOffset
	 * and moves the not-avoid row down by topOffsetIndex.
	 */
	public boolean hasTopOffset = false;
	/**
	 * Passed to the landscape info layout by refreshControlPanel.
	 */
	public int emulatorState = 2;
	/**
	 * Becomes true in setViewOptions and gates the option-dependent work in onLayoutChanged and
	 * applyCommonOverlayData.
	 */
	public boolean viewReady = false;
	/**
	 * TMC bar bounds from setTmcRect. -1 means unset, and until all four are 0 or more, the navi
	 * view lays the bar out itself.
	 */
	public int tmcLeft = -1;
	public int tmcTop = -1;
	public int tmcRight = -1;
	public int tmcBottom = -1;
	public int zoomLevel = 12;
	public int displayState = 0;

	public ScaleAnimation enterAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation exitAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ScaleAnimation hideAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation showRightAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ScaleAnimation scaleInAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public Resources resources;

	/**
	 * Adds a wrap-content view to frameContainer, which findView points at the middle frame.
	 * Nothing is added for null or before findView has set the frame.
	 */
	public final void addCustomView(View view)
	{
		if (view != null)
		{
			FrameLayout layout = this.frameContainer;
			if (layout != null)
				layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Returns false without calling the navi view until setViewOptions has run.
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
	 * Kept so onNaviViewShowMode can set its checked state when a custom view is used. Null is
	 * ignored.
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
	 * Shows the parallel and elevated road buttons from the engine flags. Flag 1 selects a button,
	 * 2 clears its selection and 0 hides it; any other non-zero value shows it with its selection
	 * unchanged. In simulation (naviMode 2) both stay hidden, and parallelFlagSum and the switch
	 * container keep their last state.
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
				// The elevated button becomes INVISIBLE rather than GONE, so it keeps its space in
				// the layout.
				this.elevatedRoadIcon.setVisibility(View.INVISIBLE);
				return;
			}
			// Example: a parallel flag of 1 and an elevated flag of 0 give a sum of 1. The
			// parallel button then shows selected, the elevated one goes invisible, and
			// updateRoadIcon shows the container outside show mode 3.
			this.parallelFlagSum = status.getmParallelRoadStatusFlag() + status.getmElevatedRoadStatusFlag();
			if (this.parallelFlagSum == 0)
			{
				this.parallelRoadIcon.setVisibility(View.GONE);
				this.elevatedRoadIcon.setVisibility(View.INVISIBLE);
			}
			else
			{
				// Any reported road switch hides both service area frames, because
				// updateServiceArea(null) hides them.
				updateServiceArea(null);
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
			updateRoadIcon();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final boolean isLandscape()
	{
		return this.isLandscape;
	}

	/**
	 * Hides the guidance texts and controls at the destination. The not-avoid row also drops,
	 * because updateNotAvoidLayout checks isArrivedEnd.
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
		updateNotAvoidLayout();
	}

	/**
	 * Fills the view options from preferences and AmapNaviPage settings, applies them to the navi
	 * view, then restores the broadcast and direction modes and reports each value to the host
	 * callback. Route textures and point bitmaps are set only for the ii view.
	 */
	public final void initViewOptions()
	{
		// A fresh RouteOverlayOptions replaces any set before, including the rect that
		// updateMapPadding uses in show mode 2.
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
		// Preference defaults: auto zoom on, map style AUTO, broadcast mode 2 and direction mode
		// 2.
		boolean autoChangeZoom = PreferenceStore.getBoolean(this.context, "SCALE_AUTO_CHANGE", true);
		this.viewOptions.setAutoChangeZoom(autoChangeZoom);
		boolean showCrossImage = AmapNaviPage.getInstance().isShowCrossImage();
		// One AmapNaviPage flag drives the real, mode and eyrie cross displays together.
		this.viewOptions.setRealCrossDisplayShow(showCrossImage);
		this.viewOptions.setModeCrossDisplayShow(showCrossImage);
		this.viewOptions.setEyrieCrossDisplay(showCrossImage);
		this.viewOptions.setTrafficLine(AmapNaviPage.getInstance().isTrafficEnable());
		this.viewOptions.setAutoLockCar(true);
		// The red leader line is set only while setViewOptions has not yet marked the view ready.
		if (!this.viewReady)
			this.viewOptions.setLeaderLineEnabled(Color.RED);
		int mapStyle = PreferenceStore.getInt(this.context, "DAY_NIGHT_MODE", MapStyle.AUTO.getValue());
		this.viewOptions.setMapStyle(MapStyle.getEnum(mapStyle), null);
		this.viewOptions.setAfterRouteAutoGray(true);
		this.viewOptions.setTilt(35);
		this.viewOptions.setDrawBackUpOverlay(AmapNaviPage.getInstance().isDrawBackUpOverlay());
		// The options reach the navi view before the modes below are restored, because setNaviMode
		// and updateLockCenter read the navi view state.
		this.naviView.setViewOptions(this.viewOptions);
		this.naviView.showArrowOnRoute(false);
		boolean isMuteMode = AmapRouteActivity.isMuteMode;
		// broadcast mode reported while muted
		int muteBroadcastMode = 3;
		int broadcastMode;
		// Mute forces mode 3 whatever broadcast mode is stored.
		if (isMuteMode)
			broadcastMode = 3;
		else
			broadcastMode = PreferenceStore.getInt(this.context, "SCALE_BROADCAST_CHANGE", 2);
		setBroadcastMode(broadcastMode);
		int carDirectionMode = PreferenceStore.getInt(this.context, "CAR_DIRECTION_MODE", 2);
		// A stored direction mode of 2 becomes navi view mode 0 through setNaviMode.
		setNaviMode(carDirectionMode);
		INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
		if (callback != null)
		{
			// Each callback call is guarded on its own, so one failing host method does not stop
			// the rest.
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
				// broadcastMode is already 3 when muted, so both branches report 3 in that case.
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

	/**
	 * Brings the controls back after guidance was hidden. The refresh icon and speed view depend
	 * on show mode 3 and naviMode 1, as in onNaviViewShowMode, and the GPS views hide in
	 * simulation.
	 */
	public final void refreshControlPanel()
	{
		this.guideText.setVisibility(View.GONE);
		this.settingsLayout.setVisibility(View.VISIBLE);
		this.controlLayout.setVisibility(View.VISIBLE);
		// One of the two escaped labels is chosen by whether naviMode is 2. togglePlayback later
		// rewrites the same view through its startPauseText alias.
		this.settingsText.setText(this.naviMode == 2 ? "\u6682\u505c" : "\u8bbe\u7f6e");
		this.overviewModeIcon.setVisibility(this.naviView.getMapShowMode() == 3 && this.naviMode == 1 ? View.VISIBLE : View.GONE);
		this.naviView.setSpeedViewVisibility(this.naviView.getMapShowMode() != 3 && this.naviMode == 1 ? View.VISIBLE : View.GONE);
		this.landscapeInfoLayout.updateEmulatorInfo(this.emulatorState);
		this.landscapeInfoLayout.updateLandContinueLayout(this.naviView.getMapShowMode() != 3, this.naviMode);
		this.landscapeInfoLayout.setGPSViewVisible(2 != this.naviMode);
		this.portraitInfoLayout.setGPSViewVisible(2 != this.naviMode);
		updateLayoutVisibility();
		updateBottomLayout();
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
	 * Sets the map padding rect and passes it to the navi view with the screen size. In show mode
	 * 2, a rect from the route overlay options wins when one is set. Otherwise landscape uses the
	 * side panel plus 68 dp on the left and 58, 40 and 65 dp for top, right and bottom.
	 */
	public final void updateMapPadding()
	{
		RouteOverlayOptions routeOverlayOptions = this.viewOptions.getRouteOverlayOptions();
		Rect rect;
		if (routeOverlayOptions != null && routeOverlayOptions.getRect() != null && this.naviView.getMapShowMode() == 2)
			rect = routeOverlayOptions.getRect();
		else if (this.isLandscape)
			rect = new Rect(panelWidth + DensityUtils.dpToPx(this.context, 68),
					DensityUtils.dpToPx(this.context, 58),
					DensityUtils.dpToPx(this.context, 40),
					DensityUtils.dpToPx(this.context, 65));
		else
		{
			// Portrait uses 65 dp sides and 120 dp bottom, and a top of bottomLayoutHeight plus 68
			// dp plus liftOffset while hasTopOffset is set. Example: with a 300 px layout height,
			// the 68 dp term taken as 204 px and liftOffset 768, the top is 1272 px.
			int topOffset = this.hasTopOffset ? liftOffset : 0;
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
	 * Converts layout sizes to pixels for the current context and writes them into the static
	 * fields and their aliases, then sets 300 ms durations on the shared animations. Because the
	 * fields are static, a later instance running this overwrites the values for every instance.
	 */
	public final void initDimensions()
	{
		this.deviceMode = DeviceInfo.getDeviceMode(this.context);
		panelWidth = DensityUtils.dpToPx(this.context, 180);
		// landscapeInfoWidth, sidePanelWidth and leftPanelWidth all take the 180 dp panel width,
		// for example 540 px if 180 dp converts to 540 px.
		landscapeInfoWidth = sidePanelWidth = leftPanelWidth = panelWidth;
		bottomPanelHeight = DensityUtils.dpToPx(this.context, 74);
		crossLandscapeInfoHeight = bottomPanelHeight;
		// The bottom layout height comes from a dimension resource, and portraitInfoHeight and
		// footerHeight copy it.
		bottomLayoutHeight = (int)this.resources.getDimension(com.baidu.ocr.ui.R.dimen.abc_text_size_menu_material);
		portraitInfoHeight = footerHeight = bottomLayoutHeight;
		mapTopPadding = DensityUtils.dpToPx(this.context, 40);
		crossPortraitInfoHeight = mapTopPadding;
		this.enterAnimation.setDuration(300L);
		this.exitAnimation.setDuration(300L);
		this.hideAnimation.setDuration(300L);
		this.showRightAnimation.setDuration(300L);
		this.scaleInAnimation.setDuration(300L);
	}

	/**
	 * Set by updateScreenSize to 40 percent of the screen height.
	 */
	public static int mapHeight = 500;
	public static int sidePanelWidth = 540;
	public static int footerHeight = 342;
	public DirectionView compassView;
	public RoutePopupWindow routePopup;
	public TextView speedText;
	public NightModeImageView zoomButton;
	public NightModeImageView turnImage;
	public FrameLayout trafficFrame;
	public NightModeImageView trafficIcon;
	public AMapNavi naviEngine;
	public ZoomInIntersectionView intersectionView;
	public TextView trafficText;
	public NightModeLinearLayout guideBar;
	public FrameLayout routeLayout;
	public NightModeLinearLayout touchLayout;
	public Drawable tipIcon;
	public NaviInfoLayout_P portraitInfo;
	public TrafficProgressBar trafficProgress;
	public NightModeImageView viaImage;
	public NightModeTextView etaText;
	public NavigationStatusBarView navigationStatusBarView;
	public NightModeImageView mapButton;
	public NightModeLinearLayout guideLayout;
	public LinearLayout bottomLeftBar;
	public LinearLayout bottomRightBar;
	public NaviInfoLayout_L landscapeInfo;
	public NightModeTextView roadNameText;
	public TextView remainingText;
	public PageHandler handler;
	public NightModeTextView tipLabel;
	public RelativeLayout turnLayout;
	public NextTurnTipView nextTurnTip;
	/**
	 * Last navi view size seen by onLayoutChanged. The size-dependent steps run only when this
	 * size changes.
	 */
	public int lastHeight = 0;
	public int lastWidth = 0;
	/**
	 * In landscape, updateBottomLayout shifts the bottom layout by screenWidth × (2 × ratio − 1),
	 * which is 0 at the default 0.5.
	 */
	public double layoutRatio = 0.5;
	public int trafficMode = 0;
	/**
	 * When true, the bottom layout and logo use smaller margins and the traffic frame and compass
	 * hide.
	 */
	public boolean hideLayout = false;
	/**
	 * Current simulated speed step: 1 low, 2 middle, 3 high. It starts at 2.
	 */
	public int emulatorSpeedLevel = 2;
	/**
	 * Several methods return early while this is false, among them updateTrafficFrameVisibility,
	 * updateCompassVisibility, updateNextRoadInfo and applyFullScreen.
	 */
	public boolean guideVisible = false;
	public Map<AMapNaviMarkerOptions, Marker> markers = new HashMap<AMapNaviMarkerOptions, Marker>();
	/**
	 * Last navigation info received. onUpdate and updateRemainingText show it again.
	 */
	public InnerNaviInfo currentInfo = null;
	public ScaleAnimation shrinkAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.0F);
	public ScaleAnimation growAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);
	public ViewGroup containerView;

	public final void hideTurnLayout() {
		// A pending message 3 is removed first, so a delayed hide from showTip does not run a
		// second time.
		handler.removeMessages(3);
		turnLayout.setVisibility(View.GONE);
		turnLayout.startAnimation(shrinkAnimation);
		if (!isLandscape) {
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.startAnimation(growAnimation);
		}
	}

	/**
	 * Landscape shifts the bottom layout right by screenWidth × (2 × layoutRatio − 1) and uses a
	 * 10 dp bottom margin. Portrait keeps it at the left edge with 10 dp while hideLayout is set
	 * and 64 dp otherwise.
	 */
	public final void updateBottomLayout() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomLayout.getLayoutParams();
		
		if (isLandscape) {
			// Example: with layoutRatio 0.75 on a 1920 px wide screen, the left margin is 1920 ×
			// 0.5 = 960; at the default 0.5 it is 0.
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

	/**
	 * A refresh tap within 6 seconds of the last recalculation only shows a toast; a later tap
	 * recalculates with currentStrategy. Example: a tap 5000 ms after the last request gives 5000,
	 * which is not over 6000, so the route is not recalculated.
	 */
	public final void onRouteStatusClick() {
		if (System.currentTimeMillis() - lastShowTime > 6000L)
			this.recalculateRoute(this.currentStrategy);
		else
			ToastHelper.showToast(this.activity, "当前为最优路线");
	}

	public final void resetMapShowMode() {
		this.naviView.updateMapShowMode(2);
	}

	public final boolean isHideLayout() {
		return hideLayout;
	}

	/**
	 * Stores the compass in all three direction view fields and hands it to the navi view. Null is
	 * ignored.
	 */
	public final void setDirectionView(DirectionView directionView) {
		if (null == directionView)
			return;

		this.directionView = directionView;
		compassView = mDirectionView = directionView;
		this.naviView.setDirectionView(this.directionView, false);
	}

	public final void setOnMapTouchListener(AMap.OnMapTouchListener listener) {
		this.naviView.setOnMapTouchListener(listener);
	}

	/**
	 * Steps the simulated speed 40, 80, 120 and back to 40, then updates the label and the
	 * landscape info. Example: from level 2 the first tap sets 120 and level 3, and the next sets
	 * 40 and level 1. Any other level changes nothing but still refreshes the info.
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

	/**
	 * Does nothing until guideVisible is set. trafficFrame then shows while the layout option is
	 * on and hideLayout is off.
	 */
	public final void updateTrafficFrameVisibility() {
		if (!guideVisible) {
			return;
		}
		if (null != trafficFrame) {
			trafficFrame.setVisibility((viewOptions.isLayoutVisible() && !hideLayout) ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Reads the display metrics. minScreenHeight takes the width, and mapHeight and liftOffset
	 * take 40 percent of the height.
	 */
	public final void updateScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		minScreenHeight = screenWidth;
		screenHeight = metrics.heightPixels;
		// Integer division drops the last digit first, so a height of 1925 gives 192 × 4 = 768.
		mapHeight = screenHeight / 10 * 4;
		liftOffset = mapHeight;
	}

	/**
	 * Places the road switch container above the view with id iv, sized by the traffic icon. Until
	 * the icon has been measured (and in portrait also the guide layout), the sizes are 0 and the
	 * params are left alone. It then refreshes the bottom bars, the remaining texts and the next
	 * road option.
	 */
	public final void updateRouteLayout() {
		if (isLandscape) {
			if (this.trafficIcon.getWidth() != 0 && sidePanelWidth != 0) {
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// Example in landscape: with the 20 dp term taken as 60 px, a 540 px side panel
				// and a 120 px icon, the left margin is 60 + 540 + 240 = 840 px.
				params.leftMargin = DensityUtils.dipToPx(context, 20) + sidePanelWidth
						+ 2 * (this.trafficIcon.getWidth());
				params.bottomMargin = DensityUtils.dipToPx(context, 2);
				params.rightMargin = DensityUtils.dipToPx(context, 10) + this.trafficIcon.getWidth();

				params.height = this.trafficIcon.getHeight();

				params.addRule(RelativeLayout.ABOVE, R.id.iv);

				routeLayout.setLayoutParams(params);
			}
		} else {
			// In portrait the container is centered and lifted above the guide layout by its
			// height plus 5 dp.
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
		updateRemainingText();

		updateNextRoadInfo();
	}

	/**
	 * Dismisses the tip and route popups and, if the settings popup is showing, resizes it. Once
	 * initDimensions has run, the bounds match the ones showSettingPopup uses.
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
					this.broadcastController.update(0, 0, screenWidth,
							screenHeight - footerHeight - DensityUtils.dipToPx(context, 50));
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called on layout passes of the navi view. The size-dependent steps run only when the view
	 * size changes, and the rest runs on every call. Work that depends on orientation waits for
	 * viewReady, so before setViewOptions only the traffic bar, padding, status bar and TMC layout
	 * are updated.
	 */
	@SuppressLint({"NewApi", "ResourceType"})
	public final void onLayoutChanged() {
		try {
			// Margins, zoom buttons and the cross view are refreshed only when the view size
			// changes.
			if (lastHeight != this.naviView.getHeight() || lastWidth != this.naviView.getWidth()) {
				lastHeight = this.naviView.getHeight();
				lastWidth = this.naviView.getWidth();

				updateLayoutMargins();
				refreshZoomButtons();
				updateCrossLayout();

				// Until guideVisible is set, orientation and screen size are read again and the
				// intersection view is laid out against the display size; after that it uses the
				// view size just stored.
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
		// Orientation is read again here only after options have been set, followed by map padding
		// and, in landscape, hiding the service areas.
		if (this.viewReady)
		{
			try
			{
				this.isLandscape = this.naviView.isOrientationLandscape();
				this.naviView.setIsLandscapeScreen(this.isLandscape);
				if (this.broadcastController != null)
					this.broadcastController.setRoadConditionScale(this.isLandscape);
				refreshTrafficProgress();
				updateMapPadding();
				if (this.isLandscape)
					updateServiceArea(null);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
		else
			refreshTrafficProgress();
		// The bottom padding uses a smaller dimension in landscape than in portrait.
		int bottomPadding = (int)this.resources.getDimension(this.isLandscape ? R.dimen.drive_common_margin_small
				: com.baidu.ocr.ui.R.dimen.abc_progress_bar_height_material);
		LinearLayout layout = this.bottomPaddingLayout;
		layout.setPadding(layout.getPaddingLeft(), this.bottomPaddingLayout.getPaddingTop(),
				this.bottomPaddingLayout.getPaddingRight(), bottomPadding);
		// The status bar is laid out with the status bar height only before options are set.
		if (!this.viewReady)
			this.statusBarView.layoutView(this.context, DensityUtils.getStatusBarHeight(this.context));
		// A TMC rect from setTmcRect is used once options are set and all four sides are 0 or
		// more. Otherwise the navi view lays the bar out from orientation and screen size.
		if (this.viewReady && this.tmcLeft >= 0 && this.tmcTop >= 0 && this.tmcRight >= 0 && this.tmcBottom >= 0)
			this.naviView.setTMCRouteLayout(this.tmcLeft, this.tmcTop, this.tmcRight, this.tmcBottom);
		else
			this.naviView.layoutTMC(this.isLandscape, this.screenWidth, this.screenHeight);
		// For the he view, two calls pass the screen size and then a size of screenWidth − 15 by
		// screenHeight − bottomPadding.
		if (this.naviView instanceof he)
		{
			CoreMapViewPadding padding = new CoreMapViewPadding();
			padding.screenWidth = this.screenWidth;
			padding.screenHeight = this.screenHeight;
			((he)this.naviView).ペッ애ト완완둬ペペ(padding);
			((he)this.naviView).애애완완둬ペトッ(this.screenWidth - 15, this.screenHeight - bottomPadding);
		}
		updateTrafficButton();
		updateTrafficFrameVisibility();
		updateDrawables();
		if (this.viewReady)
		{
			updateRoadIcon();
			updateLayoutVisibility();
		}
	}

	/**
	 * Places the map logo. With guideVisible and the layout hidden it uses 12 dp bottom and 5 dp
	 * left. With hideLayout, portrait uses 10 and 5 dp, and landscape uses 12 dp and half the
	 * screen plus 12 dp. Otherwise portrait uses 80 dp and 5 dp, and landscape 72 dp and the side
	 * panel plus 12 dp. In both of those, a trafficMode other than 0 adds the traffic icon width
	 * to the left margin.
	 */
	public final void updateLogoMargins() {
		int ky = 0;
		int kx = 0;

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
	 * Stores the rect even while guideVisible is false; onLayoutChanged applies it later once
	 * options are set. A negative side keeps the navi view's own layout.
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
	 * Shows the arrival day, an optional AM/PM part and the arrival clock from the remaining path
	 * time, following the device's 24-hour setting. With ETA mode 1 and a via point the text is
	 * hidden, because updateTrafficInfo then shows via point figures. Null info is ignored, and
	 * calls are synchronized on this object.
	 */
	public final synchronized void updateEtaText(InnerNaviInfo info) {
		if (info == null) {
			return;
		}

		try {
			AMapNaviToViaInfo viaInfo = getFirstViaInfo(info);
			if (AMapNavi.getInstance(context).getNaviSetting().getEtaShowMode() == 1) {
				if (viaInfo != null) {
					etaText.setVisibility(View.GONE);
					return;
				}
			}
			boolean is24H = DateFormat.is24HourFormat(context);
			StringBuffer eta = new StringBuffer();
			eta.append(DensityUtils.formatArrivalDay(info.getPathRetainTime()));
			// A null AM/PM part is skipped, leaving only the day and the clock.
			String am_pm = DensityUtils.formatAmPm(is24H, info.getPathRetainTime());
			if (am_pm != null) {
				eta.append(am_pm);
			}
			eta.append(DensityUtils.formatArrivalClock(info.getPathRetainTime(),
					is24H));

			this.etaText.setVisibility(View.VISIBLE);
			this.etaText.setText(eta.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the second action option to AMapNaviCoreManager and to the portrait info layout.
	 * Nothing happens until guideVisible is set.
	 */
	public final void updateNextRoadInfo() {
		if (!guideVisible) {
			return;
		}

		AMapNaviCoreManager.setOpenNextRoadInfo(this.viewOptions.isSecondActionVisible());

		if (null != this.portraitInfo) {
			this.portraitInfo.setSecondActionVisible(this.viewOptions.isSecondActionVisible());
		}

	}

	/**
	 * Handles each navigation info update. It keeps the info for onUpdate and updateRemainingText,
	 * then refreshes the remaining figures, both info panels, the road name, the next road option
	 * and the ETA. Once guideVisible is set it also updates the next turn tip. Null info is
	 * ignored.
	 */
	public final void onNaviInfoUpdate(InnerNaviInfo info) {
		if (info == null) {
			return;
		}

		try {
			this.currentInfo = info;

			updateTrafficInfo(info);

			this.landscapeInfo.updateNaviInfo(info);
			this.portraitInfo.updateNaviInfo(info);
			
			this.roadNameText.setText(info.getCurrentRoadName());
			updateNextRoadInfo();

			updateEtaText(info);
			
			if (this.guideVisible
					&& this.nextTurnTip != null) {
				// A bitmap icon takes priority over the icon type.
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

    public NaviInfoLayout_L infoLayout;
    public LinearLayout panelLayout;

    /**
     * The first slot is the service_more frame and the second slot is the service frame, as
     * findView assigns them.
     */
    public FrameLayout firstFrame;
    /**
     * findView replaces this array with serviceIconsMore, whose six entries follow bits 0 to 5 of
     * the detail mask in updateServiceArea.
     */
    public ImageView[] firstDetailIcons = new ImageView[6];
    public TextView firstDistanceText;
    public TextView firstNameText;
    public LinearLayout firstDetailLayout;
    public LinearLayout firstInfoLayout;
    public LinearLayout firstNameLayout;
    public LinearLayout firstIconLayout;
    public Drawable highwayDrawable;
    public Drawable firstNormalDrawable;
    public Drawable firstNameDrawable;
    public FrameLayout secondFrame;
    public ImageView[] secondDetailIcons = new ImageView[6];
    public TextView secondDistanceText;
    public LinearLayout secondDetailLayout;
    public LinearLayout secondNameLayout;
    public LinearLayout secondIconLayout;
    public Drawable highwayIconDrawable;
    public Drawable secondNormalDrawable;
    public Drawable secondNameDrawable;
    public Drawable highwayDetailDrawable;
    public Drawable defaultDrawable;

    public TextView continueCaption;
    public NightModeTextView exitCancelButton;
    public NightModeImageView detailButton;
    public NightModeImageView zoomInButton;
    public NightModeImageView conciseButton;
    public NightModeTextView exitLandButton;
    public NightModeTextView exitConfirmButton;
    public NightModeTextView settingsPortButton;
    public NightModeImageView routeRefreshButton;
    public NightModeTextView exitSimButton;
    public NightModeImageView muteButton;
    public NightModeTextView continueNaviButton;
    public NightModeImageView lockButton;
    public NightModeImageView broadcastButton;
    public NightModeImageView parallelRoadButton;
    public NightModeImageView elevatedRoadButton;
    public NightModeImageView zoomOutButton;
    public NightModeTextView settingsLandButton;
    public NightModeTextView exitNavigationPortrait;
    public NightModeImageView toolImageView;
    public LinearLayout notAvoidLayout;

    /**
     * Together with currentMode and isNaviStopped, this can hide both service area frames in
     * updateServiceArea.
     */
    public boolean isRouteHidden = false;
    public int currentMode = 0;
    public boolean isNaviStopped = false;
    /**
     * While true, toggleMapMode also tells the host listener about the scan view button.
     */
    public boolean isFullScreen = false;

    public NavigationStatusBarView statusBar;

    public final void updateNotAvoidLayout() {
        // The not-avoid row is visible only when the map show mode is not 3, navigation has not
        // stopped, the end is not reached and not-avoid info is present.
        if (naviView.getMapShowMode() != 3 && !isNaviStopped && !naviView.isArrivedEnd()
                && notAvoidInfo != null) {
            notAvoidLayout.setVisibility(View.VISIBLE);
        } else {
            notAvoidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to two upcoming areas in two frames. Null or empty input, disabled details, a show
     * mode other than 1, a currentMode other than 0, a hidden route or stopped navigation hides
     * both. The first entry fills firstFrame and the second fills secondFrame, and type 1 entries
     * use the highway drawables.
     */
    public final void updateServiceArea(AMapServiceAreaInfo[] areas) {
        try {
            if (areas == null || areas.length == 0 || currentMode != 0 || isRouteHidden || !AMapNavi.getInstance(context).getServiceAreaDetailsEnable()
                    || naviView.getMapShowMode() != 1 || isNaviStopped) {
                firstFrame.setVisibility(View.GONE);
                secondFrame.setVisibility(View.GONE);
                return;
            }
            Drawable icon;
            Drawable nameIcon;
            Drawable detailIcon;
            if (areas.length > 0) {
                secondFrame.setVisibility(View.GONE);
                firstFrame.setVisibility(View.VISIBLE);
                AMapServiceAreaInfo area = areas[0];
                // An entry with no name or no remaining distance hides its frame, but its fields
                // are still written below.
                if (area == null || TextUtils.isEmpty(area.getName()) || area.getRemainDist() <= 0) {
                    firstFrame.setVisibility(View.GONE);
                }

                String areaName = area.getName();
                // A name that is exactly one of the two generic words is kept as is. Longer names
                // have both words removed, so a place name followed by the toll station word keeps
                // only the place part.
                if (!areaName.equals("收费站") && !areaName.equals("服务区")) {
                    areaName = areaName.replace("收费站", "");
                    areaName = areaName.replace("服务区", "");
                }

                if (area.getType() == 1) {
                    icon = highwayDrawable;
                    nameIcon = highwayIconDrawable;
                    detailIcon = highwayDetailDrawable;
                } else {
                    icon = firstNormalDrawable;
                    nameIcon = firstNameDrawable;
                    detailIcon = defaultDrawable;
                }
                
                firstIconLayout.setBackground(icon);
                firstNameLayout.setBackground(nameIcon);

                if (area.getDetail() > 0) {
                    firstDetailLayout.setVisibility(View.VISIBLE);

                    int detail = area.getDetail();
                    int detailCount = 0;

                    // each set bit of the detail mask is one service icon; at most three are shown
                    for (int i = 0; i < 6; i++) {
                        // Example: detail 45, which is binary 101101, sets bits 0, 2, 3 and 5.
                        // Bits 0, 2 and 3 show their icons, while bit 5, the fourth set bit, is
                        // hidden along with every unset bit.
                        boolean isServiceAvailable = (((detail >> i) & 1) == 1);
                        if (isServiceAvailable) {
                            detailCount++;
                        }
                        if (detailCount <= 3) {
                            firstDetailIcons[i].setVisibility(isServiceAvailable ? View.VISIBLE : View.GONE);
                        } else {
                            firstDetailIcons[i].setVisibility(View.GONE);
                        }
                    }

                    firstNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    // With icons, the name sits at the bottom right with a 5 dp top margin, and
                    // the second frame gets a 78 dp bottom margin.
                    firstNameText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) firstNameText.getLayoutParams();
                    textParams.setMargins(textParams.leftMargin, DensityUtils.dp2px(context, 5),
                            textParams.rightMargin, textParams.bottomMargin);
                    firstNameText.setLayoutParams(textParams);
                    firstDistanceText.setGravity(Gravity.CENTER | Gravity.RIGHT);

                    LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) firstInfoLayout.getLayoutParams();
                    // This top margin is a raw 4 px and is not converted from dp.
                    detailParams.setMargins(0, 4, 0, 0);
                    firstInfoLayout.setLayoutParams(detailParams);

                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) secondFrame.getLayoutParams();
                    frameParams.setMargins(frameParams.leftMargin, frameParams.topMargin, frameParams.rightMargin, DensityUtils.dp2px(context, 78));
                    secondFrame.setLayoutParams(frameParams);
                } else {
                    firstDetailLayout.setVisibility(View.GONE);

                    // Without icons, the rest drawable is drawn left of the name, the name is
                    // top-aligned, and the second frame gets a 53 dp bottom margin.
                    firstNameText.setCompoundDrawablesWithIntrinsicBounds(detailIcon, null, null, null);
                    firstNameText.setGravity(Gravity.TOP | Gravity.RIGHT);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) firstNameText.getLayoutParams();
                    textParams.setMargins(textParams.leftMargin, 0, textParams.rightMargin,
                            textParams.bottomMargin);
                    firstNameText.setLayoutParams(textParams);

                    firstDistanceText.setGravity(Gravity.CENTER | Gravity.RIGHT);

                    LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) firstInfoLayout.getLayoutParams();
                    detailParams.setMargins(0, 0, 0, 0);
                    firstInfoLayout.setLayoutParams(detailParams);

                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) secondFrame.getLayoutParams();
                    frameParams.setMargins(frameParams.leftMargin, frameParams.topMargin, frameParams.rightMargin, DensityUtils.dp2px(context, 53));
                    secondFrame.setLayoutParams(frameParams);
                }

                firstNameText.setText(areaName);
                // Distance uses sizes 20 and 12 for the number and the unit.
                SpannableStringBuilder distanceText = DensityUtils.formatDistance(
                        area.getRemainDist(), 20, 12);
                firstDistanceText.setText(distanceText);
            }
            // For the second entry, the distance goes into the view found as service_name, and no
            // name text is set.
            if (areas.length >= 2) {
                secondFrame.setVisibility(View.VISIBLE);
                AMapServiceAreaInfo area = areas[1];
                if (area == null || TextUtils.isEmpty(area.getName()) || area.getRemainDist() <= 0) {
                    secondFrame.setVisibility(View.GONE);
                }

                if (area.getType() == 1) {
                    icon = highwayDrawable;
                    nameIcon = highwayIconDrawable;
                    detailIcon = highwayDetailDrawable;
                } else {
                    icon = secondNormalDrawable;
                    nameIcon = secondNameDrawable;
                    detailIcon = defaultDrawable;
                }
                
                secondIconLayout.setBackground(icon);
                secondNameLayout.setBackground(nameIcon);

                // The second entry uses the same three-icon limit as the first.
                int detail = area.getDetail();
                if (detail > 0) {
                    int detailCount = 0;
                    for (int i = 0; i < 6; i++) {
                        boolean isServiceAvailable = (((detail >> i) & 1) == 1);
                        if (isServiceAvailable) {
                            detailCount++;
                        }

                        if (detailCount <= 3) {
                            secondDetailIcons[i].setVisibility(isServiceAvailable ? View.VISIBLE : View.GONE);
                        } else {
                            secondDetailIcons[i].setVisibility(View.GONE);
                        }
                    }

                    secondDetailLayout.setVisibility(View.VISIBLE);
                    secondDistanceText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    secondDistanceText.setGravity(Gravity.RIGHT);
                } else {
                    secondDetailLayout.setVisibility(View.GONE);
                    // Without icons, the rest or fee drawable goes to the left of the distance.
                    secondDistanceText.setCompoundDrawablesWithIntrinsicBounds(detailIcon, null, null, null);
                    secondDistanceText.setGravity(Gravity.TOP | Gravity.RIGHT);
                }

                SpannableStringBuilder distanceText = DensityUtils.formatDistance(area.getRemainDist(), 20, 12);
                secondDistanceText.setText(distanceText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void onSaveState(Bundle bundle) {
        try {
            naviView.onSaveInstanceState(bundle);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView",
                    "onSaveInstanceState(android.os.Bundle paramBundle)");
        }
    }

    public final void setOnMapLoaded(AMap.OnMapLoadedListener listener) {
        naviView.setOnMapLoadedListener(listener);
    }

    /**
     * Reads the layer state from the map itself, so the toggle stays correct even if something
     * else changed it.
     */
    public final void toggleTraffic() {
        setTrafficVisible(!aMap.isTrafficEnabled());
    }

    /**
     * Turns the map traffic layer on or off and keeps the traffic button's selected state in step.
     */
    public final void setTrafficVisible(boolean visible) {
        aMap.setTrafficEnabled(visible);
        if (trafficIcon != null) {
            trafficIcon.setSelected(visible);
        }
    }

    /**
     * Mute shows mode 3; otherwise the stored broadcast mode, default 2, is shown. Only the
     * buttons and the status bar volume icon change.
     */
    public final void onMuteChanged() {
        if (AmapRouteActivity.isMuteMode) {
            setBroadcastMode(3);
        } else {
            setBroadcastMode(PreferenceStore.getInt(context,
                    "SCALE_BROADCAST_CHANGE", 2));
        }
        if (statusBar != null && statusBar.getVolumeView() != null) {
            statusBar.getVolumeView().updateMuteMode();
        }
    }

    /**
     * Show mode 2 goes to 1, and any other mode, including 3, goes to 2.
     */
    public final void toggleMapMode() {
        try {
            if (naviView.getMapShowMode() == 2) {
                naviView.updateMapShowMode(1);
            } else {
                naviView.updateMapShowMode(2);
            }
            // In full screen the host listener is told about the change as a scan view button
            // click.
            if (this.isFullScreen && viewListener != null) {
                viewListener.onScanViewButtonClick();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setTrafficButton(TrafficButtonView button) {
        if (button == null) {
            return;
        }
        trafficButton = button;
        naviView.setTrafficButtonView(button, false);
    }

    /**
     * Removes and destroys the map marker but leaves its entry in markerMap; destroy clears the
     * map after its loop.
     */
    public final void removeMarker(AMapNaviMarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = markerMap.get(options);
        if (marker == null) {
            return;
        }
        marker.remove();
        marker.destroy();
    }

    /**
     * Offers a new route only when the TMC path id is non-zero and differs from the calculated
     * path. The saved time is formatted into the popup text, and the popup replaces the tip popup.
     */
    public final void showRouteSuggestion(long tmcPathID, long calculatePathID, int savedTime, String naviPathStr) {
        // An id of 0 or the same path means there is nothing to suggest.
        if (tmcPathID == 0 || tmcPathID == calculatePathID) {
            return;
        }
        try {
            String savedTimeText = "新路线大约节省" + DensityUtils.formatSavedTime(savedTime);

            if (routePopup == null) {
                routePopup = new RoutePopupWindow(context);
                routePopup.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
            }
            routePopup.setContent(naviPathStr, savedTimeText, tmcPathID);
            updatePopupPosition(routePopup);

            if (tipPopup != null) {
                tipPopup.dismiss();
            }

            NaviLogger.log("composite", "action:suggestChangePath");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after findView. If a button was not found, the exception stops registration, so the
     * buttons after it get no listener, and the error is reported under initListener().
     */
    public final void initListeners() {
        try {
            continueCaption.setOnClickListener(this);
            settingsPortButton.setOnClickListener(this);
            settingsLandButton.setOnClickListener(this);
            continueNaviButton.setOnClickListener(this);
            exitNavigationPortrait.setOnClickListener(this);
            exitLandButton.setOnClickListener(this);
            exitSimButton.setOnClickListener(this);
            parallelRoadButton.setOnClickListener(this);
            elevatedRoadButton.setOnClickListener(this);
            routeRefreshButton.setOnClickListener(this);
            exitConfirmButton.setOnClickListener(this);
            exitCancelButton.setOnClickListener(this);
            speedText.setOnClickListener(this);
            trafficIcon.setOnClickListener(this);

            zoomOutButton.setOnClickListener(this);
            zoomInButton.setOnClickListener(this);
            lockButton.setOnClickListener(this);
            broadcastButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            conciseButton.setOnClickListener(this);
            detailButton.setOnClickListener(this);
            // The continue and simulated speed buttons live inside the landscape info layout, so
            // they are reached through it.
            infoLayout.getContinueButton().setOnClickListener(this);
            infoLayout.getSimSpeedButton().setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "initListener()");
        }
    }

	/**
	 * The inflated page root. findView looks up almost every widget under it.
	 */
	public View url;
	public FrameLayout alneLiaMiddle;
	public LinearLayout remainingInfoPortrait, expectInfoPortrait;
	public NightModeTextView expectDatePortrait, remainingTimePortrait, remainingDistancePortrait, trafficLightCountPortrait;
	public NightModeImageView trafficLight;
	public TextView naviSpeedText;
	public NightModeImageView naviRouteTmc;
	public RelativeLayout naviRoadNameContainer;
	public NightModeTextView naviSdkLbsRoadName;
	public FrameLayout alneLiaTimeAndKm;
	public LinearLayout naviForbiddenLayout;
	public NightModeImageView naviLbsBroadcast, naviLbsSilence, naviLbsConcise, naviLbsDetail;
	public TextView notAvoidText;
	public NightModeTextView notAvoidDistance;
	public TrafficProgressBar trafficBar;
	public NightModeImageView navigationRoadSwitches, navigationPreview;
	public FrameLayout roadSwitchesContainer, alneLiaCustomBottomView;
	public RelativeLayout footerLandContainer, drivewayContainer;
	public NightModeImageView navigationElevateSwitches;
	public NightModeImageView navigationZoomIn, navigationZoomOut;
	public RelativeLayout exitLayout;
	public LinearLayout navigationZoomLayout;
	public NightModeView broadcastDivider1, broadcastDivider2;
	public RelativeLayout topLayer;
	public NightModeLinearLayout naviAlertLayout;
	public NightModeLinearLayout broadcastBtnGroup;
	public NightModeTextView autonaviContinueNavi, exitNaviTv, cancelNaviTv, exitNavigationLand, exitNavigationSim, navigationSettingsPortrait, navigationSettingsLand;
	public NightModeLinearLayout navigationInfoLayout, navigationInfoLayoutSim;

	/**
	 * Six icons of the second slot in bit order: bit 0 is the petrol icon and bit 5 the hotel
	 * icon.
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
	public boolean statusBarCreated = false;
	public ViewGroup naviRootView;
	public ZoomInIntersectionView enlargeRoadView;

	public Drawable serviceFeeIcon;

	/**
	 * Looks up every widget of the inflated page, copies each into the alias fields other methods
	 * use, then hands the layout's own enlarge view, traffic bar, lane view and direction view to
	 * the navi view. It must run after createView has set url, naviRootView and naviView. A
	 * missing id or wrong cast throws, is reported, and leaves every later field null.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void findView() {
		try {
			roadSwitchesContainer = (FrameLayout) url.findViewById(R.id.navigation_road_switches_container);
			routeLayout = roadSwitchesContainer;
			navigationRoadSwitches = (NightModeImageView) url.findViewById(R.id.navigation_road_switches);
			parallelRoadIcon = parallelRoadButton = navigationRoadSwitches;
			navigationElevateSwitches = (NightModeImageView) url.findViewById(R.id.navigation_elevate_switches);
			elevatedRoadIcon = elevatedRoadButton = navigationElevateSwitches;
			naviInfoLayoutLand = (NaviInfoLayout_L) url.findViewById(R.id.navi_sdk_lbs_navi_expand_land);
			// One landscape info layout is stored under seven names, and the portrait one below
			// under five.
			mLandscapeInfoLayout = naviInfoLandscape = landscapeInfo = infoLayout = landscapeInfoLayout = landInfoLayout = naviInfoLayoutLand;
			naviInfoLayoutPort = (NaviInfoLayout_P) url.findViewById(R.id.navi_sdk_lbs_navi_expand_port);
			mPortraitInfoLayout = naviInfoPortrait = portraitInfo = portraitInfoLayout = naviInfoLayoutPort;
			// The GPS strength is read once here; updateGpsStatus refreshes it later.
			int iStrength = AMapNaviCoreManager.getCurrentGpsStrength();
			hc strengthEnum = hc.a(iStrength);
			naviInfoLayoutLand.updateGpsStatus(strengthEnum);
			naviInfoLayoutPort.updateGpsStatus(strengthEnum);

			// AlneLia
			naviSpeedText = (TextView) url.findViewById(R.id.navi_sdk_lbs_navi_speed);
			naviForbiddenLayout = (LinearLayout) url.findViewById(R.id.navi_sdk_lbs_navi_forbidden);
			notAvoidLayout = naviForbiddenLayout;
			notAvoidText = (TextView) url.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden);
			notAvoidDistance = (NightModeTextView) url.findViewById(R.id.navi_sdk_lbs_navi_text_forbidden_label);
			trafficBar = (TrafficProgressBar) url.findViewById(R.id.navi_sdk_lbs_navi_traffic_bar);

			btnPortNaviRefresh = (NightModeImageView) url.findViewById(R.id.btn_port_navi_refresh);
			// The refresh button and the overview mode icon are the same view.
			routeRefreshButton = overviewModeIcon = btnPortNaviRefresh;

			// The enlarge view is looked up in the host group, not in the inflated root.
			enlargeRoadView = (ZoomInIntersectionView) naviRootView.findViewById(R.id.navi_sdk_enlarge_road_layout);
			exitLayout = (RelativeLayout) url.findViewById(R.id.exit_layout);
			cancelLayout = exitLayout;

			naviAlertLayout = ((NightModeLinearLayout) url.findViewById(R.id.navi_alert_layout));

			drivewayContainer = (RelativeLayout) url.findViewById(R.id.navi_sdk_lbs_driveway_container);
			driveWayView = (DriveWayView) url.findViewById(R.id.navi_sdk_driveway);

			remainingDistancePortrait = (NightModeTextView) url.findViewById(R.id.remaining_distance_portrait);
			mDistanceText = remainDistanceText = remainingDistancePortrait;
			remainingTimePortrait = (NightModeTextView) url.findViewById(R.id.remaining_time_portrait);
			mTimeText = remainTimeText = remainingTimePortrait;
			expectDatePortrait = (NightModeTextView) url.findViewById(R.id.expect_date_portrait);
			etaText = expectDatePortrait;
			trafficLightCountPortrait = (NightModeTextView) url.findViewById(R.id.traffic_light_count_portrait);
			mTrafficLightCount = trafficLightCountPortrait;
			trafficLight = (NightModeImageView) url.findViewById(R.id.traffic_light);
			mTrafficLightIcon = trafficLight;
			keepOnNavigationCaptionPortrait = (TextView) url.findViewById(R.id.keep_on_navigation_caption_portrait);
			continueCaptionText = continueCaption = keepOnNavigationCaptionPortrait;
			remainingInfoPortrait = (LinearLayout) url.findViewById(R.id.remaining_info_portrait);
			expectInfoPortrait = (LinearLayout) url.findViewById(R.id.expect_info_portrait);

			alneLiaMiddle = (FrameLayout) url.findViewById(R.id.lbs_navi_middle);
			customContainer = overlayContainer = frameContainer = alneLiaMiddle;
			navigationSettingsPortrait = (NightModeTextView) url.findViewById(R.id.navigation_settings_portrait);
			settingsText = startPauseText = settingsPortButton = navigationSettingsPortrait;
			navigationSettingsLand = (NightModeTextView) url.findViewById(R.id.navigation_settings_land);
			startPauseTextAlt = settingsLandButton = navigationSettingsLand;
			exitNavigationPortrait = (NightModeTextView) url.findViewById(R.id.exit_navigation_portrait);
			exitNavigationLand = (NightModeTextView) url.findViewById(R.id.exit_navigation_land);
			exitLandButton = exitNavigationLand;
			exitNavigationSim = (NightModeTextView) url.findViewById(R.id.exit_navigation_sim);
			exitSimButton = exitNavigationSim;
			autonaviContinueNavi = (NightModeTextView) url.findViewById(R.id.autonavi_continue_navi);
			continueNaviButton = autonaviContinueNavi;
			exitNaviTv = (NightModeTextView) url.findViewById(R.id.exit_navi_tv);
			exitConfirmButton = exitNaviTv;
			cancelNaviTv = (NightModeTextView) url.findViewById(R.id.cancel_navi_tv);
			exitCancelButton = cancelNaviTv;
			speedText = (TextView) url.findViewById(R.id.autonavi_speed_mode);
			naviRouteTmc = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_navi_route_tmc);
			trafficIcon = layerIcon = trafficLayerButton = naviRouteTmc;
			navigationPreview = (NightModeImageView) url.findViewById(R.id.navigation_preview);
			lockButton = navigationPreview;
			directionView = (DirectionView) url.findViewById(R.id.navi_sdk_directionView);
			compassView = mDirectionView = directionView;
			DensityUtils.attachPreviewButton(handler, navigationPreview, this);

			naviLbsBroadcast = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_broadcast);
			mBroadcastModeButton = broadcastButton = naviLbsBroadcast;
			topLayer = (RelativeLayout) url.findViewById(R.id.top_layer);
			// touches inside the exempt layout pass through; any other touch is handled here
			topLayer.setOnTouchListener(new View.OnTouchListener() {
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
			    	final NightModeLinearLayout layout = getTouchExemptLayout(AlneLiaView.this);
			    	boolean result = isTouchInside(layout, (int) event.getRawX(), (int) event.getRawY());
			    	if (result) {
			    		return false;
			    	}
			    	onOutsideTouch(AlneLiaView.this);
			    	return true;
		        }
		    });

			broadcastBtnGroup = (NightModeLinearLayout) url.findViewById(R.id.broadcast_btn_group);
			broadcastLayout = broadcastBtnGroup;
			naviLbsSilence = (NightModeImageView) url.findViewById(R.id.navi_lbs_silence);
			mSilenceButton = muteButton = naviLbsSilence;
			naviLbsConcise = (NightModeImageView) url.findViewById(R.id.navi_lbs_concise);
			mConciseModeButton = conciseButton = naviLbsConcise;
			naviLbsDetail = (NightModeImageView) url.findViewById(R.id.navi_lbs_detail);
			mDetailModeButton = detailButton = naviLbsDetail;
			broadcastDivider1 = (NightModeView) url.findViewById(R.id.broadcast_divider_1);
			broadcastDivider2 = (NightModeView) url.findViewById(R.id.broadcast_divider_2);
			navigationZoomLayout = (LinearLayout) url.findViewById(R.id.navigation_zoom_layout);
			zoomLayout = navigationZoomLayout;
			navigationZoomOut = (NightModeImageView) url.findViewById(R.id.navigation_zoom_out);
			zoomOutImageView = zoomOutButton = navigationZoomOut;
			navigationZoomIn = (NightModeImageView) url.findViewById(R.id.navigation_zoom_in);
			zoomInImageView = zoomInButton = navigationZoomIn;

			alneLiaTimeAndKm = (FrameLayout) url.findViewById(R.id.lbs_navi_time_and_km);
			alneLiaCustomBottomView = (FrameLayout) url.findViewById(R.id.lbs_navi_custom_bottom_view);
			mCustomBottomFrame = alneLiaCustomBottomView;

			naviRoadNameContainer = (RelativeLayout) url.findViewById(R.id.navi_sdk_lbs_road_name_container);
			naviSdkLbsRoadName = (NightModeTextView) url.findViewById(R.id.navi_sdk_lbs_road_name);
			mRoadNameText = roadNameText = naviSdkLbsRoadName;
			navigationInfoLayout = ((NightModeLinearLayout) url.findViewById(R.id.navigation_info_layout));
			normalLayout = guideLayout = tipPanel = navigationInfoLayout;
			navigationInfoLayoutSim = ((NightModeLinearLayout) url.findViewById(R.id.navigation_info_layout_sim));
			footerLandContainer = (RelativeLayout) url.findViewById(R.id.navigation_footer_land_container);
			landscapeLayout = footerLandContainer;
			// settingsLayout, normalModeLayout, guideLayout, normalLayout and tipPanel are all the
			// info layout, so onArrivedEnd, updateLayoutVisibility, hideTurnLayout and showTip
			// change the same view.
			settingsLayout = normalModeLayout = navigationInfoLayout;
			trafficModeLayout = navigationInfoLayoutSim;
			controlLayout = navigationZoomLayout;
			// overlayLayout is the exit layout, so updateLayoutVisibility hides the portrait
			// layouts while the exit prompt is shown.
			overlayLayout = exitLayout;
			// crossHideLayout is the time-and-distance frame that hides during the cross image.
			crossHideLayout = alneLiaTimeAndKm;
			guideText = keepOnNavigationCaptionPortrait;
			cameraIcon = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_camera);
			laneIcon = (NightModeImageView) url.findViewById(R.id.navi_sdk_lbs_lane);
			directionText = (NightModeTextView) url.findViewById(R.id.navi_sdk_lbs_direction_text);
			bottomLayout = (LinearLayout) url.findViewById(R.id.bottom_layout);
			bottomPaddingLayout = bottomLayout;
			// While statusBarCreated is set, the status bar is neither looked up nor created here.
			if (!statusBarCreated) {
				statusBarContainer = (NavigationStatusBarView) url.findViewById(R.id.status_bar_container);
				statusBarView = statusBar = navigationStatusBarView = statusBarContainer;
				statusBarContainer.onCreate();
			}


			naviInfoLayoutPort.setSecondActionVisible(AmapNaviPage.getInstance().isSecondActionVisible());
			naviSdkLbsRoadName.setPadding(DensityUtils.dpToPx(context, 15), naviSdkLbsRoadName.getPaddingTop(), DensityUtils.dpToPx(context, 15),
									naviSdkLbsRoadName.getPaddingBottom());
			// These four views belong to the layout and are passed with true; caller-supplied
			// views elsewhere are passed with false.
			naviView.setZoomInIntersectionView(enlargeRoadView, true);
			naviView.setTrafficProgressBar(trafficBar, true);
			naviView.setDriveWayView(driveWayView, true);
			naviView.setDirectionView(directionView, true);
			// naviSpeedText holds the view with id navi_sdk_lbs_navi_speed, so naviView writes the
			// speed into it.
			naviView.setNaviSpeedView(naviSpeedText);


			navigationServiceLy = (FrameLayout) url.findViewById(R.id.navigation_service_ly);
			secondFrame = navigationServiceLy;
			restFrontInfo = (LinearLayout) navigationServiceLy.findViewById(R.id.rest_front_info);
			secondIconLayout = restFrontInfo;
			restFrontInfoInner = (LinearLayout) navigationServiceLy.findViewById(R.id.rest_front_info_inner);
			secondNameLayout = restFrontInfoInner;

			serviceLyIcon = (LinearLayout) navigationServiceLy.findViewById(R.id.service_ly_icon);
			secondDetailLayout = serviceLyIcon;
			// serviceIcons index i shows when bit i of the detail mask is set.
			serviceIcons[0] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_petrol);
			serviceIcons[1] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_catering);
			serviceIcons[2] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_toilet);
			serviceIcons[3] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_repair);
			serviceIcons[4] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_shopping);
			serviceIcons[5] = (ImageView) serviceLyIcon.findViewById(R.id.service_area_navi_icon_hotel);
			secondDetailIcons = serviceIcons;
			serviceName = (TextView) navigationServiceLy.findViewById(R.id.service_name);
			secondDistanceText = serviceName;

			navigationServiceMoreLy = (FrameLayout) url.findViewById(R.id.navigation_service_more_ly);
			firstFrame = navigationServiceMoreLy;
			restFrontInfoMore = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.rest_front_info_more);
			firstIconLayout = restFrontInfoMore;
			restFrontInfoInnerMore = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.rest_front_info_inner_more);
			firstNameLayout = restFrontInfoInnerMore;
			serviceContainer = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.service_container);
			firstInfoLayout = serviceContainer;
			serviceMoreIcon = (LinearLayout) navigationServiceMoreLy.findViewById(R.id.service_more_ly_icon);
			firstDetailLayout = serviceMoreIcon;
			serviceIconsMore[0] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_petrol_more);
			serviceIconsMore[1] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_catering_more);
			serviceIconsMore[2] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_toilet_more);
			serviceIconsMore[3] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_repair_more);
			serviceIconsMore[4] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_shopping_more);
			serviceIconsMore[5] = (ImageView) serviceMoreIcon.findViewById(R.id.service_area_navi_icon_hotel_more);
			firstDetailIcons = serviceIconsMore;
			serviceNameMore = (TextView) navigationServiceMoreLy.findViewById(R.id.service_name_more);
			firstNameText = serviceNameMore;
			serviceDistance = (TextView) navigationServiceMoreLy.findViewById(R.id.service_distance);
			firstDistanceText = serviceDistance;


			//<service area corner background>
			cornerBlue = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_blue);
			// Type 1 areas use the blue corners. The plain and light corners are the normal
			// backgrounds of the first and second slots, and the fee icon is the highway detail
			// drawable.
			highwayDrawable = cornerBlue;
			cornerSmallBlue = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small_blue);
			highwayIconDrawable = cornerSmallBlue;
			corner = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner);
			firstNormalDrawable = corner;
			cornerSmall = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small);
			firstNameDrawable = cornerSmall;
			cornerLight = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_light);
			secondNormalDrawable = cornerLight;
			cornerSmallLight = ThemeResources.getResources(context).getDrawable(R.drawable.autonavi_corner_small_light);
			secondNameDrawable = cornerSmallLight;
			restIcon = ThemeResources.getResources(context).getDrawable(R.drawable.navi_icon_rest);
			defaultDrawable = restIcon;

			serviceFeeIcon = ThemeResources.getResources(context).getDrawable(R.drawable.ic_navi_service_fee);
			highwayDetailDrawable = serviceFeeIcon;
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReporter.reportError(e, "AlneLiaView", "findView()");
		}
	}


    public static int sizeSmall = 120;
    public static int sizeLarge = 220;
    public TextView serviceAreaText;
    public RelativeLayout routeTmcLayout;
    public NightModeImageView etaIcon;
    public Drawable backgroundDrawable;
    public LinearLayout previewLayout;
    public NightModeTextView remainUnitText;
    public LinearLayout broadcastLayout;
    public NightModeTextView nextRoadText;
    public NightModeView naviBottomView;
    public LinearLayout normalLayout;
    public NightModeImageView compassIcon;
    public NightModeView lanesView;
    public NightModeTextView turnText;
    public Drawable dividerDrawable;
    public NightModeTextView distanceText;
    public NightModeImageView speedIcon;
    public NightModeImageView mapIcon;
    public TextView cancelNaviText;
    public NightModeLinearLayout refreshLayout;
    public Drawable indicatorDrawable;
    public NightModeImageView layerIcon;
    public NightModeImageView cruiseIcon;
    public NightModeLinearLayout ratioLayout;
    public NightModeTextView speedLimitText;
    public NightModeImageView overviewIcon;
    public NaviInfoLayout_L landInfoLayout;
    public NightModeTextView lockText;
    public NightModeTextView ratioText;
    public TextView continueCaptionText;
    public Drawable markerDrawable;
    public NightModeTextView naviDurationText;
    public NightModeLinearLayout trafficLayout;
    public RelativeLayout cancelLayout;
    public Drawable iconDrawable;
    /**
     * Size passed to layoutIntersectionView in onNaviViewLoaded.
     */
    public int intersectionWidth = 480;
    public int intersectionHeight = 800;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public double scaleRatio = 0.5;
    /**
     * When true, back taps go to viewListener first, exit confirmation tells it about the cancel,
     * and show mode changes leave the compass alone.
     */
    public boolean isCustomView = false;
    /**
     * Last hide flag seen by speedViewShowOrHideIntervalSegment; only a change of this flag is
     * acted on.
     */
    public boolean isIntervalSegment = false;
    public int intervalSegmentValue = 0;
    public ScaleAnimation expandAnimation = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 1.0F, 1, 0.0F);

    /**
     * Dispatches every click registered in initListeners by view id. Each branch returns after its
     * action, and any throwable is printed and reported.
     */
    @Override
    public final void onClick(View view) {
        try {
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
            // Any of the three continue controls returns the map to show mode 1.
            if (R.id.keep_on_navigation_caption_portrait == id
                    || R.id.navi_sdk_lbs_naviinfo_land_navi_continue == id
                    || R.id.autonavi_continue_navi == id) {
                naviView.updateMapShowMode(1);
                return;
            }
            if (R.id.navigation_settings_portrait == id || R.id.navigation_settings_land == id) {
                showSettingPopup();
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
                // With the exit dialog enabled outside simulation, the first tap shows the exit
                // prompt and a tap while it shows hides it again. In simulation, or with the
                // dialog disabled, navigation exits at once.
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
                onRouteStatusClick();
                return;
            }
            if (R.id.autonavi_speed_mode == id || R.id.sim_speed == id) {
                toggleEmulatorSpeed();
                return;
            }
            // Confirming stops navigation and closes the page; a custom view's listener also hears
            // the cancel.
            if (R.id.exit_navi_tv == id) {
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
                toggleMapMode();
                return;
            }
            if (R.id.navi_sdk_lbs_navi_route_tmc == id) {
                toggleTraffic();
                return;
            }
            if (R.id.navi_sdk_lbs_broadcast == id) {
                toggleBroadcast();
                return;
            }
            // The three broadcast mode buttons go to changeBroadcastMode, and any other id is
            // ignored.
            if (R.id.navi_lbs_silence == id || R.id.navi_lbs_concise == id || R.id.navi_lbs_detail == id) {
                changeBroadcastMode(id);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onClick(View v)");
        }
    }

    /**
     * Only a long press on the lock button is consumed, setting a static flag in DensityUtils;
     * other views get the default handling.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (lockButton == view) {
            DensityUtils.lockButtonLongPressed = true;
            return true;
        }
        return false;
    }

    // Map type 6 switches all views to night mode.
    @Override
    public final void onMapTypeChanged(int map_type) {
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
        // The lock text also gets 15-unit side padding again after the mode switch.
        if (lockText != null ) {
            lockText.processNightMode(map_type == 6);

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
        if (routeRefreshButton != null ) routeRefreshButton.processNightMode(map_type == 6);
        if (lockButton != null ) {
            lockButton.processNightMode(map_type == 6);
        }
        if (mBottomNightLayout != null ) mBottomNightLayout.processNightMode(map_type == 6);
        if (ratioLayout != null ) ratioLayout.processNightMode(map_type == 6);
        if (refreshLayout != null ) refreshLayout.processNightMode(map_type == 6);
        if (cruiseIcon != null ) cruiseIcon.processNightMode(map_type == 6);
        if (laneIcon != null ) laneIcon.processNightMode(map_type == 6);
        if (notAvoidDistance != null ) notAvoidDistance.processNightMode(map_type == 6);
        if (trafficLayout != null ) trafficLayout.processNightMode(map_type == 6);
        if (mapIcon != null ) mapIcon.processNightMode(map_type == 6);
        if (speedIcon != null ) speedIcon.processNightMode(map_type == 6);
        if (compassIcon != null ) compassIcon.processNightMode(map_type == 6);

        if (naviBottomView != null ) naviBottomView.processNightMode(map_type == 6);
        if (lanesView != null ) lanesView.processNightMode(map_type == 6);

        // The host callback receives the raw map type after all views have switched.
        INaviInfoCallback callback = AmapNaviPage.getInstance()
                .getCallback();
        if(callback != null){
            callback.onMapTypeChanged(map_type);
        }
    }

    /**
     * The lock center depends on the navi view mode, so it is recomputed on every mode change.
     */
    @Override
    public final void onNaviMapMode(int map_mode) {
        updateLockCenter();
    }

    /**
     * Runs once the navi view has loaded. It sets up the host activity unless a custom view is
     * used, records the view size, reads the orientation, and lays out the traffic bar, the map
     * padding and the intersection view.
     */
    @Override
    public final void onNaviViewLoaded() {
        if (!isCustomView) {
            DensityUtils.init(activity);
        }

        viewHeight = naviView.getHeight();
        viewWidth = naviView.getWidth();

        portraitInfoLayout.getWidth();
        isLandscape = naviView.isOrientationLandscape();
        if (broadcastController != null) {
            broadcastController.setRoadConditionScale(isLandscape);
        }
        refreshTrafficProgress();
        updateMapPadding();
        // The intersection view uses intersectionWidth and intersectionHeight, which start at 480
        // by 800, not the screen size.
        naviView.layoutIntersectionView(isLandscape, intersectionWidth, intersectionHeight);
    }

    /**
     * Switches the controls for show modes 1, 2 and 3. Mode 3 shows the broadcast and traffic
     * buttons while the layout option is on, the continue caption, the compass, and the refresh
     * icon in naviMode 1, and hides the normal layout and zoom. Other modes do the reverse and
     * close the broadcast menu.
     */
    @Override
    public final void onNaviViewShowMode(int show_mode) {
        try {
            // 车锁具体业务逻辑
            lockButton.setSelected(show_mode == 2 ? true : false);
            landInfoLayout.updateLandContinueLayout((show_mode != 3) , naviMode);
            broadcastLayout.setVisibility((show_mode == 3 && viewOptions.isLayoutVisible()) ? View.VISIBLE : View.GONE);
            // The refresh icon appears only in mode 3 with naviMode 1, and the speed view only
            // outside mode 3 with naviMode 1.
            routeRefreshButton.setVisibility((show_mode == 3 && naviMode == 1) ? View.VISIBLE : View.GONE);
            naviView.setSpeedViewVisibility((show_mode != 3 && naviMode == 1) ? View.VISIBLE : View.GONE);
            layerIcon.setVisibility((show_mode == 3 && viewOptions.isLayoutVisible()) ? View.VISIBLE : View.GONE);
            if (!isCustomView) {
                compassView.setVisibility((show_mode != 3) ? View.GONE : View.VISIBLE);
            }

            continueCaptionText.setVisibility((show_mode != 3) ? View.GONE : View.VISIBLE);
            normalLayout.setVisibility((show_mode != 3) ? View.VISIBLE : View.GONE);
            zoomLayout.setVisibility((show_mode != 3) ? View.VISIBLE : View.GONE);

            // Leaving mode 3 closes the broadcast menu and its touch layer.
            if (show_mode != 3) {
                hideMenus();
            }

            updateRouteListButton();


            // The exit prompt is hidden on every show mode change.
            cancelNavi();

            updateRoadIcon();

            updateStatusBar();

            // The map's scale control shows only in mode 3.
            aMap.getUiSettings().setScaleControlsEnabled(show_mode == 3 ? true : false);

            // Service areas are cleared outside mode 1; they come back with the next update.
            if (show_mode != 1) {
                updateServiceArea(null);
            }

            if (isCustomView && overviewButton != null) {
                overviewButton.setChecked(naviView.getMapShowMode() == 2 ? true : false);
            }

            // Mode 2 may use the overlay rect, so the padding is computed again.
            if (show_mode == 2) {
                // 车锁的时候host页面。
                updateMapPadding();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "setCarLock(boolean isLock, boolean autoRestore)");
        }
    }

    /**
     * Shows the last info again. Before the first update it is null, which onNaviInfoUpdate
     * ignores.
     */
    @Override
    public final void onUpdate() {
        onNaviInfoUpdate(currentInfo);
    }


    /**
     * 标志着路口全屏放大图像隐藏&显示
     *
     * @param isHide
     */
    @Override
    public final void showOrHideCrossImage(final boolean isHide) {
        // Runs on the UI thread through the activity. It sets isCrossShowing, lays out the bottom
        // layout and panels again, hides the weak GPS notice in simulation or while the cross
        // shows, clears service areas while it shows, and makes the enlarge view follow.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AlneLiaView.setCrossImage(AlneLiaView.this, isHide);

                AlneLiaView.updateBottomMargin(AlneLiaView.this);

                AlneLiaView.refreshLayouts(AlneLiaView.this);


                //设置是否显示GPS弱的信息
                AlneLiaView.getLandscapeInfoLayout(AlneLiaView.this).setGPSViewVisible(
                        2 != naviMode && !AlneLiaView.isGpsHidden(AlneLiaView.this));
                AlneLiaView.getPortraitInfoLayout(AlneLiaView.this).setGPSViewVisible(
                        2 != naviMode && !AlneLiaView.isGpsHidden(AlneLiaView.this));

                if (AlneLiaView.isGpsHidden(AlneLiaView.this)) {
                    updateServiceArea(null);
                }

                AlneLiaView.updateCrossImageView(AlneLiaView.this);
            }
        });
    }

    // Only reacts to a change of the interval segment state; the view is refreshed while shown.
    @Override
    public final void speedViewShowOrHideIntervalSegment(boolean isHide, float interSegment) {
        // Example: a first call with true and 30 sets hasTopOffset and topOffsetIndex to 30, so
        // the not-avoid row moves to 36 dp from the top. A repeated true call does nothing, even
        // with a new value.
        if (isIntervalSegment != isHide) {
            isIntervalSegment = isHide;
            hasTopOffset = isIntervalSegment;
            intervalSegmentValue = (int) interSegment;
            topOffsetIndex = intervalSegmentValue;
            // The top margin is adjusted only while notAvoidLayout is on screen.
            if (notAvoidLayout.isShown()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        AlneLiaView.updateTopMargin(AlneLiaView.this);
                    }
                });
            }
        }
    }


	public static int leftPanelWidth = 540;
	public static int defaultPanelHeight = 342;
	public NightModeTextView cameraText;
	public NightModeTextView laneText;
	public NightModeTextView roadText;
	public NightModeImageView backButton;
	public NightModeImageView routeListButton;
	public ZoomInIntersectionView zoomInIntersectionView;
	public NightModeTextView menuText;
	public TextView subHintText;
	public FrameLayout infoContainer;
	public FrameLayout bottomContainer;
	public int lastMode = 0;
	public double leftRatio = 0.5;
	/**
	 * Same object as viewOptions and mViewOptions; setViewOptions replaces all three.
	 */
	public AMapNaviViewOptions naviOptions = null;
	public TimeChangeBroadcastReceiver timeReceiver;
	/**
	 * Half-width mode places popups and the tip at the screen's middle.
	 */
	public boolean isHalfWidth = false;
	/**
	 * Gates the extra option handling in setViewOptions and in the traffic, route list and road
	 * name methods.
	 */
	public boolean isExtendedUi = false;

	public final int getNaviMode() {
		return naviView.getNaviMode();
	}

	public final void setTmcRouteColors(int green, int slow, int congested,
			int seriousCongested, int empty, int unknown) {
		naviView.setTMCRouteColor(green, slow, congested, seriousCongested,
				empty, unknown);
	}

	/**
	 * Drops every pending handler message first, so no countdown tick or tip hide runs after the
	 * page closes. It then asks AmapRouteActivity to close with from 2 and routeId; any other host
	 * activity is not closed here.
	 */
	public final void closeRoute() {
		mHandler.removeCallbacksAndMessages(null);

		Bundle bundle = new Bundle();
		bundle.putInt("from", 2);
		bundle.putInt("route_id", routeId);

		if (activity instanceof AmapRouteActivity) {
			((AmapRouteActivity) activity).closeScr(bundle);
		}
	}

	/**
	 * Runs on the main looper and holds the view weakly, so a message that arrives after the view
	 * is collected does nothing. Message 1 ticks the settings popup countdown, dismisses the popup
	 * at zero and posts itself again each second while the popup shows. Message 2 resets the
	 * countdown and restores lock mode, and message 3 hides the turn layout.
	 */
	public static final class PageHandler extends Handler {
		public WeakReference<AlneLiaView> controllerRef;

		public PageHandler(final AlneLiaView controllerRef) {
			super(Looper.getMainLooper());
			this.controllerRef = new WeakReference<AlneLiaView>(controllerRef);
		}

		@Override
		public final void handleMessage(Message msg) {
			try {
				AlneLiaView panel = this.controllerRef.get();

				if (panel == null) {
					return;
				}

				switch (msg.what) {
				case 1:
					BroadcastController.decrementCountdown();

					// At zero every pending message is removed before the dismiss, so the message
					// 2 sent by the dismiss handler is the next to run.
					if (BroadcastController.getCountdown() == 0) {
						this.removeCallbacksAndMessages(null);
						getBroadcastController(panel).dismiss();
					}

					// After the dismiss the popup is no longer showing, so the countdown is not
					// posted again.
					if (isTimeRefreshing(panel)) {
						sendEmptyMessageDelayed(1, 1000);
					}
					break;
				case 2:
					BroadcastController.resetCountdown();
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

	/**
	 * When true, updateRoadNameVisibility hides the road name.
	 */
	public boolean isRouteOverview;
	public ScaleAnimation showAnimation = new ScaleAnimation(0.0f, 1.0f,
			1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.0f);
	public RelativeLayout tipContainer;
	public NightModeLinearLayout tipPanel;
	public RelativeLayout tipView;
	public NightModeTextView tipTitleText;
	public NightModeTextView closeText;
	public NightModeLinearLayout bottomBar;
	public NightModeTextView bottomText;
	public NightModeImageView trafficLayerButton;

	public Drawable trafficDrawable;
	/**
	 * Sent as route_id when the page closes.
	 */
	public int routeId = 12;

	/**
	 * Acts only when infoContainer has children; the container then shows in portrait and hides in
	 * landscape.
	 */
	public final void updateStatusVisibility() {
		if (infoContainer.getChildCount() > 0) {
			infoContainer.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Landscape uses a 20 dp top margin and a left margin of screenWidth × (2 × leftRatio − 1),
	 * which is 0 at the default 0.5. Portrait uses 140 dp, or in half-width mode 40 percent of the
	 * height plus 41 dp minus 51 dp.
	 */
	public final void updateTipMargins() {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipContainer
				.getLayoutParams();
		if (isLandscape) {
			params.topMargin = DensityUtils.dipToPx(context, 20);
			params.leftMargin = (int) (screenWidth * (leftRatio * 2 - 1));
		} else {
			if (isHalfWidth) {
				// Example: with a height of 1920 and the 10 dp difference taken as 30 px, the top
				// margin is 768 − 30 = 738 px.
				params.topMargin = DensityUtils.dipToPx(context, 41) + screenHeight / 10 * 4 - DensityUtils.dipToPx(context, 51);
			} else {
				params.topMargin = DensityUtils.dipToPx(context, 140);
			}
			params.leftMargin = 0;
		}
		tipContainer.setLayoutParams(params);
	}

	/**
	 * Writes to naviOptions, then asks the navi view to read the auto zoom flag again.
	 */
	public final void setAutoZoom(boolean isAutoZoom) {
		naviOptions.setAutoChangeZoom(isAutoZoom);
		naviView.updateAutoChangeZoom();
	}

	/**
	 * Hides the tip panel, and in extended UI also the bottom bar and road switches, then shows
	 * the tip view. After 10 seconds message 3 runs hideTurnLayout.
	 */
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
		// The 10000 ms delay is the only timer that hides the tip here.
		mHandler.sendEmptyMessageDelayed(3, 10000L);
	}

	// Places the popup above the info container; in landscape it sits to the right of the left panel.
	public final void updatePopupPosition(PopupWindow window) {
		if (window == null) {
			return;
		}

		// The bottom offset is 20 plus the info container height, or just 20 when there is no
		// container.
		int bottom = 20;
		if (infoContainer != null) {
			bottom += infoContainer.getHeight();
		}

		// A popup that is already showing is moved and resized in place; otherwise it is sized and
		// shown at the bottom of the page root.
		if (window.isShowing()) {
			if (isLandscape) {
				if (isHalfWidth) {
					// Half-width landscape starts at the middle: on a 1920 px wide screen that is
					// x 960 with width 960.
					window.update(screenWidth / 2, bottom, screenWidth / 2, LayoutParams.MATCH_PARENT);
				} else {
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

	/**
	 * Hides the road name when the extended UI hides the layout, when the name is empty or equals
	 * the fixed placeholder, when viewMode is not 1, during route overview, or in show mode 3. &&
	 * binds before ||, so the first test needs both isExtendedUi and a hidden layout.
	 */
	public final void updateRoadNameVisibility() {
		if (isExtendedUi && !naviOptions.isLayoutVisible() || TextUtils.isEmpty(roadNameText.getText().toString())
				|| "无名道路".equals(roadNameText.getText().toString())
				|| viewMode != 1 || isRouteOverview
				|| (naviView.getMapShowMode() == 3)) {
			roadNameText.setVisibility(View.GONE);
		} else {
			roadNameText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only in extended UI: the traffic layer button shows when its option and the layout option
	 * are on and the show mode is 3.
	 */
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

	/**
	 * With the he view, one of its methods can ask for the button to hide, which in extended UI
	 * also hides the overview button. Otherwise extended UI shows the button with the layout and
	 * route list options outside mode 3, and the plain UI shows it in every mode except 3.
	 */
	public final void updateRouteListButton() {
		if (routeListButton != null) {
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
		if (hide != null) {
			this.driveWayView = hide;
			this.naviView.setDriveWayView(hide, false);
		}

	}

	/**
	 * Only stored here; onNaviInfoUpdate feeds it icons once guideVisible is set.
	 */
	public final void setNextTurnTip(final NextTurnTipView view) {
		if (view != null) {
			this.nextTurnTip = view;
		}
	}

	public final void setLockZoom(final int zoom) {
			this.naviView.setLockZoom(zoom);
		}

	/**
	 * Converts the raw strength with hc.a and shows the result in both info layouts.
	 */
	public final void updateGpsStatus(final int status) {
		hc gpsStatus = hc.a(status);
		landscapeInfoLayout.updateGpsStatus(gpsStatus);
		portraitInfoLayout.updateGpsStatus(gpsStatus);
	}

	public final void setLockTilt(final int tilt) {
			this.naviView.setLockTilt(tilt);
		}

	/**
	 * Replaces the options in all three alias fields and marks the view ready, which enables the
	 * option-dependent steps of onLayoutChanged and applyCommonOverlayData. Null is ignored and
	 * leaves viewReady as it was. In extended UI it also applies screen brightness, cross
	 * filtering, the settings menu and the bottom layout from the new options.
	 */
	public final void setViewOptions(AMapNaviViewOptions options) {
		if (options == null) {
			return;
		}
		naviOptions = options;
		viewOptions = mViewOptions = naviOptions;
		// viewReady is set before the navi view gets the options, so calls that follow already see
		// it.
		this.viewReady = true;

		naviView.setViewOptions(naviOptions);

		updateTrafficButton();

		updateStatusBar();

		updateRouteListButton();
		updateInfoLayoutVisibility();
		updateDrawables();
		try {
			if (isExtendedUi) {
				updateRouteListButton();
				updateMapPadding();
				AMapNavi.getInstance(context).getNaviSetting()
						.setScreenAlwaysBright(options.isScreenAlwaysBright());
				AMapNavi.getInstance(context)
						.getNaviSetting()
						.SetFilterShowCrossMessageStatus(
								options.isEyrieCrossDisplay());

				boolean settingMenuEnabled = options.isSettingMenuEnabled();
				menuText.setVisibility(settingMenuEnabled ? View.VISIBLE
						: View.GONE);
				// The settings text hides only when the menu option is off and the engine's navi
				// type is not 2.
				settingsText.setVisibility(!settingMenuEnabled
						&& AMapNavi.getInstance(context).getNaviType() != 2 ? View.GONE
						: View.VISIBLE);

				// A hidden layout hides the bottom layout, but a visible one does not show it
				// again here.
				if (!options.isLayoutVisible()) {
					bottomLayout.setVisibility(View.GONE);
				}
				bottomContainer
						.setVisibility(options.isLayoutVisible() ? View.VISIBLE
								: View.GONE);
				updateInfoLayoutVisibility();
				updateNotAvoidLayout();
				updateTrafficButton();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the road, camera and lane hints by clicking them while they are on screen, then
	 * dismisses the tip and route popups.
	 */
	public final void dismissPopups() {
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

	public TextView hintText;

	public NightModeTextView tmcText;



    public static int SMALL_PANEL_SIZE = 120;
    public static int LARGE_PANEL_SIZE = 500;
    public static int WIDE_PANEL_SIZE = 540;
    public static int MEDIUM_PANEL_SIZE = 220;
    public static int INFO_PANEL_SIZE = 342;
    public RelativeLayout topBarLayout;
    public NaviSensorController sensorController;
    public NightModeImageView turnIconImage;
    public Drawable zoomInDrawable;
    public LinearLayout laneContainer;
    public LinearLayout exitContainer;
    public NightModeTextView arriveTimeText;
    public FrameLayout crossFrame;
    public NightModeImageView exitIconImage;
    public long lastClickTime;
    public TextView exitDemoText;
    public NightModeImageView settingImage;
    public LinearLayout routeInfoContainer;
    public LinearLayout leftPanel;
    public NightModeImageView zoomInImageView;
    public NightModeTextView currentRoadText;
    public FrameLayout mapFrame;
    public NightModeView topDivider;
    public RelativeLayout naviInfoLayout;
    public NightModeImageView trafficImage;
    public NightModeImageView backImage;
    public NightModeView bottomDivider;
    public NightModeImageView browserImage;
    public Drawable zoomOutDrawable;
    public NightModeTextView exitNameText;
    public Drawable trafficOnDrawable;
    public TextView continueNaviText;
    public NightModeTextView exitDistanceText;
    public FrameLayout laneFrame;
    public NightModeTextView nextTurnDistanceText;
    public NightModeImageView nextTurnImage;
    public LinearLayout trafficBarContainer;
    public NightModeImageView soundImage;
    public RelativeLayout crossLayout;
    public int screenOrientation;
    public TextView gpsText;
    public FrameLayout leftFrame;
    public NightModeLinearLayout nextTurnLayout;
    public Drawable trafficOffDrawable;
    public NightModeImageView gpsImage;
    public Drawable overviewDrawable;
    public NightModeImageView refreshImage;
    public NightModeLinearLayout bottomInfoLayout;
    public AbstractNaviView myNaviView;
    public LinearLayout serviceAreaLayout;
    public LinearLayout cameraLayout;
    public LinearLayout trafficLightLayout;
    public DriveWayView landDriveWayView;
    public NightModeTextView cameraSpeedText;
    public DirectionView landDirectionView;
    public NightModeImageView zoomOutImageView;
    public NightModeTextView trafficLightText;
    public TextView loadingText;
    public TextView messageText;
    public NightModeTextView settingText;
    public Drawable soundOnDrawable;
    public NightModeLinearLayout crossInfoLayout;
    public Drawable soundOffDrawable;
    public Drawable browserDrawable;
    public FrameLayout rightFrame;
    public FrameLayout overlayFrame;
    public RoutePopupWindow routePopupWindow;
    public NextTurnTipView nextTurnTipView;
    public ImageView[] laneImages = new ImageView[6];
    public ImageView[] landLaneImages = new ImageView[6];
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
    public ScaleAnimation inAlphaAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f);
    public ScaleAnimation outAlphaAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0f, Animation.RELATIVE_TO_SELF,
            1f, Animation.RELATIVE_TO_SELF, 0f);
    public ScaleAnimation fullShowAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 1.0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f);
    public ScaleAnimation noShowAnimation = new ScaleAnimation(0f, 1f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f);

    // Applies panel changes and forwards them to the page callback.
    public final BroadcastController.SettingListener panelListener = new BroadcastController.SettingListener() {
        @Override
        public final void onDirectionModeChanged(int mode) {
            try {
                // The popup's direction mode goes through the same mapping as at startup before
                // the host hears it.
                AlneLiaView.this.setNaviMode(mode);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onNaviDirectionChanged(mode);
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
                    // Mode 3 also tells the host to stop speaking, as initViewOptions does when
                    // muted.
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
                AlneLiaView.this.setAutoZoom(isAutoScale);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onScaleAutoChanged(isAutoScale);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public final void onRoadConditionChanged(boolean eagleMode) {
            // Only the he view receives the road condition flag; the traffic button state is
            // refreshed for either view.
            if (AlneLiaView.this.myNaviView instanceof he) {
                ((he) AlneLiaView.this.myNaviView).ト완둬ッ둬ト(eagleMode);
            }
            AlneLiaView.this.updateDrawables();
        }

        @Override
        public final void onNightModeChanged(MapStyle style) {
            try {
                setMapStyle(style);
                INaviInfoCallback naviInfoCallback = AmapNaviPage.getInstance().getCallback();
                if (naviInfoCallback != null) {
                    naviInfoCallback.onDayAndNightModeChanged(style.getValue());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    public ViewGroup viewGroup;

    /**
     * Takes the host group, which is stored under five names, resolves resources through
     * ResourceUtils and reads the stored route strategy. No views exist until createView runs.
     */
    public AlneLiaView(ViewGroup group) {
        viewGroup = group;
        mContainer = rootView = naviRootView = containerView = viewGroup;
        resources = ResourceUtils.getResources(context = group.getContext());
        mContext = context;
        currentStrategy = StrategyStore.getStrategy(context);
    }

    public static void callChangeOrientation(AlneLiaView controller, int i) {
        controller.changeOrientation(i);
    }

    /**
     * Clears isFirstShow and returns false, the value just stored.
     */
    public static boolean clearFirstShow(AlneLiaView controller) {
        controller.isFirstShow = false;
        return false;
    }

    public static void callUpdateDrawables(AlneLiaView controller) {
        controller.updateDrawables();
    }

    public static boolean getHasStopStart(AlneLiaView controller) {
        return controller.hasStopStart;
    }

    public static BroadcastController getBroadcastController(AlneLiaView controller) {
        return controller.broadcastController;
    }

    public static boolean checkTouchInside(View view, int i, int i2) {
        return isTouchInside(view, i, i2);
    }

    public static void callApplyMapStyle(AlneLiaView controller, MapStyle style) {
        controller.setMapStyle(style);
    }

    public static AbstractNaviView getNaviView(AlneLiaView controller) {
        return controller.myNaviView;
    }

    // Whether the screen point lies inside the view's on-screen bounds.
    public static boolean isTouchInside(View view, int i, int i2) {
        if (view == null) {
            return false;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int i3 = iArr[0];
        int i4 = iArr[1];
        // Edges count as inside. The measured size is used, so an unmeasured view covers only its
        // top-left point.
        return ((i >= i3 && i <= view.getMeasuredWidth() + i3) && i2 >= i4) && i2 <= i4 + view.getMeasuredHeight();
    }

    public static PageHandler getHandler(AlneLiaView controller) {
        return controller.handler;
    }

    public static void callRefreshBottomInfo(AlneLiaView controller) {
        controller.updateBottomLayout();
    }

    public static void callRefreshGpsState(AlneLiaView controller) {
        controller.updateGpsStatus(AMapNaviCoreManager.getCurrentGpsStrength());
    }

    public static void callRefreshZoomButtons(AlneLiaView controller) {
        controller.refreshZoomButtons();
    }

    public static NightModeLinearLayout getCrossInfoLayout(AlneLiaView controller) {
        return controller.crossInfoLayout;
    }

    /**
     * Returns null for null info or an empty via list; otherwise only index 0.
     */
    public static AMapNaviToViaInfo getFirstViaInfo(NaviInfo info) {
        if (info != null && info.getToViaInfo() != null && info.getToViaInfo().length > 0) {
            return info.getToViaInfo()[0];
        }
        return null;
    }

    /**
     * These setters return the value they store.
     */
    public static int setScreenOrientation(AlneLiaView controller, int i) {
        controller.screenOrientation = i;
        return i;
    }

    public static boolean setHasStopStart(AlneLiaView controller, boolean z) {
        controller.hasStopStart = z;
        return z;
    }

    public static Activity getActivity(AlneLiaView controller) {
        return controller.activity;
    }

    public static void callUpdateLayout(AlneLiaView controller) {
        controller.onLayoutChanged();
    }

    public static void callSetAutoZoom(AlneLiaView controller, boolean autoZoom) {
        controller.setAutoZoom(autoZoom);
    }

    public static boolean getFirstShow(AlneLiaView controller) {
        return controller.isFirstShow;
    }

    public static void callRefreshOverview(AlneLiaView controller) {
        controller.updateRouteListButton();
    }

    public static void callRefreshCrossView(AlneLiaView controller) {
        controller.updateCrossLayout();
    }

    public static NaviInfoLayout_P getPortraitInfoLayout(AlneLiaView controller) {
        return controller.portraitInfoLayout;
    }

    public static void callCancelNavi(AlneLiaView controller) {
        controller.cancelNavi();
    }

    public static NaviInfoLayout_L getLandscapeInfoLayout(AlneLiaView controller) {
        return controller.landscapeInfoLayout;
    }

    public static int getScreenOrientation(AlneLiaView controller) {
        return controller.screenOrientation;
    }

    /**
     * Zoom 20 disables zoom in, zoom 3 disables zoom out, and any other level enables both. The
     * checks use exact float equality.
     */
    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        if (cameraPosition.zoom == 20.0F) {
            zoomInImageView.setEnabled(false);
        } else if (cameraPosition.zoom == 3.0F) {
            zoomOutImageView.setEnabled(false);
        } else {
            zoomInImageView.setEnabled(true);
            zoomOutImageView.setEnabled(true);
        }
    }


	public static int maxTilt = 540;

	public TextView serviceArea;
	public Drawable stateDrawable;
	/**
	 * 是否已添加overlay
	 */
	public boolean overlayAdded;
	public LinearLayout settingsPanel;
	public NightModeImageView notAvoidImage;
	public NightModeTextView startPauseText;
	public Drawable notAvoidDrawable;
	public FrameLayout overlayContainer;
	public NightModeTextView startPauseTextAlt;
	/**
	 * Set to the screen width by updateScreenSize. onConfigChanged compares the height against it.
	 */
	public int minScreenHeight = 480;
	public double ratio = 0.75;
	/**
	 * 导航是否正在进行中 只有在viewMode为2时起作用 true 正在进行中 false 暂停中
	 */
	public boolean isNaviRunning = true;
	public boolean eyrieCrossVisible = false;
	public boolean settingsVisible = false;
	public int trafficState = -1;
	public int topOffsetIndex = 0;

	/**
	 * 显示限行数值
	 *
	 * @param itinerary
	 */
	public final void updateNotAvoidInfo(NaviInfo itinerary) {
		try {
			// Missing or invalid info clears notAvoidInfo, so updateNotAvoidLayout hides the row.
			if (itinerary == null || itinerary.getNotAvoidInfo() == null
					|| !itinerary.getNotAvoidInfo().isValid()) {
				notAvoidInfo = null;
			} else {
				notAvoidInfo = itinerary.getNotAvoidInfo();
				String info = AMapNotAvoidInfo
						.getLimitText(notAvoidInfo.type);
				// An empty limit text keeps the previous text in the view.
				if (!TextUtils.isEmpty(info)) {
					notAvoidText.setText(info);
				}

				// The distance shows only when it is positive.
				if (notAvoidInfo.distToCar > 0) {
					notAvoidDistance.setVisibility(View.VISIBLE);
					notAvoidDistance.setText(DensityUtils
							.formatDistance(notAvoidInfo.distToCar));
				} else {
					notAvoidDistance.setVisibility(View.GONE);
				}
			}
			updateNotAvoidLayout();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 横竖屏变化时刷新界面布局
	 */
	public final void onConfigChanged() {
		try {
			isLandscape = naviView.isOrientationLandscape();
			naviView.setIsLandscapeScreen(isLandscape);
			if (broadcastController != null) {
				broadcastController
						.setRoadConditionScale(isLandscape);
			}
			refreshTrafficProgress();
			updateMapPadding();
			if (isLandscape) {
				updateServiceArea(null);
			}
			// In landscape, a height greater than the width is only logged, not corrected.
			if (isLandscape && screenHeight > minScreenHeight) {
				NaviLogger.logError("layoutErr", "onConfigurationChanged err");
			}
		} catch (Throwable t) {
			t.printStackTrace();
			ErrorReporter.report(t, "AlneLiaView",
					"onConfigurationChanged(Configuration newConfig)");
		}
	}

	/**
	 * 重置限行提示边距信息
	 */
	public final void updateLayoutMargins() {
		// The layout params of notAvoidLayout must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams topbarLp = (ViewGroup.MarginLayoutParams) notAvoidLayout
				.getLayoutParams();
		int eyrieCrossHeight = 0;
		if (eyrieCrossVisible && !isLandscape) {
			Rect eyrieRect = viewOptions.getEyrieCrossVertical();
			// 未设置放大图区域时按屏幕高度的0.4估算
			eyrieCrossHeight += (eyrieRect != null ? eyrieRect.bottom
					: (int) (screenHeight * 0.4) - DensityUtils.dpToPx(context, 1));
		}
		// Example in portrait with the cross shown, no eyrie rect, a height of 1920 and 1 dp taken
		// as 3 px: 768 − 3 = 765, plus 6 dp as 18 gives a top margin of 783 px.
		if (hasTopOffset) {
			topbarLp.topMargin = DensityUtils.dpToPx(context, topOffsetIndex + 6)
					+ eyrieCrossHeight;
		} else {
			topbarLp.topMargin = DensityUtils.dpToPx(context, 6) + eyrieCrossHeight;
		}
		topbarLp.leftMargin = DensityUtils.dpToPx(context, 18);
		notAvoidLayout.setLayoutParams(topbarLp);
	}

	/**
	 * 添加自己的view
	 *
	 * @param view
	 */
	public final void addOverlayView(View view) {
		// A null view or missing container records false, so destroy skips clearing. The last call
		// decides the flag.
		try {
			if (view == null || overlayContainer == null) {
				overlayAdded = false;
			} else {
				overlayAdded = true;
				overlayContainer.addView(view, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			customViewAdded = overlayAdded;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取地图是否显示路况
	 *
	 * @return
	 */
	public final boolean isTrafficShown() {
		return aMap.isTrafficEnabled();
	}

	/**
	 * 获取锁车时的倾斜角度
	 *
	 * @return
	 */
	public final int getLockTilt() {
		return naviView.getLockTilt();
	}

	/**
	 * 播放暂停，非viewMode 2时打开设置界面
	 */
	public final void togglePlayback() {
		// In simulation (naviMode 2) the texts and the engine switch between pause and resume.
		// Otherwise the first call opens the settings popup, which sets settingsVisible; that call
		// and later ones then also notify the host listener, and this method does not open the
		// popup again while settingsVisible stays true.
		if (naviMode == 2) {
			if (isNaviRunning) {
				startPauseText.setText("开始");
				startPauseTextAlt.setText("开始");
				aMapNavi.pauseNavi();
				isNaviRunning = false;
			} else {
				startPauseTextAlt.setText("暂停");
				startPauseText.setText("暂停");
				aMapNavi.resumeNavi();
				isNaviRunning = true;
			}
		} else {
			if(!settingsVisible)
				showSettingPopup();
			if(settingsVisible && naviViewListener != null){
				naviViewListener.onNaviSetting();
			}
		}
	}

	/** The route strategy the current route was planned with; the settings popup may change it. */
	public int currentStrategy;

	public final void dismissPopup(PopupWindow window) {
		if (window != null) {
			window.dismiss();
		}
	}

	/** Shows the exit confirmation (exit_layout with its exit and cancel texts). */
	public final void goBack() {
		cancelLayout.setVisibility(View.VISIBLE);
	}

	public final void cancelNavi() {
		cancelLayout.setVisibility(View.GONE);
	}

	/** Stops navigation and closes the page. */
	public final void exitNavi() {
		aMapNavi.stopNavi();
		closeRoute();
	}

	/** Opens or closes the broadcast mode buttons; topLayer catches the touches outside them. */
	public final void toggleBroadcast() {
		int visibility = broadcastBtnGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
		broadcastBtnGroup.setVisibility(visibility);
		topLayer.setVisibility(visibility);
	}

	public final void hideMenus() {
		broadcastBtnGroup.setVisibility(View.GONE);
		topLayer.setVisibility(View.GONE);
	}

	/** The road switch buttons show only while a parallel or elevated road is reported and the map is not browsed. */
	public final void updateRoadIcon() {
		roadSwitchesContainer.setVisibility(naviView.getMapShowMode() != 3 && parallelFlagSum != 0 ? View.VISIBLE : View.GONE);
	}

	public final void updateStatusBar() {
		// The status bar shows only in portrait.
		statusBarView.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
	}

	/** In landscape the bottom bars start right of the side panel. */
	public final void layoutBottomLeftBar() {
		if (bottomLeftBar != null) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomLeftBar.getLayoutParams();
			params.leftMargin = isLandscape ? sidePanelWidth : 0;
			bottomLeftBar.setLayoutParams(params);
		}
	}

	public final void layoutBottomRightBar() {
		if (bottomRightBar != null) {
			// The right bar hides only in landscape while the cross image shows.
			bottomRightBar.setVisibility(isLandscape && isCrossShowing ? View.GONE : View.VISIBLE);
		}
	}

	/** Shows the remaining distance and time of the last navigation info again. */
	public final void updateRemainingText() {
		if (currentInfo != null) {
			updateTrafficInfo(currentInfo);
		}
	}

	public final void updateCrossLayout() {
		// The enlarge view found in findView follows isCrossShowing.
		enlargeRoadView.setVisibility(isCrossShowing ? View.VISIBLE : View.GONE);
	}

	public final void refreshZoomButtons() {
		// Sets the zoom buttons' enabled state from the current camera zoom.
		onCameraChange(aMap.getCameraPosition());
	}

	/** The traffic bar follows the layout option, as the info panels do. */
	public final void refreshTrafficProgress() {
		trafficBar.setVisibility(viewOptions.isLayoutVisible() ? View.VISIBLE : View.GONE);
	}

	public final void updateDrawables() {
		trafficIcon.setSelected(aMap.isTrafficEnabled());
	}

	public final void changeOrientation(int orientation) {
		activity.setRequestedOrientation(orientation);
	}

	public static NightModeLinearLayout getTouchExemptLayout(AlneLiaView view) {
		return view.broadcastBtnGroup;
	}

	public static void onOutsideTouch(AlneLiaView view) {
		view.hideMenus();
	}

	public static void setCrossImage(AlneLiaView view, boolean isHide) {
		view.isCrossShowing = !isHide;
	}

	/** The weak GPS notice and the service areas give way to the cross image. */
	public static boolean isGpsHidden(AlneLiaView view) {
		return view.isCrossShowing;
	}

	public static void updateBottomMargin(AlneLiaView view) {
		view.updateBottomLayout();
	}

	public static void refreshLayouts(AlneLiaView view) {
		view.onCrossOrOrientationChange();
	}

	public static void updateCrossImageView(AlneLiaView view) {
		view.updateCrossLayout();
	}

	public static void updateTopMargin(AlneLiaView view) {
		view.updateLayoutMargins();
	}

	/** The settings popup may have changed the broadcast mode or mute. */
	public static void refreshAfterDismiss(AlneLiaView view) {
		// Mute is read again from preferences into the static field shared with AmapRouteActivity
		// before the buttons update.
		AmapRouteActivity.isMuteMode = PreferenceStore.getBoolean(view.context, "SCALE_MUTA_CHANGE", false);
		view.onMuteChanged();
	}

	public static int getCurrentStrategy(AlneLiaView view) {
		return view.currentStrategy;
	}

	public static int setCurrentStrategy(AlneLiaView view, int strategy) {
		view.currentStrategy = strategy;
		return strategy;
	}

	public static void recalculateRoute(AlneLiaView view, int strategy) {
		view.recalculateRoute(strategy);
	}

	/** The popup countdown ticks while the settings popup is up. */
	public static boolean isTimeRefreshing(AlneLiaView view) {
		return view.settingShown && view.broadcastController.isShowing();
	}

	public static void checkMapState(AlneLiaView view) {
		view.recoverLockMode();
	}

	public static void hideTip(AlneLiaView view) {
		view.hideTurnLayout();
	}
}
