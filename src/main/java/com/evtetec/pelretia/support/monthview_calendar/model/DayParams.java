/*
 * Styles one calendar day, using either an int selector or a Drawable for the background, plus
 * font styles for the non-selected and selected states. Only the four-argument int constructor can
 * set enabled to false; the other two leave it true. The Drawable constructor leaves the selector
 * at 0, and the int constructors leave the drawable null.
 */
package com.evtetec.pelretia.support.monthview_calendar.model;

import android.graphics.drawable.Drawable;

/**
 * DayParams will contain all the info needed to populate the background and fonts of each date
 */
@Deprecated
public final class DayParams {

  private final int nonSelectedFontStyle;
  private final int selectedFontStyle;
  /**
   * This is not final because the four-argument constructor overrides it after delegating to the
   * three-argument one.
   */
  private boolean enabled = true;
  private int selector;
  private Drawable drawable;

  public DayParams(int selector, int nonSelectedFontStyle, int selectedFontStyle) {
    this.selector = selector;
    this.nonSelectedFontStyle = nonSelectedFontStyle;
    this.selectedFontStyle = selectedFontStyle;
  }

  public DayParams(Drawable drawable, int nonSelectedFontStyle, int selectedFontStyle) {
    this.drawable = drawable;
    this.nonSelectedFontStyle = nonSelectedFontStyle;
    this.selectedFontStyle = selectedFontStyle;
  }

  public DayParams(int selector, int nonSelectedFontStyle, int selectedFontStyle, boolean enabled) {
    this(selector, nonSelectedFontStyle, selectedFontStyle);
    this.enabled = enabled;
  }

  public int getSelector() {
    return selector;
  }

  public Drawable getDrawable() {
    return drawable;
  }

  public int getNonSelectedFontStyle() {
    return nonSelectedFontStyle;
  }

  public int getSelectedFontStyle() {
    return selectedFontStyle;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
