/*
 * Computes the screen bounds that decide when a view joins or leaves the stack, and where each
 * stacked view is drawn. Slot n sits at offsetToUse plus n times a percentage of a reference
 * view's height, measured from the top. The percentage is 1% when stacking, 0.5% when unstacking
 * and 0 for non-stacked views, so the stack fans downward in small steps.
 */
package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import android.graphics.Rect;
import android.view.View;

import com.google.common.base.Optional;

public class StackPositionCalculator {

    private static final double PERCENTAGE_TO_STACK = 0.01;
    private static final double PERCENTAGE_TO_UN_STACK = 0.005;

    /**
     * The first stacked view's height sizes the slot when one exists. Example: a first item 200 px
     * high, 2 stacked views and an offset of 0 give a slot bottom of 204, so the view stacks once
     * its bottom is at 204 or above.
     */
    public boolean isNextViewToStack(View currentView, int itemsStacked, int offsetToUse, Optional<View> firstStack) {
        View viewToDraw = firstStack.isPresent() ? firstStack.get() : currentView;
        Rect nextBoundsStack = getBoundsStackView(viewToDraw, itemsStacked, offsetToUse);
        Rect currentBounds = getCurrentlyBound(currentView);
        return currentBounds.bottom <= nextBoundsStack.bottom;
    }

    /**
     * Uses the same reference view but 0.5% per place. With the numbers above the slot bottom is
     * 202, and the last stacked view leaves once its bottom is at 202 or lower.
     */
    public boolean isNextViewToUnStack(View currentView, int itemsStacked, int offsetToUse, Optional<View> firstStack) {
        View viewToDraw = firstStack.isPresent() ? firstStack.get() : currentView;
        Rect nextBoundsUnStack = getBoundsUnStackView(viewToDraw, itemsStacked, offsetToUse);
        Rect currentBounds = getCurrentlyBound(currentView);
        return currentBounds.bottom >= nextBoundsUnStack.bottom;
    }

    private Rect getBoundsStackView(View currentView, int nextPlace, int offsetToUse) {
        return getBoundsView(currentView, nextPlace, PERCENTAGE_TO_STACK,offsetToUse);
    }

    private Rect getBoundsUnStackView(View view, int nextPlace, int offsetToUse) {
        return getBoundsView(view, nextPlace, PERCENTAGE_TO_UN_STACK, offsetToUse);
    }

    public Rect getBoundsNonStackView(View view, int offsetToUse) {
        return getBoundsView(view, 0, 0,offsetToUse);
    }

    /**
     * The top is rounded to the nearest pixel, and the rect keeps the view's left, right and
     * height.
     */
    private Rect getBoundsView(View view, int nextPlace, double percentage,int offsetToUse) {
        int top = (int) Math.round(view.getHeight() * nextPlace * percentage + offsetToUse);
        return new Rect(view.getLeft(), top, view.getRight(), top + view.getHeight());
    }

    private Rect getCurrentlyBound(View neighbour) {
        return new Rect(neighbour.getLeft(), neighbour.getTop(), neighbour.getRight(), neighbour.getBottom());
    }

    /**
     * Needs a non-empty stack, because Guava's Optional.get throws when the value is absent, and
     * orderInStack must be below the stack size. Both branches give firstItemHeight minus
     * currentItemHeight. For heights 200 and 150 the rect moves down 50, so a 150 px view drawn
     * from the new top ends where the first item's slot ends.
     */
    public Rect getRectToDraw(StackViewProvider stackProvider, int orderInStack, int offsetToUse) {
        Rect bounds = getBoundsStackView(stackProvider.getFirstItem().get(), orderInStack,offsetToUse);
        int firstItemHeight = stackProvider.getFirstItem().get().getHeight();
        int currentItemHeight = stackProvider.getItemAtPosition(orderInStack).getHeight();
        int offsetToAdd = firstItemHeight < currentItemHeight ? firstItemHeight - currentItemHeight : Math.abs(firstItemHeight - currentItemHeight);
        bounds.offsetTo(bounds.left, bounds.top + offsetToAdd);
        return bounds;
    }

}
