/*
 * Scales dp by densityDpi / 160, so 10 dp at 320 dpi gives 20 px.
 */
package com.evtetec.pelretia.myplanlib.utils;

import android.util.DisplayMetrics;

public class DLRFastPassConversionTools {

	public static float convertDpToPixel(float dp, DisplayMetrics metrics){
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}
}
