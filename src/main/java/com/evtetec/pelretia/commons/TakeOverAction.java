/*
 * Contract for a take-over identified by an id and told when an activity is shown or hidden.
 */
package com.evtetec.pelretia.commons;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface TakeOverAction {
  @NonNull
  String getId();

  void onShow(@NonNull Activity activity);

  void onHide(@NonNull Activity activity);
}
