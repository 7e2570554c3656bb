/*
 * Fixed card that builds its helper through FixCard and then forces bottom-left alignment,
 * overriding the align type from the FixStyle; x, y, margins and padding from FixCard remain.
 */
package com.evtetec.pelretia.tangram.structure.card.fix;

import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;
import com.evtetec.pelretia.tangram.vlayout.layout.FixLayoutHelper;

/***
 * Pin a card to the bottom
 */
public final class PinBottomCard extends FixCard {

  @Override
  public LayoutHelper convertLayoutHelper(LayoutHelper layoutHelper) {

    layoutHelper = super.convertLayoutHelper(layoutHelper);
    if (layoutHelper instanceof FixLayoutHelper) {
      ((FixLayoutHelper) layoutHelper).setAlignType(FixLayoutHelper.BOTTOM_LEFT);

    }

    return layoutHelper;
  }

}
