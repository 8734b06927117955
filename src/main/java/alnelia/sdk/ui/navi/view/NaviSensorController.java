package alnelia.sdk.ui.navi.view;

/** Stand-in for the SDK's orientation sensor controller; the page does not use it. */
public final class NaviSensorController {
}
