/*
 * Draws a numeric badge, a filled circle with a count, near the top-right of a host View that
 * delegates to it. The constructor reads padding, count, visibility and color from styled
 * attributes, then sizes the badge. The host must forward onSizeChanged and draw. resetCalculate
 * sets the circle diameter from screen density and whether the count is positive, and the text
 * size from the count's digit count. In badge-space mode the stored view size becomes the badge
 * size, and setCount re-runs that sizing before invalidating the host.
 */
package com.evtetec.pelretia.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.evtetec.pelretia.support.R;

public class BadgeViewUtil {

	private int view_width;
	private int view_height;
	private Context context;
	private boolean isShowBadge;
	private Paint paint;
	private Paint textPaint;
	private RectF rectF;
	private View view;
	private int count;
	private String message;
	private int badge_width;
	private int badge_height;
	/**
	 * Base dp value behind both badge sizes. getCircleHeight and getNone scale it per density.
	 */
	private int defaultRadiusDp = 8;
	private int defaultRadius = 0;
	private int defaultBackgroundColor = Color.parseColor("#FF4605");
	private int defaultTextColor = Color.WHITE;
	private int defaultTextSize = 11;
	private int defaultTopPadding;
	private int defaultRightPadding;
	private boolean useBadgeSpace;
	
	public BadgeViewUtil(View view, Context context, AttributeSet attrs) {
		this.isShowBadge = true;
		message = "";
		this.view = view;
		this.context = context;		
		
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgeViewUtil);
		defaultTopPadding = typedArray.getDimensionPixelOffset(R.styleable.BadgeViewUtil_badge_padding_top, 0);
		defaultRightPadding = typedArray.getDimensionPixelOffset(R.styleable.BadgeViewUtil_badge_padding_right, 0);
		count = typedArray.getInteger(R.styleable.BadgeViewUtil_badge_count, 0);
		// A false value here suppresses drawing for any count.
		isShowBadge = typedArray.getBoolean(R.styleable.BadgeViewUtil_badge_none_show, true);
		defaultBackgroundColor = typedArray.getColor(R.styleable.BadgeViewUtil_badge_color, defaultBackgroundColor);
		
		// This must run after count is read, because resetCalculate picks the size from it, and
		// before recycle.
		init();
		typedArray.recycle();
	}
	
	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG); // making us ANTI_ALIAS
		paint.setColor(defaultBackgroundColor);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(defaultTextColor);
		textPaint.setTextAlign(Paint.Align.CENTER);		
		// Placeholder size in pixels. resetCalculate replaces it whenever count is positive.
		textPaint.setTextSize(12);
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		resetCount();
	}

	private void resetCount() {
		resetCalculate();
		view.invalidate();
	}

	/**
	 * calculate badge width and height.
	 */
	public void resetCalculate() {
		if (this.count > 0) {
			this.badge_width = getCircleHeight();
			this.badge_height = getCircleHeight();
			// Two or more digits get the smaller font. draw caps the text at "99+".
			if (this.count >= 10) {
				textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.font_size_10));
			} else {	
				textPaint.setTextSize(this.context.getResources().getDimension(R.dimen.font_size_12));
			}
		} else {
			// A count of zero or less gets the smaller getNone size. draw paints nothing, but in
			// badge-space mode this size still becomes the view size.
			this.badge_height = this.badge_width = getNone();
		}
		// Radius is half the width, so the circle's diameter equals badge_width.
		defaultRadius = this.badge_width / 2;
	}

	public void draw(Canvas canvas) {
		if (this.isShowBadge && this.count > 0) {
			// Example: with view_width 100, badge_width 32 and right padding 4, the center x is
			// 100 - 16 - 4 = 80. The center y is 16 plus the top padding.
			canvas.drawCircle(this.view_width - badge_width / 2- defaultRightPadding, this.badge_height / 2 + defaultTopPadding, defaultRadius, paint);
	
			message = "" + this.count;
			if (this.count > 99) {
				message = "99+";
			}
			Paint.FontMetricsInt r = textPaint.getFontMetricsInt();
	
			float x = this.view_width - badge_width / 2 - defaultRightPadding - 1;
			// Centers the text vertically. FontMetricsInt.top is negative, so -(bottom + top) adds
			// the ascent. Example: height 32, top -11, bottom 3 gives (32 - 3 + 11) / 2 = 20, then
			// the top padding is added and 1 is subtracted.
			int y = ((0 + this.badge_height - r.bottom - r.top) / 2) + defaultTopPadding - 1;
			canvas.drawText(message, x, y, textPaint);
		}
	}

	public void onSizeChanged(int w, int h) {
		// Defaults to badge-space mode, so w and h are replaced by the badge size.
		onSizeChanged(w,h,true);
	}

	public void onSizeChanged(int w, int h, boolean isUseBadgeSpcae) {
		this.useBadgeSpace = isUseBadgeSpcae;
		if (isUseBadgeSpcae) {
			resetCalculate();
		}
		// In badge-space mode view_width equals badge_width, so the circle's center lands at
		// badge_width / 2 minus the right padding.
		this.view_width = isUseBadgeSpcae ? this.badge_width : w;
		this.view_height = isUseBadgeSpcae ? this.badge_height : h;
		rectF = new RectF(this.view_width - this.badge_width-defaultRightPadding, defaultTopPadding, this.view_width-defaultRightPadding,
				this.badge_height+defaultTopPadding);
	}

	/**
	 * set badge count.
	 * 
	 * @param ct
	 *          if ct <= 0 badge is None.
	 */
	public BadgeViewUtil setCount(int ct) {
		this.count = ct;
		if (useBadgeSpace) {
			// Resizes with the new count. For example, going from 0 to 5 switches from getNone to
			// getCircleHeight, and this updates view_width and view_height to match.
			onSizeChanged(this.view_width, this.view_height, true);
		}
		resetCount();
		return this;
	}

	/**
	 * dip 2 px
	 */
	public int dip2px(float dipValue) {
		final float scale = this.context.getResources().getDisplayMetrics().density;
		// Rounds by adding 0.5 and then truncating. Example: 8 dp at density 1.5 gives 12.5, which
		// becomes 12.
		return (int) (dipValue * scale + 0.5f);
	}

	public int getCircleHeight() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int displayDpi = metrics.densityDpi;		
		// At 240 dpi or below the diameter is dip2px(8) + 2, e.g. 12 + 2 = 14 at density 1.5.
		// Above that it is dip2px(16), e.g. 48 at density 3.0.
		if (displayDpi <= 240) {
			return dip2px(defaultRadiusDp) + 2;
		}
		return dip2px(defaultRadiusDp * 2);
	}
	
	public int getNone() {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int displayDpi = metrics.densityDpi;		
		// Uses the same 240 dpi split: dip2px(8) at or below it, dip2px(9) above it.
		if (displayDpi <= 240) {
			return dip2px(defaultRadiusDp);
		}
		return dip2px(defaultRadiusDp + 1);
	}

}
