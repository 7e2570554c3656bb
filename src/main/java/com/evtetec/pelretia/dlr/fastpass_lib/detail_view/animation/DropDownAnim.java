/*
 * Animates a view's height between 0 and a target while moving a ScrollView from its current
 * scroll offset to a given one. The ScrollView's bottom padding shrinks as the view grows and
 * grows back as it collapses. The constructor captures the starting scrollY, so the animation has
 * to be built while the ScrollView is at the intended start. On each frame, applyTransformation
 * sets the padding and height, posts the scroll, and runs the end listener once when the height
 * reaches its final value.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.detail_view.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

/**
 * Expands or collapses a view while scrolling the enclosing ScrollView and adjusting its bottom padding.
 */
public class DropDownAnim extends Animation {
    
    private final int targetHeight;
    private final View view;
    private final boolean down;
    private Runnable endListener;
    
    private ScrollView scroll;
    
    private final int deltaPosition;
    
    private final int startPosition;
    
    private int paddingBottom;

    public DropDownAnim(ScrollView scroll, int goPos, View view, int targetHeight, boolean down, int paddingBottom) {
      this.view = view;
      this.targetHeight = targetHeight;
      this.down = down;
      this.scroll=scroll;
      startPosition = scroll.getScrollY();
      // Computed once from the captured start; scrolling elsewhere during the animation does not
      // change the path.
      deltaPosition = goPos - startPosition;
      
      this.paddingBottom=paddingBottom;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      
        // Linear step from start to goal, for example start 100 and goPos 300 at time 0.5 give 100
        // + 200 * 0.5 = 200.
        final int newPosition = (int)(startPosition + deltaPosition*interpolatedTime);
        
        int newHeight;
        int newPadding;

        // Down grows the height from 0 to target and removes padding; up does the reverse. With
        // target 400 and padding 200 at time 0.25, down gives height 100 and padding 150.
        if (down) {
            newHeight = (int) (targetHeight * interpolatedTime);
            newPadding= (int) (paddingBottom - (paddingBottom*interpolatedTime));
        } else {
            newHeight = (int) (targetHeight * (1 - interpolatedTime));
            newPadding = (int) (paddingBottom * (interpolatedTime));
        }
        
        scroll.setPadding(scroll.getPaddingLeft(),scroll.getPaddingTop(),scroll.getPaddingRight(),newPadding);
        
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
        // Posted, so scrollTo runs on a later UI-thread turn after the height change has been
        // requested.
        scroll.post(new Runnable() {
            
            @Override
            public void run() {
                scroll.scrollTo(0, newPosition);
            }
        });
        // At time 1 the casts give exactly targetHeight or 0. Clearing the listener ensures it
        // fires only once even if further frames arrive.
        if (endListener!=null && ((newHeight == targetHeight && down) || (newHeight == 0 && !down))) {
          view.post(endListener);
          endListener=null;
      }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
      return false;
    }

    public void setEndListener(Runnable endListener) {
      this.endListener=endListener;
   }
  }
