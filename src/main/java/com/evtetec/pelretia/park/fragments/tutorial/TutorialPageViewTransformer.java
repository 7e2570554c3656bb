package com.evtetec.pelretia.park.fragments.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Tutorial pager whose pages fade as they slide: a page is fully shown when centred and fades out
 * as it moves one page width away.
 */
public class TutorialPageViewTransformer extends ViewPager {

    public TutorialPageViewTransformer(Context context) {
        this(context, null);
    }

    public TutorialPageViewTransformer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position <= -1f || position >= 1f) {
                    page.setAlpha(0f);
                } else {
                    page.setAlpha(1f - Math.abs(position));
                }
            }
        });
    }
}
