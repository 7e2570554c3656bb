/*
 * Page transformer that shrinks each page, pulls it toward the center and rotates it about the
 * vertical axis; pages at or left of position 0 and up to one page right are changed, while pages
 * further right keep whatever transform they already had.
 */
package com.evtetec.pelretia.tangram.vlayout.ultraviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class UltraDepthScaleTransformer implements
        ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_ROTATION = 30f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        // Scale falls linearly from 1 at position 0 to 0.5 at position ±1; for example, position
        // -0.5 gives 0.5 * 0.5 + 0.5 = 0.75.
        float scale = (1 - Math.abs(position)) * MIN_SCALE + MIN_SCALE;
        float rotate = MAX_ROTATION * Math.abs(position);

        if (position <= 0f) {
            // Shifts the page by 19% of its width against the paging direction; for example, width
            // 1000 at position -0.5 moves it +95 px.
            view.setTranslationX(-pageWidth * position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setRotationY(rotate);

        } else if (position <= 1f) {
            view.setTranslationX(-pageWidth * position * 0.19f);
            view.setPivotY(view.getHeight() * 0.5f);
            view.setPivotX(view.getWidth() * 0.5f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // Pages on the right rotate by the negative angle, mirroring the pages on the left.
            view.setRotationY(-rotate);
        }
    }
}
