/*
 * Fixed card laid out by a ScrollFixLayoutHelper, reusing a passed-in helper of that type. It
 * keeps FixCard's style parsing but not its helper setup, so item count, margins and padding are
 * not set here.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.dataparser.concrete.Style;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FixLayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.ScrollFixLayoutHelper;

/**
 * ScrollFixCard is laid out by a ScrollFixLayoutHelper and positioned by (x,y) or the align type
 * of its FixStyle.
 * 
 */
public final class ScrollFixCard extends FixCard {

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
    ScrollFixLayoutHelper helper;
    if (layoutHelper instanceof ScrollFixLayoutHelper) {
      helper = (ScrollFixLayoutHelper) layoutHelper;
    } else {
      helper = new ScrollFixLayoutHelper(0, 0);
    }

    Style style = getStyle();
    if (style != null) {
      helper.setAspectRatio(style.getAspectRatio());
    }

    // A null style also fails this test, so both a null style and a non-FixStyle style take the
    // fallback branch.
    if (style instanceof FixStyle) {
      FixStyle fixStyle = (FixStyle) style;
      helper.setAlignType(fixStyle.getAlignType());
      helper.setShowType(fixStyle.getShowType());
      helper.setSketchMeasure(fixStyle.getSketchMeasure());

      helper.setX(fixStyle.getX());
      helper.setY(fixStyle.getY());
    } else {
      // Fallback: top-left at offset 0,0, always shown, with sketch measuring on.
      helper.setAlignType(FixLayoutHelper.TOP_LEFT);
      helper.setShowType(ScrollFixLayoutHelper.SHOW_ALWAYS);
      helper.setSketchMeasure(true);

      helper.setX(0);
      helper.setY(0);
    }

    return helper;
  }
}
