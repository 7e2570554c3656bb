// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.route.BikingRouteResult (not served by any
// registry): the stand-in's RoutePlanSearch answers walking searches only, so none is produced.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
