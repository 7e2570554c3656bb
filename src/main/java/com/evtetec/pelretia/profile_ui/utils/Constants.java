/*
 * Holds a shared boxed Character constant for the lowercase letter x.
 */
package com.evtetec.pelretia.profile_ui.utils;

public class Constants {
	public static final Character X_CHARACTER='x';
}
