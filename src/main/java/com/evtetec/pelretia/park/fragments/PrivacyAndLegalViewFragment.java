/*
 * Lists the injected privacy and legal entries as tappable rows under a fixed title and passes the
 * tapped entry to the host activity. The entries are injected in onCreate, and onCreateView adds
 * one inflated TextView per entry. Each row's click calls the listener that is captured in
 * onAttach and cleared in onDetach.
 */
package com.evtetec.pelretia.park.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.park.ParkLibComponentProvider;
import com.evtetec.pelretia.park.R;
import com.evtetec.pelretia.park.model.LegalEntry;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class PrivacyAndLegalViewFragment extends BaseFragment {

	public static PrivacyAndLegalViewFragment newInstance() {
		PrivacyAndLegalViewFragment fragment = new PrivacyAndLegalViewFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Injected in onCreate, which must run before onCreateView iterates the list; the list order
	 * sets the order of the rows.
	 */
	@Inject
	@Named("PrivacyAndLegalEntries")
	List<LegalEntry> privacyAndLegalEntries;
	private PrivacyAndLegalListener privacyAndLegalListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ParkLibComponentProvider) getActivity().getApplication()).getParkLibComponent().inject(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacy_and_legal_view, container, false);
		TextView screenName = (TextView)view.findViewById(R.id.txt_screen_name);
		screenName.setText(R.string.privacy_legal);

		LinearLayout privacyAndLegalElements = (LinearLayout)view.findViewById(R.id.privacy_and_legal_elements);

		for(final LegalEntry entry : privacyAndLegalEntries) {
			// Inflated with the container as parent so its layout params apply, but not attached
			// until the addView call below.
			TextView elementTextView = (TextView)inflater.inflate(R.layout.privacy_and_legal_element, privacyAndLegalElements, false);
			elementTextView.setText(entry.getTitleResourceId());
			privacyAndLegalElements.addView(elementTextView);
			elementTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each click listener captures its own entry, so a tap reports that row's
					// entry.
					privacyAndLegalListener.onLinkClicked(entry);
				}
			});
		}

		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that lacks the interface gets a ClassCastException whose message names the
		// activity.
		try {
			privacyAndLegalListener = (PrivacyAndLegalListener) activity;
		} catch(ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment no longer holds the activity after detaching.
		privacyAndLegalListener = null;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	/**
	 * Implemented by the host activity to handle a tap on an entry.
	 */
	public interface PrivacyAndLegalListener {
		public void onLinkClicked(LegalEntry entry);
	}
}
