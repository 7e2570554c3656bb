/*
 * Lists the states a calendar day can be drawn in. Each state holds whether a tap selects the day,
 * whether the legend lists it, and resource ids for its legend title, text colors and background.
 * The month view styles cells and sets their clicks from these values, and the pager builds its
 * legend items from them.
 */
package com.evtetec.pelretia.dine.ui.calendar;

import com.evtetec.pelretia.dine.ui.R;

public enum Condition {
  CLOSED(false, true, R.string.cal_condition_closed, R.color.cal_closed_textcolor_selector,
      R.drawable.cal_closed_background_selector),
  OPEN(true, true, R.string.cal_condition_open, R.color.cal_open_textcolor_selector,
      R.drawable.cal_open_background_selector),
  SELECTABLE(true, false, R.string.cal_condition_none, R.color.cal_selectable_textcolor_selector,
      R.drawable.cal_selectable_background_selector),
  /**
   * Every cell starts in this state; its background is a color resource used as a drawable.
   */
  UNSELECTABLE(false, false, R.string.cal_condition_none, R.color.sb_calendar_date_past, R.color.sb_white);

  private final boolean isSelectable;
  private final boolean isDisplayedInLegend;
  private final int legendTitleId;
  private final int textColorId;
  private final int backgroundId;

  private Condition(boolean isSelectable, boolean isDisplayedInLegend, int legendTitleId, int textColorId,
      int backgroundId) {
    this.isSelectable = isSelectable;
    this.isDisplayedInLegend = isDisplayedInLegend;
    this.legendTitleId = legendTitleId;
    this.textColorId = textColorId;
    this.backgroundId = backgroundId;
  }

  public boolean isSelectable() {
    return isSelectable;
  }

  public boolean isDisplayedInLegend() {
    return isDisplayedInLegend;
  }

  public int getLegendTitleId() {
    return legendTitleId;
  }

  public int getTextColorId() {
    return textColorId;
  }

  public int getBackgroundId() {
    return backgroundId;
  }
}
