/*
 * Draws a camera overlay that dims the whole view except a guide rectangle supplied through
 * GuideRectCallback, outlines that guide with thin white bars, optionally outlines a camera focus
 * rect and can draw a label above the guide. On every layout change the listener rebuilds a cached
 * path and an OverlayHolder with the view size and guide, and onDraw draws from that cache. The
 * callback therefore has to be set before layout for the guide to exist. Paints are created on
 * first use and kept for later frames.
 */
package com.evtetec.pelretia.facialpass.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtetec.pelretia.facialpass.R;

public class OverlayView extends View {
    private Rect guide;
    /**
     * Density divided by 1.5, so a 1.5 density screen gives 1 and a 3.0 density screen gives 2; it
     * sizes the guide bars and the text.
     */
    private float scale = 1f;
    private Paint guidePaint = null;
    private Paint backgroundPaint = null;
    private Paint cameraFocusPaint = null;
    private OverlayHolder overlayHolder;
    private Rect cameraFocusRect;
    private Path lockedBackgroundPath;
    private GuideRectCallback guideRectCallback;

    /**
     * String resource id of the label drawn above the guide; only values above zero are drawn.
     */
    private int textId = -1;
    private Paint textPaint = null;

    public OverlayView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = getResources().getDisplayMetrics().density / 1.5f;
        this.addOnLayoutChangeListener(new OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {

                // drawing cache
                lockedBackgroundPath = new Path();
                overlayHolder = new OverlayHolder();
                overlayHolder.overlayWidth = getMeasuredWidth();
                overlayHolder.overlayHeight = getMeasuredHeight();

                Rect overlayRect = new Rect(0, 0,
                        overlayHolder.overlayWidth, overlayHolder.overlayHeight);
                lockedBackgroundPath.addRect(new RectF(overlayRect), Path.Direction.CW);

                setGuideRect();
                // The outer rect is wound clockwise and the guide counter-clockwise, so under the
                // default winding fill rule the guide area becomes a hole that the dim fill leaves
                // clear.
                lockedBackgroundPath.addRect(new RectF(guide), Path.Direction.CCW);

            }
        });
    }

    public OverlayHolder getOverlayHolder() {
        return overlayHolder;
    }

    public void setGuideRect() {
        // Without a callback, guide and the holder keep their previous values.
        if (guideRectCallback == null) {
            return;
        }
        guide = guideRectCallback.getGuideRect();

        // The holder only exists after the first layout change, so a call before then updates
        // guide alone.
        if (overlayHolder != null) {
            overlayHolder.overlayRect = guide;
        }
    }

    public void setGuideRectCallback(GuideRectCallback callback) {
        guideRectCallback = callback;
    }

    public static class OverlayHolder {
        public int overlayWidth;
        public int overlayHeight;
        public Rect overlayRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();

        if (cameraFocusRect != null) {
            canvas.drawRect(cameraFocusRect, getCameraFocusPaint());
        }

        // Drawn after the focus rect, so any part of the focus rect outside the guide ends up
        // under the dim fill.
        canvas.drawPath(lockedBackgroundPath, getBackgroundPaint());

        // drawing guides
        canvas.drawRect(guideStrokeRect(guide.left, guide.top, guide.left,
                guide.bottom), getGuidePaint());
        canvas.drawRect(guideStrokeRect(guide.left, guide.top, guide.right,
                guide.top), getGuidePaint());
        canvas.drawRect(guideStrokeRect(guide.right, guide.top, guide.right,
                guide.bottom), getGuidePaint());
        canvas.drawRect(guideStrokeRect(guide.left, guide.bottom, guide.right,
                guide.bottom), getGuidePaint());

        float textSize = scale * 20;
        // Moves the origin to the guide's horizontal center, one tenth of the guide height above
        // its top; a 400x300 guide at (100,200) puts it at (300,170), and the centered text paint
        // draws around that point.
        canvas.translate(guide.left + guide.width()/2, guide.top - guide.height()/10);
        if (textId > 0) {
            canvas.drawText(getResources().getString(textId), 0, textSize / 2 - 3, getTextPaint());
        }
        canvas.restore();
    }

    private Rect guideStrokeRect(int x1, int y1, int x2, int y2) {
        // Grows the line by guideSize on every side: with scale 2, a vertical edge from (10,20) to
        // (10,80) becomes the rect (8,18)-(12,82). Min and max let either endpoint come first.
        int guideSize = (int) (scale * 1);
        Rect rect = new Rect();
        rect.left = Math.min(x1, x2) - guideSize;
        rect.right = Math.max(x1, x2) + guideSize;
        rect.top = Math.min(y1, y2) - guideSize;
        rect.bottom = Math.max(y1, y2) + guideSize;
        return rect;
    }

    private Paint getBackgroundPaint() {
        if (backgroundPaint != null) {
            return backgroundPaint;
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        backgroundPaint.clearShadowLayer();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(0xBB << 24);
        // setAlpha replaces the alpha set by setColor, leaving black at alpha 200 of 255.
        backgroundPaint.setAlpha(200);

        return backgroundPaint;
    }

    private Paint getGuidePaint() {
        if (guidePaint != null) {
            return guidePaint;
        }

        guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        guidePaint.clearShadowLayer();
        guidePaint.setStyle(Paint.Style.FILL);
        guidePaint.setColor(getResources().getColor(android.R.color.white));

        return guidePaint;
    }

    private Paint getCameraFocusPaint() {
        if (cameraFocusPaint != null) {
            return cameraFocusPaint;
        }

        cameraFocusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        cameraFocusPaint.setStyle(Paint.Style.STROKE);
        cameraFocusPaint.setColor(getResources().getColor(R.color.disney_blue));
        cameraFocusPaint.setStrokeWidth(3);

        return cameraFocusPaint;
    }

    public interface GuideRectCallback {
        public Rect getGuideRect();
    }

    // overlay text methods
    private Paint getTextPaint() {

        if (textPaint != null) {
            return textPaint;
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint.clearShadowLayer();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setAntiAlias(true);

        textPaint.setShadowLayer(1.5f, 0.5f, 0.0f,
                Color.HSVToColor(200, new float[]{0.0f, 0.0f, 0.0f}));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(scale * 20);
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }

    public void setCameraFocusRect(Rect rect) {
        cameraFocusRect = rect;
    }

    public void clearCameraFocusRect() {
        cameraFocusRect = null;
    }
}
