// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Polyline (not served by any registry):
// a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int width;
    int color;
    BitmapDescriptor customTexture;
}
