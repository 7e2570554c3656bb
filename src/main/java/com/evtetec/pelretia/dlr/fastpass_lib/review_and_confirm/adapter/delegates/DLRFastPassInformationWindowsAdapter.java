/*
 * Builds the closing options row of the review-and-confirm list: a same-day button, an other-day
 * button and confirmation texts, with presses reported to a summary listener. Setup happens in two
 * stages. The holder constructor reads the session and feature toggle once to set the question
 * text, wire the clicks and dim the same-day option, and it tracks the page state. Each bind then
 * adjusts enablement, alpha and texts from the view model. Without the pre-arrival toggle the
 * same-day button is hidden, and a known party selection time replaces the buttons with a message
 * giving that time.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassFeatureToggle;
import com.evtetec.pelretia.dlr.fastpass_lib.common.model.DLRFastPassSession;
import com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.DLRFastPassReviewAndConfirmSummaryListener;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.decoration.stacklists.StackViewType;
import com.evtetec.pelretia.fastpassui.utils.ResourcesUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class DLRFastPassInformationWindowsAdapter
		implements DelegateAdapter<DLRFastPassInformationWindowsAdapter.DLRInformationWindowsViewHolder, DLRFastPassInformationWindowsAdapter.DLRFastPassInformationWindowsViewModel> {

	private Context context;

	private DLRFastPassReviewAndConfirmSummaryListener listener;

	private DLRFastPassSession session;

	private DLRFastPassFeatureToggle dlrFeatureToggle;

	private Time time;

	public DLRFastPassInformationWindowsAdapter(Context context, DLRFastPassReviewAndConfirmSummaryListener listener,
												DLRFastPassSession session, DLRFastPassFeatureToggle dlrFeatureToggle, Time time) {
		this.context = context;
		this.listener = listener;
		this.session = session;
		this.dlrFeatureToggle = dlrFeatureToggle;
		this.time = time;
	}

	@Override
	public DLRInformationWindowsViewHolder onCreateViewHolder(ViewGroup parent) {
		return new DLRInformationWindowsViewHolder(parent);
	}

	@Override
	public void onBindViewHolder(DLRInformationWindowsViewHolder holder, DLRFastPassInformationWindowsViewModel viewModel) {
		holder.setValues(viewModel);
	}

	class DLRInformationWindowsViewHolder extends RecyclerView.ViewHolder {

		private final LinearLayout optionsLinear;
		private final LinearLayout sameDayLinear;
		private final LinearLayout otherDayLinear;
		private final TextView sameDayIcon;
		private final TextView confirmationText;
		private final TextView confirmationTextQuestion;
		private final TextView sameDayText;
		private final View divider;
		private final TextView differentDayText;

		DLRInformationWindowsViewHolder(ViewGroup parent) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_and_confirm_summary_options, parent, false));

			optionsLinear = (LinearLayout) itemView.findViewById(R.id.fp_confirmation_options_buttons);
			sameDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_same_day);
			otherDayLinear = (LinearLayout) itemView.findViewById(R.id.fp_review_and_confirm_other_day);
			sameDayIcon = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_same_day_icon);
			sameDayText = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_same_day_text);
			divider = itemView.findViewById(R.id.divider);
			differentDayText = (TextView) itemView.findViewById(R.id.different_day_text);
			confirmationText = (TextView) itemView.findViewById(R.id.fp_confirmation_text);
			confirmationTextQuestion = (TextView) itemView.findViewById(R.id.fp_confirmation_text_question);

			// The same day option is clickable only on opening day or while selections remain;
			// otherwise it is shown dimmed.
			if (dlrFeatureToggle.isOpeningDay() || session.hasRemainingFPSelections()) {
				confirmationTextQuestion.setText(context.getString(R.string.dlr_fp_accessibility_would_you_like_to_plan_another));
				sameDayLinear.setOnClickListener(buttonsListener);
			} else {
				confirmationTextQuestion.setText(context.getString(R.string.fp_review_and_confirm_summary_text2));
				sameDayIcon.setAlpha(0.3f);
				sameDayText.setAlpha(0.3f);
			}

			// The other-day button is wired for every holder; whether it is enabled is decided in
			// setValues.
			otherDayLinear.setOnClickListener(buttonsListener);

			// Runs once per created holder, not once per bind, so recycling the row does not track
			// again.
			listener.trackStateConfirmationPage();
		}

		/**
		 * Field initializers run after super() and before the constructor body, so this listener
		 * is already set when the constructor attaches it, even though it is declared below.
		 */
		private final View.OnClickListener buttonsListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Compares view identity, so only the two wired layouts reach the listener; any
				// other view is ignored.
				if (v == sameDayLinear) {
					listener.onSameDayPressed();
				} else if (v == otherDayLinear) {
					listener.onOtherDayPressed();
				}
			}
		};

		@SuppressLint("SetTextI18n")
		public void setValues(DLRFastPassInformationWindowsViewModel viewModel) {
			float alpha;

			// Alpha is read from dimension resources: the opaque value when same day is allowed,
			// the medium value otherwise.
			alpha = ResourcesUtils.getFloat(context.getResources(),
					viewModel.enableSameDay ? R.dimen.fp_alpha_opaque : R.dimen.fp_alpha_medium);

			if (dlrFeatureToggle.hasPreArrival()) {
				sameDayLinear.setEnabled(viewModel.enableSameDay);
				sameDayLinear.setAlpha(alpha);

				// The icon shows the model's day of the month as text; for example, 7 becomes "7".
				sameDayIcon.setText(Integer.toString(viewModel.dateOfMonth));

				// Precedence is uncapped guests first, then the final-confirmation text when same
				// day is off, and otherwise the standard text.
				if (viewModel.uncappedGuests) {
					confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_confirmation_uncapped_guest));
				} else {
					if (!viewModel.enableSameDay) {
						confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_text_final_confirmation));
					} else {
						confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_text1));
					}
				}
			} else {
				confirmationText.setText(context.getString(R.string.fp_review_and_confirm_summary_text1));
				sameDayLinear.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);

				if (session.getPartySelectionDateTime() == null) {
					// With the same-day button hidden, the other-day button is enabled and dimmed
					// by the same-day flag.
					otherDayLinear.setEnabled(viewModel.enableSameDay);
					otherDayLinear.setAlpha(alpha);
					differentDayText.setText(context.getString(R.string.fp_review_and_confirm_book_another));
					otherDayLinear.setContentDescription(context.getString(R.string.dlr_fp_accessibility_book_another_button));
				} else {
					// With a selection time set, both buttons are hidden and the question text
					// carries that time.
					optionsLinear.setVisibility(View.GONE);
					otherDayLinear.setVisibility(View.GONE);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(session.getPartySelectionDateTime());
					calendar.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
					// The resource string is formatted with the time from DateTimeUtil in 12- or
					// 24-hour form, and the result is parsed as HTML.
					confirmationTextQuestion.setText(Html.fromHtml(
							String.format(context.getString(R.string.fp_review_and_confirm_next_selection_time),
									DateTimeUtil.formatDate12or24Hour(context, time, session.getPartySelectionDateTime())
							)));
				}
			}
		}
	}

	/**
	 * Holds the immutable bind input: whether same day is allowed, the day of month for the icon,
	 * and whether guests are uncapped. It reports the fixed view type 10042.
	 */
	public static class DLRFastPassInformationWindowsViewModel implements StackViewType {

		private final boolean enableSameDay;
		private final int dateOfMonth;
		private final boolean uncappedGuests;

		public DLRFastPassInformationWindowsViewModel(boolean enableSameDay, int dateOfMonth, boolean uncappedGuests) {
			this.enableSameDay = enableSameDay;
			this.dateOfMonth = dateOfMonth;
			this.uncappedGuests = uncappedGuests;
		}

		@Override
		public int getViewType() {
			return 10042;
		}

	}
}
