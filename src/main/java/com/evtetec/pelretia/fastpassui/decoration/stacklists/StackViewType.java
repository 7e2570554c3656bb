package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * A RecyclerViewType that tells whether its row stacks under the header.
 */
public interface StackViewType extends RecyclerViewType {

    default boolean isStackViewHolder() {
        return false;
    }
}
