/*
 * Binds a party model into a review card that shows the image, name, park, location, arrival
 * window, optional show time, guest count and an optional modified banner. onCreateViewHolder
 * inflates the card layout, and onBindViewHolder passes the model to the holder's setValues. An
 * identifier held by the adapter is read during each bind to name the detail container for
 * shared-element transitions. So setCardDetailTransitionIdentifier must be called before a row is
 * bound for that row to get the name.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.utils.FastPassViewUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;

public class FastPassNoCardAdapter
		implements DelegateAdapter<FastPassNoCardAdapter.FastPassViewHolder, FastPassPartyModel> {

	private final Context context;
	private final Time time;
	/**
	 * Stays 0 until setCardDetailTransitionIdentifier is called, so without that call rows get
	 * "sharedContainer0". It is one value for the adapter, not one per item, so every row bound
	 * after a change gets the same name.
	 */
	private int fastPassPartyModelIdentifier;

	public FastPassNoCardAdapter(final Context context, final Time time) {
		this.context = context;
		this.time = time;
	}

	@Override
	public void onBindViewHolder(final FastPassViewHolder holder, final FastPassPartyModel item) {
		holder.setValues(item);
	}

	@Override
	public FastPassViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new FastPassViewHolder(parent);
	}

	/**
	 * Only affects rows bound after this call. Rows already bound keep their old transition name
	 * until they are bound again.
	 */
	public void setCardDetailTransitionIdentifier(int fastPassPartyModelIdentifier) {
		this.fastPassPartyModelIdentifier = fastPassPartyModelIdentifier;
	}

	/**
	 * Non-static so binding can read the adapter's context, time and transition identifier.
	 */
	public class FastPassViewHolder extends RecyclerView.ViewHolder {

		private final ImageView attractionImage;
		private final TextView attractionName;
		private final TextView attractionPark;
		private final TextView attractionLocation;
		private final FastPassHourView attractionTime;
		private final FastPassHourView attractionStartTime;
		private final TextView attractionStartTimeLabel;
		private final TextView partyMembers;
		private final RelativeLayout detailContainer;
		private final LinearLayout containerOfferShare;
		private final LinearLayout containerModifiedTitle;
		private final TextView tvModifiedTitle;

		public FastPassViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_card_holder, parent, false));

			attractionImage = (ImageView) itemView.findViewById(R.id.fp_review_and_confirm_main_image);
			attractionName = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
			attractionPark = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
			attractionLocation = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);
			attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_arrival_time);
			attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_start_time);
			attractionStartTimeLabel = (TextView) itemView
					.findViewById(R.id.fp_review_and_confirm_attraction_start_time_label);
			partyMembers = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_members);
			detailContainer = (RelativeLayout) itemView.findViewById(R.id.attraction_info);
			containerOfferShare = (LinearLayout) itemView.findViewById(R.id.fps_item_container_review_and_confirm);
			containerModifiedTitle = (LinearLayout) itemView.findViewById(R.id.fp_container_modified_title);
			tvModifiedTitle = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_modified_title);
		}

		public void setValues(final FastPassPartyModel item) {
			PicassoUtils.loadImageExperience(context, item.getExperienceImgUrl(), attractionImage);
			FastPassViewUtils.setText(attractionName, item.getExperienceName());
			// The park comes as a string resource id that is resolved here. An id that does not
			// exist makes getString throw.
			FastPassViewUtils.setText(attractionPark, context.getString(item.getExperienceParkRes()));
			FastPassViewUtils.setText(attractionLocation, item.getExperienceLocationName());

			// Runs on every bind because recycled holders must take the current identifier.
			setSharedTransitionNames();

			attractionTime.initHourValues(
					DateTimeUtil.formatDate12or24Hour(context, time, item.getStartDateTime()),
					DateTimeUtil.formatDate12or24Hour(context, time, item.getEndDateTime()));

			// One visibility value drives both the show-time view and its label, so the two always
			// appear or hide together.
			int visibility = item.hasShowTime() ? View.VISIBLE : View.GONE;
			attractionStartTime.setVisibility(visibility);
			attractionStartTimeLabel.setVisibility(visibility);

			// Reads the optional show time only when hasShowTime is true, so get() is never called
			// on an empty value.
			if (visibility == View.VISIBLE) {
				String dateValue = DateTimeUtil.formatDate12or24Hour(context, time, item.getShowTime().get());
				attractionStartTime.initHourValues(dateValue);
			}

			partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
					item.getPartySize(), Integer.toString(item.getPartySize())));

			String modifiedTitle = item.getModifiedTitle();

			// Null and "" both hide the banner. The text is still set either way, so a hidden
			// banner holds the empty value instead of a previous row's title.
			visibility = !TextUtils.isEmpty(modifiedTitle) ? View.VISIBLE : View.GONE;

			tvModifiedTitle.setText(modifiedTitle);
			containerModifiedTitle.setVisibility(visibility);
		}

		private void setSharedTransitionNames() {
			// setTransitionName and setTransitionGroup exist only from API 21. Older devices skip
			// shared-element naming.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				detailContainer.setTransitionName("sharedContainer" + fastPassPartyModelIdentifier);
				detailContainer.setTransitionGroup(true);

				// Every card gets this fixed name, unlike the detail container, whose name carries
				// the identifier.
				containerOfferShare.setTransitionName("card_offer_to_confirm");
				containerOfferShare.setTransitionGroup(true);
			}
		}
	}

}
