/*
 * Holds direct references to seven TextViews inside one inflated facet layout, so code that fills
 * the layout reads these fields instead of searching the view tree again. The constructor does
 * every lookup once, and each field is final and set only there.
 */
package com.evtetec.pelretia.myplanlib.views.animation;

import android.view.View;
import android.widget.TextView;

import com.evtetec.pelretia.myplanlib.R;

public class FacetViewHolder {

	public final TextView waitTimeText;

	public final TextView footerText;

	public final TextView headerText;

	public final TextView valueText;

	public final TextView description;

	public final TextView mapImageView;

	public final TextView mapTextView;

	public FacetViewHolder(View rootView) {
		waitTimeText = (TextView) rootView.findViewById(R.id.textViewWaitTime);
		footerText = (TextView) rootView.findViewById(R.id.textViewFooter);
		headerText = (TextView) rootView.findViewById(R.id.textViewHeader);
		valueText = (TextView) rootView.findViewById(R.id.textViewValue);
		description = (TextView) rootView.findViewById(R.id.textViewDescription);
		mapImageView = (TextView) rootView.findViewById(R.id.imageViewMapIcon);
		mapTextView = (TextView) rootView.findViewById(R.id.textViewFindOnMap);
	}

}
