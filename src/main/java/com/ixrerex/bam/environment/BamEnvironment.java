package com.ixrerex.bam.environment;

import android.content.Context;
import android.graphics.Typeface;

import com.ixrerex.core.environment.Environment;

/**
 * the library environment to access assets
 */
public class BamEnvironment extends Environment {

	private static Typeface ocraFontTypeface = null;
	/**
	 * OcraStd font typeface used for BAM
	 * 
	 * @param context
	 *            the context used to extract the font file
	 * @return ocra std font
	 */
	public static synchronized Typeface loadOcraFontTypeface(Context context) {
		// Created once per process and then reused. The synchronized method ensures concurrent
		// first calls create only one typeface.
		if(ocraFontTypeface == null) {

			// extract the font file and create the typeface
			ocraFontTypeface = Typeface.createFromFile(extractFile(context, BamEnvironment.class, "ocrastd",
					"94d996897f0200d38fa47a6dce468b6ed74357cd4df7520d319e794d439101e5", ".otf"));
		}
		return ocraFontTypeface;
	}
}
