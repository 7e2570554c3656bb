/*
 * Keeps the views currently in the stack, in the order they were added, plus the views saved above
 * the first stacking position. Adding a stacked view makes it INVISIBLE, which keeps its layout
 * space, and removing it makes it visible again. The first item is the earliest stacked view and
 * the last item is the most recent.
 */
package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import android.view.View;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

public class StackViewProvider {
    List<View> viewStackedProvider;
    List<View> viewsNonStackedBeforeFirstStack;

    public StackViewProvider(){
        viewStackedProvider = Lists.newArrayList();
        viewsNonStackedBeforeFirstStack = Lists.newArrayList();
    }

    /**
     * Duplicates are skipped, so repeated draw passes can offer the same view without creating a
     * second entry or hiding it again.
     */
    public void addViewStack(View view) {
        if (!viewStackedProvider.contains(view)) {
            view.setVisibility(View.INVISIBLE);
            viewStackedProvider.add(view);
        }
    }

    public void addViewNonStackBeforeFistStack(View view) {
        if (!viewsNonStackedBeforeFirstStack.contains(view)) {
            viewsNonStackedBeforeFirstStack.add(view);
        }
    }

    /**
     * Restores visibility before dropping the view, so the real view shows once the drawn copy is
     * gone.
     */
    public void removeViewStack(View viewToRemove) {
        viewToRemove.setVisibility(View.VISIBLE);
        viewStackedProvider.remove(viewToRemove);
    }

    public void clear(){
        viewStackedProvider.clear();
        viewsNonStackedBeforeFirstStack.clear();
    }

    /**
     * Absent when nothing is stacked; the unstack path checks this before calling get.
     */
    public Optional<View> getLastItem() {
        View item = viewStackedProvider.isEmpty() ? null : viewStackedProvider.get(viewStackedProvider.size() - 1);
        return Optional.fromNullable(item);
    }

    public Optional<View> getFirstItem(){
        View item = viewStackedProvider.isEmpty() ? null : viewStackedProvider.get(0);
        return Optional.fromNullable(item);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the stack, which is why the drawing
     * loop caps at the stack size.
     */
    public View getItemAtPosition(int position) {
        return viewStackedProvider.get(position);
    }

    public View getNonStackedBeforeFirstStackAtPosition(int index){
        return viewsNonStackedBeforeFirstStack.get(index);
    }

    public int getStackedListSize() {
        return viewStackedProvider.size();
    }

    public int getNonStackedBeforeFirstStackSize() {
        return viewsNonStackedBeforeFirstStack.size();
    }

    public boolean isViewStacked(View view) {
        return viewStackedProvider.contains(view);
    }

}
