// Stand-in for the navigation SDK (com.amap.api.navi.view.nightmode.NightModeImageView): an image
// view showing its day or its night image.
package com.amap.api.navi.view.nightmode;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class NightModeImageView extends android.widget.ImageView implements NightMode {
    private boolean nightMode;
    private Drawable dayImage, nightImage;

    public NightModeImageView(Context context) {
        super(context);
    }

    public NightModeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void processNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        Drawable image = nightMode ? nightImage : dayImage;
        if (image != null) setImageDrawable(image);
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void setDayModeImage(Drawable image) {
        dayImage = image;
    }

    public void setNightModeImage(Drawable image) {
        nightImage = image;
    }

    public void setDayNightModeImageResource(int dayResource, int nightResource) {
        dayImage = getContext().getDrawable(dayResource);
        nightImage = getContext().getDrawable(nightResource);
        processNightMode(nightMode);
    }
}
