package alnelia.sdk.ui.navi.view;

/** Whether the whole-road (eagle eye) map choice is offered in the settings popup. */
public final class NaviSettings {
    public static boolean wholeRoadConditionEnabled;

    public static boolean isWholeRoadConditionEnabled() {
        return wholeRoadConditionEnabled;
    }
}
