package alnelia.sdk.ui.navi.view;

import android.content.Context;

/** Stand-in for the page's speech engine: the navigation voice is spoken by AMapNavi itself. */
public final class SpeechController {
    public SpeechController(Context context, AlneLiaView view) {
    }
}
