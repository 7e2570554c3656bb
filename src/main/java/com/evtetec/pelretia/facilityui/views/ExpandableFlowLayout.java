/*
 * Arranges children left to right in wrapped rows and, while collapsed, shows only the first rows:
 * either a fixed count, two by default, or the rows up to the one where a chosen marker view is
 * reached. onMeasure and onLayout walk the children the same way, starting a new row when the next
 * child would cross the right padding, and while collapsed the measured height stops at the
 * visible rows. toggle flips the expanded flag and, when animated, grows or shrinks the layout
 * height frame by frame. During an animated expand, each layout pass queues fade-ins for children
 * past the limit. These fades play after the height animation and end with an accessibility focus
 * event on the first child that was hidden.
 */
package com.evtetec.pelretia.facilityui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.R;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Layout that expands and collapses its children
 */
public class ExpandableFlowLayout extends FrameLayout {

    /**
     * Gaps in pixels between neighbouring children in a row and between rows. Both come from the
     * FlowLayout attributes.
     */
    private float spacingHorizontal;
    private float spacingVertical;
    // Empty List of Animators
    private List<ObjectAnimator> animations = Lists.newArrayList();
    private boolean isExpanded;
    private boolean canBeExpanded;
    /**
     * True from the start of an animated expand's height animation until its fade-ins start.
     * onLayout only queues fade animators while this is set.
     */
    private boolean isAnimating;
    /**
     * The row limit actually applied. It is copied from notCollapsibleLines, or set during
     * measuring to the row where firstCollapsibleView is reached; zero means no limit.
     */
    private int notCollapsibleCalculatedLines;
    private int notCollapsibleLines;
    /**
     * Index of the first child left out of a collapsed layout. It stays -1 until onLayout cuts a
     * row.
     */
    private int firstCollapsedChildIndex = -1;
    private View firstCollapsibleView;

    @SuppressWarnings("UnusedDeclaration")
    public ExpandableFlowLayout(Context context) {
        super(context);
        init(null);
    }

    @SuppressWarnings("UnusedDeclaration")
    public ExpandableFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Both spacings default to 12dp converted with the display density, e.g. 36px at density
        // 3.
        float defaultSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        spacingHorizontal = typedArray.getDimension(R.styleable.FlowLayout_item_spacing, defaultSpacing);
        spacingVertical = typedArray.getDimension(R.styleable.FlowLayout_row_spacing, defaultSpacing);
        typedArray.recycle();

        isExpanded = false;
        isAnimating = false;
        // Collapsed layouts show two rows unless setNotCollapsibleLines changes the count.
        notCollapsibleLines = 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // Based on the width offered by the spec; an UNSPECIFIED spec falls back to the current width.
        int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getWidth() : MeasureSpec.getSize(widthMeasureSpec);

        // Without a marker view the fixed line count applies. With one, the loop below recomputes
        // the limit when it reaches the marker.
        if (!isCollapsibleByView()) {
            notCollapsibleCalculatedLines = notCollapsibleLines;
        }
        int lineCounter = 1;

        int assignedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width),
                        getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                if (child.getLayoutParams().width == LayoutParams.MATCH_PARENT) {
                    DLog.w("a child width of MATCH_PARENT not supported in FlowLayout");
                    childWidth = widthSize;
                }

                // A row's height is taken from the child that opens it: here the first child
                // overall, and below each child that starts a new row.
                if (i == 0) {
                    assignedHeight = childHeight;
                }

                // The left edge advances across the row. For example, with width 300, no padding,
                // spacing 12 and children 100 wide, the third child at 224 would end at 324, so it
                // starts row two at 0.
                boolean breakLine = paddingLeft + childWidth + getPaddingRight() > widthSize;
                // Reaching the marker fixes the limit at the row reached so far and marks the
                // layout as expandable.
                if (firstCollapsibleView == child) {
                    notCollapsibleCalculatedLines = lineCounter;
                    canBeExpanded = true;
                }
                // While collapsed, the marker view itself takes no width and opens no row.
                if (isExpanded || firstCollapsibleView != child) {
                    if (breakLine) {
                        paddingLeft = getPaddingLeft();
                        lineCounter++;
                        // Rows past the limit still count while collapsed, but they add no height,
                        // so the measured height covers only the visible rows. A limit of zero
                        // lets every row add height.
                        if (isExpanded || lineCounter <= notCollapsibleCalculatedLines || notCollapsibleCalculatedLines == 0) {
                            paddingTop += assignedHeight + spacingVertical;
                            assignedHeight = childHeight;
                        }
                    }
                    paddingLeft += childWidth + spacingHorizontal;
                }

                // Once a row beyond the limit exists, the content can expand. While collapsed, the
                // remaining children are not even measured.
                if (notCollapsibleCalculatedLines > 0 && lineCounter > notCollapsibleCalculatedLines) {
                    canBeExpanded = true;
                    if (!isExpanded) {
                        break;
                    }
                }
            }
        }
        // The width is widthSize from above. The height is the content plus bottom padding, which
        // resolveSize takes as-is for UNSPECIFIED, caps at the spec size for AT_MOST and replaces
        // with the spec size for EXACTLY.
        setMeasuredDimension(widthSize, resolveSize(paddingTop + assignedHeight + getPaddingBottom(), heightMeasureSpec));
    }

    /**
     * Places children with the same row breaking as onMeasure, using their measured sizes. Here
     * each new row moves down by the height of the child placed just before the break.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int width = r - l;

        int assignedHeight = 0;
        int lineCounter = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                boolean breakLine = paddingLeft + childWidth + getPaddingRight() > width;
                if (breakLine) {
                    paddingLeft = getPaddingLeft();
                    paddingTop += assignedHeight + spacingVertical;
                    lineCounter++;
                }
                // While collapsed, the first child on a row past the limit is recorded for
                // accessibility focus. That child and every later one get no layout call in this
                // pass.
                if (!isExpanded && notCollapsibleCalculatedLines > 0 && lineCounter > notCollapsibleCalculatedLines) {
                    firstCollapsedChildIndex = i;
                    break;
                }
                // During an animated expand, children on rows past the limit start transparent and
                // get a fade-in queued for toggle to play.
                if (isAnimating && isExpanded && lineCounter > notCollapsibleCalculatedLines) {
                    child.setAlpha(0);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(child, View.ALPHA, 0, 1);
                    animations.add(animator);
                }
                child.layout(paddingLeft, paddingTop, paddingLeft + childWidth, paddingTop + childHeight);

                paddingLeft += childWidth + spacingHorizontal;
                assignedHeight = childHeight;
            }
        }
    }

    /**
     * The state is flipped before building the animator, because itemHeightAnimator measures the
     * target height in the new state. Without animation only the flag changes; no measure or
     * layout is requested here.
     */
    public void toggle(boolean isAnimated) {
        isExpanded = !isExpanded;
        if (isAnimated) {
            Animator expandAnimation = itemHeightAnimator(this);
            if (isExpanded) {
                expandAnimation.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Set when the height animation starts, so the layouts it triggers queue
                        // fade-ins in onLayout.
                        isAnimating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        AnimatorSet allAnimationsSet = new AnimatorSet();
                        // Add all the item animations to the set
                        final ObjectAnimator[] array = animations.toArray(new ObjectAnimator[animations.size()]);
                        // Fades queued during the height animation play together for 200ms. The
                        // list is then cleared and queuing stops, so later layouts add none.
                        if (!animations.isEmpty()) {
                            allAnimationsSet.playTogether(array);
                            allAnimationsSet.setDuration(200);
                            allAnimationsSet.start();
                            animations.clear();
                            isAnimating = false;
                            allAnimationsSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // When the fades end, the first previously hidden child gets
                                    // an accessibility focus event.
                                    accessibilityFocusFirstCollapsedChild();
                                }
                            });
                        }
                    }
                });

            }
            expandAnimation.start();
        }
    }

    /**
     * Set during measuring once content passes the limit or the marker view is found.
     */
    public boolean canBeExpanded() {
        return canBeExpanded;
    }

    /**
     * Changes the state without animation. The new state shows only after the next measure and
     * layout.
     */
    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public boolean isExpanded() {
        return this.isExpanded;
    }

    /**
     * Takes the current measured height as the start value. It then remeasures with the current
     * width as AT_MOST and the height UNSPECIFIED, so onMeasure returns the full content height
     * for the present state. The layout height is animated between the two, e.g. from 120 for two
     * rows to 250 when expanding reveals a third.
     */
    private Animator itemHeightAnimator(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        view.measure(MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.UNSPECIFIED));

        final int targetHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, targetHeight);
        animator.addUpdateListener(new LayoutHeightUpdateListener(view));
        return animator;
    }

    public void accessibilityFocusFirstCollapsedChild() {
        // Skips the default -1 and also index 0. The index is only set by a collapsed onLayout.
        if (firstCollapsedChildIndex > 0) {
            getChildAt(firstCollapsedChildIndex).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    /**
     * Used only while no marker view is set. Zero shows all rows.
     */
    public void setNotCollapsibleLines(int notCollapsibleLines) {
        this.notCollapsibleLines = notCollapsibleLines;
    }

    /**
     * The row where this child is reached becomes the last visible row while collapsed. Passing
     * null returns to the fixed line count.
     */
    public void setFirstCollapsibleView(View firstCollapsibleView) {
        this.firstCollapsibleView = firstCollapsibleView;
    }

    public boolean isCollapsibleByView() {
        return firstCollapsibleView != null;
    }

    /**
     * Writes each animated int into the view's layout height. Reassigning the params makes the
     * view measure and lay out again each frame.
     */
    private static class LayoutHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;

        public LayoutHeightUpdateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            view.setLayoutParams(layoutParams);
        }
    }
}
