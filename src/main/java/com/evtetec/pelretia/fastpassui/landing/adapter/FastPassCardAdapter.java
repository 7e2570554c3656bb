/*
 * Binds FastPass landing cards: the holder and model are cast to their card-specific types and
 * filled with the image, names, time window, optional show time and a pluralized guest count. The
 * card's background and separator then follow the cancel state. A whole-row tap is debounced and
 * reports the last bound model to the host's listener. This bind replaces the base one entirely,
 * so the base's fade overlay handling is not run for these rows.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;

import java.text.SimpleDateFormat;

public class FastPassCardAdapter extends FastPassBasePartyAdapter {

	private final FastPassCardListener listener;
	/**
	 * Supplies the short time formatter used for the start, end and show times.
	 */
	private final Time time;

	public FastPassCardAdapter(Context context, FastPassCardListener listener, Time time) {
		// The same layout the holder inflates itself in its own constructor.
		super(context, R.layout.fps_fast_pass_landing_item);
		this.listener = listener;
		this.time = time;
	}

	@Override
	public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel Ivalue) {
		// The casts assume holders built by this adapter and FastPassPartyModel items; any other
		// type throws ClassCastException.
		FastPassViewHolder cardHolder = (FastPassViewHolder) holder;
		FastPassPartyModel value = (FastPassPartyModel) Ivalue;
		cardHolder.setValues(value);

		// Rows with a cancel requested or in progress get a plain white card with a separator; all
		// other rows get the shadow drawable and no separator. Both branches are needed because
		// holders are recycled.
		if (value.isRequestCancel() || value.isBeingCancelled()) {
			cardHolder.cardView.setBackgroundResource(R.color.white);
			cardHolder.lineSeparator.setVisibility(View.VISIBLE);
		} else {
			cardHolder.cardView.setBackgroundResource(R.drawable.fp_card_content_area_shadow);
			cardHolder.lineSeparator.setVisibility(View.GONE);
		}
	}

	public class FastPassViewHolder extends FastPassBasePartyViewHolder {

		/**
		 * The last bound model; the click handler reads it so a tap reports the row currently
		 * shown.
		 */
		private FastPassPartyModel itemUI;

		public FastPassViewHolder(ViewGroup parent) {
			super(parent, R.layout.fps_fast_pass_landing_item);
			// The debounce interval comes from an integer resource, so repeated taps within that
			// window are ignored.
			itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(
					R.integer.fp_time_to_prevent_double_click)) {
				@Override
				public void onSingleClick(View v) {
					listener.onClickItem(itemUI, v);
				}
			});

		}

		public void setValues(FastPassPartyModel item) {
			itemUI = item;
			PicassoUtils.loadImageExperience(context, item.getExperienceImgUrl(), attractionImage);
			attractionName.setText(item.getExperienceName());
			attractionPark.setText(item.getExperienceParkRes());
			attractionLocation.setText(item.getExperienceLocationName());

			SimpleDateFormat sdf = time.getShortTimeFormatter();
			attractionTime.initHourValues(sdf.format(item.getStartDateTime()), sdf.format(item.getEndDateTime()));

			// One visibility value drives both the show-time view and its label so they appear
			// together. getShowTime().get() is reached only when hasShowTime() is true.
			int visibility = item.hasShowTime() ? View.VISIBLE : View.GONE;
			attractionStartTime.setVisibility(visibility);
			attractionStartTimeLabel.setVisibility(visibility); 
			if(visibility == View.VISIBLE){
				attractionStartTime.initHourValues(sdf.format(item.getShowTime().get()));
			}	

			// The party size both picks the plural form and fills the text as a string argument,
			// so a size of 1 and a size of 3 can use different wording.
			partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
					item.getPartySize(), Integer.toString(item.getPartySize())));
		}

	}

	/**
	 * Implemented by the host to handle debounced card taps.
	 */
	public interface FastPassCardListener {
		void onClickItem(FastPassPartyModel item, View v);
	}

}
