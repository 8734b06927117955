package navisdk.internal.ui.view.lbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviMarkerOptions;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.R;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.NaviInfoLayout_L;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.NavigationStatusBarView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;
import java.util.HashMap;
import java.util.Map;

/**
 * A single object handles clicks, long clicks, navi view callbacks, view changes and time-change
 * callbacks for the whole navigation screen.
 */
@SuppressLint("NewApi") public final class AlneLiaView implements View.OnClickListener, View.OnLongClickListener, MyNaviViewListener, AbstractNaviView.OnViewChangeListener, TimeChangeBroadcastReceiver.OnTimeChangeCallBack {
    public AbstractNaviView naviView;
    public Activity activity;
    public Context context;

    public AMap aMap;
    public AMapNaviViewListener viewListener;
    public NaviInfoLayout_L infoLayout;

    public RelativeLayout rootLayout;
    public LinearLayout panelLayout;

    public FrameLayout firstFrame;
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

    public TextView backText;
    public TextView etaText;

    public TrafficButtonView trafficButton;
    public NightModeImageView trafficIcon;
    public NightModeTextView speedButton;
    public NightModeImageView satelliteButton;
    public NightModeImageView cameraButton;
    public NightModeImageView refreshButton;
    public NightModeTextView zoomInButton;
    public NightModeTextView detailButton;
    public NightModeTextView routeTextButton;
    public NightModeImageView authToken;
    public NightModeTextView infoButton;
    public NightModeImageView muteButton;
    public NightModeTextView voiceButton;
    public NightModeImageView lockButton;
    public NightModeImageView lightButton;
    public NightModeImageView modeButton;
    public NightModeImageView routeButton;
    public NightModeImageView exitButton;
    public NightModeTextView resumeButton;
    public NightModeTextView overviewButton;
    public NightModeImageView toolImageView;
    public LinearLayout accountName;

    public RoutePopupWindow routePopup;
    public TipPopupWindow tipPopup;

    public AMapNotAvoidInfo notAvoidInfo;

    public boolean isRouteHidden = false;
    public int currentMode = 0;
    public boolean isNaviStopped = false;
    public boolean isFullScreen = false;

    public NavigationStatusBarView statusBar;
    public Map<AMapNaviMarkerOptions, Marker> markerMap = new HashMap<AMapNaviMarkerOptions, Marker>();

    public final void updateAccount() {
        // The account row is visible only when the map show mode is not 3, navigation has not
        // stopped, the end is not reached and not-avoid info is present.
        if (naviView.getMapShowMode() != 3 && !isNaviStopped && !naviView.isArrivedEnd()
                && notAvoidInfo != null) {
            accountName.setVisibility(View.VISIBLE);
        } else {
            accountName.setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to two service-area cards from the first two array entries; further entries are
     * ignored.
     */
    public final void updateServiceArea(AMapServiceAreaInfo[] areas) {
        try {
            // Cards show only in mode 0, with the route visible, service-area details enabled in
            // the SDK, map show mode 1 and navigation still running. Otherwise, including for a
            // null or empty array, both frames are hidden.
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
                // The second frame is hidden before anything else so that it disappears when the
                // list shrinks to one entry. It is shown again only when a second entry exists.
                secondFrame.setVisibility(View.GONE);
                firstFrame.setVisibility(View.VISIBLE);
                AMapServiceAreaInfo area = areas[0];
                if (area == null || TextUtils.isEmpty(area.getName()) || area.getRemainDist() <= 0) {
                    firstFrame.setVisibility(View.GONE);
                }

                String areaName = area.getName();
                // The two suffixes are stripped only when the name is more than a bare suffix, so
                // a name made of just one of them is never reduced to an empty string.
                if (!areaName.equals("收费站") && !areaName.equals("服务区")) {
                    areaName = areaName.replace("收费站", "");
                    areaName = areaName.replace("服务区", "");
                }

                // Type 1 uses the highway drawables, which both frames share. Any other type uses
                // the drawables of the frame being filled.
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

                // With a non-zero detail mask, services appear as an icon row and the name sits at
                // the bottom. With no mask, the single fallback icon is drawn to the left of the
                // name instead.
                if (area.getDetail() > 0) {
                    firstDetailLayout.setVisibility(View.VISIBLE);

                    int detail = area.getDetail();
                    int detailCount = 0;

                    // each set bit of the detail mask is one service icon; at most three are shown
                    for (int i = 0; i < 6; i++) {
                        // Only bits 0 to 5 of the mask are read, matching the six icon slots. For
                        // example, 45 (binary 101101) has bits 0, 2, 3 and 5 set; the running
                        // count reaches 4 at bit 5, so icons 0, 2 and 3 show and icon 5 stays
                        // gone.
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
                    firstNameText.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) firstNameText.getLayoutParams();
                    textParams.setMargins(textParams.leftMargin, DensityUtils.dp2px(context, 5),
                            textParams.rightMargin, textParams.bottomMargin);
                    firstNameText.setLayoutParams(textParams);
                    firstDistanceText.setGravity(Gravity.CENTER | Gravity.RIGHT);

                    LinearLayout.LayoutParams detailParams = (LinearLayout.LayoutParams) firstInfoLayout.getLayoutParams();
                    // This top margin is set in raw pixels; the other offsets in this method are
                    // converted from dp.
                    detailParams.setMargins(0, 4, 0, 0);
                    firstInfoLayout.setLayoutParams(detailParams);

                    FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) secondFrame.getLayoutParams();
                    // The second frame's bottom margin depends on how tall the first frame is:
                    // 78dp when the first frame shows its icon row, 53dp when it does not. The
                    // first block must therefore run before the second frame is shown.
                    frameParams.setMargins(frameParams.leftMargin, frameParams.topMargin, frameParams.rightMargin, DensityUtils.dp2px(context, 78));
                    secondFrame.setLayoutParams(frameParams);
                } else {
                    firstDetailLayout.setVisibility(View.GONE);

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
                SpannableStringBuilder distanceText = DensityUtils.formatDistance(
                        area.getRemainDist(), 20, 12);
                firstDistanceText.setText(distanceText);
            }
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
                    // The second frame sets no name text, so its fallback icon goes on the
                    // distance text.
                    secondDistanceText.setCompoundDrawablesWithIntrinsicBounds(detailIcon, null, null, null);
                    secondDistanceText.setGravity(Gravity.TOP | Gravity.RIGHT);
                }

                SpannableStringBuilder distanceText = DensityUtils.formatDistance(area.getRemainDist(), 20, 12);
                secondDistanceText.setText(distanceText);
            }
        } catch (Exception e) {
            // Any failure is swallowed here, so the frames keep whatever visibility and content
            // they had reached.
            e.printStackTrace();
        }
    }

    public final void applyFullScreen() {
        // Does nothing unless full screen is on.
        if (isFullScreen) {
            DensityUtils.setImmersive(activity);
        }
    }

    public final void onSaveState(Bundle bundle) {
        // Every Throwable is caught and reported, so saving state never propagates an error into
        // the activity lifecycle.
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

    public final void toggleTraffic() {
        // The current state is read from the map rather than from the icon, so the icon always
        // ends up matching the map.
        setTrafficVisible(!aMap.isTrafficEnabled());
    }

    public final void setTrafficVisible(boolean visible) {
        aMap.setTrafficEnabled(visible);
        if (trafficIcon != null) {
            trafficIcon.setSelected(visible);
        }
    }

    public final void onMuteChanged() {
        // Mute forces broadcast mode 3. Unmuting restores the stored preference, which defaults to
        // 2.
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

    public final void toggleMapMode() {
        try {
            // Mode 2 switches to 1, and every other mode, 3 included, switches to 2.
            if (naviView.getMapShowMode() == 2) {
                naviView.updateMapShowMode(1);
            } else {
                naviView.updateMapShowMode(2);
            }
            // In full screen the listener is also told, as if the overview button had been
            // pressed.
            if (this.isFullScreen && viewListener != null) {
                viewListener.onScanViewButtonClick();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final void setTrafficButton(TrafficButtonView button) {
        // A null button is ignored and the previous button stays attached.
        if (button == null) {
            return;
        }
        trafficButton = button;
        naviView.setTrafficButtonView(button, false);
    }

    public final void removeMarker(AMapNaviMarkerOptions options) {
        // Null options, or options with no stored marker, do nothing.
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

    public final void showRouteSuggestion(long tmcPathID, long calculatePathID, int savedTime, String naviPathStr) {
        // A zero id means there is no alternative path. An id equal to the current path means
        // there is nothing new to suggest.
        if (tmcPathID == 0 || tmcPathID == calculatePathID) {
            return;
        }
        try {
            String removedTime = "新路线大约节省" + DensityUtils.formatSavedTime(savedTime);

            // The popup is created once and reused; later calls only replace its content.
            if (routePopup == null) {
                routePopup = new RoutePopupWindow(context);
                routePopup.setAnimationStyle(R.style.amap_navi_anim_tip_pop_bottom);
            }
            routePopup.setContent(naviPathStr, removedTime, tmcPathID);
            showPopup(routePopup);

            // The tip popup is dismissed so that it does not stay open beside the route
            // suggestion.
            if (tipPopup != null) {
                tipPopup.dismiss();
            }

            NaviLogger.log("composite", "action:suggestChangePath");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initListeners() {
        try {
            backText.setOnClickListener(this);
            routeTextButton.setOnClickListener(this);
            resumeButton.setOnClickListener(this);
            voiceButton.setOnClickListener(this);
            overviewButton.setOnClickListener(this);
            zoomInButton.setOnClickListener(this);
            infoButton.setOnClickListener(this);
            modeButton.setOnClickListener(this);
            routeButton.setOnClickListener(this);
            authToken.setOnClickListener(this);
            detailButton.setOnClickListener(this);
            speedButton.setOnClickListener(this);
            etaText.setOnClickListener(this);
            trafficIcon.setOnClickListener(this);

            exitButton.setOnClickListener(this);
            cameraButton.setOnClickListener(this);
            lockButton.setOnClickListener(this);
            lightButton.setOnClickListener(this);
            muteButton.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
            satelliteButton.setOnClickListener(this);
            infoLayout.getContinueButton().setOnClickListener(this);
            infoLayout.getSimSpeedButton().setOnClickListener(this);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "AlneLiaView", "initListener()");
        }
    }
}
