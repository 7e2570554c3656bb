/*
 * Binds one kind of fast-pass card in a delegated list adapter. onCreateViewHolder inflates the
 * card layout, and onBindViewHolder casts the generic party model to the non-standard card model
 * and passes it to the holder's setValues. setValues fills the experience header, then uses the
 * model's UI display strategy to pick one of twelve helpers that decide which of three time rows
 * show and how their times are formatted, then counts distinct party members and sets up the
 * redeem button. While it fills the views it builds a spoken description in a StringBuffer, which
 * the chosen helper extends and which ends up as the card's content description. Card and redeem
 * clicks go to a FastPassCardListener, which must be set through setListener before the first
 * click.
 */
package com.evtetec.pelretia.myplanlib.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.shdr.support_lib.views.AvenirTextView;
import com.evtetec.shdr.support_lib.views.RoundedAvatarDrawable;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.myplanlib.R;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardEntitlement;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassNonStandardPartyCardModel;
import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.EntitlementStatus;
import com.evtetec.pelretia.myplanlib.models.FastPassBasePartyModel;
import com.evtetec.pelretia.myplanlib.utils.DateTimeUtil;
import com.evtetec.pelretia.myplanlib.utils.SingleOnClickListener;
import com.evtetec.pelretia.myplanlib.views.AnimateRecyclerViewHolder;
import com.evtetec.pelretia.myplanlib.views.FastPassHourView;
import com.google.common.collect.Lists;
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.Date;
import java.util.List;

/**
 * Delegate adapter for one card type. The inner holder class is not static, so every holder reads
 * this adapter's context, time source and listener. Replacing the listener later therefore also
 * affects holders that were already created.
 */
public class DLRFastPassNonStandardPartyAdapter implements DelegateAdapter<DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder, FastPassBasePartyModel> {

    /**
     * Used for resource lookups, for inflating nothing (the parent's context is used for that),
     * and for choosing 12- or 24-hour formats.
     */
    private final Context context;
    /**
     * Supplies the date formatters; every time shown on the card passes through
     * time.createFormatter or DateTimeUtil calls that take this object.
     */
    private final Time time;
    /**
     * Not set by the constructor; both click paths call it directly, so setListener has to run
     * before any card or redeem button can be tapped.
     */
    private FastPassCardListener listener;
    /**
     * Interval handed to SingleOnClickListener for the redeem button only; the whole-card click
     * reads its interval from an integer resource instead.
     */
    private static final int TIME_TO_PREVENT_DOUBLE_CLICK = 1000;

    public DLRFastPassNonStandardPartyAdapter(Context context, Time time) {
        this.context = context;
        this.time = time;
    }

    /**
     * Can be called at any time. The holders read this field when a click happens, not when they
     * bind, so they always see the latest listener.
     */
    public void setListener(FastPassCardListener listener) {
        this.listener = listener;
    }

    @Override
    public FastPassNonStandardViewHolder onCreateViewHolder(ViewGroup parent) {
        // Every holder of this type uses the same non-standard item layout; the view IDs looked up
        // in the holder constructor must exist in it.
        return new FastPassNonStandardViewHolder(parent, R.layout.myplan_fps_fast_pass_landing_non_standard_item);
    }

    /**
     * Bind is a three-step sequence: enable animation, toggle the fade overlay, then fill the
     * card. The model arrives as the base party type.
     */
    @Override
    public void onBindViewHolder(DLRFastPassNonStandardPartyAdapter.FastPassNonStandardViewHolder holder, FastPassBasePartyModel cardModel) {
        // Re-enabled on every bind, because the same holder is reused for other positions.
        holder.setAnimate(true);

        // Both branches set the overlay explicitly, so a recycled holder never keeps a faded look
        // from an earlier model.
        if (cardModel.shouldFadeOut()) {
            holder.fadeOutView.setVisibility(View.VISIBLE);
        } else {
            holder.fadeOutView.setVisibility(View.GONE);
        }

        // Asks the card to measure and lay out again after the overlay change and before the new
        // content is written.
        holder.cardView.requestLayout();

        // Precondition: models routed to this delegate must be
        // DLRFastPassNonStandardPartyCardModel instances, otherwise this cast throws
        // ClassCastException.
        holder.setValues((DLRFastPassNonStandardPartyCardModel) cardModel);
    }

    /**
     * Callback for the two user actions a card offers. Each method receives the model that was
     * bound to the holder at the moment of the click.
     */
    public interface FastPassCardListener {

        void onClickItem(DLRFastPassNonStandardPartyCardModel item);

        void onClickNonStandardRedeem(DLRFastPassNonStandardPartyCardModel itemUI);
    }

    /**
     * Holds the views of one card and refills them on each setValues call. All visibility is reset
     * per bind, because RecyclerView reuses holders across positions.
     */
    public class FastPassNonStandardViewHolder extends AnimateRecyclerViewHolder {

        private final ImageView attractionImage;
        private final TextView attractionName;
        private final TextView attractionLocation;
        private final TextView attractionPark;
        private final FastPassHourView attractionTime;
        private final FastPassHourView attractionStartTime;
        private final FastPassHourView attractionEndTime;
        private final TextView  attractionEndTimeLabel;
        private final TextView  attractionStartTimeLabel;
        private final TextView partyMembers;
        private final RelativeLayout detailContainer;
        private final RelativeLayout detailContainerExtra;
        /**
         * Decoded once per holder in the constructor and wrapped in the rounded avatar below; it
         * is shown for multi-experience cards instead of a loaded image.
         */
        private final Bitmap defaultFacilityBitmap;
        private final RoundedAvatarDrawable defaultFacilityRoundedAvatar;
        private final AvenirTextView nonStandardType;
        private final AvenirTextView selectionForLabel;

        /**
         * Replaced with a fresh buffer at the start of each setValues. It collects the spoken
         * text, is passed into most strategy helpers, and finally becomes the content description.
         */
        private StringBuffer buffer;
        /**
         * Last bound model. The whole-card click listener reads this field when it fires, so it
         * reports the current item rather than the one bound when the listener was made.
         */
        protected DLRFastPassNonStandardPartyCardModel itemUI;
        /**
         * Visibility, text, enabled state and click listener are all rewritten on every bind by
         * setValues.
         */
        protected final Button redeemButton;

        private final View cardView;
        private final View fadeOutView;
        private final View lineSeparator;

        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the view itself. The IDs
         * below are cast to specific widget types, so the layout must declare matching classes.
         */
        public FastPassNonStandardViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

            this.attractionImage = (ImageView) itemView.findViewById(R.id.fps_main_image);
            this.attractionName = (TextView) itemView.findViewById(R.id.fps_attraction_name);
            this.attractionPark = (TextView) itemView.findViewById(R.id.attraction_park);
            this.attractionLocation = (TextView) itemView.findViewById(R.id.attraction_location);
            this.attractionTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_time);
            this.attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_start_time);
            this.partyMembers = (TextView) itemView.findViewById(R.id.fps_party_members);
            this.detailContainer = (RelativeLayout) itemView.findViewById(R.id.attraction_info);
            this.detailContainerExtra = (RelativeLayout) itemView.findViewById(R.id.fp_detail_container_card_info);
            this.cardView = itemView.findViewById(R.id.card_view);
            this.lineSeparator = itemView.findViewById(R.id.fp_line_separator);
            this.fadeOutView = itemView.findViewById(R.id.fp_view_item_fade);
            this.nonStandardType = (AvenirTextView)itemView.findViewById(R.id.fps_non_standard_indicator);
            this.attractionEndTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_end_time);
            this.attractionEndTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_end_time_label);
            this.attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);
            this.selectionForLabel = (AvenirTextView) itemView.findViewById(R.id.fps_party_members_label);
            redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);

            // A single listener for the life of the holder. It debounces repeated taps and
            // forwards whichever model itemUI holds at click time.
            itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    listener.onClickItem(itemUI);
                }
            });

            // Each holder decodes its own copy of the default image, so the cost repeats for every
            // holder the list creates.
            defaultFacilityBitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.myplan_fp_non_standard);
            defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultFacilityBitmap);
        }

        /**
         * Fills the card in a fixed order: header, time rows, party count, accessibility text,
         * then the redeem button. Later steps depend on earlier ones; the button state block must
         * stay last because it overrides the choices made above it.
         */
        public void setValues(final DLRFastPassNonStandardPartyCardModel itemUI) {
            // A new buffer per bind keeps the previous item's description from carrying over into
            // this one.
            this.buffer = new StringBuffer();
            this.itemUI = itemUI;

            // Resets location and park to their default visibility, because the branches below
            // only hide or show them in particular cases.
            attractionLocation.setVisibility(View.VISIBLE);
            attractionPark.setVisibility(View.GONE);

            // DPA models get the selection label and every other model gets the access-pass label.
            // The same isDPA test later chooses the redeem button text.
            if(itemUI != null && itemUI.isDPA()) {
                selectionForLabel.setText(context.getString(R.string.fps_selection_for));
            }
            else {
                selectionForLabel.setText(context.getString(R.string.my_plan_attractions_access_pass_for));
            }

            String reason = itemUI.getReason();

            // Exact, case-sensitive match on the reason string; a null or any other value hides
            // the indicator. When it matches, the indicator text also begins the spoken
            // description, followed by ". ".
            if(reason!=null && reason.equals("DAS")){
                nonStandardType.setVisibility(View.VISIBLE);
                nonStandardType.setText(context.getString(R.string.fp_disability_access_service) );
                buffer.append(context.getString(R.string.fp_disability_access_service));
                buffer.append(". ");
            }
            else{
                nonStandardType.setVisibility(View.GONE);
            }

            // Multi-experience cards show a generic title and the default rounded image instead of
            // loading one experience's picture.
            if (this.itemUI.isHasMultipleExperiences()) {
                String multipleExperiencesText =  context.getString(R.string.fp_summary_view_multiple_experiences);
                attractionName.setText(multipleExperiencesText);
                buffer.append(multipleExperiencesText);
                buffer.append(". ");

                // Several parks: a multiple-locations label is shown and the park row stays
                // hidden. One park: the park name is shown, and the location row holds a label.
                if (this.itemUI.hasMultipleParks()) {
                    attractionLocation.setText(context.getString(R.string.dlr_fp_summary_view_multiple_locations));
                    buffer.append(context.getString(R.string.fp_summary_view_multiple_locations));
                    buffer.append(". ");
                    attractionPark.setVisibility(View.GONE);
                } else {
                    // getExperienceParkRes returns a string resource ID, so it is resolved with
                    // getString for the buffer and passed as a resource to setText.
                    buffer.append(context.getString(this.itemUI.getExperienceParkRes()));
                    buffer.append(". ");
                    attractionPark.setText(this.itemUI.getExperienceParkRes());
                    attractionPark.setVisibility(View.VISIBLE);
                    attractionLocation.setText(R.string.fp_summary_view_multiple_locations_label);
                }
                // Setting the drawable here also replaces any image that Picasso loaded into this
                // view for an earlier, single-experience item.
                attractionImage.setImageDrawable(defaultFacilityRoundedAvatar);
            } else {
                // Spoken order for a single experience is name, park, then location, each followed
                // by ". ". The buffer gets the raw name, while the visible title below is parsed
                // as HTML.
                buffer.append(this.itemUI.getExperienceName());
                buffer.append(". ");
                buffer.append(itemView.getContext().getString(this.itemUI.getExperienceParkRes()));
                buffer.append(". ");
                buffer.append(this.itemUI.getExperienceLocationName());
                buffer.append(". ");

                // Loads the experience image asynchronously into the shared ImageView.
                PicassoUtils.loadImageExperience(context, itemUI.getExperienceImgUrl(),attractionImage);

                // Html.fromHtml renders any markup in the name; the plain string is what goes into
                // the spoken text.
                attractionName.setText(Html.fromHtml(itemUI.getExperienceName()));
                attractionPark.setText(itemUI.getExperienceParkRes());
                attractionLocation.setText(itemUI.getExperienceLocationName());
                // An empty or null location name hides the row. Because the row was made visible
                // at the top of this method, a recycled card shows it again for the next item that
                // has a location.
                if (TextUtils.isEmpty(itemUI.getExperienceLocationName())) {
                    attractionLocation.setVisibility(View.GONE);
                }
            }


            // Picks one helper per display strategy. Each helper sets the visibility of all three
            // rows itself (combined time, start, end), so no row state survives from an earlier
            // bind. TIME_STAMPED_AFTER_START_TIME, TIME_STAMPED_UNTIL_END_TIME and
            // NON_SINGLE_START_DATE receive no buffer and add nothing to the spoken text.
            switch (itemUI.getUiDisplayStrategy()) {
                case TIME_STAMPED_AFTER_START_TIME:
                    displayTimeStampedAfterStartTimeStrategy(itemUI);
                    break;
                case TIME_STAMPED_UNTIL_END_TIME:
                    displayTimeStampedUntilEndTimeStrategy(itemUI);
                    break;
                case DAS_NO_SHOW_TIME:
                    displayDasNoShowTimeStrategy(itemUI, buffer);
                    break;
                case DAS_SHOW_TIME:
                    displayDASWithShowTimeStrategy(itemUI, buffer);
                    break;
                case AGR_SAME_DAY:
                    displayAGRSameDayStrategy(itemUI, buffer);
                    break;
                case AGR_SAME_DAY_END_TIME:
                    displayAGRSameDayEndTimeStrategy(itemUI, buffer);
                    break;
                case NON_RANGED:
                    displayNonRangedStrategy(itemUI, buffer);
                    break;
                case NON_SINGLE:
                    displayNonSingleStrategy(itemUI, buffer);
                    break;
                case NON_SINGLE_START_DATE:
                    displayNonSingleStartDateStrategy(itemUI);
                    break;
                case NOI_SHOW_TIME:
                    displayNoiWithShowTimeStrategy(itemUI, buffer);
                    break;
                case NOI_NO_SHOW_TIME:
                    displayNoiNoShowTimeStrategy(itemUI, buffer);
                    break;
                case DEFAULT:
                    displayDefaultStrategy(itemUI, buffer);
                    break;
            }

            // Collects distinct party member IDs across the entitlements, so a member who holds
            // several entitlements is counted once.
            final List<String> differentMembersList = Lists.newArrayList();

            // Assumes the model has a party model with a non-null entitlement list.
            for (DLRFastPassNonStandardEntitlement nonStandardEntitlement : this.itemUI.getPartyModel().getNonStandardEntitlements()) {
                DLRFastPassPartyMember partyMember = nonStandardEntitlement.getPartyMember();

                // Entitlements without a party member are skipped and do not count toward the
                // total.
                if (partyMember == null) {
                    continue;
                }

                boolean isValid = false;

                // Linear scan of the IDs already kept, compared with equals. Example: IDs a, a, b
                // give a list of [a, b] and a count of 2.
                for (int i = 0; i < differentMembersList.size(); i++) {
                    if (partyMember.getId().equals(differentMembersList.get(i))) {
                        isValid = true;
                    }
                }

                // Only IDs not seen before are added, so the list keeps first-seen order with no
                // duplicates.
                if (!isValid) {
                    differentMembersList.add(partyMember.getId());
                }
            }

            // Shows the distinct count, then a space, then the purchased-number string. With the
            // example above the text starts with "2 ".
            partyMembers.setText(differentMembersList.size() + " " + context.getString(R.string.my_plan_purchased_number));

            // Closes the strategy's time text, which is not followed by a separator, before the
            // party and hint phrases are added. partyMembers.getText() is read after setText, so
            // the spoken count matches the visible one.
            buffer.append(". ");
            buffer.append(context.getString(R.string.dlr_fp_accessibility_fastpass_for));
            buffer.append(partyMembers.getText());
            buffer.append(context.getString(R.string.dlr_fp_button));
            buffer.append(". ");
            buffer.append(context.getString(R.string.dlr_fp_double_tap_to_view_more_details));


            // The whole card is read as one description. This is why each helper strips commas
            // from the hour views' descriptions before joining them into the sentence.
            itemView.setContentDescription(buffer);



            // Redeemable items show the button with a debounced click that goes to onRedeemClick.
            // A new listener is attached on every bind, replacing the one from the previous item.
            if (itemUI.isRedeemable()) {
                redeemButton.setVisibility(View.VISIBLE);
                redeemButton.setOnClickListener(new SingleOnClickListener(TIME_TO_PREVENT_DOUBLE_CLICK) {
                    @Override
                    public void onSingleClick(View view) {
                        onRedeemClick();
                    }
                });
            } else {
                redeemButton.setVisibility(View.GONE);
            }


            // Chooses the button text by isDPA. This text is overwritten below when the status is
            // not BOOKED.
            if (this.itemUI.isDPA()) {
                redeemButton.setText(R.string.dlr_fastpass_redeem_selection);
            }
            else {
                redeemButton.setText(R.string.my_plan_fastpass_redeem_attractions_access_pass);
            }


            // Runs last on purpose: any status other than BOOKED forces the button visible and
            // disabled with the expired-or-used text, even when isRedeemable was false. Example: a
            // used, non-redeemable item still shows a greyed button with that message.
            if (itemUI.getStatus() == EntitlementStatus.BOOKED) {
                redeemButton.setEnabled(true);
            } else {
                redeemButton.setEnabled(false);
                redeemButton.setVisibility(View.VISIBLE);
                redeemButton.setText(R.string.myplan_expired_or_used_button_message);
            }
        }

        /**
         * Protected so a subclass can change redeem handling; by default it forwards the bound
         * model to the listener.
         */
        protected void onRedeemClick() {

                        listener.onClickNonStandardRedeem(itemUI);

        }

        /**
         * Shows only the start row, with the start time between "after" prefix and suffix labels.
         * Nothing is added to the spoken text.
         */
        private void displayTimeStampedAfterStartTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            // The pattern is the 12- or 24-hour format that DateTimeUtil returns for this context,
            // applied through the shared Time formatter.
            String startDate = time.createFormatter(DateTimeUtil.INSTANCE.get12or24HourStringFormat(context)).format(itemUI.getStartDateTime());
            attractionStartTime.initDateTimeValues(startDate,
                    context.getString(R.string.my_plan_time_stamped_date_after_valid_time_prefix_label),
                    context.getString(R.string.my_plan_time_stamped_date_after_valid_time_suffix_label));
            attractionStartTimeLabel.setText(context.getString(R.string.my_plan_time_stamped_date_valid_time_label));
        }

        /**
         * Same layout as the after-start helper, but it shows the end time with "until" prefix and
         * suffix labels.
         */
        private void displayTimeStampedUntilEndTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            // Uses getEndDateTime, not the start, although the value is placed in the start row
            // view.
            String endDate = time.createFormatter(DateTimeUtil.INSTANCE.get12or24HourStringFormat(context)).format(itemUI.getEndDateTime());
            attractionStartTime.initDateTimeValues(endDate,
                    context.getString(R.string.my_plan_time_stamped_date_until_valid_time_prefix_label),
                    context.getString(R.string.my_plan_time_stamped_date_until_valid_time_suffix_label));
            attractionStartTimeLabel.setText(context.getString(R.string.my_plan_time_stamped_date_valid_time_label));
        }

        /**
         * Like NON_SINGLE, but it adds no spoken text and appends the trailing space at the call
         * site instead of with concat.
         */
        private void displayNonSingleStartDateStrategy(DLRFastPassNonStandardPartyCardModel itemUI) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            // The return start date is held as a string and parsed by the model's static
            // getDateFromString using the Time source. The strategy expects that value to be
            // present.
            Date startDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(itemUI.getReturnStartDate().get(), time).get();
            String format = context.getResources().getString(R.string.fp_month_day_time_format);
            String returnDateStringFormatted = time.createFormatter(format).format(startDate);
            // Uses the single-argument initDateTimeValues, so no prefix or suffix label surrounds
            // the date.
            attractionStartTime.initDateTimeValues(returnDateStringFormatted + " ");
            attractionStartTimeLabel.setText(context.getString(R.string.my_plan_landing_start_date_valid_on_label));
        }

        /**
         * Single-date case: the start row shows the parsed return start date in the month-day-time
         * format, and its text is added to the spoken description.
         */
        private void displayNonSingleStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            Date startDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(itemUI.getReturnStartDate().get(), time).get();
            String format = context.getResources().getString(R.string.fp_month_day_time_format);
            // The formatted date gets a trailing space before it is handed to the hour view.
            String returnDateStringFormatted = time.createFormatter(format).format(startDate).concat(" ");
            attractionStartTime.initDateTimeValues(returnDateStringFormatted);
            attractionStartTimeLabel.setText(context.getString(R.string.my_plan_landing_start_date_valid_on_label));

            // Content description
            buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label));
            // The spoken text reads as label, space, then the hour view's description without
            // commas.
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Date-range case: both the start and end rows are visible, each holding a parsed return
         * date in the same month-day-time format.
         */
        private void displayNonRangedStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.VISIBLE);
            attractionEndTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_through_label));


            // Both the return start and return end strings are expected to be present and
            // parseable by getDateFromString.
            Date startDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(itemUI.getReturnStartDate().get(), time).get();
            Date endDate = DLRFastPassNonStandardPartyCardModel.getDateFromString(itemUI.getReturnEndDate().get(), time).get();
            String format3 = context.getResources().getString(R.string.fp_month_day_time_format);

            // The same format resource is used for both dates, each with a trailing space, so both
            // rows look alike.
            String returnDateStringFormatted2 = time.createFormatter(format3).format(startDate).concat(" ");
            attractionStartTime.initDateTimeValues(returnDateStringFormatted2);
            String returnEndDateStringFormatted = time.createFormatter(format3).format(endDate).concat(" ");
            attractionEndTime.initDateTimeValues(returnEndDateStringFormatted);
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));

            // Content description
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));

            // Separates the start phrase from the end phrase so the two dates are read as two
            // sentences.
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_through_label));
            buffer.append(" ");
            buffer.append(attractionEndTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Shows one month, day and time value in the start row, using a 12- or 24-hour pattern
         * chosen for this context.
         */
        private void displayAGRSameDayStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);

            // getMonthDay12or24HourStringFormat adds the month and day to the time pattern, unlike
            // the hour-only format used by the time-stamped helpers.
            String startTime = time.createFormatter(DateTimeUtil.INSTANCE.getMonthDay12or24HourStringFormat(context)).format(itemUI.getStartDateTime());

            attractionStartTime.initDateTimeValues(startTime);
            attractionStartTimeLabel.setText(context.getString(R.string.my_plan_landing_start_date_valid_on_label));

            // Content description
            buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Shows only the combined row, with start and end times. The spoken text still uses the
         * valid-on label rather than an arrival label.
         */
        private void displayAGRSameDayEndTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.GONE);

            // formatDate12or24Hour applies the context's 12- or 24-hour setting to each time
            // through the Time source.
            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());
            String endTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getEndDateTime());

            // Both bounds go into the combined hour view; its content description is what gets
            // spoken below.
            attractionTime.initHourValues(startTime, endTime);

            // Content description
            buffer.append(context.getString(R.string.my_plan_landing_start_date_valid_on_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Two rows: the combined row holds the start–end window, and the start row holds the show
         * time. The spoken text reads the arrival window first, then the show time.
         */
        private void displayDASWithShowTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());
            String endTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getEndDateTime());

            attractionTime.initHourValues(startTime, endTime);
            // The show time is expected to be present, because its get() result is formatted
            // directly.
            attractionStartTime.initDateTimeValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getShowTime().get()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));

            // Content description
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));

            // Separates the arrival-window phrase from the show-time phrase in the spoken text.
            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_time_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Shows a single return time in the start row using initHourValues, labelled and spoken
         * with the return label.
         */
        private void displayDasNoShowTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());


            // The one-argument initHourValues takes just the start time; the end time is not used
            // in this strategy.
            attractionStartTime.initHourValues(startTime);
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_return_label));

            // Content description
            buffer.append(context.getString(R.string.fps_landing_start_date_return_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Same rows, values, labels and spoken order as the DAS show-time helper; it is kept as a
         * separate case under the NOI strategy.
         */
        private void displayNoiWithShowTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());
            String endTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getEndDateTime());

            attractionTime.initHourValues(startTime, endTime);

            // Like the DAS case, this needs a present show time before the start row can be
            // filled.
            attractionStartTime.initDateTimeValues(DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getShowTime().get()));
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_time_label));

            // Content description
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));

            buffer.append(". ");
            buffer.append(context.getString(R.string.fps_landing_start_time_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Shows only the combined start–end row; the start and end rows are hidden, so their stale
         * text from earlier binds is not visible.
         */
        private void displayNoiNoShowTimeStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());
            String endTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getEndDateTime());

            // The spoken text reads the arrival-time label followed by the window that the
            // combined view describes.
            attractionTime.initHourValues(startTime, endTime);

            // Content description
            buffer.append(context.getString(R.string.fp_review_and_confirm_arrival_time_label));
            buffer.append(" ");
            buffer.append(attractionTime.getContentDescription().toString().replace(",", ""));
        }

        /**
         * Fallback for the DEFAULT strategy: one start time in the start row, labelled and spoken
         * with the valid-starting label.
         */
        private void displayDefaultStrategy(DLRFastPassNonStandardPartyCardModel itemUI, StringBuffer buffer) {
            itemView.findViewById(R.id.fp_attraction_time_row).setVisibility(View.GONE);
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);

            String startTime = DateTimeUtil.INSTANCE.formatDate12or24Hour(context, time, itemUI.getStartDateTime());

            // Uses the hour-only formatting from formatDate12or24Hour, so no date part appears,
            // unlike the NON_RANGED rows that use the same label.
            attractionStartTime.initHourValues(startTime);
            attractionStartTimeLabel.setText(context.getString(R.string.fps_landing_start_date_valid_starting_label));

            // Content description
            buffer.append(context.getString(R.string.fps_landing_start_date_valid_starting_label));
            buffer.append(" ");
            buffer.append(attractionStartTime.getContentDescription().toString().replace(",", ""));
        }
    }
}
