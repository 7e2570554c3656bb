/*
 * Draws list items on top of the RecyclerView as a stack once they scroll up to their slot, and
 * releases them as the list scrolls back. Each draw pass re-registers a scroll listener that
 * records the scroll direction. Depending on that direction, the pass either adds the views that
 * reached their stack slot or removes the most recently stacked view, and then redraws the stack.
 * StackViewProvider holds the stacked views and StackPositionCalculator supplies the slot bounds.
 * When the first adapter item is fully visible again, the stack and the offset are reset.
 */
package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.support.sticky_header.HeaderRenderer;
import com.google.common.base.Optional;

public class StackHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final StackHeaderAdapter adapter;

    private final StackPositionCalculator stackPositionCalculator;
    private final StackViewProvider stackViewProvider;
    private final HeaderRenderer renderer;

    /**
     * This is the sum of the heights of the views above the first stacking position, and it is
     * added to every slot's top. It stays 0 until saveItemsBeforeFirstStack fills it.
     */
    private int offsetFactor;
    private boolean offsetEnable;

    /**
     * These set the sign and step of the angle argument passed to the renderer: for stack position
     * p the argument is p times stackOrientation times stackRotationDegrees.
     */
    private int stackOrientation = 1;
    private float stackRotationDegrees = 1;

    /**
     * Set by scrollListener; it chooses between the stacking and unstacking paths on the next
     * draw.
     */
    private boolean scrollingUp;

    private StackHeaderItemDecoration(StackHeaderAdapter adapter, HeaderRenderer renderer, StackPositionCalculator stackPositionCalculator, StackViewProvider stackViewProvider) {
        this.adapter = adapter;
        this.stackPositionCalculator = stackPositionCalculator;
        this.renderer = renderer;
        this.stackViewProvider = stackViewProvider;
    }

    /**
     * Creates a new renderer, calculator and provider, so each decoration keeps its own stack
     * state.
     */
    public StackHeaderItemDecoration(StackHeaderAdapter adapter) {
        this(adapter, new HeaderRenderer());
    }

    private StackHeaderItemDecoration(StackHeaderAdapter adapter, HeaderRenderer renderer) {
        this(adapter, renderer, new StackPositionCalculator(), new StackViewProvider());
    }

    public void setStackOrientation(int stackOrientation) {
        this.stackOrientation = stackOrientation;
    }

    public void setStackRotationDegrees(float stackRotationDegrees) {
        this.stackRotationDegrees = stackRotationDegrees;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state ) {
        super.onDrawOver(canvas, recyclerView, state);

        // Setting the cache size to the item count keeps item views that leave the screen in the
        // view cache for their own position, instead of sending them to the shared pool.
        recyclerView.setItemViewCacheSize(adapter.getItemCount());
        // Removing the listener before adding it keeps a single registration, even though this
        // runs on every draw.
        setScrollListener(recyclerView);

        // With no children there is nothing to measure, and the early return also skips the reset
        // at the end of this method.
        if (recyclerView.getChildCount() <= 0) {
            return;
        }

        int sizeList = stackViewProvider.getStackedListSize();
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Runs before stacking so that offsetFactor is already set when slot bounds are computed.
        saveItemsBeforeFirstStack(recyclerView);
        if (scrollingUp) {
            searchForItemsToStack(canvas, recyclerView, sizeList, layoutManager);
        } else {
            searchForItemsToUnStack(canvas, recyclerView, sizeList);
        }

        // Back at the top of the list, the stack and offset are cleared so stacking starts over
        // from the first item.
        if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0){
            stackViewProvider.clear();
            offsetFactor = 0;
        }
    }

    /**
     * Runs only while no views are saved, offsetFactor is 0, offsetEnable is true and some
     * position stacks. Child indices are used here as adapter positions. Example: two children of
     * heights 80 and 120, before a first stacked position of 2, give an offsetFactor of 200.
     */
    private void saveItemsBeforeFirstStack(RecyclerView recyclerView) {
        if(stackViewProvider.getNonStackedBeforeFirstStackSize() == 0 && offsetFactor == 0 && offsetEnable && adapter.getFirstStackedPosition() != -1){
            for (int i = 0; i < adapter.getFirstStackedPosition(); i++) {
                View child = recyclerView.getChildAt(i);
                offsetFactor+= child.getHeight();
                stackViewProvider.addViewNonStackBeforeFistStack(child);
            }
        }
    }

    /**
     * Only the most recently stacked view is checked, so at most one view leaves the stack per
     * draw. It leaves once its bottom is at or below its unstack slot.
     */
    private void searchForItemsToUnStack(Canvas canvas, RecyclerView recyclerView, int itemsStacked) {
        Optional<View> itemToRemove = stackViewProvider.getLastItem();
        if (itemToRemove.isPresent() && stackPositionCalculator.isNextViewToUnStack(itemToRemove.get(), itemsStacked, offsetFactor, stackViewProvider.getFirstItem())) {
            stackViewProvider.removeViewStack(itemToRemove.get());
        }
        drawStackedItems(recyclerView, canvas);
    }

    private void searchForItemsToStack(Canvas canvas, RecyclerView recyclerView, int itemsStacked, LinearLayoutManager layoutManager) {
        // Child indices follow layout order, and getPosition maps each one to its adapter position
        // for isViewToStack. A view that is already stacked is skipped by addViewStack, which also
        // hides each view it adds.
        for (int position = 0; position < recyclerView.getChildCount(); position++) {
            View child = recyclerView.getChildAt(position);
            int indexOfChild = layoutManager.getPosition(child);
            if (child != null && adapter.isViewToStack(indexOfChild) &&
                    stackPositionCalculator.isNextViewToStack(child, itemsStacked, offsetFactor, stackViewProvider.getFirstItem())) {
                stackViewProvider.addViewStack(child);
            }
        }
        drawStackedItems(recyclerView, canvas);
    }

    private void drawStackedItems(RecyclerView recyclerView, Canvas canvas) {
        // At most three stacked views are drawn: with five stacked, only positions 0 to 2 are
        // drawn; with two stacked, both are drawn.
        int itemsStacked = 3;
        int itemsToDraw = 0;
        if (stackViewProvider.getStackedListSize() <= itemsStacked) {
            itemsToDraw = stackViewProvider.getStackedListSize();
            itemsStacked = itemsToDraw;
        }

        // Draws from position itemsStacked-1 down to 0, so the first stacked view is painted last,
        // on top. With the default orientation and degrees of 1, position 2 gets an angle argument
        // of 2.
        for (int i = 0; i < itemsStacked; i++) {
            int positionToDraw = itemsStacked - i - 1;
            View itemToDraw = stackViewProvider.getItemAtPosition(positionToDraw);
            Rect rectToDraw = stackPositionCalculator.getRectToDraw(stackViewProvider, positionToDraw, offsetFactor);

            renderer.drawStack(canvas, itemToDraw, rectToDraw, positionToDraw * stackOrientation * stackRotationDegrees);
        }

        // The views saved above the first stacking position are drawn from the top down. Each one
        // is shifted by the summed heights of those before it, filling the offsetFactor space
        // above the stack.
        if (offsetFactor > 0 && offsetEnable) {

            int sizeList;
            int extraOffset = 0;

            for(sizeList = 0; sizeList < stackViewProvider.getNonStackedBeforeFirstStackSize(); ++sizeList) {

                View child = stackViewProvider.getNonStackedBeforeFirstStackAtPosition(sizeList);
                Rect rectToDraw = stackPositionCalculator.getBoundsNonStackView(child, extraOffset);
                renderer.drawHeader(recyclerView, canvas, child, rectToDraw);
                extraOffset += child.getHeight();
            }

        }
    }


    /**
     * RecyclerView reports a positive dy when content scrolls toward the end. A dy of 0 or 1
     * counts as not scrolling up, so the next draw takes the unstack path.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollingUp = dy > 1;
        }
    };

    private void setScrollListener(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Reports whether a view is currently in the stack, and so hidden by addViewStack.
     */
    public boolean isViewStacked(View view) {
        return stackViewProvider.isViewStacked(view);
    }
}
