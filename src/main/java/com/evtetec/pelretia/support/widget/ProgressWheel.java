/*
 * Draws an endlessly animated circular loader from two coloured arcs and a short separator arc,
 * all starting at the top of the circle. onSizeChanged computes the circle bounds and builds the
 * three bars, and onDraw then advances their sweep lengths each frame and invalidates itself, so
 * drawing never stops. An intro phase grows both arcs until the blue one closes the circle. After
 * that, the loop phase alternately grows one arc over the other.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.evtetec.pelretia.support.R;

/**
 * Custom view that shows a progress loader on an android device
 */
public class ProgressWheel extends View {
  // Sizes
  private int strokeWidth;

  // Bars
  private Bar blueBar;
  /**
   * Each Bar holds a paint and a sweep length in degrees, which the drawing methods mutate frame
   * by frame.
   */
  private Bar grayBar;
  private Bar separator;

  // Rectangles
  private RectF circleBounds = new RectF();

  // Flags
  private boolean sizeFactorChanged;

  /**
   * Read as a raw float, not a dimension, from the default size factor resource; it is only used
   * to scale the bounds in onDraw.
   */
  private float sizeFactor;

  /**
   * Selects the drawing phase: false runs the intro, true runs the alternating loop; it is never
   * reset, even when onSizeChanged rebuilds the bars.
   */
  private boolean loop = false;

  public ProgressWheel(Context context) {
    super(context);

    initialize(context, null);
  }

  public ProgressWheel(Context context, AttributeSet attrs) {
    super(context, attrs);

    initialize(context, attrs);
  }

  public ProgressWheel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initialize(context, attrs);
  }

  /**
   * Reads the size factor and stroke width from resources and the given attributes.
   * 
   * @param context
   * @param attrs
   */
  protected void initialize(Context context, AttributeSet attrs) {
    Resources resources = context.getResources();

    TypedValue outValue = new TypedValue();
    resources.getValue(R.dimen.progress_wheel_default_size_factor, outValue, true);
    sizeFactor = outValue.getFloat();

    // Defaults
    sizeFactorChanged = false;
    // The resource stroke width is the fallback when the layout does not set the stroke_width
    // attribute or when no attributes are given.
    strokeWidth = resources.getDimensionPixelSize(R.dimen.loader_stroke_width);
    if (attrs != null) {
      TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ProgressWheel, 0, 0);
      strokeWidth = a.getDimensionPixelSize(R.styleable.ProgressWheel_stroke_width, strokeWidth);
      a.recycle();
    }
  }

  // ----------------------------------
  // Drawing
  // ----------------------------------

  /*
   * (non-Javadoc)
   * 
   * @see android.view.View#onDraw(android.graphics.Canvas)
   */
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (sizeFactorChanged) {
      int width = (int) (getWidth() * sizeFactor);
      int height = (int) (getHeight() * sizeFactor);
      setBounds(width, height);
      sizeFactorChanged = false;
    }

    // Both phases dereference the bars, so drawing relies on onSizeChanged having already created
    // them.
    if (!loop) {
      runIntroAnimation(canvas);
    } else {
      runLoop(canvas);
    }

    // Redraw as soon as possible
    invalidate();
  }

  private void runIntroAnimation(Canvas canvas) {
    // Gray Bar
    grayBar.length += 14;
    // Blue Bar
    blueBar.length = (float) (grayBar.length * .5);
    updateCanvas(canvas, grayBar, blueBar);
    // Exact equality works because updateCanvas has just clamped the blue length to 360 and zeroed
    // the gray one.
    if (blueBar.length == 360) {
      loop = true;
    }
  }

  private void runLoop(Canvas canvas) {
    // Blue bar is at the end of the circle
    if (blueBar.length == 360) {
      // Blue is full, so gray grows 7 degrees per frame and is drawn on top; once it reaches 360,
      // updateCanvas zeroes blue and the next frames take the else branch.
      grayBar.length += 7;
      updateCanvas(canvas, blueBar, grayBar);
    } else {
      blueBar.length += 7;
      updateCanvas(canvas, grayBar, blueBar);
    }
  }

  /**
   * Arcs start at -90 degrees (12 o'clock) and sweep clockwise by their length; two is drawn after
   * one, so it covers it, and the separator sits just past two's end.
   */
  private void updateCanvas(Canvas canvas, Bar one, Bar two) {

    canvas.drawArc(circleBounds, -90, one.length, false, one.paint);
    canvas.drawArc(circleBounds, -90, two.length, false, two.paint);
    canvas.drawArc(circleBounds, -90 + two.length, separator.length, false, separator.paint);

    // When the top arc fills the circle, it is pinned at 360 and the other arc is reset to 0,
    // which lets the roles swap.
    if (two.length >= 360) {
      two.length = 360;
      one.length = 0;
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.view.View#onSizeChanged(int, int, int, int)
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    setBounds(w, h);
    // Rebuilding the bars also resets both animated lengths to 0 while the current phase is kept.
    configureBars();
    invalidate();
  }

  private void setBounds(int width, int height) {
    int paddingTop = getPaddingTop();
    int paddingBottom = getPaddingBottom();
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();

    // From onSizeChanged, width and height equal the view size, so the offsets are 0; e.g.
    // 100x100, no padding, stroke 4 gives bounds (4, 4, 96, 96), keeping the stroke inside the
    // view.
    float dw = getWidth() - width;
    float dh = getHeight() - height;

    // Set the bounds of the progress circle
    circleBounds = new RectF(dw + paddingLeft + strokeWidth, dh + paddingTop + strokeWidth, width - paddingRight
        - strokeWidth, height - paddingBottom - strokeWidth);
  }

  private void configureBars() {
    Paint paint;

    paint = new Paint();
    paint.setColor(getResources().getColor(R.color.loader_blue_bar));
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    blueBar = new Bar(paint, 0);

    paint = new Paint();
    paint.setColor(getResources().getColor(R.color.loader_gray_bar));
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    grayBar = new Bar(paint, 0);

    paint = new Paint();
    paint.setColor(getResources().getColor(R.color.loader_separator));
    paint.setAntiAlias(true);
    paint.setStyle(Style.STROKE);
    paint.setStrokeWidth(strokeWidth);
    // The separator has a fixed 16-degree sweep and is only ever repositioned, never grown.
    separator = new Bar(paint, 16);
  }

  private class Bar {
    private Paint paint;
    private float length;

    public Bar(Paint paint, float length) {
      this.paint = paint;
      this.length = length;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // With UNSPECIFIED modes, the view asks for 28 px plus padding, e.g. padding 2 on each side
    // gives 32x32; under AT_MOST 20, the width becomes 20.
    final int minValue = 28;
    int viewWidth = minValue + this.getPaddingLeft() + this.getPaddingRight();
    int viewHeight = minValue + this.getPaddingTop() + this.getPaddingBottom();

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Measure Width
    if (widthMode == MeasureSpec.EXACTLY) {
      // Must be this size
      viewWidth = widthSize;
    } else if (widthMode == MeasureSpec.AT_MOST) {
      // Can't be bigger than...
      viewWidth = Math.min(viewWidth, widthSize);
    }

    // Measure Height
    if (heightMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.EXACTLY) {
      // Must be this size
      viewHeight = heightSize;
    } else if (heightMode == MeasureSpec.AT_MOST) {
      // Can't be bigger than...
      viewHeight = Math.min(viewHeight, heightSize);
    }

    setMeasuredDimension(viewWidth, viewHeight);
  }

}
