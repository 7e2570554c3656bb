/*
 * Vertical list layout manager whose vertical scrolling is gated by a flag as well as by the base
 * class.
 */
package com.evtetec.pelretia.photopasslib.ui.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;

public class PhotoPassGalleryLayoutManager extends LinearLayoutManager {

   public PhotoPassGalleryLayoutManager(final Context context) {
      super(context);
   }

   /**
    * Starts true, so by default scrolling behaves as in the base manager.
    */
   private boolean scrollEnabled = true;

   private boolean isScrollEnabled() {
      return scrollEnabled;
   }

   @Override
   public boolean canScrollVertically() {
      // Both the flag and the base class must allow it; horizontal scrolling is not affected.
      return isScrollEnabled() && super.canScrollVertically();
   }
}
