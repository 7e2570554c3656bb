package com.evtetec.pelretia.fastpassui.commons;

/**
 * Interface for onBackPressed calls.
 */
public interface BackKeyListener {
  /**
   * Returns true if the press was consumed, so the activity skips its default back handling.
   */
  public boolean onBackPressed();
}
