/*
 * Binds non-standard FastPass cards into list rows: onCreateViewHolder makes a holder per row, and
 * onBindViewHolder hands each card model to the holder's setValues. setValues fills in the name,
 * park, location, image, time rows, party count and redeem button. The model's display strategy
 * picks one private method, which sets which of the three time rows show and what their labels
 * say. While it fills the views, setValues also builds a spoken content description for the whole
 * row in a StringBuffer that the strategy methods append to. Taps on the row and on the redeem
 * button go to the FastPassCardListener given through setListener, which has to be set before any
 * tap arrives.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.choose_party.model.DLRFastPassPartyMember;
import com.evtetec.pelretia.dlr.fastpass_lib.common.utils.FPDateTimeUtil;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

/**
 * Adapter for cards that are not plain timed FastPasses. It adds the Time dependency that every
 * holder uses to parse and format dates, and a listener for row and redeem taps.
 */
public class DLRFastPassNonStandardPartyAdapter extends FastPassBasePartyAdapter {

    /**
     * Shared by all holders. It supplies the formatters in the strategy methods and is passed to
     * getDateFromString and DateTimeUtil.formatDate12or24Hour.
     */
    private final Time time;
    /**
     * Read only when a click happens, not when a holder is built. A listener set after holders
     * exist still receives their taps.
     */
    private FastPassCardListener listener;

    /**
     * Nothing in this class uses the -1 passed to the superclass. The row layout is chosen in
     * onCreateViewHolder instead.
     */
    public DLRFastPassNonStandardPartyAdapter(final Context context, final Time time) {
        super(context, -1);
        this.time = time;
    }

    /**
     * Every row uses the same non-standard layout. The holder constructor looks up the extra views
     * that this layout provides.
     */
    @Override
    public FastPassNonStandardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassNonStandardViewHolder(parent, R.layout.fps_fast_pass_landing_non_standard_item);
    }

    /**
     * The superclass binds first, then the holder's own fields are filled. Both casts need the
     * holder to come from onCreateViewHolder and the item to be a
     * DLRFastPassNonStandardPartyCardModel; anything else throws ClassCastException.
     */
    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
        super.onBindViewHolder(holder, item);
        FastPassNonStandardViewHolder castHolder = (FastPassNonStandardViewHolder) holder;
        DLRFastPassNonStandardPartyCardModel casItem = (DLRFastPassNonStandardPartyCardModel) item;
        castHolder.setValues(casItem);
    }

    /**
     * Replaces any earlier listener. The click handlers read the field at tap time, so the change
     * takes effect for rows that are already bound.
     */
    public void setListener(FastPassCardListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views and the model last bound to it. The holder can be bound again to
     * another model, so each setValues call rebuilds its state and does not add to it.
     */
    public class FastPassNonStandardViewHolder extends FastPassBasePartyViewHolder {

        /**
         * Replaced with a new buffer on each setValues call, so a reused holder never carries text
         * from the previous card into the content description.
         */
        private StringBuffer buffer;
        /**
         * The model from the latest setValues call. Both click handlers read it when tapped, so
         * they report the card the row shows now.
         */
        private DLRFastPassNonStandardPartyCardModel itemUI;
        private final AvenirTextView nonStandardType;
        private final FastPassHourView attractionEndTime;
        private final TextView attractionEndTimeLabel;
        private final TextView attractionStartTimeLabel;
        /**
         * Decoded once per holder and wrapped in the rounded drawable below. Rows for multiple
         * experiences then reuse it and do not decode on every bind.
         */
        private final Bitmap defaultFacilityBitmap;
        private final RoundedAvatarDrawable defaultFacilityRoundedAvatar;
        private AvenirTextView selectionForLabel;
        protected final Button redeemButton;

        /**
         * Looks up the views that exist only in the non-standard layout, and wires the row click
         * once here rather than on every bind.
         */
        public FastPassNonStandardViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            nonStandardType = (AvenirTextView) itemView.findViewById(R.id.fps_non_standard_indicator);
            attractionEndTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_end_time);
            attractionEndTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_end_time_label);
            attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);
            selectionForLabel = (AvenirTextView) itemView.findViewById(R.id.fps_party_members_label);
            redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);

            // The tap interval comes from an integer resource. The handler forwards the current
            // itemUI, so it needs setListener to have been called with a non-null listener first.
            itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(
                    R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    listener.onClickItem(itemUI);
                }
            });

            defaultFacilityBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.dlr_fp_non_standard);
            defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultFacilityBitmap);
        }

        /**
         * Fills the row from one card model in a fixed order: header texts and image, then
         * strategy-specific time rows, then party count, then content description, then redeem
         * button. The description's parts are joined with ". ", for example "<DAS text>.
         * <experience name>. <park>. <location>. <strategy text>. <fastpass-for text><party
         * text><button text>. <double-tap hint>".
         */
        public void setValues(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel) {
            buffer = new StringBuffer();
            itemUI = fastPassNonStandardPartyModel;
            // An earlier bind of this holder may have hidden the location or park. Both are made
            // visible again before the branches below decide whether to hide them.
            attractionLocation.setVisibility(View.VISIBLE);
            attractionPark.setVisibility(View.VISIBLE);
            // The label changes with isDPA: DPA cards read as a selection, all other cards as a
            // FastPass. The same flag picks the redeem button text at the end of this method.
            if ((fastPassNonStandardPartyModel != null) && fastPassNonStandardPartyModel.isDPA()) {
                selectionForLabel.setText(context.getString(R.string.fps_selection_for));
            } else {
                selectionForLabel.setText(context.getString(R.string.fps_fastpass_for));
            }
            String reason = fastPassNonStandardPartyModel.getReason();
            // Only the exact reason "DAS" shows the indicator and puts its text first in the
            // description. A null or any other reason hides the indicator and adds nothing.
            if (reason != null && (reason.equals("DAS"))) {
                nonStandardType.setVisibility(View.VISIBLE);
                nonStandardType.setText(context.getString(R.string.fp_disability_access_service));
                buffer.append(context.getString(R.string.fp_disability_access_service));
                buffer.append(". ");
            } else {
                nonStandardType.setVisibility(View.GONE);
            }
            // For a card that covers several experiences, one shared title replaces the single
            // experience name, and the default rounded avatar replaces the loaded image.
            if (itemUI.isHasMultipleExperiences()) {
                String title = context.getString(R.string.fp_summary_view_multiple_experiences);
                attractionName.setText(title);
                buffer.append(title);
                buffer.append(". ");
                // If the experiences span several parks, the park line is hidden and the location
                // line says multiple locations. With one park, the park line shows that park and
                // the location line shows a fixed label.
                if (itemUI.hasMultipleParks()) {
                    attractionLocation.setText(context.getString(R.string.dlr_fp_summary_view_multiple_locations));
                    buffer.append(context.getString(R.string.fp_summary_view_multiple_locations));
                    buffer.append(". ");
                    attractionPark.setVisibility(View.GONE);
                } else {
                    buffer.append(context.getString(itemUI.getExperienceParkRes()));
                    buffer.append(". ");
                    attractionPark.setText(itemUI.getExperienceParkRes());
                    attractionLocation.setText(R.string.fp_summary_view_multiple_locations_label);
                }
                attractionImage.setImageDrawable(defaultFacilityRoundedAvatar);
            } else {
                // A single experience speaks its name, park and location in that order, matching
                // the three text views set below. The park comes from a string resource id, so it
                // is resolved here before being appended.
                buffer.append(itemUI.getExperienceName());
                buffer.append(". ");
                buffer.append(itemView.getContext().getString(itemUI.getExperienceParkRes()));
                buffer.append(". ");
                buffer.append(itemUI.getExperienceLocationName());
                buffer.append(". ");
                PicassoUtils.loadImageExperience(context, fastPassNonStandardPartyModel.getExperienceImgUrl(),
                        attractionImage);
                attractionName.setText(fastPassNonStandardPartyModel.getExperienceName());
                attractionPark.setText(fastPassNonStandardPartyModel.getExperienceParkRes());
                attractionLocation.setText(fastPassNonStandardPartyModel.getExperienceLocationName());
                // An empty or null location name hides the location line. Its earlier ". " is
                // still in the description.
                if (TextUtils.isEmpty(fastPassNonStandardPartyModel.getExperienceLocationName())) {
                    attractionLocation.setVisibility(View.GONE);
                }
            }

            // Each strategy sets the visibility of all three time rows, because a reused holder
            // may still show rows from its last card. For a strategy with no case here, the rows
            // keep their old state and nothing is added to the buffer.
            switch (fastPassNonStandardPartyModel.getUiDisplayStrategy()) {
                case DAS_NO_SHOW_TIME:
                    displayDasNoShowTimeStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case DAS_SHOW_TIME:
                    displayDASWithShowTimeStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case AGR_NEXT_DAY:
                    displayAGRNextDayStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case AGR_SAME_DAY:
                    displayAGRSameDayStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case AGR_SAME_DAY_END_TIME:
                    displayAGRSameDayEndTimeStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case NON_RANGED:
                    displayNonRangedStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case NON_SINGLE:
                    displayNonSingleStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case NOI_SHOW_TIME:
                    displayNoiWithShowTimeStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case NOI_NO_SHOW_TIME:
                    displayNoiNoShowTimeStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                case DEFAULT:
                    displayDefaultStrategy(fastPassNonStandardPartyModel, buffer);
                    break;
                default:
                    break;
            }

            // Collects distinct member ids from the party's entitlements. The party count is the
            // number of people, not the number of entitlements.
            List<String> temps = Lists.newArrayList();

            // Count each party member only once across entitlements
            for (DLRFastPassNonStandardEntitlement entitlement : itemUI.getPartyModel().getNonStandardEntitlements()) {
                // An entitlement with no party member is skipped and does not add to the count.
                DLRFastPassPartyMember member = entitlement.getPartyMember();
                if (member != null) {
                    boolean repeatId = false;
                    // A linear scan compares ids with equals. For entitlements held by members A,
                    // B and A, the list ends as [A, B], and the count is 2.
                    for (int i = 0; i < temps.size(); i++) {
                        if (member.getId().equals(temps.get(i))) {
                            repeatId = true;
                        }
                    }
                    if (!repeatId) {
                        temps.add(member.getId());
                    }
                }
            }
            // The plural form is chosen from the distinct count, and the same count is passed in
            // as its text argument. Two distinct members give the plural string filled with "2".
            partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                    temps.size(), Integer.toString(temps.size())));

            // Closes the strategy text. The party label and the party text already shown in
            // partyMembers are then appended, so the spoken count matches the visible one.
            buffer.append(". ");
            buffer.append(context.getString(R.string.dlr_fp_accessibility_fastpass_for));
            buffer.append(partyMembers.getText());
            buffer.append(context.getString(R.string.dlr_fp_button));
            buffer.append(". ");
            buffer.append(context.getString(R.string.dlr_fp_double_tap_to_view_more_details));

            // The whole row is read as one description built from the buffer, not view by view.
            itemView.setContentDescription(buffer);

            // The redeem button shows only for redeemable cards. Its click handler is set again on
            // each bind and, like the row click, passes the current itemUI to the listener.
            if (fastPassNonStandardPartyModel.isRedeemable()) {
                redeemButton.setVisibility(View.VISIBLE);
                redeemButton.setOnClickListener(new SingleOnClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        listener.onClickNonStandardRedeem(itemUI);
                    }
                });
            } else {
                redeemButton.setVisibility(View.GONE);
            }

            // The button text follows isDPA whether or not the button is visible, so it is already
            // right if a later bind shows the button.
            if (itemUI.isDPA()) {
                redeemButton.setText(R.string.dlr_fastpass_redeem_selection);
            } else {
                redeemButton.setText(R.string.dlr_fastpass_redeem_fastpass);
            }
        }

        /**
         * Single valid date: only the start row shows, labelled "valid on". The date is parsed
         * from the return start date string through getDateFromString, and both calls use get(),
         * so this strategy relies on that value being present.
         */
        private void displayNonSingleStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                              StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            Date date = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                    fastPassNonStandardPartyModel.getReturnStartDate().get(), time).get();
            // The date is formatted with the month-day-time pattern from resources, and a trailing
            // space is added before it is passed to the start row.
            attractionStartTime.initDateTimeValues(time.createFormatter(context.getResources().getString(R
                    .string.fp_month_day_time_format)).format(date)
                    .concat(" "));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_on_label));
            buffer.append(" ");
            // The text read from the start row has its commas removed. A description such as "Jan
            // 5, 10:00 AM" is spoken as "Jan 5 10:00 AM".
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Date range: the start and end rows both show, labelled "valid starting" and "valid
         * through". Both ends are parsed from the return start and end date strings, so both must
         * be present.
         */
        private void displayNonRangedStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                              StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.VISIBLE);
            attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
            Date startdate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                    fastPassNonStandardPartyModel.getReturnStartDate().get(), time).get();
            Date enddate = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                    fastPassNonStandardPartyModel.getReturnEndDate().get(), time).get();
            // Both ends use the same month-day-time pattern with a trailing space, so the two rows
            // look alike.
            attractionStartTime.initDateTimeValues(time.createFormatter(context.getResources().getString(R
                    .string.fp_month_day_time_format)).format(startdate)
                    .concat(" "));
            attractionEndTime.initDateTimeValues(time.createFormatter(context.getResources().getString(R
                    .string.fp_month_day_time_format)).format(enddate)
                    .concat(" "));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(" ");
            // The description speaks the start part, then the end part, each with its label and
            // with commas removed, joined by ". ".
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_through_label));
            buffer.append(" ");
            buffer.append(attractionEndTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Same-day card: only the start row shows, labelled "valid on". The start date-time is
         * formatted with a month-day pattern in the device's 12- or 24-hour style.
         */
        private void displayAGRSameDayStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                               StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            attractionStartTime.initDateTimeValues(time.createFormatter(FPDateTimeUtil.
                    getMonthDay12or24HourStringFormat(context)).format(fastPassNonStandardPartyModel.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_on_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Same-day card with an end time: only the combined time row shows, filled with the start
         * and end hours. No label view is set, but the description still starts with the "valid
         * on" label.
         */
        private void displayAGRSameDayEndTimeStrategy(DLRFastPassNonStandardPartyCardModel
                                                              fastPassNonStandardPartyModel, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.GONE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassNonStandardPartyModel.getEndDateTime()));
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_on_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Next-day card: start and end rows both show. The end date is parsed from the return end
         * date string and uses the month-day-time pattern. The start uses the start date-time in
         * the device's 12- or 24-hour style.
         */
        private void displayAGRNextDayStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                               StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.VISIBLE);
            attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
            Date date = DLRFastPassNonStandardPartyCardModel.getDateFromString(
                    fastPassNonStandardPartyModel.getReturnEndDate().get(), time).get();
            attractionEndTime.initDateTimeValues(time.createFormatter(context.getResources().getString(R
                    .string.fp_month_day_time_format)).format(date).concat(" "));
            attractionStartTime.initDateTimeValues(time.createFormatter(FPDateTimeUtil.
                    getMonthDay12or24HourStringFormat(context)).format(fastPassNonStandardPartyModel.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            // The spoken order matches the rows: "valid starting" with the start, then "valid
            // through" with the end.
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_through_label));
            buffer.append(" ");
            buffer.append(attractionEndTime.getContentDescription().toString().replace(",", ""));

        }

        /**
         * DAS card with a show time: the time row shows the start and end hours as a window, and
         * the start row shows the show time. The show time is read through get(), so it must be
         * present.
         */
        private void displayDASWithShowTimeStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                                    StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassNonStandardPartyModel.getEndDateTime()));
            attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    (fastPassNonStandardPartyModel.getShowTime().get())));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
            // The window is spoken under the arrival-time label, even though no label view is set
            // for that row. The show time is spoken under the same start-time label the start row
            // shows.
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_time_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * DAS card without a show time: only the start row shows the start hour, labelled as the
         * return time. It is spoken with that label and with commas removed.
         */
        private void displayDasNoShowTimeStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                                  StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));
            buffer.append(context.getString(R.string.fps_landing_start_date_return_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Show-time case for the other card type. Rows, labels and description are built exactly
         * as in the DAS show-time case, including reading the show time through get().
         */
        private void displayNoiWithShowTimeStrategy(DLRFastPassNonStandardPartyCardModel
                                                            fastPassNonStandardPartyModel, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassNonStandardPartyModel.getEndDateTime()));
            attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    (fastPassNonStandardPartyModel.getShowTime().get())));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_time_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * No show time: only the time row shows the start-to-end hour window. It is spoken under
         * the arrival-time label, with commas removed.
         */
        private void displayNoiNoShowTimeStrategy(DLRFastPassNonStandardPartyCardModel
                                                          fastPassNonStandardPartyModel, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassNonStandardPartyModel.getEndDateTime()));
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Default strategy: only the start row shows, with just the start hour, labelled "valid
         * starting". It is spoken with that label.
         */
        private void displayDefaultStrategy(DLRFastPassNonStandardPartyCardModel fastPassNonStandardPartyModel,
                                            StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                    fastPassNonStandardPartyModel.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }
    }

    /**
     * Callbacks from the row holders. Each gets the card model bound to the tapped row at tap
     * time.
     */
    public interface FastPassCardListener {
        /**
         * Called when the row itself is tapped.
         */
        void onClickItem(DLRFastPassNonStandardPartyCardModel entitlementModel);
        /**
         * Called only from the redeem button, which is visible only when the card is redeemable.
         */
        void onClickNonStandardRedeem(DLRFastPassNonStandardPartyCardModel entitlementModel);
    }

}
