// Stand-in for the search SDK (com.amap.api.services.route.WalkRouteResult): only passed to listeners.
package com.amap.api.services.route;

public class WalkRouteResult {
}
