// Stand-in for the Baidu Search SDK's com.baidu.mapapi.search.core.RouteStep (not served by any
// registry): one leg of a route with its distance (m), duration (s) and way points.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    int distance;
    int duration;
    protected List<LatLng> mWayPoints;

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() {
        return mWayPoints;
    }

    public void setWayPoints(List<LatLng> wayPoints) {
        mWayPoints = wayPoints;
    }
}
