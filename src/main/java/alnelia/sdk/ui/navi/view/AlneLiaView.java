package alnelia.sdk.ui.navi.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.amap.api.col._3nsl.he;
import com.amap.api.col._3nsl.ii;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNaviToViaInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.NaviInfoLayout_P;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressLint("NewApi")
public final class AlneLiaView implements
        View.OnClickListener, View.OnLongClickListener,
        MyNaviViewListener, AbstractNaviView.OnViewChangeListener,
        TimeChangeBroadcastReceiver.OnTimeChangeCallBack {

    public Activity mActivity;

    /**
     * 剩余红绿灯 图标
     */
    public NightModeImageView mTrafficLightIcon;

    public AMap mAMap;

    public LinearLayout mRouteLayout;

    /**
     * 剩余距离 文字
     */
    public NightModeTextView mDistanceText;

    public NightModeImageView mVoiceIcon;

    public long mLastRecalcTime;

    public BroadcastController mBroadcastController;

    public NightModeImageView mExitButton;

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

    public BitmapFileSaver mHandler;

    public NightModeLinearLayout mBottomNightLayout;

    /**
     * 底部自定义布局
     */
    public FrameLayout mCustomBottomFrame;

    public FrameLayout mChildFrame;

    public SpeechController mSpeechController;

    public TimeChangeBroadcastReceiver mTimeReceiver;

    public ImageView[] mImageIcons = new ImageView[6];

    public AMapNaviViewOptions mViewOptions = null;

    public boolean mIsHidden = false;

    public int mNaviType = 1;

    public int mTrafficLightFlag = 0;

    public boolean mIsMapHidden = false;

    public boolean mIsInnerMode = false;

    public int mLastShowMode = -1;
    /**
     * 要素点传递的marker与Map中的Marker映射
     */
    public Map<AMapNaviMarkerOptions, Marker> mMarkerMap = new HashMap<>();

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
    public final void updateBroadcastMode(int mode) {
        // Modes: 3 silence, 2 detail, 1 concise. Any other value clears all three selections and
        // leaves the button icon unchanged.
        mSilenceButton.setSelected(mode == 3);
        mDetailModeButton.setSelected(mode == 2);
        mConciseModeButton.setSelected(mode == 1);
        if (mode == 3) {
            // Silence uses the same drawable for day and night.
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
        // The bottom bars are hidden whatever the show mode is.
        mBroadcastModeButton.setVisibility(mNaviView.getMapShowMode() != 3 ? View.GONE : View.VISIBLE);
        mBottomNightLayout.setVisibility(View.GONE);
        mBottomBar.setVisibility(View.GONE);
    }

    public final void addBottomView(View fullView) {

        try {
            // fullView must already carry layout params, since its height sizes both the frame and
            // the child. Each call adds another child, and failures are only printed.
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
        // With no children, the frame keeps its current visibility.
        if (mChildFrame.getChildCount() > 0) {
            mChildFrame.setVisibility(!mIsHidden && !mIsMapHidden
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新底部栏显示
     */
    public final void updateBottomFrameVisibility() {
        // When mShowBottomBar is false, the frame's visibility is left untouched.
        if (mShowBottomBar) {
            mBottomFrame.setVisibility(!mIsMapHidden
                    ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateMarker(AMapNaviMarkerOptions options) {
        if (options != null) {
            // Only markers already in mMarkerMap can be updated; unknown options are ignored.
            Marker marker = mMarkerMap.get(options);
            if (marker == null) {
                return;
            }
            if (options.getPosition() != null) {
                marker.setPosition(new LatLng(options.getPosition().getLatitude(), options.getPosition().getLongitude()));
            }
            // A zIndex of 0 counts as unset, so a marker's z-index cannot be reset to 0 here. A
            // null position or icon likewise keeps the current value.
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
            AMapNaviToViaInfo toViaInfo = getViaInfo(info);
            int eta = 0;
            int currentSegmentLeftTimeS = 0;
            int pathLeftDistanceM = 0;

            // ETA mode 1 with via-point info shows distance, time and light count to that via
            // point; otherwise the whole remaining path is used. Despite its name, eta holds a
            // traffic light count.
            if (AMapNavi.getInstance(mContext).getNaviSetting().getEtaShowMode() == 1 && toViaInfo != null) {
                pathLeftDistanceM = toViaInfo.getDistance();
                currentSegmentLeftTimeS = toViaInfo.getTime();
                eta = toViaInfo.getTrafficlightNum();

            } else {
                pathLeftDistanceM = info.getPathRetainDistance();
                currentSegmentLeftTimeS = info.getPathRetainTime();
                eta = info.getRouteRemainLightCount();
            }

            String mCurrentSegmentLeftTimeS = DensityUtils.formatTime(currentSegmentLeftTimeS);

            // 距离和时间不能都太长
            int restDitanceLength = ("" + pathLeftDistanceM).length();
            int restTimeLength = mCurrentSegmentLeftTimeS.length();
            // Shrinks the fonts when the distance digits plus the formatted time get long. For
            // example, 123456 m (6 digits) plus a 9-character time gives 15, so offset is 4 and
            // the sizes become 19 and 11. A total of 14 gives offset 2, and 13 or less keeps 23
            // and 15.
            int len = restDitanceLength + restTimeLength;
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
                        mCurrentSegmentLeftTimeS, DIS_TIME_TRA_FONT_SIZE - offset, DIS_TIME_TRA_UNIT_FONT_SIZE - offset);
                mTimeText.setText(stringBuilder);
            }
            if (mTrafficLightCount != null) {
                // Lights are hidden when none remain or when the distance is 100000 m (100 km) or
                // more.
                if (eta <= 0 || pathLeftDistanceM >= 100000) {//大于100km不显示红绿灯
                    mTrafficLightCount.setVisibility(View.GONE);
                    mTrafficLightIcon.setVisibility(View.GONE);

                } else {
                    mTrafficLightCount.setVisibility(View.VISIBLE);
                    mTrafficLightIcon.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = mTrafficLightIcon.getLayoutParams();
                    // The icon follows the shrunk number font, less 5: 18 dp at offset 0, 14 dp at
                    // offset 4.
                    int dp = DensityUtils.dpToPx(mContext,DIS_TIME_TRA_FONT_SIZE - offset - 5);
                    layoutParams.width  = dp;
                    layoutParams.height = dp;
                    mTrafficLightIcon.setLayoutParams(layoutParams);
                    SpannableStringBuilder ssb = DensityUtils.buildTrafficText(String.valueOf(eta), DIS_TIME_TRA_FONT_SIZE - offset, TRAFFIC_LIGHT_UNIT, BUILD_TRA_UNIT_OFFSET);
                    mTrafficLightCount.setText(ssb);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void createView(Activity activity, Bundle bundle) {

        try {
            if (activity != null) {
                mActivity = activity;

            } else {
                // Without an activity, it is derived from mContext.
                mActivity = DensityUtils.getActivity(mContext);
            }
            if (!mIsInnerMode) {

                // Window setup is skipped in inner mode.
                DensityUtils.setupWindow(mActivity);
            }
            if (mViewOptions == null) {
                mViewOptions = new AMapNaviViewOptions();
            }
            mAMapNavi = AMapNavi.getInstance(mContext);
            mNaviType = mAMapNavi.getNaviType();

            mRootView = ThemeResources.inflate(mContext, R.layout.amap_navi_lbs_navi_fragment_textture, null);
            // The root must be attached before the lookups below resolve views inside it.
            mContainer.addView(mRootView);

            boolean useEyrie = FeatureFlags.isEnabled(mContext, "eyrie_view_able", true);
            // The he view is used only when the flag is on and the engine type is 0; otherwise ii
            // is built.
            boolean gpuEngine = AmapNaviPage.getInstance().getEngineType() == 0 ? true : false;

            if (useEyrie && gpuEngine) {
                Context applicationContext = mActivity.getApplicationContext();
                // he is built with the application context and told whether inner mode is on.
                mNaviView = new he(applicationContext);
                he mapEngineEye = (he) mNaviView;
                mapEngineEye.setNaviViewModel(mIsInnerMode);
            } else {
                mNaviView = new ii(mContext);
            }

            mNaviContainer = (RelativeLayout) mRootView.findViewById(R.id.navi_sdk_navi_container);
            // Index 0 places the map view beneath the container's other children.
            mNaviContainer.addView(mNaviView, 0);

            // onCreate runs before listeners are attached and before getMap is read further down.
            mNaviView.onCreate(bundle);

            mNaviView.addAMapNaviViewListener(this);
            mNaviView.setNaviViewChangeListener(this);

            mSpeechController = new SpeechController(mContext, this);
            mHandler = new BitmapFileSaver(this);

            initViews();
            initNaviInfoLayout();
            initListeners();

            // The map is read only after the views and layouts are initialised.
            mAMap = mNaviView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            mAMap.getUiSettings().setGestureScaleByMapCenter(true);
            mAMap.getUiSettings().setScaleControlsEnabled(false);
           setTrafficEnabled(AmapNaviPage.getInstance().isTrafficEnable());
            // Mute mode is read from preferences but applied to speech only when the inner voice
            // is used.
            AmapRouteActivity.isMuteMode = PreferenceStore.getBoolean(mContext, "SCALE_MUTA_CHANGE", false);

            if (mAMapNavi.getIsUseInnerVoice()) {
                if (AmapRouteActivity.isMuteMode) {
                    mAMapNavi.stopSpeak();
                } else {
                    mAMapNavi.startSpeak();
                }
            }

            mBroadcastController = new BroadcastController(mContext, true);
            mBroadcastController.setCallback(mBroadcastCallback);
            updateRouteLayout();

            initNaviSettings();

            //统计信息
            NaviStatistics naviStatistics = new NaviStatistics(mContext, "navi", "10.0.700", "O011");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amap_navi_viewType", "2");
            jsonObject.put("amap_navi_eyrie", useEyrie ? "1" : "0");
            naviStatistics.record(jsonObject.toString());
            //发送统计埋点
            EventTracker.track(naviStatistics, mContext);

            // 获取时间变化广播接收者实例
            mTimeReceiver = TimeChangeBroadcastReceiver.getInstance();
            // 注册广播监听者
            mTimeReceiver.addOnTimeChangeCallBack(mContext, this);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onCreate(Bundle bundle)");
        }
    }

    public final void pauseNavi() {
        try {
            mNaviView.onPause();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "onPause()");
        }
    }

    public final void startNavi(int navitype) {
        try {
            mNaviType = navitype;
            mNaviView.onNaviStart();

            // The show mode is forced to 1 only outside inner mode.
            if (!mIsInnerMode) {
                mNaviView.updateMapShowMode(1);
            }

            updateRouteLayout();

            showVoiceToast();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setNaviMode(int i) {
        // Inner mode passes the value straight through. Otherwise 1 maps to 1, 2 maps to 0, and
        // other values are ignored, though initAutoOverView still runs.
        if(mIsInnerMode) {
            mNaviView.setNaviMode(i);
        } else {
            if (i == 1) {
                mNaviView.setNaviMode(1);
            } else if (i == 2) {
                mNaviView.setNaviMode(0);
            }
        }
        initAutoOverView();
    }

    public final void zoomOut() {
        mNaviView.zoomOut();
    }

    public final void recalculateRoute(int navitype) {

        try {
            // After arrival, only a toast is shown and no recalculation is requested.
            if (mNaviView.isArrivedEnd()) {
                ToastHelper.showToast(mContext, "已到达目的地");
                return;
            }

            NaviLogger.log("composite", "action:recalculate");
            // The window is set up again when RouteCache is empty.
            if (RouteCache.get(mActivity.getApplicationContext()).size() == 0) {
                DensityUtils.setupWindow(mActivity);
            }
            mAMapNavi.reCalculateRoute(navitype);
            // The timestamp is taken after the request, even if the request then fails.
            mLastRecalcTime = System.currentTimeMillis();

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void updateInfoLayoutVisibility() {
        boolean bIsLand = mNaviView.isOrientationLandscape();
        // At most one info layout is visible, chosen by orientation; both hide when the layout
        // option is off.
        if (mViewOptions.isLayoutVisible() && bIsLand) {
            mLandscapeInfoLayout.setVisibility(View.VISIBLE);
            mPortraitInfoLayout.setVisibility(View.GONE);
        } else {
            mPortraitInfoLayout.setVisibility(mViewOptions.isLayoutVisible() && !bIsLand ? View.VISIBLE : View.GONE);
            mLandscapeInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Base sizes that updateTrafficInfo reduces by its offset: 23 for numbers, 15 for units.
     */
    private final static int DIS_TIME_TRA_FONT_SIZE = 23;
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

    public final void setZoomButton(ZoomButtonView zoomButtonView) {
        // A null zoom button is ignored, keeping the current one.
        if (zoomButtonView == null) {
            return;
        }
        mNaviView.setZoomButtonView(zoomButtonView, false);
    }

    public final void showVoiceToast() {

        boolean isVoiceMuted = PreferenceStore.getBoolean(mContext, "SCALE_MUTA_CHANGE", false);

        View layout = ThemeResources.inflate(mContext, R.layout.toast_view, null);
        TextView text = (TextView) layout.findViewById(R.id.toast_text);
        ImageView image = (ImageView) layout.findViewById(R.id.toast_image);

        //优先级为 蓝牙>静音>小音量
        boolean isBlueToothShow = false;
        try {
            // Either the legacy BLUETOOTH permission or BLUETOOTH_CONNECT is enough to query the
            // adapter.
            if (PermissionUtils.hasPermission(mContext, Manifest.permission.BLUETOOTH) || PermissionUtils.hasPermission(mContext, "android.permission.BLUETOOTH_CONNECT")) {//存在蓝牙权限
                BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
                if (blueadapter != null && blueadapter.isEnabled()) {
                    int a2dpState = blueadapter.getProfileConnectionState(BluetoothProfile.A2DP);//A2DP连接状态
                    int headsetState = blueadapter.getProfileConnectionState(BluetoothProfile.HEADSET);//耳机连接状态
                    int healthState = blueadapter.getProfileConnectionState(BluetoothProfile.HEALTH);
                    if (a2dpState == BluetoothProfile.STATE_CONNECTED || headsetState == BluetoothProfile.STATE_CONNECTED || healthState == BluetoothProfile.STATE_CONNECTED) {
                        isBlueToothShow = true;
                    }
                }
                // blueadapter is non-null here, because isBlueToothShow is only set inside the
                // null check above.
                if (isBlueToothShow) {
                    StringBuilder blueToothString = new StringBuilder("已连接蓝牙");
                    Set<BluetoothDevice> list = blueadapter.getBondedDevices();
                    Boolean isConnected = false;
                    for (BluetoothDevice bluetoothDevice : list) {
                        // isConnected is called by reflection on each bonded device. A failure
                        // lands in the catch below, with isBlueToothShow already true, so no mute
                        // or volume toast follows.
                        Method method = bluetoothDevice.getClass().getDeclaredMethod("isConnected");
                        method.setAccessible(true);
                        isConnected = (Boolean) method.invoke(bluetoothDevice);

                        if (isConnected && !TextUtils.isEmpty(bluetoothDevice.getName())) {
                            blueToothString.append(bluetoothDevice.getName()).append("、");
                        }

                    }
                    // Drops the trailing separator only when at least one device name was
                    // appended; otherwise the text stays "已连接蓝牙".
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
                // True when volume is below one third of max. With max 15, volume 4 gives 12 < 15
                // and shows the toast; volume 5 gives 15 and does not.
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

}
