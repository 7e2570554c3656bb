/*
 * Shows a drawable through an image matrix so it can be pinch-zoomed, double-tap zoomed, dragged
 * and flung within the view. Touch events go to a ScaleGestureDetector and a
 * GestureDetectorCompat, whose listeners only record scale rates, pivots and scroll deltas and
 * then request a redraw. onDraw folds those pending values into the matrix through scaleAndScroll.
 * Double-tap zoom and fling run on background threads that update the shared fields step by step
 * and post invalidations, so the matrix is only rebuilt while drawing. After a new image, a size
 * change or a configuration change, the next draw fits the image centred at its smallest scale; a
 * restored saved state replaces that fit.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.core.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.evtetec.pelretia.dlog.DLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This custom ImageView keeps the drawable image's size, aspect ratio and positioning, so the scaleType property
 * (from ImageView) isn't supported except for MATRIX (default) to make sure the behaviour of this view is consistent
 * and correct. The view can zoom the image with the pinch gesture and the double tap gesture, and supports
 * scrolling and fling with a scroller.
 */
public class ScalableImageView extends ImageView {

    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetectorCompat mGestureDetector;

    // Scaling
    private float mScaleFactor = 1f;
    /**
     * Scale in effect before the latest change; scaleAndScroll sets it back to mScaleFactor after
     * each applied draw.
     */
    private float mPreviousScaleFactor = mScaleFactor;
    /**
     * Ratio of new scale to old scale still waiting to be applied, where 1 means no pending zoom.
     * scaleAndScroll uses it to shift the translation around the pivot, then resets it to 1.
     */
    private float mScaleRate = 1f;
    // Max scale - allow 300% scaling
    private float mMaxScaleFactor = 3f;
    /**
     * Placeholder bounds; initialFitInImage replaces them with 1 and 3 times the fit ratio.
     */
    private float mMinScaleFactor = 1f;
    /**
     * Zoom pivot. A pinch sets it in view coordinates and a double tap sets it in drawable
     * coordinates, matching the two formulas scaleAndScroll uses in those cases.
     */
    private float mScalingPivotPointX;
    private float mScalingPivotPointY;
    /**
     * Set by the zoom animation for each step, cleared once a draw has applied it.
     */
    private volatile boolean mZoomDrawPending;

    // Scrolling
    private volatile float mAnimatedDeltaX;
    private volatile float mAnimatedDeltaY;
    /**
     * Scroll distance not yet applied, with the pending fling offset added at draw time. It is
     * subtracted from the translation, so a positive value moves the image left or up.
     */
    private float mDeltaX;
    private float mDeltaY;
    /**
     * Last scroller position, used to turn absolute scroller coordinates into per-frame deltas.
     */
    private float mFlingLastPointX;
    private float mFlingLastPointY;

    // Positioning
    private float mTotalTranslateX;
    /**
     * Like mTotalTranslateX, this is the view offset of the scaled drawable's edge. When the image
     * is larger than the view on an axis, the offset stays between (display size minus scaled
     * size) and 0; otherwise it centres the image.
     */
    private float mTotalTranslateY;

    // Drawable sizing
    private int mDrawableIntrinsicWidth;
    /**
     * Captured at fit time and kept in saved state, so scaled sizes can be computed after a
     * restore without fitting again.
     */
    private int mDrawableIntrinsicHeight;

    // Display sizing
    private int mDisplayWidth;
    /**
     * Refreshed on every applied draw; onMeasure compares the measured size against it to decide
     * whether to fit again.
     */
    private int mDisplayHeight;

    // Matrix
    private Matrix mMatrix;

    /**
     * Only computes fling positions; the fling thread polls it each frame.
     */
    private OverScroller mScroller;

    /**
     * While true, the next draw runs initialFitInImage unless a saved state is being restored.
     */
    private boolean mFirstFitInDraw = true;

    /**
     * Makes scaleAndScroll rebuild the matrix from restored values on the first draw, even when no
     * delta or scale change is pending.
     */
    private boolean mIsRecoveringSavedState;

    private ImageZoomInListener imageZoomInListener;

    public interface ImageZoomInListener {
        void onImageTapped(boolean isImageTapped);
    }

    public ScalableImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScalableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    /**
     * The touch listener returns false, so every event still reaches onTouchEvent. It first tells
     * the parent to stop intercepting, then releases that on a single-finger move at minimum scale
     * so the parent can take a swipe.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        mGestureDetector = new GestureDetectorCompat(context, new ScrollListener());
        setScaleType(ScaleType.MATRIX);
        mMatrix = new Matrix();
        mScroller = new OverScroller(context);

        final View imageView = this;
        //Need to prevent swipe action to change between photos in ViewPager if scalable here
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //note: need to exclude ImageView from the view pager intercepting these events
                imageView.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_MOVE:
                        // Exact float equality works because onScale clamps to mMinScaleFactor and
                        // the zoom animation lands exactly on it.
                        if (event.getPointerCount() < 2 && mScaleFactor == mMinScaleFactor) {
                            //not zoomed in: let the view pager intercept the swipe
                            imageView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The fit is skipped while restoring, so the restored scale and translation are not
        // overwritten.
        if(mFirstFitInDraw && !mIsRecoveringSavedState) {
            initialFitInImage();
        }
        // Runs before super.onDraw so this frame is drawn with the updated image matrix.
        scaleAndScroll();
        super.onDraw(canvas);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // mDisplayWidth starts at 0, so the first measure always requests a fit.
        if(this.getMeasuredWidth() != mDisplayWidth || this.getMeasuredHeight() != mDisplayHeight) {
            mFirstFitInDraw = true;
        }
    }

    /**
     * Returns without clearing mFirstFitInDraw when there is no drawable, so the fit is retried on
     * the next draw. Example: a 1080x1920 view and a 2000x1000 image give ratios 0.54 and 1.92.
     * The smaller ratio, 0.54, becomes the minimum scale, the maximum becomes 1.62, and the scaled
     * size is 1080x540, so translateX is 0 and translateY is (1920-540)/2=690.
     */
    private void initialFitInImage() {
        final Drawable drawable = this.getDrawable();
        if(drawable == null) {
            return;
        }
        mFirstFitInDraw = false;
        mDrawableIntrinsicWidth = drawable.getIntrinsicWidth();
        mDrawableIntrinsicHeight = drawable.getIntrinsicHeight();
        mDisplayWidth = this.getWidth();
        mDisplayHeight = this.getHeight();
        // Calc display and view ratios
        final float scaleRatio = Math.min((float)mDisplayWidth / (float)mDrawableIntrinsicWidth, (float)mDisplayHeight / (float)mDrawableIntrinsicHeight);
        // Define initial scale and translations to fit the image size while keeping aspect ratio
        mMinScaleFactor = 1f * scaleRatio;
        mMaxScaleFactor = 3f * scaleRatio;
        mScaleFactor = scaleRatio;
        mPreviousScaleFactor = mScaleFactor;
        mTotalTranslateX = (mDisplayWidth - mDrawableIntrinsicWidth * scaleRatio) * 0.5f;
        mTotalTranslateY = (mDisplayHeight - mDrawableIntrinsicHeight * scaleRatio) * 0.5f;
        // Draw it to fit scale
        mMatrix.setScale(scaleRatio, scaleRatio);
        mMatrix.postTranslate(mTotalTranslateX, mTotalTranslateY);
        this.setImageMatrix(mMatrix);
    }

    /**
     * Adds a snapshot of the fling offsets to the touch deltas, then rebuilds the matrix only when
     * something is pending. On each axis it centres an image smaller than the view. Otherwise it
     * places the image around the pivot, then subtracts the delta and clamps the result so no gap
     * shows at the view edges.
     */
    private void scaleAndScroll() {
        float deltaX = mAnimatedDeltaX;
        float deltaY = mAnimatedDeltaY;
        mDeltaX += deltaX;
        mDeltaY += deltaY;

        // Restoring forces a rebuild even with a scale rate of 1 and no deltas.
        if(mIsRecoveringSavedState || (mScaleRate != 1f || mDeltaX != 0 || mDeltaY != 0)) {
            Drawable drawable = this.getDrawable();
            if(drawable == null) {
                return;
            }
            // Apply to matrix
            mMatrix.setScale(mScaleFactor, mScaleFactor);
            // Apply translations details
            mDisplayWidth = this.getWidth();
            mDisplayHeight = this.getHeight();
            final float scaledHeight = mDrawableIntrinsicHeight * mScaleFactor;
            final float scaledWidth = mDrawableIntrinsicWidth * mScaleFactor;

            // The scaled image is narrower than the view, so it is centred and horizontal
            // scrolling is ignored.
            if (mDisplayWidth > scaledWidth) {
                mTotalTranslateX = ((float)mDisplayWidth - scaledWidth) * 0.5f;
            } else {
                // During the double-tap animation, the drawable-coordinate pivot is mapped to the
                // view centre. Example: width 1080, pivot 1000 and scale 1.62 give 540-1620=-1080,
                // which the clamp below then keeps within range.
                if(mZoomAnimationRunnable.isRunning() || mZoomDrawPending) {
                    mTotalTranslateX = mDisplayWidth / 2 - mScalingPivotPointX * mScaleFactor;
                }
                else {
                    // Keeps the pinch focus fixed on screen. With T=0, focus 540 and rate 1.1, T
                    // becomes -54, and -54+540*1.1=540 leaves the focus where it was.
                    mTotalTranslateX -= (mScalingPivotPointX - mTotalTranslateX) * (mScaleRate - 1);
                }
                // Clamps the offset to [display width minus scaled width, 0]. For example, a
                // scaled width of 1749 in a 1080 view allows -669 to 0.
                if (mTotalTranslateX - mDeltaX > 0) {
                    mTotalTranslateX = 0f;
                } else if (mTotalTranslateX - mDeltaX < (mDisplayWidth - scaledWidth)) {
                    mTotalTranslateX = mDisplayWidth - scaledWidth;
                } else {
                    mTotalTranslateX -= mDeltaX;
                }
            }

            if (mDisplayHeight > scaledHeight) {
                mTotalTranslateY = ((float)mDisplayHeight - scaledHeight) * 0.5f;
            } else {
                if(mZoomAnimationRunnable.isRunning() || mZoomDrawPending) {
                    mTotalTranslateY = mDisplayHeight / 2 - mScalingPivotPointY * mScaleFactor;
                }
                else {
                    mTotalTranslateY -= (mScalingPivotPointY - mTotalTranslateY) * (mScaleRate - 1);
                }
                // Same clamp as the horizontal axis, using heights.
                if (mTotalTranslateY - mDeltaY > 0) {
                    mTotalTranslateY = 0f;
                } else if (mTotalTranslateY - mDeltaY < (mDisplayHeight - scaledHeight)) {
                    mTotalTranslateY = mDisplayHeight - scaledHeight;
                } else {
                    mTotalTranslateY -= mDeltaY;
                }
            }

            mMatrix.postTranslate(mTotalTranslateX, mTotalTranslateY);
            // Need to reset these because they represent deltas
            mDeltaX = 0f;
            mDeltaY = 0f;
            mScaleRate = 1f;
            mPreviousScaleFactor = mScaleFactor;
            // Subtracts only the snapshot taken at entry, under the same monitor the fling thread
            // adds with. Offsets added in between are kept for the next draw.
            synchronized (this) {
                mAnimatedDeltaX -= deltaX;
                mAnimatedDeltaY -= deltaY;
            }
            mIsRecoveringSavedState = false;
            mFirstFitInDraw = false;
            mZoomDrawPending = false;
            this.setImageMatrix(mMatrix);
        }
    }
    public void setImageZoomInListener(ImageZoomInListener imageZoomInListener) {
        this.imageZoomInListener = imageZoomInListener;
    }

    /**
     * When false, touches get plain ImageView handling and no gesture detector sees them.
     */
    private boolean scaleEnabled = true;

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean eventHandled;
        if (scaleEnabled && isEnabled()) {
            // The gesture detector is called on its own line, so it receives every event even when
            // the scale detector reports it handled.
            eventHandled = mScaleGestureDetector.onTouchEvent(event);
            eventHandled = mGestureDetector.onTouchEvent(event) || eventHandled;
        } else {
            eventHandled = super.onTouchEvent(event);
        }
        return eventHandled;
    }
    @Override
    public void setImageBitmap(final Bitmap bm) {
        // Clears the zoom state and requests a new fit for the incoming image; the same applies to
        // the other three image setters.
        resetTransformation();
        super.setImageBitmap(bm);
    }

    @Override
    public void setImageDrawable(final Drawable drawable) {
        resetTransformation();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(final int resId) {
        resetTransformation();
        super.setImageResource(resId);
    }

    @Override
    public void setImageURI(final Uri uri) {
        resetTransformation();
        super.setImageURI(uri);
    }
    /**
     * Restores default values; the real scale bounds are recomputed by the next fit.
     */
    private void resetTransformation() {
        mFirstFitInDraw = true;
        mMatrix.reset();
        mScaleFactor = 1f;
        mPreviousScaleFactor = mScaleFactor;
        mScaleRate = 1f;
        mDeltaX = 0f;
        mDeltaY = 0f;
        mTotalTranslateX = 0f;
        mTotalTranslateY = 0f;
        // Max scale - allow 300% scaling
        mMaxScaleFactor = 3f;
        mMinScaleFactor = 1f;
    }

    @Override
    public void setScaleType(final ScaleType scaleType) {
        // Any type other than MATRIX throws, because the matrix built here decides the whole
        // layout.
        if(ScaleType.MATRIX != scaleType) {
            throw new UnsupportedOperationException("ScalableImageView doesn't support any scaleType other than scaleType.MATRIX!");
        }
        super.setScaleType(ScaleType.MATRIX);
    }

    private class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * The pivot is stored in drawable coordinates: (tapX - translateX) / scale. With a tap at
         * 540, translateX 0 and scale 0.54, it is 1000. Below maximum scale the tap zooms to the
         * maximum, otherwise to the minimum. A tap during a running animation starts nothing.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if(!mZoomAnimationRunnable.isRunning()) {
                mPreviousScaleFactor = mScaleFactor;
                mScalingPivotPointX = (e.getX() - mTotalTranslateX) / mPreviousScaleFactor;
                mScalingPivotPointY = (e.getY() - mTotalTranslateY) / mPreviousScaleFactor;
                if(mScaleFactor < mMaxScaleFactor) {
                    mAnimatedScaleFactor = mMaxScaleFactor;
                }
                else {
                    mAnimatedScaleFactor = mMinScaleFactor;
                }
                new Thread(mZoomAnimationRunnable).start();
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Only called for a tap that did not become a double tap.
            if(imageZoomInListener != null)
                imageZoomInListener.onImageTapped(true);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDown(final MotionEvent e) {
            // Need to cancel any ongoing fling
            mScroller.forceFinished(true);
            mScrollingAnimationRunnable.cancel();
            return true;
        }

        @Override
        public boolean onScroll(
                final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            // Update deltaX and deltaY and call invalidate
            if(distanceX != 0 || distanceY != 0) {
                // Distance since the previous scroll event. Positive values move the image left or
                // up when applied.
                mDeltaX = distanceX;
                mDeltaY = distanceY;
                postInvalidate();
            }
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
            super.onFling(e1, e2, velocityX, velocityY);
            // Stops any earlier fling before the scroller starts a new one from the lift-off
            // point.
            mScroller.forceFinished(true);
            mScrollingAnimationRunnable.cancel();
            mFlingLastPointX = e2.getX();
            mFlingLastPointY = e2.getY();
            // Kick off a fling
            final float scaledHeight = mDrawableIntrinsicHeight * mScaleFactor;
            final float scaledWidth = mDrawableIntrinsicWidth * mScaleFactor;
            // The bounds are the image rectangle currently on screen, so the simulated position
            // stays inside the visible image.
            mScroller.fling(
                    (int)mFlingLastPointX, (int)mFlingLastPointY,   // startX, startY
                    (int)velocityX, (int)velocityY,                 // velocityX, velocityY
                    (int)mTotalTranslateX, (int)(mTotalTranslateX + scaledWidth),               // minX, maxX (distance)
                    (int)mTotalTranslateY, (int)(mTotalTranslateY + scaledHeight));             // minY, maxY (distance)
            // Start fling
            mScrollingAnimationRunnable.reset();
            new Thread(mScrollingAnimationRunnable).start();
            return true;
        }
    }

    /**
     * Moves the scale toward mAnimatedScaleFactor in steps of one tenth of the starting distance,
     * one step per frame delay. Each step sets a scale rate and mZoomDrawPending and posts a
     * redraw. Example: 0.54 to 1.62 steps by 0.108, taking about ten frames.
     */
    private class ZoomAnimation implements Runnable {

        private final AtomicBoolean isRunning = new AtomicBoolean(false);
        private boolean mIsCancelled;

        @Override
        public void run() {
            isRunning.set(true);
            float increment = (mAnimatedScaleFactor - mScaleFactor) / 10;
            while(!Thread.interrupted() && !mIsCancelled) {
                try {
                    Thread.sleep(DEFAULT_FRAME_DELAY);
                    DLog.d("Current scale factor: %s, desired scale factor: %s, incrementing by: %s", mScaleFactor, mAnimatedScaleFactor, increment);
                    // Steps only while the target lies in the increment's direction. A zero
                    // increment, meaning already at the target, ends the loop at once.
                    if((mScaleFactor < mAnimatedScaleFactor && increment > 0) || (mScaleFactor > mAnimatedScaleFactor && increment < 0)) {
                        mPreviousScaleFactor = mScaleFactor;
                        mScaleFactor += increment;
                        // Clamps an overshoot so the final scale equals the target exactly.
                        if((mScaleFactor > mAnimatedScaleFactor && increment > 0) || (mScaleFactor < mAnimatedScaleFactor && increment < 0)) {
                            mScaleFactor = mAnimatedScaleFactor;
                        }
                        mScaleRate = mScaleFactor / mPreviousScaleFactor;
                        mZoomDrawPending = true;
                        postInvalidate();
                    }
                    else {
                        break;
                    }
                }
                catch (Exception e) {
                    DLog.e(e, "exception when zooming");
                    break;
                }
            }
            isRunning.set(false);
        }

        public boolean isRunning() {
            return isRunning.get();
        }
    }

    private final ZoomAnimation mZoomAnimationRunnable = new ZoomAnimation();

    /**
     * Zoom target, set by onDoubleTap before the animation thread starts.
     */
    private float mAnimatedScaleFactor;

    private final FlingAnimation mScrollingAnimationRunnable = new FlingAnimation();

    /**
     * Polls the scroller each frame and adds the move since the last point to mAnimatedDeltaX and
     * mAnimatedDeltaY, under the view's monitor. When the finger moves right, x grows, the delta
     * goes negative and the image moves right. The thread ends when the scroller finishes, on
     * interrupt or on cancel.
     */
    private class FlingAnimation implements Runnable {

        /**
         * Volatile so a cancel from the UI thread is seen by the fling thread.
         */
        private volatile boolean mIsCancelled;

        @Override
        public void run() {
            while(!Thread.interrupted() && !mIsCancelled) {
                try {
                    Thread.sleep(DEFAULT_FRAME_DELAY);
                    if (mScroller.computeScrollOffset()) {
                        float x = mScroller.getCurrX();
                        float y = mScroller.getCurrY();
                        synchronized (ScalableImageView.this) {
                            mAnimatedDeltaX += (mFlingLastPointX - x);
                            mAnimatedDeltaY += (mFlingLastPointY - y);
                        }
                        mFlingLastPointX = x;
                        mFlingLastPointY = y;
                        postInvalidate();
                    } else {
                        break;
                    }
                }
                catch (Exception e) {
                    break;
                }
            }
        }

        public void cancel() {
            mIsCancelled = true;
        }

        public void reset() {
            mIsCancelled = false;
        }
    }

    /**
     * Both animation threads sleep this long between steps.
     */
    private static final long DEFAULT_FRAME_DELAY = ValueAnimator.getFrameDelay();

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScaleBegin(final ScaleGestureDetector detector) {

            return true;
        }

        @Override
        public void onScaleEnd(final ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }

        @Override
        public boolean onScale(final ScaleGestureDetector detector) {
            // Pinches are ignored while a double-tap zoom is animating.
            if(!mZoomAnimationRunnable.isRunning()) {
                mScaleRate = detector.getScaleFactor();

                if (mScaleRate != 1f) {
                    mPreviousScaleFactor = mScaleFactor;

                    mScaleFactor *= mScaleRate;
                    mScalingPivotPointX = detector.getFocusX();
                    mScalingPivotPointY = detector.getFocusY();

                    // The rate is recomputed after clamping, so the translation follows only the
                    // scale change actually applied. For example, scale 1.6 with rate 1.05 gives
                    // 1.68, clamped to 1.62, so the rate becomes 1.0125.
                    mScaleFactor = Math.max(mMinScaleFactor, Math.min(mScaleFactor, mMaxScaleFactor));
                    mScaleRate = mScaleFactor / mPreviousScaleFactor;

                    // No redraw when the clamp leaves the scale unchanged.
                    if (mScaleRate != 1f) {
                        postInvalidate();
                    }
                }
            }
            return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the fling thread once the view leaves the window.
        mScrollingAnimationRunnable.cancel();
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        // A configuration change can resize the view, so the next draw fits again.
        mFirstFitInDraw = true;
        this.postInvalidate();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Only scale, translation, bounds and intrinsic size are kept; pivots and pending deltas
        // are not.
        SavedState savedState = new SavedState(superState);
        savedState.mScaleFactor = mScaleFactor;
        savedState.mTotalTranslationX = mTotalTranslateX;
        savedState.mTotalTranslationY = mTotalTranslateY;
        savedState.mMaxScaleFactor = mMaxScaleFactor;
        savedState.mMinScaleFactor = mMinScaleFactor;
        savedState.mDrawableIntrinsicWidth = mDrawableIntrinsicWidth;
        savedState.mDrawableIntrinsicHeight = mDrawableIntrinsicHeight;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        mScaleFactor = savedState.mScaleFactor;
        mTotalTranslateX = savedState.mTotalTranslationX;
        mTotalTranslateY = savedState.mTotalTranslationY;
        mMaxScaleFactor = savedState.mMaxScaleFactor;
        mMinScaleFactor = savedState.mMinScaleFactor;
        mDrawableIntrinsicWidth = savedState.mDrawableIntrinsicWidth;
        mDrawableIntrinsicHeight = savedState.mDrawableIntrinsicHeight;
        // The next draw skips the fit and rebuilds the matrix from these values, then clears both
        // flags.
        mIsRecoveringSavedState = true;
        mFirstFitInDraw = false;
    }

    public static class SavedState extends BaseSavedState {

        private float mScaleFactor;
        private float mTotalTranslationX;
        private float mTotalTranslationY;
        private float mMaxScaleFactor;
        private float mMinScaleFactor;
        private int mDrawableIntrinsicWidth;
        private int mDrawableIntrinsicHeight;

        public SavedState(final Parcelable superState) {
            super(superState);
        }

        /**
         * The framework uses this to rebuild the state through the parcel constructor.
         */
        public static final Creator<SavedState> CREATOR =
                ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
                    @Override
                    public SavedState createFromParcel(final Parcel in, final ClassLoader loader) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(final int size) {
                        return new SavedState[size];
                    }
                });

        @Override
        public void writeToParcel(final Parcel out, final int flags) {
            // The superclass state is written first, so it must also be read first.
            super.writeToParcel(out, flags);
            out.writeFloat(mScaleFactor);
            out.writeFloat(mTotalTranslationX);
            out.writeFloat(mTotalTranslationY);
            out.writeFloat(mMaxScaleFactor);
            out.writeFloat(mMinScaleFactor);
            out.writeInt(mDrawableIntrinsicWidth);
            out.writeInt(mDrawableIntrinsicHeight);
        }

        /**
         * Internal constructor used when reading from a parcel
         * @param in {@link Parcel} to read from
         */
        SavedState(final Parcel in) {
            super(in);
            // Reads in the same order writeToParcel writes; changing one order without the other
            // shifts every later value.
            mScaleFactor = in.readFloat();
            mTotalTranslationX = in.readFloat();
            mTotalTranslationY = in.readFloat();
            mMaxScaleFactor = in.readFloat();
            mMinScaleFactor = in.readFloat();
            mDrawableIntrinsicWidth = in.readInt();
            mDrawableIntrinsicHeight = in.readInt();
        }
    }
}
