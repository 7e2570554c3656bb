/*
 * Binds party models for experiences about to be cancelled into list rows, and supplies the
 * section header shown above them. onCreateViewHolder inflates a row, and onBindViewHolder passes
 * the model to the holder's setValues. setValues fills the image, name, time range and guest
 * count, then sets a spoken description built by cancelledExperienceContentDescription. The
 * context and time given to the constructor are shared by the holder and the description builder,
 * so both format times the same way.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.adapter.HeaderDescriptionViewType;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassReviewAndConfirmPartyModel;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;

/**
 * Adapter used to display experiences to be cancelled.
 */
public class FastPassExperiencesToBeCancelledAdapter
		implements DelegateAdapter<FastPassExperiencesToBeCancelledAdapter.FastPassViewHolder, FastPassReviewAndConfirmPartyModel> {

	/**
	 * Used for strings, plurals, image loading and time formatting on every bind.
	 */
	private final Context context;
	/**
	 * Passed to DateTimeUtil so the visible time range and the spoken description use the same
	 * clock format.
	 */
	private final Time time;

	public FastPassExperiencesToBeCancelledAdapter(final Context context, final Time time) {
		this.context = context;
		this.time = time;
	}

	@Override
	public FastPassViewHolder onCreateViewHolder(final ViewGroup parent) {
		return new FastPassViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(final FastPassViewHolder holder, final FastPassReviewAndConfirmPartyModel item) {
		holder.setValues(item);
	}

	/**
	 * Builds the accessibility text in this order: the cancelled label, a separator, the
	 * experience name, a separator, the start and end times, a separator, then the guest count.
	 */
	private String cancelledExperienceContentDescription(
			final Context context, final FastPassReviewAndConfirmPartyModel item) {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append(context.getString(R.string.fp_accessibility_review_and_confirm_experience_cancelled));
		stringBuilder.append(context.getString(R.string.fp_accessibility_dot_separator));
		stringBuilder.append(item.getExperienceName());
		stringBuilder.append(context.getString(R.string.fp_accessibility_dot_separator));
		stringBuilder.append(DateTimeUtil.formatDate12or24Hour(context, time, item.getStartDateTime()));
		stringBuilder.append(DateTimeUtil.formatDate12or24Hour(context, time, item.getEndDateTime()));
		stringBuilder.append(context.getString(R.string.fp_accessibility_dot_separator));
		// The plural form is picked by party size, and the same size is inserted as text. In
		// English, 1 picks the "one" form and 3 the "other" form, each filled with the number.
		stringBuilder.append(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
				item.getPartySize(), Integer.toString(item.getPartySize())));

		return stringBuilder.toString();
	}

	/**
	 * Non-static so it can read the adapter's context and time. The row is inflated without
	 * attaching it to the parent, as RecyclerView requires.
	 */
	public class FastPassViewHolder extends RecyclerView.ViewHolder {

		private final ImageView attractionImage;
		private final TextView attractionName;
		private final FastPassHourView attractionTime;
		private final TextView partyMembers;

		public FastPassViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_exp_to_be_cancelled,
					parent, false));

			attractionImage = (ImageView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_attraction_image);
			attractionName = (TextView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_attraction_name);
			attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_arrival_time);
			partyMembers = (TextView) itemView.findViewById(R.id.fp_experiences_to_be_cancelled_party_size);
		}

		public void setValues(FastPassReviewAndConfirmPartyModel item) {
			PicassoUtils.loadImageExperience(context, item.getExperienceImgUrl(), attractionImage);
			attractionName.setText(item.getExperienceName());
			attractionTime.initHourValues(
					DateTimeUtil.formatDate12or24Hour(context, time, item.getStartDateTime()),
					DateTimeUtil.formatDate12or24Hour(context, time, item.getEndDateTime()));
			partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
					item.getPartySize(), Integer.toString(item.getPartySize())));
			// Set after the visible fields so the whole row is read as one description that
			// repeats them in a fixed order.
			itemView.setContentDescription(cancelledExperienceContentDescription(context, item));
		}
	}

	/**
	 * Returns a new anonymous header on each call that pairs the cancelled-experience title and
	 * description strings with view type 10041.
	 */
	public static HeaderDescriptionViewType getHeaderViewType() {
		return new HeaderDescriptionViewType() {
			@Override
			public int getTitleResourceId() {
				return R.string.fp_experience_to_be_cancelled_title;
			}

			@Override
			public int getDescriptionResourceId() {
				return R.string.fp_experience_to_be_cancelled_description;
			}

			@Override
			public int getViewType() {
				return 10041;
			}
		};
	}

}
