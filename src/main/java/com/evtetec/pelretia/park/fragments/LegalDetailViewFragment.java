/*
 * Shows a title and an HTML body, both given as string resource ids in the host activity's launch
 * intent.
 */
package com.evtetec.pelretia.park.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.commons.BaseFragment;
import com.evtetec.pelretia.park.R;

public class LegalDetailViewFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_privacy_and_legal_detail_view, container, false);

		TextView titleView = (TextView)view.findViewById(R.id.txt_screen_name);
		TextView contentView = (TextView)view.findViewById(R.id.txt_detail_content);

		// The ids come from the activity's intent, not from fragment arguments. Both extras must
		// be present, since the default 0 is not a valid resource id and the lookup fails.
		Intent intent = getActivity().getIntent();
		titleView.setText(intent.getIntExtra("titleResourceId", 0));
		// Html.fromHtml turns the body's markup into styled text.
		contentView.setText(Html.fromHtml(getActivity().getString(intent.getIntExtra("contentResourceId", 0))));

		return view;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}
}
