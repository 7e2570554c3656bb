// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served by any registry):
// the bitmap of a marker icon or line texture.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
