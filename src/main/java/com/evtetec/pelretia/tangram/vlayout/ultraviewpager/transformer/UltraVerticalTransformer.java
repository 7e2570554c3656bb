/*
 * Page transformer that cancels the horizontal paging offset and moves each page vertically by
 * position times its height instead.
 */
package com.evtetec.pelretia.tangram.vlayout.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraVerticalTransformer implements
        ViewPager.PageTransformer {

    /**
     * Overwritten on every call, so it holds the offset of the page transformed last.
     */
    private float yPosition;

    @Override
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getWidth() * -position);
        yPosition = position * view.getHeight();
        view.setTranslationY(yPosition);
    }

    public float getPosition() {
        return yPosition;
    }
}
