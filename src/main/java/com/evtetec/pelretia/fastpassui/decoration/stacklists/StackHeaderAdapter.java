/*
 * Queries the stacking decoration makes about which adapter positions stack.
 */
package com.evtetec.pelretia.fastpassui.decoration.stacklists;

public interface StackHeaderAdapter {
    int getItemCount();

    boolean isViewToStack(int position);

    int getFirstStackedPosition();
}
