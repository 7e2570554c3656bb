// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by
// any registry). A walking search is answered on the main thread with a route computed from the
// request: one straight step from the start to the end, its great-circle distance in metres and a
// duration at walking pace. Start and end closer than a metre give ST_EN_TOO_NEAR, a node without
// a position RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    /** Walking pace in metres per second. */
    static final double WALKING_SPEED = 1.1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (option == null || option.mFrom == null || option.mTo == null) {
            throw new IllegalArgumentException("BDMapSDKException: option or start or end can not be null");
        }
        if (destroyed || listener == null) {
            return false;
        }
        final WalkingRouteResult result = planWalkingRoute(option.mFrom.getLocation(), option.mTo.getLocation());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    static WalkingRouteResult planWalkingRoute(LatLng start, LatLng end) {
        WalkingRouteResult result = new WalkingRouteResult();
        if (start == null || end == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        double metres = DistanceUtil.getDistance(start, end);
        if (metres < 1) {
            result.error = SearchResult.ERRORNO.ST_EN_TOO_NEAR;
            return result;
        }
        int distance = (int) Math.round(metres);
        int duration = (int) Math.round(metres / WALKING_SPEED);

        RouteNode starting = new RouteNode();
        starting.setLocation(start);
        RouteNode terminal = new RouteNode();
        terminal.setLocation(end);

        WalkingRouteLine.WalkingStep step = new WalkingRouteLine.WalkingStep();
        step.setEntrance(starting);
        step.setExit(terminal);
        step.setWayPoints(new ArrayList<>(Arrays.asList(start, end)));
        step.setDistance(distance);
        step.setDuration(duration);

        WalkingRouteLine line = new WalkingRouteLine();
        line.setStarting(starting);
        line.setTerminal(terminal);
        line.setSteps(new ArrayList<>(Collections.singletonList(step)));
        line.setDistance(distance);
        line.setDuration(duration);

        result.error = SearchResult.ERRORNO.NO_ERROR;
        result.setRouteLines(new ArrayList<>(Collections.singletonList(line)));
        return result;
    }
}
