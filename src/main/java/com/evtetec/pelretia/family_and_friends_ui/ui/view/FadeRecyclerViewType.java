/*
 * Extends RecyclerViewType with a fade flag that items can read and set.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

import com.evtetec.pelretia.commons.adapter.RecyclerViewType;

public interface FadeRecyclerViewType extends RecyclerViewType {

    boolean shouldFade();

    boolean setFade(boolean fade);

}
