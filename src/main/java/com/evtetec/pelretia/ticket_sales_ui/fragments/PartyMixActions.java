/*
 * Contract for a party-mix view: text-change hook, its Parties, refresh, and its View.
 */
package com.evtetec.pelretia.ticket_sales_ui.fragments;

import android.text.TextWatcher;
import android.view.View;

public interface PartyMixActions {

	public void setTextChangeListener(final TextWatcher textChangeListener);
	public Parties getParties();
	public void updateView();
	public View getView();
}
