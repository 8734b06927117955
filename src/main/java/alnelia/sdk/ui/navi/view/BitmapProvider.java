package alnelia.sdk.ui.navi.view;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapProvider {
    /** Placeholder start point marker: a plain green square. */
    public static Bitmap getStartPointBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }
}
