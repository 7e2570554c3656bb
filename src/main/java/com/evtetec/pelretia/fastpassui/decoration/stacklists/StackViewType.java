package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

/**
 * Adds no members; it only tags a RecyclerViewType for this package.
 */
public interface StackViewType extends RecyclerViewType {
}
