/*
 * Supplies the empty-list row of the choose-an-experience list, extending the shared FastPass
 * empty-list adapter with a buy-premier panel. onCreateViewHolder builds a holder that appends the
 * inflated dlr_buy_dpa layout to the base row and wires its two buttons to the actions interface.
 * onBindViewHolder runs the base binding first, then resets the panel's horizontal margins on
 * every bind.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_an_experience.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.ui.DLRFastPassEmptyListDelegateAdapter;
import com.evtetec.pelretia.fastpassui.commons.adapter.EmptyListDelegateAdapter;
import com.evtetec.pelretia.support.views.DebouncedOnClickListener;

public class DLRFastPassBuyPremierDelegateAdapter extends DLRFastPassEmptyListDelegateAdapter {

	/**
	 * Receives the buy and refresh button callbacks; it is shared by all holders this adapter
	 * creates.
	 */
	private final DLRFastPassChooseExperienceActions actions;

	public DLRFastPassBuyPremierDelegateAdapter (DLRFastPassChooseExperienceActions actions) {
		this.actions = actions;
	}

	@Override
	public EmptyListDelegateAdapter.EmptyListViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DLRFastPassBuyPremierViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final EmptyListDelegateAdapter.EmptyListViewHolder holder, EmptyListDelegateAdapter.EmptyListViewType viewType) {
		super.onBindViewHolder(holder, viewType);
		// The cast holds only for holders made by onCreateViewHolder above; a holder of another
		// type would throw ClassCastException.
		DLRFastPassBuyPremierViewHolder buyPremier = (DLRFastPassBuyPremierViewHolder) holder;
		LinearLayout.MarginLayoutParams margins = (LinearLayout.MarginLayoutParams) buyPremier.noInventoryView.getLayoutParams();
		int normal_margin = (int) holder.itemView.getResources().getDimension(R.dimen.margin_normal);
		// Left and right margins both become margin_normal, while top and bottom are forced to 0;
		// the cast above assumes the panel's layout params support margins.
		margins.setMargins(normal_margin, 0, normal_margin, 0);
		buyPremier.noInventoryView.setLayoutParams(margins);
	}

	class DLRFastPassBuyPremierViewHolder extends DLRFastPassEmptyListViewHolder {

		private View buyDPAView;
		private View noInventoryView;
		private View refreshView;

		DLRFastPassBuyPremierViewHolder(final ViewGroup parent) {
			super(parent);
			// The panel is inflated against the parent for layout params but not attached (false),
			// then appended to itemView, which this cast requires to be a LinearLayout.
			noInventoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dlr_buy_dpa, parent, false);
			((LinearLayout)itemView).addView(noInventoryView);

			// Looked up on itemView, which now also contains the appended panel, and given the
			// fastpass icon string.
			TextView fastPassLabel = (TextView) itemView.findViewById(R.id.imageViewFastpassIcon);
			fastPassLabel.setText(parent.getContext().getResources().getString(R.string.icon_shdr_fastpass));

			buyDPAView = noInventoryView.findViewById(R.id.fp_buy_dpa_button);

			// The 1500 debounce value suppresses rapid repeat taps before navigateToDPA is called.
			buyDPAView.setOnClickListener(new DebouncedOnClickListener(1500) {
				@Override
				public void onDebouncedClick(View v) {
					actions.navigateToDPA();
				}
			});

			refreshView = noInventoryView.findViewById(R.id.fpRefreshNoInventoryButton);
			// Made visible explicitly, since the inflated layout may not show it by default.
			refreshView.setVisibility(View.VISIBLE);
			refreshView.setOnClickListener(new DebouncedOnClickListener(1500) {
				@Override
				public void onDebouncedClick(View v) {
					// Passing false asks for a non-animated refresh of the experiences.
					actions.refreshExperiences(false);
				}
			});
		}
	}
}
