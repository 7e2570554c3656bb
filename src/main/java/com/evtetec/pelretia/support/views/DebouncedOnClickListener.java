/*
 * Click listener that calls onDebouncedClick only when a DebounceClick built with the given
 * interval accepts the click.
 */
package com.evtetec.pelretia.support.views;

import android.view.View;

public abstract class DebouncedOnClickListener implements View.OnClickListener {
  private DebounceClick debounceClick;

  public DebouncedOnClickListener(long interval) {
    this.debounceClick = new DebounceClick(interval);
  }

  @Override
  public void onClick(View view) {
    if (debounceClick.debounceClick(view)) {
      onDebouncedClick(view);
    }
  }

  public abstract void onDebouncedClick(View view);
}
