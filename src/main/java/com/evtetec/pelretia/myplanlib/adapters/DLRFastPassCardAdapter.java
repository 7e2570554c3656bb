/*
 * Fills a plan card with the experience image, name, location, arrival time or window, an optional
 * show-time row, party size and a redeem button. As a DelegateAdapter it inflates one fixed layout
 * per card. On bind it calls setValues first and setContentDescription second, because the
 * description reads itemUI and the hour views that setValues fills. Taps on the card and on the
 * redeem button go to the listener, each through a SingleOnClickListener.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyModel;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.FastPassFacilityUtils;
import com.evtetec.pelretia.myplanlib.utils.SingleOnClickListener;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.myplanlib.views.FastPassHourView;

public class DLRFastPassCardAdapter implements DelegateAdapter<DLRFastPassCardAdapter.FastPassViewHolder, FastPassBasePartyModel> {

	private final Context context;
	/**
	 * Clock passed to DateTimeUtil when formatting every time shown on the card.
	 */
	private final Time time;

	/**
	 * May be null; the card tap checks for it before calling.
	 */
	private FastPassCardListener listener;

	public DLRFastPassCardAdapter(Context context, Time time) {
		this.context = context;
		this.time = time;
	}

	public interface FastPassCardListener {
		void onClickItem(DLRFastPassPartyModel fastPassPartyModel);
		void onClickStandardRedeem(DLRFastPassPartyModel fastPassPartyModel);
	}

	@Override
	public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
		return new FastPassViewHolder(parent, R.layout.myplan_fps_fast_pass_landing_item);
	}

	@Override
	public void onBindViewHolder(FastPassViewHolder holder, FastPassBasePartyModel item) {
		// The cast requires every item routed to this delegate to be a DLRFastPassPartyModel; any
		// other FastPassBasePartyModel throws ClassCastException.
		holder.setValues((DLRFastPassPartyModel) item);
		holder.setContentDescription();
	}

	protected class FastPassViewHolder extends AnimateRecyclerViewHolder {
		private final ImageView attractionImage;
		private final TextView attractionName;
		private final TextView attractionPark;
		private final TextView attractionLocation;
		private final FastPassHourView attractionTime;
		private final FastPassHourView attractionStartTime;
		private final TextView attractionStartTimeLabel;
		private final TextView partyMembers;
		private final RelativeLayout detailContainer;
		private final RelativeLayout detailContainerExtra;
		private final View cardView;
		private final View lineSeparator;
		private final View fadeOutView;

		/**
		 * Last model bound to this holder, read later by the card tap, setContentDescription and
		 * isStandbyPass.
		 */
		private DLRFastPassPartyModel itemUI;

		private Button redeemButton;
		/**
		 * Captured once from the layout so that a reused holder that showed the expired text can
		 * restore the original label for a BOOKED pass.
		 */
		private final CharSequence redeemButtonText;

		protected FastPassViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

			attractionImage = itemView.findViewById(R.id.fps_main_image);
			attractionName = itemView.findViewById(R.id.fps_attraction_name);
			attractionPark = itemView.findViewById(R.id.attraction_park);
			attractionLocation = itemView.findViewById(R.id.attraction_location);
			attractionTime = itemView.findViewById(R.id.fps_attraction_time);
			attractionStartTime = itemView.findViewById(R.id.fps_attraction_start_time);
			attractionStartTimeLabel = itemView.findViewById(R.id.fps_attraction_start_time_label);
			partyMembers = itemView.findViewById(R.id.fps_party_members);
			detailContainer = itemView.findViewById(R.id.attraction_info);
			detailContainerExtra = itemView.findViewById(R.id.fp_detail_container_card_info);
			cardView = itemView.findViewById(R.id.card_view);
			lineSeparator = itemView.findViewById(R.id.fp_line_separator);
			fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);

			fadeOutView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Swallows clicks on the fade overlay.
				}
			});
			redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);
			redeemButtonText = redeemButton.getText();

			// The time value passed to SingleOnClickListener comes from the
			// fp_time_to_prevent_double_click integer resource.
			itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
				@Override
				public void onSingleClick(View v) {
					if (listener != null) {
						listener.onClickItem(itemUI);
					}
				}
			});
		}

		public void setContentDescription() {
			// Builds the spoken text in this order: name, park, location, arrival label with the
			// arrival hour view's description, an optional starts-at part, then party size and the
			// button and double-tap hints, each part separated by ". " or a space.
			StringBuffer contentDescription = new StringBuffer();
			contentDescription.append(itemUI.getExperienceName());
			contentDescription.append(". ");
			contentDescription.append(itemView.getContext().getString(itemUI.getExperienceParkRes()));
			contentDescription.append(". ");
			contentDescription.append(itemUI.getExperienceLocationName());
			contentDescription.append(". ");
			contentDescription.append(itemView.getContext().getString(R.string.fp_review_and_confirm_arrival_time_label));
			contentDescription.append(" ");
			contentDescription.append(attractionTime.getContentDescription());
			// Skips the starts-at part when there is no start time or when the start view's
			// description is a single space.
			if (itemUI.getStartDateTime() != null && !attractionStartTime.getContentDescription().equals(" ")) {
				contentDescription.append(". ");
				contentDescription.append(itemView.getContext().getString(R.string.fp_view_itinerary_starts_at));
				contentDescription.append(" ");
				contentDescription.append(attractionStartTime.getContentDescription());
				contentDescription.append(". ");
			}
			// The party size is joined straight onto the guests string; for example, 3 becomes "3"
			// followed immediately by the dlr_fp_accessibility_guests text.
			contentDescription.append(itemView.getContext().getString(R.string.dlr_fp_accessibility_fastpass_for)).append(itemUI.getPartySize() +
					context.getString(R.string.dlr_fp_accessibility_guests)).append(" ");
			contentDescription.append(context.getString(R.string.dlr_fp_button)).append(". ");
			contentDescription.append(context.getString(R.string.dlr_fp_double_tap_to_view_more_details));
			itemView.setContentDescription(contentDescription.toString());
		}

		public void setValues(final DLRFastPassPartyModel fastPassPartyModel) {
			itemUI = fastPassPartyModel;
			PicassoUtils.loadImageExperience(context, fastPassPartyModel.getExperienceImgUrl(), attractionImage);

			// The end time row is hidden on every bind, whatever the model holds.
			itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

			((TextView) itemView.findViewById(R.id.fps_party_members_label)).setText( isStandbyPass() ? R.string.my_plan_fastpass_standby_for : R.string.fps_fastpass_for);

			// The name is parsed as HTML, so entities and simple tags in it render as formatted
			// text.
			attractionName.setText(Html.fromHtml(fastPassPartyModel.getExperienceName()));
			attractionPark.setText(fastPassPartyModel.getExperienceParkRes());
			// Park text is set but hidden; setContentDescription still reads the park from the
			// model.
			attractionPark.setVisibility(View.GONE);
			attractionLocation.setText(fastPassPartyModel.getExperienceLocationName());

			// With no end time the card shows a single arrival time; otherwise it shows a
			// start-end window.
			if (fastPassPartyModel.getEndDateTime() == null) {
				attractionTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
						fastPassPartyModel.getStartDateTime()));
			} else {
				attractionTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
						fastPassPartyModel.getStartDateTime()), DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
						fastPassPartyModel.getEndDateTime()));
			}
			// The row appears when either a show time or a show start time exists.
			int startVisibility = fastPassPartyModel.hasShowTime() || fastPassPartyModel.hasShowStartTime() ? View.VISIBLE : View.GONE;
			itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(startVisibility);
			if (startVisibility == View.VISIBLE) {
				// The range needs both show start and end times on a non-entertainment facility.
				// The other branch shows the show time, or the show start time when there is none.
				if (fastPassPartyModel.hasShowStartTime() && fastPassPartyModel.hasShowEndTime() && !FastPassFacilityUtils.INSTANCE.isEntertainment(fastPassPartyModel
						.getFacilityType())) {
					attractionStartTimeLabel.setText(R.string.dlr_fp_view_itinerary_showtime);
					attractionStartTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
							fastPassPartyModel.getShowStartTime().get()), DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
							fastPassPartyModel.getShowEndTime().get()));
				} else {
					attractionStartTimeLabel.setText(R.string.fp_view_itinerary_starts_at);
					attractionStartTime.initHourValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time,
							fastPassPartyModel.hasShowTime() ? fastPassPartyModel.getShowTime().get()
									: fastPassPartyModel.getShowStartTime().get()));
				}
			}
			// For example, a party of 4 shows "4 " followed by the my_plan_purchased_number text.
			partyMembers.setText(fastPassPartyModel.getPartySize() + " " + context
					.getString(R.string.my_plan_purchased_number));

			// This is the same view as redeemButton, found again by id.
			Button button = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);
			if(fastPassPartyModel.isRedeemable()) {
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new SingleOnClickListener(1_000) {
					@Override
					public void onSingleClick(View v) {
						listener.onClickStandardRedeem(fastPassPartyModel);
					}
				});
			} else {
				button.setVisibility(View.GONE);
			}
			// Runs after the redeemable check: a non-BOOKED pass is forced visible but disabled
			// with the expired-or-used text even when the branch above hid it, and a BOOKED pass
			// gets its original label back.
			if (fastPassPartyModel.getStatus() == EntitlementStatus.BOOKED) {
				button.setEnabled(true);
				button.setText(redeemButtonText);
			} else {
				button.setEnabled(false);
				button.setVisibility(View.VISIBLE);
				button.setText(R.string.myplan_expired_or_used_button_message);
			}
		}

		private boolean isStandbyPass() {
			return FastPassFacilityUtils.INSTANCE.isStandbyPassFacility(itemUI.getFacilityId(), context);
		}
	}
}
