/*
 * Shows a single preview bitmap, stretched to a given surface size, at the view's top-left corner.
 * setPreviewBitmap builds the scaled copy and keeps it, onDraw paints it at natural size, and
 * clearPreviewBitmap recycles it. Nothing in the shown code requests a redraw after the bitmap
 * changes, so the caller has to trigger one.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class FacialCapturedView extends View {

    private Bitmap previewBitmap;

    public FacialCapturedView(Context context) {
        super(context);
    }


    /**
     * Recycling frees the pixel memory at once; the field is nulled so onDraw stops drawing the
     * recycled bitmap.
     */
    public void clearPreviewBitmap() {
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
    }


    public void setPreviewBitmap(Bitmap bitmap, int surfaceWidth, int surfaceHeight) {
        previewBitmap = getPreviewSizeBitmap(bitmap, surfaceWidth, surfaceHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (previewBitmap != null) {
            Matrix matrix = new Matrix();
            // A scale of 1 about the origin leaves the matrix as identity, so the bitmap is drawn
            // unscaled at (0, 0).
            matrix.postScale(1, 1, 0, 0);
            Paint paint = new Paint();
            canvas.drawBitmap(previewBitmap, matrix, paint);
        }

    }

    /**
     * Returns a copy of the given bitmap scaled to the given width and height.
     */
    public Bitmap getPreviewSizeBitmap(Bitmap original, int maxWidth, int maxHeight) {
        if (original == null) {
            return null;
        }

        int originalWidth = original.getWidth();
        int originalHeight = original.getHeight();

        Matrix matrix = new Matrix();
        // Width and height scale independently, so the aspect ratio is not kept: a 640x480 frame
        // sent to a 1080x1920 surface gets factors 1.6875 and 4.0.
        float scaleWidth = ((float) maxWidth) / originalWidth;
        float scaleHeight = ((float) maxHeight) / originalHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap scaled = Bitmap.createBitmap(original, 0, 0, originalWidth, originalHeight, matrix, true);
        // createBitmap can hand back the source itself when nothing changes, so a copy is made to
        // keep the view's bitmap separate from the caller's before clearPreviewBitmap recycles it;
        // a null config falls back to ARGB_8888.
        if (scaled == original) {
            Bitmap.Config config = original.getConfig() != null ? original.getConfig() : Bitmap.Config.ARGB_8888;
            scaled = original.copy(config, false);
        }
        return scaled;
    }

}
