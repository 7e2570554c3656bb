/*
 * Marker interface that adds nothing to RecyclerViewType and declares no members.
 */
package com.evtetec.pelretia.myplanlib.views;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface StackViewType extends RecyclerViewType {
}
