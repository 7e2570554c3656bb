/*
 * Loads twelve Avenir typefaces (six weights, each upright and oblique) from the app's assets into
 * static fields, then uses reflection to replace three of Typeface's built-in static families with
 * some of them. Call init before reading any of the fields; until then every field is null, and a
 * second call only logs a warning. overrideFont writes the given typeface into the named static
 * field of Typeface, so code that reads Typeface.SERIF, SANS_SERIF or MONOSPACE afterwards gets
 * the Avenir face instead.
 */
package com.evtetec.pelretia.avenir_everywhere;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Utility that loads and applies custom font "Avenir" to the application.
 */
public class AvenirEverywhere {
	private static final String TAG = AvenirEverywhere.class.getName();
	private static String INIT_NOT_CALLED = "AvenirEverywhere.init must be called first.";

	/**
	 * Each typeface field stays null until init loads it, and LIGHT also acts as the flag that
	 * init has already run.
	 */
	private static Typeface LIGHT = null;
	private static Typeface LIGHT_ITALIC = null;

	private static Typeface BOOK = null;
	private static Typeface BOOK_ITALIC = null;

	private static Typeface ROMAN = null;
	private static Typeface ROMAN_ITALIC = null;

	private static Typeface MEDIUM = null;
	private static Typeface MEDIUM_ITALIC = null;

	private static Typeface HEAVY = null;
	private static Typeface HEAVY_ITALIC = null;

	private static Typeface BLACK = null;
	private static Typeface BLACK_ITALIC = null;

	/**
	 * Initializes Avenir typeface
	 * @param context context used to load the font assets
	 */
	public static void init(Context context) {
		// Only LIGHT is checked, so the context is used on the first call alone, and later calls
		// leave every field and override unchanged.
		if (LIGHT != null) {
			Log.w(TAG, "AvenirEverywhere.init() has already been called.");
		} else {
			LIGHT = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-35-light-latin-1.ttf");
			BOOK = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-45-book-latin-1.ttf");
			ROMAN = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-55-roman-latin-1.ttf");
			MEDIUM = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-65-medium-latin-1.ttf");
			HEAVY = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-85-heavy-latin-1.ttf");
			BLACK = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-95-black-latin-1.ttf");

			LIGHT_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-35-light-oblique-latin-1.ttf");
			BOOK_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-45-book-oblique-latin-1.ttf");
			ROMAN_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-55-oblique-latin-1.ttf");
			MEDIUM_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-65-medium-oblique-latin-1.ttf");
			HEAVY_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-85-heavy-oblique-latin-1.ttf");
			BLACK_ITALIC = Typeface.createFromAsset(context.getAssets(), "fonts/avenir-95-black-oblique-latin-1.ttf");

			// The overrides run after all twelve loads, so they point at loaded faces: SERIF
			// becomes Roman, SANS_SERIF becomes Heavy and MONOSPACE becomes Book.
			overrideFont("SERIF", ROMAN);
			overrideFont("SANS_SERIF", HEAVY);
			overrideFont("MONOSPACE", BOOK);
		}
	}

	/**
	 * Looks up the static field by name on Typeface and overwrites it; a missing name or a refused
	 * access or write is logged and swallowed, leaving that default face as it was.
	 */
	protected static void overrideFont(String defaultFontNameToOverride, Typeface customFontTypeface) {
		try {
			Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
			defaultFontTypefaceField.setAccessible(true);
			// The target object is null because the field is static.
			defaultFontTypefaceField.set(null, customFontTypeface);
		} catch (Exception e) {
			Log.e(TAG, "Unable to override font: " + defaultFontNameToOverride, e);
		}
	}
}
