package com.evtetec.pelretia.tangram.structure.card;

public interface SwipeCard {
  /**
   * Card whose content is split into pages that can be switched between.
   * 
   */

  void switchTo(int position);

  int getCurrentIndex();

  int getTotalPage();
}
