/*
 * Shows a full-screen popup panel of navigation settings: broadcast mode, route strategy tabs,
 * day/night map style, map direction, scale auto-change, call and music volume options, and a
 * road-condition view choice. The constructor inflates one layout, lets each init method bind its
 * controls, then has restoreSettings show the saved choices before the popup itself is configured.
 * Most click handlers save the choice to PreferenceStore, and several also apply it to the
 * AMapNavi instance or notify an optional SettingListener. The nightMode constructor flag decides
 * which sections are visible, whether applyTheme loads any resources, and whether processNightMode
 * restyles anything. A static countdown, shared by all instances, is reset to 10 by any touch on
 * the popup and by each broadcast mode change.
 */
package navi.ui.route.setting.popup;

import alnelia.sdk.ui.navi.view.NaviLogger;
import alnelia.sdk.ui.navi.view.NaviSettings;
import alnelia.sdk.ui.navi.view.PreferenceStore;
import alnelia.sdk.ui.navi.view.ThemeResources;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapRouteActivity;
import com.amap.api.navi.R;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.view.nightmode.NightMode;
import com.amap.api.navi.view.nightmode.NightModeCheckBox;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeLinearLayout;
import com.amap.api.navi.view.nightmode.NightModeRadioButton;
import com.amap.api.navi.view.nightmode.NightModeRadioImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;

import java.util.LinkedList;
import java.util.List;

/** 播报/策略/日夜模式控制面板（PopupWindow） */
public final class BroadcastController extends PopupWindow implements NightMode {

    /**
     * Context given to the constructor; it is used for PreferenceStore reads and writes and for
     * AMapNavi.getInstance in setBroadcastMode.
     */
    public Context context;
    /**
     * Themed resources taken from ThemeResources once in the constructor; applyTheme and the
     * motorcycle light drawables read from it, so it must be set before applyTheme runs.
     */
    public Resources resources;
    /**
     * Optional receiver of setting changes; it is null until setListener is called, so the restore
     * calls made from the constructor notify no one.
     */
    public SettingListener listener;
    /**
     * Constructor flag, not the current map style: when true the broadcast, mode and day/night
     * sections show, the road-condition row may show, processNightMode restyles views and
     * applyTheme returns at once; when false the strategy tabs are forced to day rendering.
     */
    public boolean nightMode;

    // Strategy tabs
    public NightModeLinearLayout tab1Layout, tab2Layout, tab3Layout, tab4Layout;
    /**
     * In-memory selection of the four strategy tabs, loaded by restoreTabSelection and changed by
     * selectStrategyTab or toggleStrategyTab; each change is written to PreferenceStore and
     * mirrored on the matching tab layout's selected state.
     */
    public boolean tab1Selected, tab2Selected, tab3Selected, tab4Selected;
    public NightModeImageView tab1Image, tab2Image, tab3Image, tab4Image;
    public NightModeTextView tab1Text, tab2Text, tab3Text, tab4Text;

    // Night mode
    public NightModeTextView autoText, dayModeText, nightText;

    // Broadcast
    public RadioGroup broadcastGroup;
    /**
     * The left, center and right buttons map to broadcast modes 2, 1 and 3, and mode 3 is the mute
     * choice.
     */
    public NightModeRadioButton broadcastLeftBtn, broadcastCenterBtn, broadcastRightBtn;

    // Music
    public NightModeCheckBox callChangeBox;
    /**
     * Exclusive pair for the music volume mode: the second button means mode 1 and the first means
     * mode 0.
     */
    public NightModeRadioButton musicMode1Btn, musicMode2Btn;

    // Direction
    public NightModeRadioButton mode3dUpBtn, navNorthBtn;
    /**
     * mode3dUpBtn stands for direction mode 2 and navNorthBtn for mode 1; the checkbox holds the
     * scale auto-change flag.
     */
    public NightModeCheckBox scaleAutoChangeBox;

    // Road condition
    public ViewGroup wholeRoadLayout;
    /**
     * Both images are assigned only in initRoadConditionButtons, which runs after setContentView;
     * until then they are null, which is why setRoadConditionScale checks them.
     */
    public NightModeRadioImageView tmcRoadImage, eagleRoadImage;
    /**
     * Section containers whose visibility the constructor and initStrategyTabs set;
     * broadcastLayout's top margin is zeroed when the strategy section is hidden.
     */
    public NightModeLinearLayout modeViewLayout, dayNightLayout, broadcastLayout, strategyLayout;
    /**
     * Motorcycle images for the first tab, picked by tab1Selected in updateTab1Image.
     */
    public Drawable motorLightSelectedDrawable, motorLightDayDrawable;

    /**
     * Root inflated from the strategy layout; every child lookup goes through it, and it is itself
     * the first entry returned by collectNightModeViews.
     */
    public NightModeLinearLayout contentView;
    /**
     * Static, so every instance shares one value; resetCountdown puts it back to 10 and
     * decrementCountdown lowers it by one with no lower bound.
     */
    public static int sCountdown = 10;

    // ------------------------------------------------------------------
    // Constructor
    // ------------------------------------------------------------------

    public BroadcastController(Context ctx, boolean nightMode) {
        this.context = ctx;
        this.resources = ThemeResources.getResources(ctx);
        this.nightMode = nightMode;
        // Runs before inflation and reads only resources and nightMode, which is why those two
        // fields are assigned just above.
        applyTheme();

        // 任何 touch 事件都重置倒计时
        setTouchInterceptor(new View.OnTouchListener() {
            // Returning false lets the touch continue to the popup's normal handling; the
            // interceptor only resets the countdown.
            public boolean onTouch(View v, MotionEvent event) {
                resetCountdown();
                return false;
            }
        });

        // Inflated with no parent; it becomes the popup's content only later through
        // setContentView, but the child lookups below work on it at once.
        contentView = (NightModeLinearLayout) ThemeResources.inflate(
                ctx, R.layout.amap_navi_lbs_route_foot_layout_strategy, null);

        // 从 content view 里找到子视图引用
        strategyLayout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_layout_strategy);
        broadcastLayout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_rly_broadcast);
        modeViewLayout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navigation_mode_view);
        dayNightLayout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navigation_dayNight_mode);

        // 摩托车灯光图标
        motorLightSelectedDrawable = resources.getDrawable(
                R.drawable.amap_default_navi_setting_motor_default_light_selected);
        motorLightDayDrawable = resources.getDrawable(
                R.drawable.amap_default_navi_setting_motor_default_light_day);

        // 显示/隐藏区块
        boolean showVoiceAssist = AmapNaviPage.getInstance().showVoiceAssistEnable();
        // The music section is made visible only when the navigation page allows the voice
        // assistant and the panel was built with nightMode true; otherwise its visibility stays as
        // the layout defines it.
        if (showVoiceAssist && nightMode) {
            contentView.findViewById(R.id.navi_music_mode_view)
                    .setVisibility(View.VISIBLE);
        }
        // These three sections follow the nightMode flag: shown when it is true, removed from
        // layout when it is false.
        broadcastLayout.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        modeViewLayout.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        dayNightLayout.setVisibility(nightMode ? View.VISIBLE : View.GONE);

        // 完成按钮
        Button completeBtn = (Button)
                contentView.findViewById(R.id.navi_sdk_strategy_select_complete);
        // A failure while dismissing is caught and printed, so a tap on the complete button cannot
        // throw out of the click handler.
        completeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });

        // 初始化各控件
        initBroadcastButtons();
        // The init methods here and just above assign the view fields that restoreSettings then
        // reads, so they must come first; reversing the order would reach null fields.
        initStrategyTabs();
        initNightModeSelectors();
        initDirectionButtons();
        initScaleAutoChange();
        initMusicButtons();

        // 恢复已保存的选择
        restoreSettings(context);

        // PopupWindow 配置
        setContentView(contentView);
        // Road-condition setup runs after setContentView and after restoreSettings, and reads its
        // own saved flag instead of going through restoreSettings.
        initRoadConditionButtons();
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the popup fills the whole window in both
        // directions.
        setHeight(-1);
        setWidth(-1);
        // Focusable lets the popup take key and touch focus; outside-touchable delivers touches
        // outside the content to the popup, which then dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Translucent black fill (alpha 0xB0 out of 0xFF) dims the screen behind the match-parent
        // content.
        setBackgroundDrawable(new ColorDrawable(0xB0000000));

        // Needs tab1Selected, so it runs after restoreSettings has loaded the tab state; for any
        // type other than motorcycle it changes nothing.
        updateTab1Image(context);
    }

    // ------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------

    public void setListener(SettingListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and passing null stops
        // notifications.
        this.listener = listener;
    }

    /**
     * Called with false from initRoadConditionButtons; does nothing while either image is still
     * null, as before that init has run.
     */
    public void setRoadConditionScale(boolean landscape) {
        if (tmcRoadImage != null && eagleRoadImage != null) {
            if (landscape) {
                // Landscape popups use a 16:7 aspect and otherwise 16:9.
                tmcRoadImage.setScale(16, 7);
                eagleRoadImage.setScale(16, 7);
            } else {
                tmcRoadImage.setScale(16, 9);
                eagleRoadImage.setScale(16, 9);
            }
        }
    }

    /** 夜间模式切换 */
    @Override
    public void processNightMode(boolean nightMode) {
        // Gated on the constructor flag, not on the argument: a panel built with nightMode false
        // never restyles its views here.
        if (!this.nightMode) {
            return;
        }
        // The two compared theme identifiers are the same ones applyTheme maps to the black and
        // white resource sets; both skip the restyle.
        int theme = ThemeResources.theme;
        if (theme == com.baidu.ocr.ui.R.color.abc_btn_colored_text_material) {
            return; // Dark theme 不需要切换
        }
        if (theme == com.baidu.ocr.ui.R.color.abc_btn_colored_borderless_text_material) {
            return; // Light theme 不需要切换
        }
        // 更新所有子视图
        for (NightMode v : collectNightModeViews()) {
            if (v != null) {
                v.processNightMode(nightMode);
            }
        }
    }

    // ------------------------------------------------------------------
    // 各组件初始化
    // ------------------------------------------------------------------

    public void initBroadcastButtons() {
        // Binds the three-button broadcast group; one shared listener turns the tapped button's id
        // into a mode and hands it to setBroadcastMode.
        broadcastGroup = (RadioGroup)
                contentView.findViewById(R.id.navi_sdk_rg_broadcast_model);
        broadcastLeftBtn = (NightModeRadioButton)
                contentView.findViewById(R.id.navi_sdk_rly_btn_left);
        broadcastCenterBtn = (NightModeRadioButton)
                contentView.findViewById(R.id.navi_sdk_rly_btn_center);
        broadcastRightBtn = (NightModeRadioButton)
                contentView.findViewById(R.id.navi_sdk_rly_btn_right);

        View.OnClickListener broadcastClick = new View.OnClickListener() {
            public void onClick(View v) {
                // -1 would remain only for an id other than the three buttons registered below;
                // setBroadcastMode would then check the center button.
                int mode = -1;
                int id = v.getId();
                if (id == R.id.navi_sdk_rly_btn_left) {
                    mode = 2;
                } else if (id == R.id.navi_sdk_rly_btn_center) {
                    mode = 1;
                } else if (id == R.id.navi_sdk_rly_btn_right) {
                    mode = 3;
                }
                setBroadcastMode(mode);
            }
        };
        broadcastLeftBtn.setOnClickListener(broadcastClick);
        broadcastCenterBtn.setOnClickListener(broadcastClick);
        broadcastRightBtn.setOnClickListener(broadcastClick);
    }

    /**
     * Binds the four strategy tabs to one click handler that picks the rule by navigation type:
     * motorcycle uses the exclusive rule in selectStrategyTab, every other type the independent
     * toggles of toggleStrategyTab.
     */
    public void initStrategyTabs() {
        tab1Layout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab1);
        tab2Layout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab2);
        tab3Layout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab3);
        tab4Layout = (NightModeLinearLayout)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab4);
        tab1Image = (NightModeImageView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab1_image);
        tab2Image = (NightModeImageView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab2_image);
        tab3Image = (NightModeImageView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab3_image);
        tab4Image = (NightModeImageView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab4_image);
        tab1Text = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab1_text);
        tab2Text = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab2_text);
        tab3Text = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab3_text);
        tab4Text = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_strategy_select_tab4_text);

        View.OnClickListener tabClick = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The type is read on every click rather than once, so a change of navigation
                    // type between clicks switches the rule.
                    boolean isMotor = AmapNaviPage.getInstance().getNaviType()
                            == AmapNaviType.MOTORCYCLE;
                    if (isMotor) {
                        selectStrategyTab(v.getId());
                    } else {
                        toggleStrategyTab(v.getId());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        };
        tab1Layout.setOnClickListener(tabClick);
        tab2Layout.setOnClickListener(tabClick);
        tab3Layout.setOnClickListener(tabClick);
        tab4Layout.setOnClickListener(tabClick);

        // 策略区域显示/隐藏
        if (!AmapNaviPage.getInstance().isShowRouteStrategyPreferenceView()) {
            // When the page hides route preferences, the strategy section is removed and the
            // broadcast section's top margin is set to 0 so it moves up; the cast assumes
            // broadcastLayout sits in a LinearLayout.
            strategyLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) broadcastLayout.getLayoutParams();
            lp.topMargin = 0;
            broadcastLayout.setLayoutParams(lp);
        }

        // 日间模式时刷新夜间模式渲染
        if (!nightMode) {
            // For a panel built with nightMode false, each tab's layout, image and text is pushed
            // to day rendering once here, since processNightMode will never restyle them.
            tab1Layout.processNightMode(false);
            tab1Image.processNightMode(false);
            tab1Text.processNightMode(false);
            tab2Layout.processNightMode(false);
            tab2Image.processNightMode(false);
            tab2Text.processNightMode(false);
            tab3Layout.processNightMode(false);
            tab3Image.processNightMode(false);
            tab3Text.processNightMode(false);
            tab4Layout.processNightMode(false);
            tab4Image.processNightMode(false);
            tab4Text.processNightMode(false);
        }
    }

    /**
     * Exclusive day/night choice: the tapped text becomes the only one selected, the matching
     * MapStyle value is saved, and the listener hears the new style.
     */
    public void initNightModeSelectors() {
        View.OnClickListener dayClick = new View.OnClickListener() {
            public void onClick(View v) {
                // AUTO is both the default and the style for the auto text, so a tap from an
                // unexpected id would save AUTO without changing the selection.
                MapStyle mapStyle = MapStyle.AUTO;
                int id = v.getId();
                if (id == R.id.navi_sdk_nightmode_select_auto) {
                    autoText.setSelected(true);
                    dayModeText.setSelected(false);
                    nightText.setSelected(false);
                } else if (id == R.id.navi_sdk_nightmode_select_day) {
                    mapStyle = MapStyle.DAY;
                    autoText.setSelected(false);
                    dayModeText.setSelected(true);
                    nightText.setSelected(false);
                } else if (id == R.id.navi_sdk_nightmode_select_night) {
                    mapStyle = MapStyle.NIGHT;
                    autoText.setSelected(false);
                    dayModeText.setSelected(false);
                    nightText.setSelected(true);
                }
                // Stored as the enum's int value; restoreDayNightMode compares the saved int with
                // the same values.
                PreferenceStore
                        .setDayNightMode(v.getContext(), mapStyle.getValue());
                if (listener != null) {
                    listener.onNightModeChanged(mapStyle);
                }
            }
        };
        autoText = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_nightmode_select_auto);
        // The handler reads all three text fields only when clicked, by which time all of them
        // have been assigned below.
        autoText.setOnClickListener(dayClick);
        dayModeText = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_nightmode_select_day);
        dayModeText.setOnClickListener(dayClick);
        nightText = (NightModeTextView)
                contentView.findViewById(R.id.navi_sdk_nightmode_select_night);
        nightText.setOnClickListener(dayClick);
    }

    /**
     * Two-way direction choice saved as an int, 2 for the 3D up button and 1 for the north button;
     * both branches save and then notify.
     */
    public void initDirectionButtons() {
        mode3dUpBtn = (NightModeRadioButton)
                contentView.findViewById(R.id.navigation_3d_up_radio_btn);
        navNorthBtn = (NightModeRadioButton)
                contentView.findViewById(R.id.navigation_2d_north_radio_btn);

        View.OnClickListener dirClick = new View.OnClickListener() {
            public void onClick(View v) {
                // Starts at 2 so the 3D up branch needs no assignment of its own.
                int dirMode = 2;
                int id = v.getId();
                if (id == R.id.navigation_3d_up_radio_btn) {
                    mode3dUpBtn.setSelected(true);
                    navNorthBtn.setSelected(false);
                } else if (id == R.id.navigation_2d_north_radio_btn) {
                    mode3dUpBtn.setSelected(false);
                    navNorthBtn.setSelected(true);
                    dirMode = 1;
                }
                PreferenceStore
                        .setDirectionMode(v.getContext(), dirMode);
                if (listener != null) {
                    listener.onDirectionModeChanged(dirMode);
                }
            }
        };
        mode3dUpBtn.setOnClickListener(dirClick);
        navNorthBtn.setOnClickListener(dirClick);
    }

    /**
     * The click listener runs after the checkbox has toggled, so isChecked gives the new state,
     * which is both saved and sent to the listener; restoring with setChecked does not fire it.
     */
    public void initScaleAutoChange() {
        scaleAutoChangeBox = (NightModeCheckBox)
                contentView.findViewById(R.id.chk_scale_auto_change);
        scaleAutoChangeBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PreferenceStore
                        .setScaleAutoChange(v.getContext(),
                                scaleAutoChangeBox.isChecked());
                if (listener != null) {
                    listener.onScaleAutoChanged(scaleAutoChangeBox.isChecked());
                }
            }
        });
    }

    /**
     * Binds the call checkbox and the two music volume buttons to one handler that applies the
     * choice directly to the AMapNavi instance.
     */
    public void initMusicButtons() {
        callChangeBox = (NightModeCheckBox)
                contentView.findViewById(R.id.call_change);
        musicMode1Btn = (NightModeRadioButton)
                contentView.findViewById(R.id.navi_music_mode_1);
        musicMode2Btn = (NightModeRadioButton)
                contentView.findViewById(R.id.navi_music_mode_2);

        View.OnClickListener musicClick = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    AMapNavi navi = AMapNavi.getInstance(v.getContext());
                    if (v.getId() == R.id.call_change) {
                        // 切换通话时播报
                        navi.setListenToVoiceDuringCall(callChangeBox.isChecked());
                    } else {
                        // 音量模式切换
                        int musicMode = (v.getId() == R.id.navi_music_mode_2) ? 1 : 0;
                        // musicMode is 1 only for the second button and 0 otherwise, and exactly
                        // one of the two buttons ends up selected.
                        musicMode2Btn.setSelected(musicMode == 1);
                        musicMode1Btn.setSelected(musicMode != 1);
                        navi.setControlMusicVolumeMode(musicMode);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        callChangeBox.setOnClickListener(musicClick);
        musicMode2Btn.setOnClickListener(musicClick);
        musicMode1Btn.setOnClickListener(musicClick);
    }

    /**
     * Builds the road-condition row; the whole-road setting is read once here and captured by the
     * click handler, so later changes to that setting are not seen by this panel.
     */
    public void initRoadConditionButtons() {
        boolean isEagle = NaviSettings.isWholeRoadConditionEnabled();

        View.OnClickListener roadClick = new View.OnClickListener() {
            public void onClick(View v) {
                // False is both the starting value and the tmc result, so only the eagle image
                // turns eagle mode on.
                boolean eagleMode = false;
                if (v.getId() == R.id.navi_whole_road_condition_tmc) {
                    eagleMode = false;
                } else if (v.getId() == R.id.navi_whole_road_condition_eagle) {
                    eagleMode = true;
                }
                // The row's visibility and image selection are updated before the choice is saved
                // and reported.
                updateRoadConditionVisibility(eagleMode, isEagle);
                PreferenceStore
                        .setEagleMapMode(BroadcastController.this.context, eagleMode);
                if (listener != null) {
                    listener.onRoadConditionChanged(eagleMode);
                }
            }
        };

        wholeRoadLayout = (ViewGroup)
                contentView.findViewById(R.id.navi_whole_road_condition);
        tmcRoadImage = (NightModeRadioImageView)
                contentView.findViewById(R.id.navi_whole_road_condition_tmc);
        tmcRoadImage.setOnClickListener(roadClick);
        eagleRoadImage = (NightModeRadioImageView)
                contentView.findViewById(R.id.navi_whole_road_condition_eagle);
        eagleRoadImage.setOnClickListener(roadClick);

        // Starts at the portrait 16:9 ratio; setRoadConditionScale(true) switches both images to
        // 16:7 later.
        setRoadConditionScale(false);
        // The initial selection comes from a stored boolean that defaults to false, which marks
        // the tmc image when nothing is saved.
        updateRoadConditionVisibility(
                PreferenceStore.getBoolean(
                        context, "MUSIC_SHOW_EAGLE_MAP_MODE", false),
                isEagle);
    }

    // ------------------------------------------------------------------
    // 设置恢复
    // ------------------------------------------------------------------

    public void restoreSettings(Context ctx) {
        // Each step reads its own keys and updates only its own controls; all of them depend on
        // the init methods having run first.
        restoreBroadcastMode();
        restoreTabSelection(ctx);
        restoreDayNightMode(ctx);
        restoreDirectionMode(ctx);
        restoreScaleAutoChange(ctx);
        restoreCallMusic(ctx);
    }

    public void restoreBroadcastMode() {
        int savedMode;
        // The activity's static mute flag wins over the stored value: mute restores as 3,
        // otherwise the stored mode is used with 2, the left button, as default.
        if (AmapRouteActivity.isMuteMode) {
            savedMode = 3;
        } else {
            savedMode = PreferenceStore.getInt(context,
                    "SCALE_BROADCAST_CHANGE", 2);
        }
        // Going through setBroadcastMode also re-applies the mode to AMapNavi, saves it again and
        // resets the countdown, not only the checked button.
        setBroadcastMode(savedMode);
    }

    public void restoreTabSelection(Context ctx) {
        // Motorcycle and other types keep separate keys; the motorcycle set defaults to tab1
        // alone, while the other set uses getFlag with no default given here.
        boolean motor = AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE;
        if (motor) {
            tab1Selected = PreferenceStore
                    .getBoolean(ctx, "NAVI_STRATEGY_TAB1_MOTO", true);
            tab1Layout.setSelected(tab1Selected);
            tab2Selected = PreferenceStore
                    .getBoolean(ctx, "NAVI_STRATEGY_TAB2_MOTO", false);
            tab2Layout.setSelected(tab2Selected);
            tab3Selected = PreferenceStore
                    .getBoolean(ctx, "NAVI_STRATEGY_TAB3_MOTO", false);
            tab3Layout.setSelected(tab3Selected);
            tab4Selected = PreferenceStore
                    .getBoolean(ctx, "NAVI_STRATEGY_TAB4_MOTO", false);
            tab4Layout.setSelected(tab4Selected);
        } else {
            tab1Selected = PreferenceStore
                    .getFlag(ctx, "NAVI_STRATEGY_TAB1");
            tab1Layout.setSelected(tab1Selected);
            tab2Selected = PreferenceStore
                    .getFlag(ctx, "NAVI_STRATEGY_TAB2");
            tab2Layout.setSelected(tab2Selected);
            tab3Selected = PreferenceStore
                    .getFlag(ctx, "NAVI_STRATEGY_TAB3");
            tab3Layout.setSelected(tab3Selected);
            tab4Selected = PreferenceStore
                    .getFlag(ctx, "NAVI_STRATEGY_TAB4");
            tab4Layout.setSelected(tab4Selected);
        }
    }

    public void restoreDayNightMode(Context ctx) {
        // If the stored value matches none of the three styles, no text is left selected.
        int savedNightMode = PreferenceStore.getInt(ctx, "DAY_NIGHT_MODE", MapStyle.AUTO.getValue());
        autoText.setSelected(savedNightMode == MapStyle.AUTO.getValue());
        dayModeText.setSelected(savedNightMode == MapStyle.DAY.getValue());
        nightText.setSelected(savedNightMode == MapStyle.NIGHT.getValue());
    }

    public void restoreDirectionMode(Context ctx) {
        int dirMode = PreferenceStore
                .getInt(ctx, "CAR_DIRECTION_MODE", 2);
        // Values other than 2 and 1 leave both buttons as the layout set them.
        if (dirMode == 2) {
            mode3dUpBtn.setSelected(true);
            navNorthBtn.setSelected(false);
        } else if (dirMode == 1) {
            mode3dUpBtn.setSelected(false);
            navNorthBtn.setSelected(true);
        }
    }

    public void restoreScaleAutoChange(Context ctx) {
        // Defaults to checked when nothing is stored.
        boolean checked = PreferenceStore
                .getBoolean(ctx, "SCALE_AUTO_CHANGE", true);
        scaleAutoChangeBox.setChecked(checked);
    }

    public void restoreCallMusic(Context ctx) {
        boolean changeEnabled = PreferenceStore
                .getBoolean(ctx, "LISTEN_TO_VOICE_DURING_CALL", false);
        int musicMode = PreferenceStore
                .getInt(ctx, "MUSIC_VOLUME_MODE", 0);
        callChangeBox.setChecked(changeEnabled);
        // Same mapping as the music handler: stored mode 1 selects the second button, any other
        // value the first.
        musicMode2Btn.setSelected(musicMode == 1);
        musicMode1Btn.setSelected(musicMode != 1);
    }

    /** 加载日间主题资源 */
    public void loadDayDrawables() {
        // Used by applyTheme when neither special theme matches; reads the default tab backgrounds
        // and each preference icon with its pressed variant.
        resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg);
        resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press);
    }

    public void applyBlackTheme() {
        // Chosen by applyTheme for the first compared theme; reads the black tab backgrounds, two
        // colors and the black preference icons with their pressed variants.
        resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg_black);
        resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed_black);
        Color.parseColor("#B4343437");
        Color.parseColor("#FF343437");
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_black);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press_black);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_black);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press_black);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_black);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press_black);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_black);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press_black);
    }

    public void applyWhiteTheme() {
        // Chosen by applyTheme for the second compared theme; reads two colors, the white tab
        // backgrounds and the white preference icons with their pressed variants.
        Color.parseColor("#7F202022");
        Color.parseColor("#CC202022");
        resources.getDrawable(R.drawable.amap_navi_route_select_tab_bg_white);
        resources.getDrawable(R.drawable.amap_navi_strategy_select_tab_bg_pressed_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_jam_press_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_fee_press_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_white);
        resources.getDrawable(R.drawable.amap_navi_preference_avoid_highway_press_white);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_white);
        resources.getDrawable(R.drawable.amap_navi_preference_highway_preferred_press_white);
    }

    /**
     * Returns at once for a panel built with nightMode true; otherwise picks the black, white or
     * default resource set by comparing ThemeResources.theme with two identifiers.
     */
    public void applyTheme() {
        if (nightMode) {
            return;
        }
        int theme = ThemeResources.theme;
        if (theme == com.baidu.ocr.ui.R.color.abc_btn_colored_text_material) {
            applyBlackTheme();
        } else if (theme == com.baidu.ocr.ui.R.color.abc_btn_colored_borderless_text_material) {
            applyWhiteTheme();
        } else {
            loadDayDrawables();
        }
    }

    // ------------------------------------------------------------------
    // 内部方法
    // ------------------------------------------------------------------

    public void setBroadcastMode(int index) {
        // Mode 3, the right button, is never passed to setBroadcastMode or saved as a broadcast
        // mode. It only sets the speech-mute flag and, with the inner voice, stops speech,
        // while modes 1 and 2 start it again.
        boolean mute = index == 3;
        // Every step sits in one try, so a failure at any point, such as getting the navigation
        // instance, skips the rest and is only printed.
        try {
            AMapNavi navi = AMapNavi.getInstance(context);
            // Counts as user activity, just like a touch on the popup.
            resetCountdown();
            if (index == 3) {
                broadcastGroup.check(R.id.navi_sdk_rly_btn_right);
            } else {
                // Index 2 checks the left button; 1 and any other value check the center one.
                broadcastGroup.check(
                        index == 2
                                ? R.id.navi_sdk_rly_btn_left
                                : R.id.navi_sdk_rly_btn_center);
                PreferenceStore.setBroadcastMode(context, index);
                navi.setBroadcastMode(index);
            }
            // The mute flag is saved on every call, so choosing mode 1 or 2 clears an earlier
            // mute.
            PreferenceStore.setMute(context, mute);
            // Speech is started or stopped only when the navigation instance uses its inner voice;
            // otherwise only the saved flag changes.
            if (navi.getIsUseInnerVoice()) {
                if (mute) {
                    navi.stopSpeak();
                } else {
                    navi.startSpeak();
                }
            }
            // The listener receives the raw index, including 3 for mute.
            if (listener != null) {
                listener.onBroadcastModeChanged(index);
            }
            NaviLogger.log("composite", "broadcast:" + String.valueOf(index));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Motorcycle rule: tab1 is the default and tabs 2 to 4 are exclusive extras. Tapping an extra
     * turns it on and clears all others; tapping it again turns it off and falls back to tab1.
     * With tab1 on, a tab3 tap leaves only tab3, and a second tab3 tap leaves only tab1. Tapping
     * tab1 while it is on returns at once without saving.
     */
    public boolean selectStrategyTab(int id) {
        if (id == R.id.navi_sdk_strategy_select_tab1) {
            if (tab1Selected) {
                return true;
            }
            tab1Selected = true;
            tab2Selected = false;
            tab3Selected = false;
            tab4Selected = false;
        } else if (id == R.id.navi_sdk_strategy_select_tab2) {
            // The XOR assignment flips the flag and the test reads the flipped value, so tab1 ends
            // up as the inverse of the new tab2 state.
            if (!(tab2Selected ^= true)) {
                tab1Selected = true;
            } else {
                tab1Selected = false;
            }
            tab3Selected = false;
            tab4Selected = false;
        } else if (id == R.id.navi_sdk_strategy_select_tab3) {
            if (!(tab3Selected ^= true)) {
                tab1Selected = true;
            } else {
                tab1Selected = false;
            }
            tab2Selected = false;
            tab4Selected = false;
        } else if (id == R.id.navi_sdk_strategy_select_tab4) {
            if (!(tab4Selected ^= true)) {
                tab1Selected = true;
            } else {
                tab1Selected = false;
            }
            tab2Selected = false;
            tab3Selected = false;
        }
        // Motorcycle choices are stored through the setMotoStrategyTab calls, apart from the
        // setStrategyTab calls used by toggleStrategyTab.
        PreferenceStore.setMotoStrategyTab1(context, tab1Selected);
        PreferenceStore.setMotoStrategyTab2(context, tab2Selected);
        PreferenceStore.setMotoStrategyTab3(context, tab3Selected);
        PreferenceStore.setMotoStrategyTab4(context, tab4Selected);
        // The layouts mirror the fields so the result of the tap is visible; the method returns
        // true on every path.
        tab1Layout.setSelected(tab1Selected);
        tab2Layout.setSelected(tab2Selected);
        tab3Layout.setSelected(tab3Selected);
        tab4Layout.setSelected(tab4Selected);
        return true;
    }

    /**
     * Non-motorcycle rule: each tab toggles on its own and is saved at once, but tab4 cannot be on
     * together with tab2 or tab3. A conflict is resolved by performClick on the other tab, which
     * re-enters this method through the shared click handler and toggles that tab off. With tab2
     * and tab3 on, a tab4 tap turns tab4 on, then clicks tab3 and tab2 off in turn.
     */
    public boolean toggleStrategyTab(int id) {
        if (id == R.id.navi_sdk_strategy_select_tab1) {
            tab1Selected ^= true;
            PreferenceStore.setStrategyTab1(context, tab1Selected);
            tab1Layout.setSelected(tab1Selected);
            return false;
        }
        if (id == R.id.navi_sdk_strategy_select_tab2) {
            tab2Selected ^= true;
            PreferenceStore.setStrategyTab2(context, tab2Selected);
            if (tab2Selected && tab4Selected) {
                // The nested call flips tab4 to false, so its own conflict checks are skipped and
                // the re-entry stops after one level.
                tab4Layout.performClick();
            }
            tab2Layout.setSelected(tab2Selected);
            return false;
        }
        if (id == R.id.navi_sdk_strategy_select_tab3) {
            tab3Selected ^= true;
            PreferenceStore.setStrategyTab3(context, tab3Selected);
            if (tab3Selected && tab4Selected) {
                tab4Layout.performClick();
            }
            tab3Layout.setSelected(tab3Selected);
            return false;
        }
        if (id == R.id.navi_sdk_strategy_select_tab4) {
            tab4Selected ^= true;
            PreferenceStore.setStrategyTab4(context, tab4Selected);
            if (tab4Selected && tab3Selected) {
                tab3Layout.performClick();
            }
            if (tab4Selected && tab2Selected) {
                // Tested after the tab3 click has returned; that nested call leaves tab4Selected
                // true, so this check still applies.
                tab2Layout.performClick();
            }
            tab4Layout.setSelected(tab4Selected);
        }
        return false;
    }

    public void updateRoadConditionVisibility(boolean isEagleMap,
                                              boolean isEagleWhole) {
        // The row shows only for driver navigation on a panel built with nightMode true and with
        // the whole-road setting on; then exactly one image is marked, otherwise the row is hidden
        // and isEagleMap is ignored.
        boolean shouldShow = AmapNaviPage.getInstance().getNaviType() == AmapNaviType.DRIVER
                && nightMode && isEagleWhole;
        if (shouldShow) {
            wholeRoadLayout.setVisibility(View.VISIBLE);
            if (isEagleMap) {
                eagleRoadImage.setSelect(true);
                tmcRoadImage.setSelect(false);
            } else {
                eagleRoadImage.setSelect(false);
                tmcRoadImage.setSelect(true);
            }
        } else {
            wholeRoadLayout.setVisibility(View.GONE);
        }
    }

    public void updateTab1Image(Context context) {
        // Only motorcycle navigation changes tab1: it gets day and night selector images, a first
        // image chosen by tab1Selected, day rendering and a fixed label; other types keep the
        // layout's tab1.
        boolean isMotor = AmapNaviPage.getInstance().getNaviType() == AmapNaviType.MOTORCYCLE;
        if (isMotor) {
            tab1Image.setDayModeImage(ThemeResources.getResources(context)
                    .getDrawable(R.drawable.ns_preference_default_moto_selector_day));
            tab1Image.setNightModeImage(ThemeResources.getResources(context)
                    .getDrawable(R.drawable.ns_preference_default_moto_selector_night));
            tab1Image.setImageDrawable(
                    tab1Selected ? motorLightSelectedDrawable : motorLightDayDrawable);
            tab1Image.processNightMode(false);
            tab1Text.setText("高德推荐");
        }
    }

    public List<NightMode> collectNightModeViews() {
        // The result holds the root first, then every NightMode descendant in depth-first order; a
        // tree root > A > B, where A and B are NightMode views, yields root, A, B.
        List<NightMode> list = new LinkedList<>();
        list.add(contentView); // 根 PopupWindow contentView 本身也是 NightMode
        collectNightModes(list, contentView);
        return list;
    }

    public void collectNightModes(List<NightMode> result, ViewGroup group) {
        // Recurses into every child ViewGroup even when it is not a NightMode itself, so views
        // nested under plain containers are still found; a ViewGroup that is a NightMode is added
        // before its children.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NightMode) {
                result.add((NightMode) child);
            }
            if (child instanceof ViewGroup) {
                collectNightModes(result, (ViewGroup) child);
            }
        }
    }

    // ------------------------------------------------------------------
    // Static helpers
    // ------------------------------------------------------------------

    public static void resetCountdown() {
        // Restores the full value of 10; called from the touch interceptor and from
        // setBroadcastMode.
        sCountdown = 10;
    }

    public static int getCountdown() {
        return sCountdown;
    }

    public static void decrementCountdown() {
        // No lower bound, so repeated calls go past zero into negative values.
        sCountdown--;
    }

    // ------------------------------------------------------------------
    // 监听器接口
    // ------------------------------------------------------------------

    public interface SettingListener {
        /**
         * Receives 1 or 2 for a broadcast mode and 3 for mute, exactly as passed to
         * setBroadcastMode.
         */
        void onBroadcastModeChanged(int mode);
        /**
         * Receives the checkbox state after the user's tap, already saved to PreferenceStore.
         */
        void onScaleAutoChanged(boolean autoChange);
        /**
         * True when the eagle image was tapped and false for the tmc image; the choice is saved
         * before this call.
         */
        void onRoadConditionChanged(boolean eagleMode);
        /**
         * One of AUTO, DAY or NIGHT, already saved as its int value before this call.
         */
        void onNightModeChanged(MapStyle newMapStyle);
        /**
         * 2 for the 3D up button and 1 for the north button, already saved before this call.
         */
        void onDirectionModeChanged(int mode);
    }
}
