package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;
import com.evtetec.pelretia.fastpassui.commons.adapter.ViewType;

/**
 * A list row, for the delegate lists of either kind, that tells whether it stacks under the header.
 */
public interface StackViewType extends RecyclerViewType, ViewType {

    default boolean isStackViewHolder() {
        return false;
    }
}
