// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Circle (not served by any registry):
// a filled circle of a radius in metres.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Circle extends Overlay {

    LatLng center;
    int radius;
    int fillColor;
    Stroke stroke;
}
