/*
 * WebView that caps its own measured height at a settable maximum. After the normal measurement,
 * any height above the cap is replaced by the cap and the width is kept.
 */
package com.evtetec.pelretia.hybrid_framework.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdjustHeightWebView extends WebView {

    /**
     * Any value of -1 or below disables the cap, while 0 caps the height at zero.
     */
    private int maxHeight = -1;

    public AdjustHeightWebView(Context context) {
        super(context);
    }

    public AdjustHeightWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustHeightWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdjustHeightWebView(Context context, AttributeSet attrs, int defStyle, int privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    /**
     * Nothing here requests a new layout, so the value applies at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Capping runs after super.onMeasure so the width WebView chose is kept. With maxHeight
        // 400, a measured height of 900 becomes 400 and a measured height of 300 is left as is.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
}
