/*
 * Binds the date-header rows of the landing list. The base DateHeaderAdapter fills in the date,
 * and this subclass adds a fade overlay and a cancel-all control that passes the header's group to
 * the listener.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.AnimUtils;
import com.evtetec.pelretia.fastpassui.commons.adapter.DateHeaderAdapter;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModelGroupByDate;

public class FastPassLandingDateHeaderAdapter extends DateHeaderAdapter<FastPassPartyModelGroupByDate> {

	private final FastPassLandingDateHeaderListener listener;

	public interface FastPassLandingDateHeaderListener {
		void onCancelAllItemClicked(FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate);
	}

	public FastPassLandingDateHeaderAdapter(Context context, Time dateCalculator, FastPassLandingDateHeaderListener listener) {
		super(context, dateCalculator);
		this.listener = listener;
	}

	@Override
	public DateViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassLandingDateHeaderViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(DateViewHolder holder, FastPassPartyModelGroupByDate model) {
		super.onBindViewHolder(holder, model);
		FastPassLandingDateHeaderViewHolder fastPassLandingDateHeaderViewHolder =
				(FastPassLandingDateHeaderViewHolder) holder;
		// The holder keeps the bound group so that its click listener, created once per holder,
		// acts on whatever group a recycled view currently shows.
		fastPassLandingDateHeaderViewHolder.fastPassPartyModelGroupByDate = model;
		boolean shouldFadeOut = model.shouldFadeOut();
		// The overlay covers faded headers and swallows their taps.
		fastPassLandingDateHeaderViewHolder.fadeOutView.setVisibility(shouldFadeOut? View.VISIBLE : View.GONE);
		// The cancel-all control fades out on tap, so restore it for rows not being cancelled.
		fastPassLandingDateHeaderViewHolder.cancelAll.setAlpha(1f);
		// The control stays hidden while the group is being cancelled and is shown again once that
		// ends.
		fastPassLandingDateHeaderViewHolder.cancelAll.setVisibility(model.isBeingCancelled()? View.GONE : View.VISIBLE);
	}

	private class FastPassLandingDateHeaderViewHolder extends DateViewHolder {

		private final View cancelAll;
		private FastPassPartyModelGroupByDate fastPassPartyModelGroupByDate;
		private final View fadeOutView;

		public FastPassLandingDateHeaderViewHolder(ViewGroup parent) {
			super(parent, R.layout.fp_landing_date_header);
			cancelAll = itemView.findViewById(R.id.fp_cancel_all);
			cancelAll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    // Taps are ignored while a cancel is already under way or when no party in the
                    // group can be cancelled. Otherwise the control fades away, then the listener
                    // is told.
                    if(!fastPassPartyModelGroupByDate.isBeingCancelled() && fastPassPartyModelGroupByDate.atLeastOnePartyCanBeCancelled()) {
                        AnimUtils.fadeOutAndGoneAnimator(cancelAll).start();
                        listener.onCancelAllItemClicked(fastPassPartyModelGroupByDate);
                    }
				}
			});
			fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
			// Consuming the tap keeps the faded header under the overlay from reacting.
			fadeOutView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//Override clicks
				}
			});
		}
	}

}
