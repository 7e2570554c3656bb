/*
 * Applies the module's standard timings to a FastPassItemAnimator, either a new one or one the
 * caller passes in, and returns that same instance. Add, remove, change and remove-move-difference
 * durations all use the medium speed resource, and only moves use the fast one.
 */
package com.evtetec.pelretia.myplanlib.views;

import android.content.res.Resources;

import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.views.animation.FastPassItemAnimator;

public class AnimUtils {

    public static FastPassItemAnimator getDefaultFastPassItemAnimator(Resources resources) {
        FastPassItemAnimator itemAnimator = new FastPassItemAnimator();
        // Delegates so that both entry points share one configuration.
        return getDefaultFastPassItemAnimator(resources, itemAnimator);
    }

    public static FastPassItemAnimator getDefaultFastPassItemAnimator(Resources resources, FastPassItemAnimator fastPassItemAnimator) {        
        final long duration = resources.getInteger(R.integer.fp_anim_speed_medium);
        fastPassItemAnimator.setAddDuration(duration);
        fastPassItemAnimator.setRemoveDuration(duration);
        fastPassItemAnimator.setChangeDuration(duration);
        fastPassItemAnimator.setMoveDuration(resources.getInteger(R.integer.fp_anim_speed_fast));
        fastPassItemAnimator.setRemoveMoveDifferenceDuration(duration);
        return fastPassItemAnimator;
    }
}
