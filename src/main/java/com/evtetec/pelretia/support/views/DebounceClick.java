package com.evtetec.pelretia.support.views;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Accepts a click on a view only if the last accepted click on that same view is at least the
 * interval ago.
 */
public class DebounceClick {

  private final long interval;
  private final Map<View, Long> lastClickTimes = new WeakHashMap<>();

  public DebounceClick(long interval) {
    this.interval = interval;
  }

  /**
   * @return true if the click counts, false if it comes too soon after the last one counted
   */
  public boolean debounceClick(View view) {
    return debounceClick(view, SystemClock.uptimeMillis());
  }

  boolean debounceClick(View view, long now) {
    Long previous = lastClickTimes.get(view);
    if (previous != null && now - previous < interval) {
      return false;
    }
    lastClickTimes.put(view, now);
    return true;
  }
}
