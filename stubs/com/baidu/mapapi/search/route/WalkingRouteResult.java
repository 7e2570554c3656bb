// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.route.WalkingRouteResult (not served
// by any registry): the walking routes found, or an error.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {

    private List<WalkingRouteLine> routeLines;

    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }

    public void setRouteLines(List<WalkingRouteLine> routeLines) {
        this.routeLines = routeLines;
    }
}
