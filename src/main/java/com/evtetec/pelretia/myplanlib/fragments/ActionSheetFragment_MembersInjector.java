/*
 * Writes the given ViewModelProvider.Factory straight into an ActionSheetFragment's
 * viewModelFactory field, with no checks.
 */
package com.evtetec.pelretia.myplanlib.fragments;

import androidx.lifecycle.ViewModelProvider;

public final class ActionSheetFragment_MembersInjector {

  public static void injectViewModelFactory(ActionSheetFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
