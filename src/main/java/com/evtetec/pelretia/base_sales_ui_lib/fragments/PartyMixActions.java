/*
 * Party-mix input component exposing its root view, its Parties counts, and a hook for watching
 * text edits.
 */
package com.evtetec.pelretia.base_sales_ui_lib.fragments;

import android.text.TextWatcher;
import android.view.View;

public interface PartyMixActions {

    void setTextChangeListener(TextWatcher watcher);

    Parties getParties();

    View getView();

}
