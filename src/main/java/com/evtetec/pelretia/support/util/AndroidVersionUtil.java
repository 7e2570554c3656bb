/*
 * Reports whether the device runs Lollipop or a newer API level.
 */
package com.evtetec.pelretia.support.util;

import android.os.Build;

public class AndroidVersionUtil {

   public static boolean isLollipopOrAbove() {
      return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
   }
}
