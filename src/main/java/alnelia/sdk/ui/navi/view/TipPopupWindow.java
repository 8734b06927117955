package alnelia.sdk.ui.navi.view;

import android.widget.PopupWindow;

/** The page's tip popup; the page only dismisses one that is open. */
public final class TipPopupWindow extends PopupWindow {
}
