package alnelia.sdk.ui.navi.view;

/** Stand-in for the SDK's navigation session: it holds nothing to release. */
public final class NaviSession {
    public void release() {
    }
}
