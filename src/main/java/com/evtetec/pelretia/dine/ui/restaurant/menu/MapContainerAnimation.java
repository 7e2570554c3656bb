/*
 * Grows or shrinks a map container's height in step with the animation's progress, between zero
 * and the root view's current height, over 400 ms.
 */
package com.evtetec.pelretia.dine.ui.restaurant.menu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class MapContainerAnimation extends Animation {

  private View mRootView;
  private boolean mOpen;
  private View mMapContainer;
  
  public MapContainerAnimation(View rootView, View mapContainer, boolean open) {
    mOpen = open;
    mRootView = rootView;
    mMapContainer = mapContainer;
    setDuration(400);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    int rootViewHeight = mRootView.getHeight();
    // The root height is read again on every frame; with a 1000 px root at interpolatedTime 0.3,
    // opening gives 300 px and closing gives 700 px.
    if(mOpen) {
      mMapContainer.getLayoutParams().height = (int) (rootViewHeight * interpolatedTime);
    }else{
      mMapContainer.getLayoutParams().height = (int) (rootViewHeight * (1 - interpolatedTime));
    }
    mMapContainer.requestLayout();
  }
  
  @Override
  public boolean willChangeBounds() {
    return true;
  }

}
