/*
 * Provides the shared base for party-row delegate adapters: each holder inflates the layout id
 * given to the constructor and looks up every common row view once, so subclasses only fill them
 * in. On bind, the base marks the holder for animation and shows or hides a fade overlay from the
 * model's flag. It then requests a new layout for the card. The overlay swallows taps, so a faded
 * row cannot be clicked through.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;

public abstract class FastPassBasePartyAdapter implements
		DelegateAdapter<FastPassBasePartyAdapter.FastPassBasePartyViewHolder, FastPassBasePartyModel> {

	/**
	 * Protected so subclasses and their inner holders can reach resources, for example to load
	 * images and read plurals.
	 */
	protected final Context context;
	/**
	 * Layout resource inflated for every holder this adapter creates; it is fixed at construction.
	 */
	private final int resourceId;

	public FastPassBasePartyAdapter(Context context, int resourceId) {
		this.context = context;
		this.resourceId = resourceId;
	}

	@Override
	public FastPassBasePartyViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassBasePartyViewHolder(parent, resourceId);
	}

	@Override
	public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
		// Set on every bind, so a recycled holder is always marked for animation again.
		holder.setAnimate(true);

		// Both branches are needed because holders are recycled: a holder that once showed the
		// overlay must hide it again for a row that doesn't fade.
		if (item.shouldFadeOut()) {
			holder.fadeOutView.setVisibility(View.VISIBLE);
		} else {
			holder.fadeOutView.setVisibility(View.GONE);
		}
		// Requests a new layout pass for the card after the overlay's visibility may have changed.
		holder.cardView.requestLayout();
	}

	/**
	 * Every layout passed as resourceId must contain fp_view_item_fade, because a listener is set
	 * on it in the constructor; any other missing id only leaves the matching field null.
	 */
	public static class FastPassBasePartyViewHolder extends AnimateRecyclerViewHolder {

		protected final ImageView attractionImage;
		protected final TextView attractionName;
		protected final TextView attractionPark;
		protected final TextView attractionLocation;
		protected final FastPassHourView attractionTime;
		protected final TextView partyMembers;
		protected final RelativeLayout detailContainer;
		protected final RelativeLayout detailContainerExtra;
		protected final View cardView;
		protected final FastPassHourView attractionStartTime;
		protected final TextView attractionStartTimeLabel;
		protected final View lineSeparator;
		protected final View fadeOutView;
		

		public FastPassBasePartyViewHolder(ViewGroup parent, int resourceId) {
			// attachToRoot is false because the list attaches the row itself; the parent is passed
			// only so the inflated root gets matching layout params.
			super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
			attractionImage = (ImageView) itemView.findViewById(R.id.fps_main_image);
			attractionName = (TextView) itemView.findViewById(R.id.fps_attraction_name);
			attractionPark = (TextView) itemView.findViewById(R.id.attraction_park);
			attractionLocation = (TextView) itemView.findViewById(R.id.attraction_location);
			attractionTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_time);
			attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_start_time);
			attractionStartTimeLabel = (TextView)itemView.findViewById(R.id.fps_attraction_start_time_label);
			partyMembers = (TextView) itemView.findViewById(R.id.fps_party_members);
			detailContainer = (RelativeLayout) itemView.findViewById(R.id.attraction_info);
			detailContainerExtra = (RelativeLayout) itemView.findViewById(R.id.fp_detail_container_card_info);
			cardView = itemView.findViewById(R.id.card_view);
			lineSeparator = itemView.findViewById(R.id.fp_line_separator);
			fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);				
			// Consumes clicks so the faded-out item can't be tapped
			fadeOutView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {}
			});
		}

	}

}
