package com.evtetec.pelretia.dlr.fastpass_lib.common.ui;

import android.util.DisplayMetrics;

public class DLRFastPassConversionTools {

    /**
     * Method to convert dp to pixels according to the display density.
     * @param dp to parse
     * @param displayMetrics metrics of the display
     */
    public static float convertDpToPixel(float dp, DisplayMetrics displayMetrics){
        // The ratio is computed in float so fractional densities hold. For example, at 480 dpi
        // over the 160 dpi default, 10 dp gives 30 px, and at 240 dpi it gives 15 px.
        return dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
