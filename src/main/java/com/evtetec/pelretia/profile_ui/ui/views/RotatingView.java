/*
 * An ImageView that swings between two angles with a 500 ms animation and updates its
 * accessibility content description to match the new state. The rotated flag gates makeRotation
 * and makeReverseRotation, so each one animates only from the opposite state. Both pass their
 * angles and description to doRotation. Angles and descriptions are read from the fields at call
 * time, so setter changes apply to the next rotation.
 */
package com.evtetec.pelretia.profile_ui.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * This view rotates
 */
public class RotatingView extends ImageView {
   
   /**
    * Angles are in degrees. With the defaults, makeRotation turns the view from 0 to 45 and
    * makeReverseRotation turns it from 45 back to 0.
    */
   private int startDegree = 0;
   private int endDegree = 45;
   /**
    * Starts false, so the first effective call is makeRotation.
    */
   private boolean rotated;
   private String defaultContentDescription = "Open";
   private String rotatedContentDescription = "Close";
   
   public RotatingView(Context context) {
      super(context);
   }
   
   public RotatingView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
   
   public RotatingView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }
   
   public int getStartDegree() {
      return startDegree;
   }
   
   public void setStartDegree(int startDegree) {
      this.startDegree = startDegree;
   }
   
   public int getEndDegree() {
      return endDegree;
   }
   
   public void setEndDegree(int endDegree) {
      this.endDegree = endDegree;
   }
   
   public String getDefaultContentDescription() {
      return defaultContentDescription;
   }
   
   public void setDefaultContentDescription(String defaultContentDescription) {
      this.defaultContentDescription = defaultContentDescription;
   }
   
   public String getRotatedContentDescription() {
      return rotatedContentDescription;
   }
   
   public void setRotatedContentDescription(String rotatedContentDescription) {
      this.rotatedContentDescription = rotatedContentDescription;
   }
   
   /**
    * Changes only the flag, not the drawn angle, so the next make call animates from whichever end
    * the flag implies.
    */
   public void setRotated(boolean rotated) {
      this.rotated = rotated;
   }
   
   public void makeRotation() {
      // A repeated call while already rotated does nothing, so no second animation is started.
      if (!rotated) {
         rotated = true;
         // call rotation animation method
         doRotation(startDegree, endDegree, rotatedContentDescription);
      }
   }
   
   public void makeReverseRotation() {
      if (rotated) {
         rotated = false;
         // call rotation animation method
         doRotation(endDegree, startDegree, defaultContentDescription);
      }
   }
   
   private void doRotation(int fromDegree, int toDegree,
      String contentDescription) {
      // Set before the animation starts, so the description names the target state for the whole
      // turn.
      this.setContentDescription(contentDescription);
      
      // animate the view's rotation from one angle to the other
      ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.ROTATION, fromDegree, toDegree);
      //set duration and start animation
      animator.setDuration(500);
      animator.start();
   }
}
