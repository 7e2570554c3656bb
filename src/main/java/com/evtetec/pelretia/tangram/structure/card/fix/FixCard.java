/*
 * Single-item card placed at a fixed position: parseStyle turns the raw SimpleStyle into a
 * FixStyle, and convertLayoutHelper configures a FixLayoutHelper from that style. A helper that is
 * passed in is reused when it is already a FixLayoutHelper; otherwise a new one is made, so any
 * settings not overwritten here carry over between calls.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.config.model.SimpleStyle;
import com.evtetec.pelretia.tangram.dataparser.concrete.Style;
import com.evtetec.pelretia.tangram.structure.card.OneItemCard;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FixLayoutHelper;

/**
 * FixCard is a card that is placed in a fixed position. Its position comes from its FixStyle.
 * 
 */
public class FixCard extends OneItemCard {

  @Override
  protected void parseStyle(SimpleStyle style) {
    FixStyle fixStyle = new FixStyle();
    fixStyle.parseWith(style);
    setStyle(fixStyle);
  }

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {
    FixLayoutHelper helper;
    if (layoutHelper instanceof FixLayoutHelper) {
      helper = (FixLayoutHelper) layoutHelper;
    } else {
      helper = new FixLayoutHelper(0, 0);
    }

    // Sketch measuring is always off for fixed cards, whatever the style says.
    helper.setSketchMeasure(false);

    helper.setItemCount(getMCells().size());

    Style style = getStyle();
    // A missing style is replaced by a fresh FixStyle, so the reads below never dereference null.
    if (style == null) {
      style = new FixStyle();
    }

    if (style instanceof FixStyle) {
      FixStyle fixStyle = (FixStyle) style;
      helper.setAlignType(fixStyle.getAlignType());

      helper.setX(fixStyle.getX());
      helper.setY(fixStyle.getY());
    } else {
      // Any style that is not a FixStyle pins the item to the top-left corner at offset 0,0.
      helper.setAlignType(FixLayoutHelper.TOP_LEFT);
      helper.setX(0);
      helper.setY(0);
    }

    // Margin and padding arrays are indexed by the Style constants and passed in left, top, right,
    // bottom order.
    helper.setMargin(style.getMargin()[Style.LEFT_INDEX], style.getMargin()[Style.TOP_INDEX],
        style.getMargin()[Style.RIGHT_INDEX], style.getMargin()[Style.BOTTOM_INDEX]);
    helper.setPadding(style.getPadding()[Style.LEFT_INDEX], style.getPadding()[Style.TOP_INDEX],
        style.getPadding()[Style.RIGHT_INDEX], style.getPadding()[Style.BOTTOM_INDEX]);
    return helper;
  }
}
