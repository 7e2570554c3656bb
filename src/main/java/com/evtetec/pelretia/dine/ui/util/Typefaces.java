package com.evtetec.pelretia.dine.ui.util;

import android.content.Context;
import android.graphics.Typeface;

import com.evtetec.pelretia.dlog.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, each loaded once and then shared.
 */
public final class Typefaces {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private Typefaces() {
    }

    /**
     * @param assetPath path of the font inside the assets, e.g. "fonts/avenir-85-heavy-latin-1.ttf"
     * @return the typeface, or null when the asset cannot be loaded (a null typeface leaves a view on
     * its default font)
     */
    public static Typeface get(Context context, String assetPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(assetPath)) {
                try {
                    CACHE.put(assetPath, Typeface.createFromAsset(context.getAssets(), assetPath));
                } catch (RuntimeException e) {
                    DLog.e(e, "Could not load typeface %s", assetPath);
                    return null;
                }
            }
            return CACHE.get(assetPath);
        }
    }
}
