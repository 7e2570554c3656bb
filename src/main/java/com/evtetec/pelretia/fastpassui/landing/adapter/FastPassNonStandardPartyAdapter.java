/*
 * Binds non-standard FastPass party entries into list rows. The adapter gives each holder one row
 * layout. On bind, the base adapter fills the shared fields first, then the holder casts the model
 * and fills the extra ones. The holder sets the indicator, name, park and location views, then
 * picks one display routine by the model's UI display strategy to show or hide the time window,
 * the start and end views and their labels, and finally writes the guest count. The injected Time
 * formats every date, and the card listener receives the model last bound to a row when that row
 * is tapped.
 */
package com.evtetec.pelretia.fastpassui.landing.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.pelretia.fastpassui.views.AvenirTextView;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Date;

/**
 * Every model bound through this adapter must be a FastPassNonStandardPartyModel and every holder
 * must come from onCreateViewHolder, because onBindViewHolder casts both.
 */
public class FastPassNonStandardPartyAdapter extends FastPassBasePartyAdapter {

    /**
     * Receives row taps, with the model bound to the tapped row and the clicked view.
     */
    public static interface FastPassCardListener {
        public void onClickItem(FastPassNonStandardPartyModel model, View view);
    }

    /**
     * Formats every date the holders show, and is also handed to the model when it parses the
     * return dates.
     */
    private final Time time;
    private final FastPassCardListener listener;

    /**
     * The layout id given to the base adapter is the same one each holder inflates.
     */
    public FastPassNonStandardPartyAdapter(Context context, Time time,
                                           FastPassCardListener listener) {
        super(context, R.layout.fps_fast_pass_landing_non_standard_item);
        this.time = time;
        this.listener = listener;
    }

    @Override
    public FastPassNonStandardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassNonStandardViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel model) {
        // The base bind runs first, so whatever setValues writes to the shared views replaces what
        // the base wrote.
        super.onBindViewHolder(holder, model);
        ((FastPassNonStandardViewHolder) holder).setValues((FastPassNonStandardPartyModel) model);
    }

    /**
     * An inner class, so it reads the adapter's context, time and listener; views not declared
     * here, such as attractionName and attractionStartTime, come from the base holder.
     */
    public class FastPassNonStandardViewHolder extends FastPassBasePartyViewHolder {
        private final AvenirTextView nonStandardType;
        private final TextView attractionTimeLabel;
        private final FastPassHourView attractionEndTime;
        private final TextView attractionEndTimeLabel;
        private final TextView attractionStartTimeLabel;
        /**
         * Set by each setValues call and read by the click handler at tap time, so a recycled row
         * reports its current model; it is null until the first bind.
         */
        private FastPassNonStandardPartyModel itemUI;

        public FastPassNonStandardViewHolder(ViewGroup parent) {
            super(parent, R.layout.fps_fast_pass_landing_non_standard_item);

            nonStandardType = (AvenirTextView) itemView.findViewById(R.id.fps_non_standard_indicator);
            attractionTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_time_label);
            attractionEndTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_end_time);
            attractionEndTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_end_time_label);
            attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);

            // The fp_time_to_prevent_double_click integer is passed to SingleOnClickListener, and
            // only onSingleClick forwards the tap to the listener.
            itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer
                    .fp_time_to_prevent_double_click))
            {
                @Override
                public void onSingleClick(View view) {
                    listener.onClickItem(itemUI, view);
                }
            });
        }

        public void setValues(FastPassNonStandardPartyModel itemUI) {
            this.itemUI = itemUI;
            // Location and park are made visible again first, because an earlier bind of this
            // recycled row may have hidden either one in the branches below.
            attractionLocation.setVisibility(View.VISIBLE);
            attractionPark.setVisibility(View.VISIBLE);
            String reason = itemUI.getReason();
            // Only the exact string DAS shows the indicator; a null reason or any other value,
            // including a lowercase one, hides it.
            if (reason!= null && reason.equals("DAS")) {
                nonStandardType.setVisibility(View.VISIBLE);
                nonStandardType.setText(context.getString(R.string.fp_disability_access_service));
            } else {
                nonStandardType.setVisibility(View.GONE);
            }

            // With multiple experiences, a generic name and a bundled image replace the
            // per-experience data. With several parks the location line shows the
            // multiple-locations text and the park is hidden; otherwise the park is shown and the
            // location hidden.
            if(this.itemUI.isHasMultipleExperiences()) {
                attractionName.setText(context.getString(R.string.fp_summary_view_multiple_experiences));
                if (this.itemUI.hasMultipleParks()) {
                    attractionLocation.setText(context.getString(R.string.fp_summary_view_multiple_locations));
                    attractionPark.setVisibility(View.GONE);
                } else {
                    attractionPark.setText(this.itemUI.getExperienceParkRes());
                    attractionLocation.setVisibility(View.GONE);
                }
                setRoundedNonStandardFastPassDrawable();
            } else {
                // For a single experience the image is loaded from its URL, and the location is
                // hidden when its name is null or empty, so no blank line is left.
                PicassoUtils.loadImageExperience(context, itemUI.getExperienceImgUrl(), attractionImage);
                attractionName.setText(itemUI.getExperienceName());
                attractionPark.setText(itemUI.getExperienceParkRes());
                attractionLocation.setText(itemUI.getExperienceLocationName());
                if(TextUtils.isEmpty(itemUI.getExperienceLocationName())) {
                    attractionLocation.setVisibility(View.GONE);
                }
            }

            // Each strategy routine sets the visibility of the window, start and end views itself,
            // so values from a previous bind do not carry over. A value matched by no case falls
            // to default and leaves those views as the previous bind left them.
            switch (itemUI.getUiDisplayStrategy()) {
                case DEFAULT:
                    displayDefaultStrategy(itemUI);
                    break;
                case NON_SINGLE:
                    displayNonSingleStrategy(itemUI);
                    break;
                case NON_RANGED:
                    displayNonRangedStrategy(itemUI);
                    break;
                case AGR_SAME_DAY:
                    displayAGRSameDayStrategy(itemUI);
                    break;
                case AGR_NEXT_DAY:
                    displayAGRNextDayStrategy(itemUI);
                    break;
                case DAS_SHOW_TIME:
                    displayDASWithShowTimeStrategy(itemUI);
                    break;
                case DAS_NO_SHOW_TIME:
                    displayDasNoShowTimeStrategy(itemUI);
                    break;
                case NOI_NO_SHOW_TIME:
                    displayNoiNoShowTimeStrategy(itemUI);
                    break;
                case NOI_SHOW_TIME:
                    displayNoiWithShowTimeStrategy(itemUI);
                    break;
                default:
                    break;
            }
            // The plural form is chosen by party size, and the size is also passed as text; with a
            // size of 3 the plural form is picked and "3" is filled in.
            partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                    itemUI.getPartySize(), Integer.toString(itemUI.getPartySize())));
        }

        /**
         * Decodes the bundled non-standard drawable into a new bitmap on every call and wraps it
         * in a rounded drawable for the image view.
         */
        private void setRoundedNonStandardFastPassDrawable() {
            Bitmap bitmap = BitmapFactoryInstrumentation.decodeResource(context
                    .getResources(), R.drawable.fp_non_standard_fastpass);
            final RoundedAvatarDrawable roundAvatar = new RoundedAvatarDrawable(bitmap);
            attractionImage.setImageDrawable(roundAvatar);
        }

        /**
         * Date only. The window and end views are hidden, and the start view shows the return
         * start date as short month and day, such as Mar 5, under the valid-on label. Both the
         * return start date and its parsed date are read with get(), so both must be present.
         */
        private void displayNonSingleStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            Date startDate = itemUI.getDateFromString(itemUI.getReturnStartDate().get(), time).get();
            attractionStartTime.initDateValues(time.formatDate(startDate, "MMM d"));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_on_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * The return start date goes in the start view under the starting label, and the return end
         * date in the end view under the through label. Both return dates must be present.
         */
        private void displayNonRangedStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.VISIBLE);
            attractionEndTime.setVisibility(View.VISIBLE);
            attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
            // The end date is passed to initHourValues while the start date goes to
            // initDateValues, so the two views receive the same MMM d text through different
            // setters.
            Date endDate = itemUI.getDateFromString(itemUI.getReturnEndDate().get(), time).get();
            attractionEndTime.initHourValues(time.formatDate(endDate, "MMM d"));
            Date startDate = itemUI.getDateFromString(itemUI.getReturnStartDate().get(), time).get();
            attractionStartTime.initDateValues(time.formatDate(startDate, "MMM d"));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * Same day. Only the start view is shown, filled from the start date-time with month, day
         * and clock time (pattern MMM, d, h:mm a) under the starting label; no optional value is
         * read here.
         */
        private void displayAGRSameDayStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.initDateTimeValues(time.formatDate(itemUI.getStartDateTime(), "MMM, d, h:mm a"));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * Next day. Same as the same-day case, plus the end view showing the return end date as
         * month and day under the through label; the return end date must be present.
         */
        private void displayAGRNextDayStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.VISIBLE);
            attractionEndTime.setVisibility(View.VISIBLE);
            attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));
            Date endDate = itemUI.getDateFromString(itemUI.getReturnEndDate().get(), time).get();
            attractionEndTime.initHourValues(time.formatDate(endDate, "MMM d"));
            attractionStartTime.initDateTimeValues(time.formatDate(itemUI.getStartDateTime(), "MMM, d, h:mm a"));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * The window view gets the start and end clock times, each put into 12- or 24-hour form by
         * DateTimeUtil. The start view shows the show time under the start-time label, and the
         * show time must be present.
         */
        private void displayDASWithShowTimeStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.VISIBLE);
            attractionTimeLabel.setVisibility(View.VISIBLE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getStartDateTime()),  DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getEndDateTime
                    ()));
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI
                    .getShowTime().get()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * Return time only: the start view shows the start date-time as a single clock value under
         * the return label, and the window view is hidden.
         */
        private void displayDasNoShowTimeStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }

        /**
         * Shows the same views as the DAS show-time case, but visibility is set before the start
         * view is filled; the show time must be present.
         */
        private void displayNoiWithShowTimeStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.VISIBLE);
            attractionTimeLabel.setVisibility(View.VISIBLE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getEndDateTime()));
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
            attractionStartTime.initDateTimeValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getShowTime().get()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));
        }

        /**
         * Window only: the start and end clock times are shown, and the start and end views are
         * both hidden, so the show time is never read.
         */
        private void displayNoiNoShowTimeStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.VISIBLE);
            attractionTimeLabel.setVisibility(View.VISIBLE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getEndDateTime()));
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.setVisibility(View.GONE);
            attractionStartTimeLabel.setVisibility(View.GONE);
        }

        /**
         * Used for DEFAULT: the start date-time is shown as one clock value under the starting
         * label, and everything else is hidden.
         */
        private void displayDefaultStrategy(FastPassNonStandardPartyModel itemUI) {
            attractionTime.setVisibility(View.GONE);
            attractionTimeLabel.setVisibility(View.GONE);
            attractionEndTimeLabel.setVisibility(View.GONE);
            attractionEndTime.setVisibility(View.GONE);
            attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, itemUI.getStartDateTime()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            attractionStartTime.setVisibility(View.VISIBLE);
            attractionStartTimeLabel.setVisibility(View.VISIBLE);
        }
    }
}
