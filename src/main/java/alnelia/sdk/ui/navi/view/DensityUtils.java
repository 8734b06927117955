/*
 * Static helpers for the navigation page: dp-to-pixel conversion, status-bar height, finding the
 * Activity behind a Context, window and volume setup, and Chinese distance and time text.
 * setupWindow and init set the keep-screen-on flag and the volume stream, and restoreActivity
 * undoes both. Text results are SpannableStringBuilders whose number and unit parts get separate
 * AbsoluteSizeSpans in dp, built by the private sized helper. Arrival texts add the remaining
 * seconds to the current clock through arrival. The only state is the public static
 * lockButtonLongPressed flag.
 */
package alnelia.sdk.ui.navi.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import java.util.Calendar;

/** Sizes, number formats and window setup of the navigation page. */
public final class DensityUtils {
    /** Set when the overview button is held down. */
    public static boolean lockButtonLongPressed;

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative dp: 10 dp at
        // density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * dipToPx, dp and dp2px all return dpToPx unchanged.
     */
    public static int dipToPx(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int dp2px(Context context, int dp) {
        return dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimen by name and returns 0 when the system defines none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity turns up, and returns null when the
        // chain ends first, as with an application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The page keeps the screen on while it navigates. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Once the map is up, the volume keys set the voice volume. */
    public static void init(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static void restoreActivity(Activity activity) {
        // This undoes setupWindow and init, but FLAG_FULLSCREEN from setFullScreen stays set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void attachPreviewButton(Handler handler, View button, View.OnLongClickListener listener) {
        button.setOnLongClickListener(listener);
    }

    /** 12345 m gives "12.3" in numberSize and "公里" in unitSize; under 1000 m it is metres. */
    public static SpannableStringBuilder formatDistance(int meters, int numberSize, int unitSize) {
        // Locale.US keeps a dot as the decimal separator: 999 gives "999" with 米, and 2500 gives
        // "2.5" with 公里.
        String number = meters < 1000 ? String.valueOf(meters) : String.format(java.util.Locale.US, "%.1f", meters / 1000f);
        return sized(number, numberSize, meters < 1000 ? "米" : "公里", unitSize);
    }

    public static String formatDistance(int meters) {
        // toString drops the spans and leaves plain text such as "2.5公里".
        return formatDistance(meters, 14, 14).toString();
    }

    /** 3700 s gives "1小时2分钟"; under a minute gives "1分钟". */
    public static String formatTime(int seconds) {
        // Rounds up to whole minutes, with at least 1: 0 s and 60 s give 1, and 61 s gives 2.
        int minutes = Math.max(1, (seconds + 59) / 60);
        // From 60 minutes on, the text shows whole hours plus any remaining minutes, so 120
        // minutes gives "2小时".
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + (minutes % 60 > 0 ? minutes % 60 + "分钟" : "");
    }

    /** The digits of a formatted time in numberSize, its units in unitSize. */
    public static SpannableStringBuilder formatTimeSpan(String time, int numberSize, int unitSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(time);
        for (int i = 0; i < time.length(); i++) {
            // Each character gets its own span, so "12分钟" has two number-sized and two unit-sized
            // characters.
            boolean digit = Character.isDigit(time.charAt(i));
            builder.setSpan(new AbsoluteSizeSpan(digit ? numberSize : unitSize, true), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder buildTrafficText(String count, int numberSize, String unit, int unitOffset) {
        // The unit is unitOffset dp smaller: numberSize 20 with offset 6 gives 14.
        return sized(count, numberSize, unit, numberSize - unitOffset);
    }

    public static String formatSavedTime(int seconds) {
        return formatTime(seconds);
    }

    /** The day of the arrival: "" today, "明天" tomorrow, else "N天后". */
    public static String formatArrivalDay(int seconds) {
        // Compares the day of year of the arrival with today's, each read from the clock when the
        // call runs.
        int days = arrival(seconds).get(Calendar.DAY_OF_YEAR) - Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (days < 0) {
            // Across a year end this adds the current year's day count: in a 365-day year, today
            // day 365 and arrival day 1 give -364 + 365 = 1.
            days += Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return days == 0 ? "" : days == 1 ? "明天" : days + "天后";
    }

    /** "上午" or "下午" of the arrival on a 12-hour clock, null on a 24-hour clock. */
    public static String formatAmPm(boolean is24Hour, int seconds) {
        return is24Hour ? null : arrival(seconds).get(Calendar.AM_PM) == Calendar.AM ? "上午" : "下午";
    }

    /** The arrival clock time followed by "到达". */
    public static String formatArrivalClock(int seconds, boolean is24Hour) {
        Calendar at = arrival(seconds);
        // On a 12-hour clock, HOUR is 0 at noon and at midnight and is shown as 12, so 00:05 gives
        // "12:05到达".
        int hour = is24Hour ? at.get(Calendar.HOUR_OF_DAY) : (at.get(Calendar.HOUR) == 0 ? 12 : at.get(Calendar.HOUR));
        return String.format(java.util.Locale.US, "%d:%02d到达", hour, at.get(Calendar.MINUTE));
    }

    private static Calendar arrival(int seconds) {
        Calendar at = Calendar.getInstance();
        // Calendar.add rolls the seconds over into minutes, hours and days.
        at.add(Calendar.SECOND, seconds);
        return at;
    }

    private static SpannableStringBuilder sized(String number, int numberSize, String unit, int unitSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(number + unit);
        // The number span covers [0, number.length) and the unit span the rest; the true flag
        // makes both sizes dp.
        builder.setSpan(new AbsoluteSizeSpan(numberSize, true), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(unitSize, true), number.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
