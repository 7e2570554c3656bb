/*
 * Animates a ScrollView toward a target vertical scroll offset while growing its bottom padding
 * from zero to a given amount, and can run a callback once the animation reaches its end. The
 * start offset is captured in the constructor, so the animation should be built just before it is
 * started.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

public class ScrollViewDropDownAnimation extends Animation {

    private ScrollView scrollView;
    private final int startPosition;
    private final int deltaPosition;
    private int paddingBottom;
    private Runnable endListener;


    public ScrollViewDropDownAnimation(final ScrollView scrollView, final int newPosition, final int paddingBottom) {

        this.scrollView = scrollView;
        this.startPosition = scrollView.getScrollY();
        // The delta is fixed at construction: a current offset of 100 and a target of 400 give
        // 300.
        this.deltaPosition = newPosition - startPosition;
        this.paddingBottom = paddingBottom;

    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {


        int computedPaddingBottom = (int) (paddingBottom * interpolatedTime);
        scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), computedPaddingBottom);


        // With those numbers, interpolatedTime 0.5 gives offset 250; a paddingBottom of 200 gives
        // padding 100 on the line above.
        final int newPosition = (int) (startPosition + deltaPosition * interpolatedTime);
        // The scroll is posted to the view's queue, so it runs after this transformation pass and
        // after the padding change above.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                scrollView.scrollTo(0, newPosition);
            }
        });


        // The callback runs only on a frame whose time is exactly 1.0. Clearing the field
        // afterward makes it run at most once.
        if (endListener != null && interpolatedTime == 1.0) {
            endListener.run();
            endListener = null;
        }

    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }

    /**
     * if a runnable is provided it will
     * be executed after the animation ends
     */
    public void setEndListener(Runnable onFinished) {
        this.endListener = onFinished;
    }
}
