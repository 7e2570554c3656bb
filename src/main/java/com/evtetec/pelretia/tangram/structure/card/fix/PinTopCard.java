/*
 * Fixed card that reuses FixCard's helper setup and then forces top-left alignment, so the style's
 * align type is ignored while its offsets, margins and padding still apply.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FixLayoutHelper;

/***
 * Pin a card to the top
 */
public final class PinTopCard extends FixCard {

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {

    layoutHelper = super.convertLayoutHelper(layoutHelper);
    if (layoutHelper instanceof FixLayoutHelper) {
      ((FixLayoutHelper) layoutHelper).setAlignType(FixLayoutHelper.TOP_LEFT);

    }

    return layoutHelper;
  }

}
