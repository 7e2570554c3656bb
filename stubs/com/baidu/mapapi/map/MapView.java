// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapView (not served by any registry): a
// plain map view. It draws its overlays (circles, polylines, markers, the my-location dot) on a
// blank background with Web-Mercator positions, shows the info window view at its position, pans
// on drag, and turns a tap into a marker click or a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private View infoWindowView;
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private boolean resumed;

    private float downX;
    private float downY;
    private boolean dragging;
    private MapStatus statusAtDown;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (SDKInitializer.getContext() == null) {
            SDKInitializer.initialize(context);
        }
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only stores the switch and no zoom buttons are drawn, whereas the Baidu SDK's MapView shows
     * or hides its zoom controls.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Only stores the switch and no scale bar is drawn, whereas the Baidu SDK's MapView shows or
     * hides its scale control.
     */
    public void showScaleControl(boolean show) {
        scaleControlShown = show;
    }

    /**
     * Only records the state, while the Baidu SDK's MapView resumes its map rendering here.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Only hides the info window, while the Baidu SDK's MapView also releases the map here.
     */
    public void onDestroy() {
        resumed = false;
        map.hideInfoWindow();
    }

    void showInfoWindowView(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        infoWindowView = view;
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void removeInfoWindowView(View view) {
        if (infoWindowView == view) {
            infoWindowView = null;
        }
        removeView(view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (infoWindowView != null && window != null) {
            PointF point = toScreen(window.position);
            int w = infoWindowView.getMeasuredWidth();
            int h = infoWindowView.getMeasuredHeight();
            int l = Math.round(point.x - w / 2f);
            int t = Math.round(point.y - window.yOffset - h);
            infoWindowView.layout(l, t, l + w, t + h);
        }
        if (getWidth() > 0 && getHeight() > 0) {
            map.onViewLaidOut();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xEE));
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        Collections.sort(overlays, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        for (Overlay overlay : overlays) {
            if (!overlay.visible) {
                continue;
            }
            if (overlay instanceof Circle) {
                drawCircle(canvas, (Circle) overlay);
            } else if (overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay);
            }
        }
        for (Overlay overlay : overlays) {
            if (overlay.visible && overlay instanceof Marker) {
                drawMarker(canvas, (Marker) overlay);
            }
        }
        // The dot has fixed pixel sizes and ignores accuracy, direction and the location
        // configuration, whereas the Baidu SDK scales an accuracy circle and can show a heading or
        // a custom marker.
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            PointF p = toScreen(new LatLng(data.latitude, data.longitude));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(60, 0, 120, 255));
            canvas.drawCircle(p.x, p.y, 24, paint);
            paint.setColor(Color.rgb(0, 120, 255));
            canvas.drawCircle(p.x, p.y, 9, paint);
        }
    }

    private void drawCircle(Canvas canvas, Circle circle) {
        PointF center = toScreen(circle.center);
        float radius = metresToPixels(circle.radius, circle.center.latitude);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circle.fillColor);
        canvas.drawCircle(center.x, center.y, radius, paint);
        if (circle.stroke != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.stroke.strokeWidth);
            paint.setColor(circle.stroke.color);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline polyline) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : polyline.points) {
            PointF p = toScreen(point);
            if (first) {
                path.moveTo(p.x, p.y);
                first = false;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(polyline.width);
        // A custom texture is not drawn and the line takes a fixed blue instead, unlike the Baidu
        // SDK, which paints the texture along the line.
        paint.setColor(polyline.customTexture != null ? Color.rgb(0, 78, 255) : polyline.color);
        canvas.drawPath(path, paint);
    }

    private void drawMarker(Canvas canvas, Marker marker) {
        RectF rect = markerRect(marker);
        if (rect == null) {
            return;
        }
        canvas.drawBitmap(marker.icon.bitmap, null, rect, null);
    }

    /** The screen rectangle of a marker's icon, or null when it has none. */
    private RectF markerRect(Marker marker) {
        if (marker.icon == null || marker.icon.bitmap == null || marker.position == null) {
            return null;
        }
        Bitmap bitmap = marker.icon.bitmap;
        PointF p = toScreen(marker.position);
        float left = p.x - bitmap.getWidth() * marker.anchorX;
        float top = p.y - bitmap.getHeight() * marker.anchorY;
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    /**
     * Handles only a one-finger pan and a tap, so pinch zoom, rotation and tilt, which the Baidu
     * SDK's MapView supports, do nothing here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                statusAtDown = map.currentStatus();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    map.onGestureMove(pannedStatus(dx, dy), true);
                } else if (dragging) {
                    map.onGestureMove(pannedStatus(dx, dy), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.onGestureEnd();
                } else {
                    onTap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.onGestureEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private MapStatus pannedStatus(float dx, float dy) {
        LatLng target = MapProjection.fromScreen(getWidth() / 2f - dx, getHeight() / 2f - dy,
                statusAtDown.target, statusAtDown.zoom, getWidth(), getHeight());
        return new MapStatus.Builder(statusAtDown).target(target).build();
    }

    private void onTap(float x, float y) {
        List<Overlay> overlays = new ArrayList<>(map.overlays);
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay.visible && overlay instanceof Marker) {
                RectF rect = markerRect((Marker) overlay);
                if (rect != null && rect.contains(x, y)) {
                    if (map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick((Marker) overlay);
                    }
                    return;
                }
            }
        }
        if (map.mapClickListener != null) {
            map.mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    private PointF toScreen(LatLng point) {
        MapStatus status = map.currentStatus();
        return MapProjection.toScreen(point, status.target, status.zoom, map.width(), map.height());
    }

    private LatLng fromScreen(float x, float y) {
        MapStatus status = map.currentStatus();
        return MapProjection.fromScreen(x, y, status.target, status.zoom, map.width(), map.height());
    }

    private float metresToPixels(int metres, double latitude) {
        double metresPerPixel = 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, map.currentStatus().zoom);
        return (float) (metres / metresPerPixel);
    }
}
