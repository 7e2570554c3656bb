/*
 * Recycler item type that carries only a fixed view type and a fade flag, which starts false and
 * can be changed later.
 */
package com.evtetec.pelretia.family_and_friends_ui.ui.view;

public class EmptyFadeRecyclerViewType implements FadeRecyclerViewType {

  private final int viewType;
  private boolean fade;

  public EmptyFadeRecyclerViewType(int viewType) {
    this.viewType = viewType;
    fade = false;
  }

  @Override
  public int getViewType() {
    return viewType;
  }

  @Override
  public boolean shouldFade() {
    return fade;
  }

  @Override
  public boolean setFade(boolean fade) {
    this.fade = fade;
    return fade;
  }
}
