/*
 * Fills the title and subtitle of a no-results view with one message pair per finder state: no
 * results, sleeping characters, fetching, error, or blank. Each setter writes both texts, so the
 * last call wins; the error and fetching states leave the subtitle empty.
 */
package com.evtetec.pelretia.facilityui.fragments.finders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.facilityui.R;

public class BackgroundMessageMediator {

	private View noResultsView;
	private TextView noResultsViewTitle;
	private TextView noResultsViewSubTitle;

	public BackgroundMessageMediator(ViewGroup noResultsView) {
		this.noResultsView = noResultsView;
		// Both TextViews are found once here; the given view must contain these ids for the
		// setters to work.
		noResultsViewTitle = (TextView) noResultsView.findViewById(R.id.view_no_results_title);
		noResultsViewSubTitle = (TextView) noResultsView.findViewById(R.id.view_no_results_subtitle);
	}

	public void setCharacterIsSleeping() {
		noResultsViewTitle.setText(R.string.finder_characters_closed_park);
		noResultsViewSubTitle.setText(R.string.finder_characters_closed_park_description);
	}
	
	public void setNoResults(){
	noResultsViewTitle.setText(R.string.finder_list_no_results_found);
	noResultsViewSubTitle.setText(R.string.finder_list_please_search_again);
		
	}
	
	public void cleanMessages() {
		noResultsViewTitle.setText("");
		noResultsViewSubTitle.setText("");
	}

	public void setCharacterError() {
		noResultsViewTitle.setText(R.string.finder_characters_error);
		noResultsViewSubTitle.setText("");
	}

	public void setFetchingCharacters() {
		noResultsViewTitle.setText(R.string.finder_characters_fetching);
		noResultsViewSubTitle.setText("");
		
	}

}
