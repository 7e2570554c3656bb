package com.evtetec.pelretia.facialpass.service.models;

/**
 * Width and height of a camera preview or picture, in pixels.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
