/*
 * Turns one walking route into Baidu map overlay options. A start marker goes at the first
 * waypoint of the first step, an end marker at the last waypoint of the last step, and one
 * polyline joins the waypoints of every step in order. setData stores the route, and
 * getOverlayOptions builds a fresh list from it on each call. Subclasses change icons, line colour
 * and texture by overriding the four getter hooks, whose defaults return null or 0.
 */
package com.evtetec.pelretia.facilityui.maps.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {

  /**
   * Route last passed to setData. It stays null until then, which makes getOverlayOptions return
   * null.
   */
  private WalkingRouteLine mRouteLine = null;

  /**
   * 构造函数
   *
   * @param baiduMap
   *            该路线图层依附的百度地图对象
   */
  public WalkingRouteOverlay(BaiduMap baiduMap) {
    super(baiduMap);
  }

  /**
   * 设置路线数据。
   *
   * @param routeOverlay
   *            导航路线数据
   */
  public void setData(WalkingRouteLine routeOverlay) {
    this.mRouteLine = routeOverlay;
  }

  @Override
  public final List<OverlayOptions> getOverlayOptions() {
    if (mRouteLine == null) {
      return null;
    }

    List<OverlayOptions> overlayOptionses = new ArrayList<>();

    // A route whose step list is null or empty yields an empty list, so callers must handle both
    // null and empty results.
    if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {

      // 添加起点图标
      WalkingRouteLine.WalkingStep stepFirst = mRouteLine.getAllStep().get(0);
      if (stepFirst != null) {
        // Requires the first step to have a non-empty waypoint list; only the step itself is
        // null-checked.
        LatLng startPosition = stepFirst.getWayPoints().get(0);
        OverlayOptions startMarker =
            new MarkerOptions().position(startPosition).icon(getStartMarker()).anchor(0.5f, 0.5f).zIndex(10);
        overlayOptionses.add(startMarker);
      }

      // 添加终点图标
      WalkingRouteLine.WalkingStep stepLast = mRouteLine.getAllStep().get(mRouteLine.getAllStep().size() - 1);
      if (stepLast != null) {
        int size = stepLast.getWayPoints().size();
        // size - 1 picks the route's final point; with a three-point last step that is index 2.
        // The same non-empty requirement applies here.
        LatLng terminalPosition = stepLast.getWayPoints().get(size - 1);
        OverlayOptions endMarker =
            new MarkerOptions().position(terminalPosition).icon(getTerminalMarker()).anchor(0.5f, 0.5f).zIndex(10);
        overlayOptionses.add(endMarker);
      }

      // 添加行走路线
      List<LatLng> pointsToDraw = new ArrayList<>();
      // Concatenates the waypoints of all steps in step order into one line, skipping steps whose
      // waypoint list is null.
      for (WalkingRouteLine.WalkingStep routeStep : mRouteLine.getAllStep()) {
        List<LatLng> points = routeStep.getWayPoints();
        if (points != null) {
          pointsToDraw.addAll(points);
        }
      }
      // Width 32 with zIndex -10 keeps the line beneath both markers, which use zIndex 10.
      PolylineOptions lineOptions = new PolylineOptions().width(32).points(pointsToDraw)
          .customTexture(getLineCustomTexture()).zIndex(-10);
      // 0 means no colour override. Since 0 is also fully transparent black, a subclass cannot
      // request that exact colour.
      if (getLineColor() != 0) {
        lineOptions.color(getLineColor());
      }
      overlayOptionses.add(lineOptions);
    }

    return overlayOptionses;
  }

  /**
   * 覆写此方法以改变默认起点图标
   *
   * @return 起点图标
   */
  public BitmapDescriptor getStartMarker() {
    // Returning null leaves the marker's icon unset in its options.
    return null;
  }

  /**
   * 覆写此方法以改变默认终点图标
   *
   * @return 终点图标
   */
  public BitmapDescriptor getTerminalMarker() {
    return null;
  }

  /**
   * 覆写此方法以改变线的颜色
   *
   * @return 线的颜色
   */
  public int getLineColor() {
    return 0;
  }

  /**
   * 覆写此方法以改变线的样式
   *
   * @return 线的纹理
   */
  public BitmapDescriptor getLineCustomTexture() {
    return null;
  }

  @Override
  public final boolean onMarkerClick(Marker marker) {
    // Reports every marker click this handler receives as handled.
    return true;
  }

  @Override
  public boolean onPolylineClick(Polyline polyline) {
    // Polyline clicks are reported as not handled.
    return false;
  }
}
