// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Stroke (not served by any registry):
// the outline width and colour of a shape.
package com.baidu.mapapi.map;

public final class Stroke {

    public final int strokeWidth;
    public final int color;

    public Stroke(int strokeWidth, int color) {
        this.strokeWidth = strokeWidth <= 0 ? 5 : strokeWidth;
        this.color = color;
    }
}
