// Stand-in for StickyScrollViewItems' com.emilsjolander.components.StickyScrollViewItems.StickyScrollView
// (not served by any registry): a ScrollView whose children tagged "sticky" stay drawn at its top
// once they have scrolled past it, until the next sticky child pushes them away.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, touches on the drawn sticky copy go to whatever view lies beneath it. The
 * library's StickyScrollView sends touches in that area to the sticking view, and it can draw a
 * shadow below that view.
 */
public class StickyScrollView extends ScrollView {

    public static final String STICKY_TAG = "sticky";

    private final List<View> stickyViews = new ArrayList<>();
    private View currentlyStickingView;
    private float stickyViewTopOffset;

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        stickyViews.clear();
        if (getChildCount() > 0) {
            findStickyViews(getChildAt(0));
        }
        doTheStickyThing();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        doTheStickyThing();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentlyStickingView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft() + leftInContent(currentlyStickingView),
                    getScrollY() + stickyViewTopOffset + getPaddingTop());
            canvas.clipRect(0, 0, currentlyStickingView.getWidth(), currentlyStickingView.getHeight());
            currentlyStickingView.draw(canvas);
            canvas.restore();
        }
    }

    private void findStickyViews(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findStickyViews(group.getChildAt(i));
            }
        }
    }

    private void doTheStickyThing() {
        View viewThatShouldStick = null;
        View approachingView = null;
        for (View view : stickyViews) {
            int viewTop = topInContent(view) - getScrollY() - getPaddingTop();
            if (viewTop <= 0) {
                if (viewThatShouldStick == null || viewTop > topInContent(viewThatShouldStick) - getScrollY() - getPaddingTop()) {
                    viewThatShouldStick = view;
                }
            } else if (approachingView == null
                    || viewTop < topInContent(approachingView) - getScrollY() - getPaddingTop()) {
                approachingView = view;
            }
        }
        stickyViewTopOffset = 0;
        if (viewThatShouldStick != null && approachingView != null) {
            int approachingTop = topInContent(approachingView) - getScrollY() - getPaddingTop();
            stickyViewTopOffset = Math.min(0, approachingTop - viewThatShouldStick.getHeight());
        }
        if (viewThatShouldStick != currentlyStickingView) {
            currentlyStickingView = viewThatShouldStick;
        }
        invalidate();
    }

    private int topInContent(View view) {
        int top = 0;
        for (View v = view; v != null && v != this; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            top += v.getTop();
        }
        return top;
    }

    private int leftInContent(View view) {
        int left = 0;
        for (View v = view; v != null && v != this; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            left += v.getLeft();
        }
        return left;
    }
}
