/*
 * Walking-route overlay that fills in the base class's styling hooks: a semi-transparent blue line
 * colour, drawable start and end markers, and a line texture loaded from the app's assets file.
 * The base class reads these hooks when it builds the route's overlay options.
 */
package com.evtetec.pelretia.facilityui.maps.overlayutil;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.evtetec.pelretia.facilityui.R;

public class DisneyWalkingRouteOverlay extends WalkingRouteOverlay {
    public DisneyWalkingRouteOverlay(BaiduMap baiduMap) {
    super(baiduMap);
  }

  @Override public int getLineColor() {
    // Alpha 178 of 255 gives roughly 70% opacity. Because the value is non-zero, the base class
    // applies it to the line.
    return Color.argb(178, 0, 78, 255);
  }

  @Override public BitmapDescriptor getStartMarker() {
    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_navigation_start);
  }

  @Override public BitmapDescriptor getTerminalMarker() {
    return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_navigation_end);
  }

  @Override public BitmapDescriptor getLineCustomTexture() {
    return BitmapDescriptorFactory.fromAsset("ic_map_navigation_line_blue.webp");
  }
}
