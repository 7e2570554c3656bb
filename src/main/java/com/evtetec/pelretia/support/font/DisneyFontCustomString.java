package com.evtetec.pelretia.support.font;

import android.graphics.Typeface;

/**
 * Class to hold info about customized fonts
 */
public final class DisneyFontCustomString {

  /**
   * All three values are fixed at construction and never change; none is checked for null.
   */
  private final Typeface fontTypeface;
  private final String text;
  private final int fontStyle;

  /**
   * Constructor
   * @param text the customized text
   * @param fontStyle the style of the customized text
   * @param fontTypeface the typeface of this custom string
   */
  public DisneyFontCustomString(String text, int fontStyle, Typeface fontTypeface) {
    this.text = text;
    this.fontStyle = fontStyle;
    this.fontTypeface = fontTypeface;
  }

  /**
   * @return the text
   */
  public String getText() {
    return text;
  }
  /**
   * @return the fontStyle
   */
  public int getFontStyle() {
    return fontStyle;
  }
  /**
   * @return the fontTypeface
   */
  public Typeface getFontTypeface() {
    return fontTypeface;
  }

}
