package navisdk.internal.view.ui.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.MyNaviViewListener;
import com.amap.api.navi.model.AMapNotAvoidInfo;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.view.AbstractNaviView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.amap.api.navi.view.nightmode.NightModeImageView;
import com.amap.api.navi.view.nightmode.NightModeTextView;
import com.amap.api.navi.view.statusbar.TimeChangeBroadcastReceiver;

@SuppressLint("NewApi")
public final class NaviViewHelper implements View.OnClickListener,
		View.OnLongClickListener, MyNaviViewListener, AbstractNaviView.OnViewChangeListener,
		TimeChangeBroadcastReceiver.OnTimeChangeCallBack {

	public static int maxTilt = 540;

	public TextView serviceArea;
	public AMap aMap;
	public Drawable stateDrawable;
	public LinearLayout accountName;
	public BroadcastController broadcastController;
	public AMapNotAvoidInfo notAvoidInfo;
	/**
	 * 是否已添加overlay
	 */
	public boolean overlayAdded;
	public LinearLayout settingsPanel;
	public NightModeImageView notAvoidImage;
	public Drawable backgroundDrawable;
	public NightModeTextView startPauseText;
	public Drawable notAvoidDrawable;
	public AMapNavi aMapNavi;
	public ZoomInIntersectionView zoomInIntersectionView;
	public TextView title;
	public FrameLayout overlayContainer;
	public TrafficProgressBar trafficProgressBar;
	public AMapNaviViewListener naviViewListener;
	public AbstractNaviView naviView;
	public NightModeTextView description;
	public NightModeTextView startPauseTextAlt;
	public int minScreenHeight = 480;
	public int screenHeight = 800;
	public double ratio = 0.75;
	public AMapNaviViewOptions viewOptions = null;
	/**
	 * 是否使用横屏布局
	 */
	public boolean isLandscape = false;
	public int viewMode = 1;
	/**
	 * 导航是否正在进行中 只有在viewMode为2时起作用 true 正在进行中 false 暂停中
	 */
	public boolean isNaviRunning = true;
	public boolean eyrieCrossVisible = false;
	public boolean settingsVisible = false;
	public int trafficState = -1;
	public boolean hasTopOffset = false;
	public int topOffsetIndex = 0;
	public Context context;

	/**
	 * 显示限行数值
	 *
	 * @param itinerary
	 */
	public final void updateNotAvoidInfo(NaviInfo itinerary) {
		try {
			if (itinerary == null || itinerary.getNotAvoidInfo() == null
					|| !itinerary.getNotAvoidInfo().isValid()) {
				// Clearing the info leaves the old title and description text in place;
				// refreshNotAvoid still runs.
				notAvoidInfo = null;
			} else {
				notAvoidInfo = itinerary.getNotAvoidInfo();
				String info = AMapNotAvoidInfo
						.getLimitText(notAvoidInfo.type);
				// An empty limit text keeps the previous title.
				if (!TextUtils.isEmpty(info)) {
					title.setText(info);
				}

				// A distance of zero or less hides the description.
				if (notAvoidInfo.distToCar > 0) {
					description.setVisibility(View.VISIBLE);
					description.setText(DensityUtils
							.formatDistance(notAvoidInfo.distToCar));
				} else {
					description.setVisibility(View.GONE);
				}
			}
			refreshNotAvoid();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 横竖屏变化时刷新界面布局
	 */
	public final void onConfigChanged() {
		try {
			// The orientation is stored before path() and host() run, so they see the new value.
			isLandscape = naviView.isOrientationLandscape();
			naviView.setIsLandscapeScreen(isLandscape);
			if (broadcastController != null) {
				broadcastController
						.title(isLandscape);
			}
			path();
			host();
			if (isLandscape) {
				updateServiceArea(null);
			}
			// A landscape height above minScreenHeight is only logged; the layout is not changed.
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
	 * 重置account边距信息
	 */
	public final void updateLayoutMargins() {
		// The layout params of accountName must be MarginLayoutParams, or this cast throws.
		ViewGroup.MarginLayoutParams topbarLp = (ViewGroup.MarginLayoutParams) accountName
				.getLayoutParams();
		int eyrieCrossHeight = 0;
		// The fallback reserves 0.4 of the screen height minus 1dp for the enlarged-intersection
		// view; with screenHeight 800 that is 320px minus 1dp. This happens only in portrait with
		// that view visible, and it needs viewOptions to be non-null.
		if (eyrieCrossVisible && !isLandscape) {
			Rect eyrieRect = viewOptions.getEyrieCrossVertical();
			// 未设置放大图区域时按屏幕高度的0.4估算
			eyrieCrossHeight += (eyrieRect != null ? eyrieRect.bottom
					: (int) (screenHeight * 0.4) - DensityUtils.dpToPx(context, 1));
		}
		// The top margin is (topOffsetIndex + 6)dp when hasTopOffset is set, otherwise 6dp. Either
		// way the intersection height is added on top.
		if (hasTopOffset) {
			topbarLp.topMargin = DensityUtils.dpToPx(context, topOffsetIndex + 6)
					+ eyrieCrossHeight;
		} else {
			topbarLp.topMargin = DensityUtils.dpToPx(context, 6) + eyrieCrossHeight;
		}
		topbarLp.leftMargin = DensityUtils.dpToPx(context, 18);
		accountName.setLayoutParams(topbarLp);
	}

	/**
	 * 添加自己的view
	 *
	 * @param view
	 */
	public final void addOverlayView(View view) {
		try {
			// A null view or a missing container leaves overlayAdded false. Otherwise the view
			// fills the container.
			if (view == null || overlayContainer == null) {
				overlayAdded = false;
			} else {
				overlayAdded = true;
				overlayContainer.addView(view, new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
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
		if (viewMode == 2) {
			// Both labels change together, and isNaviRunning flips only after the pause or resume
			// call returns.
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
			// The listener is notified only if settingsVisible is true after the show call.
			if(!settingsVisible)
				showSettingsPanel();
			if(settingsVisible && naviViewListener != null){
				naviViewListener.onNaviSetting();
			}
		}
	}

}
