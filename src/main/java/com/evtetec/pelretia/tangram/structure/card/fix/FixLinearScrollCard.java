/*
 * Linear scroll card that parses its SimpleStyle into a FixStyle and lays out through a
 * ScrollFixLayoutHelper, reusing the given helper when it already has that type.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.dataparser.concrete.Style;
import com.evtetec.pelretia.tangram.structure.card.wrapper.LinearScrollCard;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.ScrollFixLayoutHelper;

/**
 * Linear scroll card laid out by a ScrollFixLayoutHelper, positioned by its FixStyle.
 * 
 */
public final class FixLinearScrollCard extends LinearScrollCard {

  @Override
  public void parseStyle(SimpleStyle style) {
    FixStyle fixStyle = new FixStyle();
    fixStyle.parseWith(style);
    setStyle(fixStyle);
  }

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
    ScrollFixLayoutHelper helper;
    if (layoutHelper instanceof ScrollFixLayoutHelper) {
      helper = (ScrollFixLayoutHelper) layoutHelper;
    } else {
      helper = new ScrollFixLayoutHelper(0, 0);
    }

    Style style = getStyle();
    // With no style the helper keeps its earlier settings, or the defaults of a new
    // ScrollFixLayoutHelper(0, 0).
    if (style != null) {
      helper.setAspectRatio(style.getAspectRatio());
      // Aspect ratio is taken from any Style, while alignment, show type, sketch measure and x/y
      // come only from a FixStyle.
      if (style instanceof FixStyle) {
        FixStyle parsedStyle = (FixStyle) style;
        helper.setAlignType(parsedStyle.getAlignType());
        helper.setShowType(parsedStyle.getShowType());
        helper.setSketchMeasure(parsedStyle.getSketchMeasure());
        helper.setX(parsedStyle.getX());
        helper.setY(parsedStyle.getY());
      }
    }


    return helper;
  }
}
