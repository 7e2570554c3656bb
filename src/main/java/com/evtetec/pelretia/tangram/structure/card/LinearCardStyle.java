/*
 * Style for linear cards that overrides the four default-margin getters: left, right and bottom
 * each return 14, while top returns 0. These values are set at construction and nothing in the
 * class changes them.
 */
package com.evtetec.pelretia.tangram.structure.card;

import com.evtetec.pelretia.tangram.dataparser.concrete.Style;

/**
 * canvas margin 14
 * 
 */
public final class LinearCardStyle extends Style {
  private final double defaultMarginRight = 14;
  private final double defaultMarginLeft = 14;
  private final double defaultMarginBottom = 14;
  private double defaultMarginTop = 0;


  public LinearCardStyle() {
    super();
  }

  @Override
  public double getDefaultMarginTop() {
    return defaultMarginTop;
  }


  @Override
  public double getDefaultMarginBottom() {
    return defaultMarginBottom;
  }


  @Override
  public double getDefaultMarginRight() {
    return defaultMarginRight;
  }


  @Override
  public double getDefaultMarginLeft() {
    return defaultMarginLeft;
  }



}
