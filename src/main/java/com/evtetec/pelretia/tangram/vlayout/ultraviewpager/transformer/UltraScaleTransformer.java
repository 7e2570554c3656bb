/*
 * Page transformer that scales pages from full size at the center down to 75% at one page away;
 * pages beyond +1 are left unchanged.
 */
package com.evtetec.pelretia.tangram.vlayout.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraScaleTransformer implements
        ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        // Maps the distance onto the range 0.75 to 1; for example, position 0.5 gives 0.5 * 0.25 +
        // 0.75 = 0.875.
        float scale = (1 - Math.abs(position)) * (1 - MIN_SCALE) + MIN_SCALE;

        if (position < 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);

        } else if (position == 0) {
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {

            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }
}
