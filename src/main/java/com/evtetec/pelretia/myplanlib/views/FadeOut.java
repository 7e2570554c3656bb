/*
 * Marker subtype of RecyclerViewType that adds no members of its own.
 */
package com.evtetec.pelretia.myplanlib.views;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface FadeOut extends RecyclerViewType {

}
