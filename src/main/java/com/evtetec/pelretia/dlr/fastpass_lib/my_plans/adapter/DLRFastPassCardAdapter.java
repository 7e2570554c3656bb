/*
 * Binds standard party cards in the My Plans list. The holder first fills a card's views from a
 * DLRFastPassPartyModel, then builds one spoken description for the whole card from the same model
 * and the time views it just filled. onBindViewHolder casts the holder and item and calls
 * setValues before setContentDescription, because the description reads the model stored and the
 * time views set up during the first call. Card taps and redeem taps go to a FastPassCardListener
 * given through setListener, which is read only when a click fires.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.DLRFastPassPartyModel;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;

public class DLRFastPassCardAdapter extends FastPassBasePartyAdapter {

    /**
     * Keeps the bound model in itemUI so the card click and the spoken description both use the
     * item from the latest bind; views such as attractionName come from the base holder.
     */
    public class FastPassViewHolder extends FastPassBasePartyViewHolder {

        protected Button redeemButton;
        private DLRFastPassPartyModel itemUI;

        protected FastPassViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            this.redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);
            // The whole card is clickable, with the double-click guard taken from an integer
            // resource; listener and itemUI are read when the click fires, not when the holder is
            // built.
            itemView.setOnClickListener(new SingleOnClickListener(context.getResources()
                    .getInteger(R.integer.fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    listener.onClickItem(itemUI);
                }
            });
        }

        public void setValues(final DLRFastPassPartyModel fastPassPartyModel) {

            itemUI = fastPassPartyModel;

            PicassoUtils.loadImageExperience(context, fastPassPartyModel.getExperienceImgUrl(),
                    attractionImage);
            // The end-time row is never shown on this card; an end time, when present, appears as
            // a range in attractionTime instead.
            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            ((TextView) itemView.findViewById(R.id.fps_party_members_label)).setText(R.string.fps_fastpass_for);
            attractionName.setText(fastPassPartyModel.getExperienceName());
            // Park text is set but its view is hidden; the park name still reaches the spoken
            // description, which reads the resource id straight from the model.
            attractionPark.setText(fastPassPartyModel.getExperienceParkRes());
            attractionPark.setVisibility(View.GONE);
            attractionLocation.setText(fastPassPartyModel.getExperienceLocationName());
            // A null end time shows a single time; otherwise start and end are formatted
            // separately and shown as a range, each in 12- or 24-hour form as DateTimeUtil decides
            // with the given Time.
            if (fastPassPartyModel.getEndDateTime() == null) {
                attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                        fastPassPartyModel.getStartDateTime()));
            } else {
                attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                        fastPassPartyModel.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time,
                        fastPassPartyModel.getEndDateTime()));
            }

            // The show row appears when a show time or a show start time exists; a show end time
            // alone keeps it hidden.
            int showVisibility = fastPassPartyModel.hasShowTime() || fastPassPartyModel.hasShowStartTime() ? View
                    .VISIBLE : View.GONE;
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(showVisibility);

            if (showVisibility == View.VISIBLE) {
                // Both start and end give a showtime range; otherwise the starts-at label is used,
                // with the show time preferred over the show start time. Example: no show time, a
                // show start and no show end gives the starts-at label with the show start only.
                if (fastPassPartyModel.hasShowStartTime() && fastPassPartyModel.hasShowEndTime()) {
                    attractionStartTimeLabel.setText(R.string.dlr_fp_view_itinerary_showtime);
                    attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel
                            .getShowStartTime().get()), DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel
                            .getShowEndTime().get()));
                } else {
                    attractionStartTimeLabel.setText(R.string.fp_view_itinerary_starts_at);
                    attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassPartyModel.hasShowTime() ? fastPassPartyModel.getShowTime().get()
                                    : fastPassPartyModel.getShowStartTime().get()));
                }
            }

            // The party size both picks the plural form and is passed as the displayed number, so
            // 1 guest and 3 guests get different wording.
            partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                    fastPassPartyModel.getPartySize(), Integer.toString(fastPassPartyModel.getPartySize())));

            // The redeem listener is set again on every bind so it captures this bind's model
            // rather than one from an earlier item this recycled holder showed.
            final Button redeemButton = (Button) itemView.findViewById(R.id.buttonRedeemFastPass);

            if (fastPassPartyModel.isRedeemable()) {
                redeemButton.setVisibility(View.VISIBLE);
                // Uses a fixed value of 1000 for the double-click guard instead of the integer
                // resource the card click uses.
                redeemButton.setOnClickListener(new SingleOnClickListener(1000) {
                    @Override
                    public void onSingleClick(View v) {
                        listener.onClickStandardRedeem(fastPassPartyModel);
                    }
                });
            } else {
                // A GONE button keeps any earlier listener but cannot be tapped while hidden.
                redeemButton.setVisibility(View.GONE);
            }

        }

        /**
         * Must run after setValues, since it reads itemUI and the time views' descriptions filled
         * there. Order: name, park, location, arrival label and time, the optional starts-at part,
         * guest count, then a button hint and a double-tap hint.
         */
        public void setContentDescription() {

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

            // The starts-at part is added only when a show time or show start time exists and the
            // start-time view's description is not a single space.
            if ((itemUI.hasShowTime() || itemUI.hasShowStartTime())
                    && !attractionStartTime.getContentDescription().equals(" ")) {
                contentDescription.append(". ");
                contentDescription.append(itemView.getContext().getString(R.string.fp_view_itinerary_starts_at));
                contentDescription.append(" ");
                contentDescription.append(attractionStartTime.getContentDescription());
                contentDescription.append(". ");
            }

            contentDescription.append(itemView.getContext().getString(R.string.dlr_fp_accessibility_fastpass_for));
            // The int party size is joined directly onto the guests string, so any spacing between
            // them must come from that string.
            contentDescription.append(itemUI.getPartySize() + context.getString(R.string.dlr_fp_accessibility_guests));
            contentDescription.append(" ");
            contentDescription.append(context.getString(R.string.dlr_fp_button));
            contentDescription.append(". ");
            contentDescription.append(context.getString(R.string.dlr_fp_double_tap_to_view_more_details));

            itemView.setContentDescription(contentDescription.toString());
        }
    }

    /**
     * Clock handed to DateTimeUtil for every time formatted on the card.
     */
    private final Time time;
    private FastPassCardListener listener;

    public DLRFastPassCardAdapter(Context context, Time time) {
        // Passes -1 as the layout; each holder gets its layout from onCreateViewHolder.
        super(context, -1);
        this.time = time;
    }

    public void setListener(FastPassCardListener listener) {
        this.listener = listener;
    }

    /**
     * Item taps and redeem taps both hand back the bound model.
     */
    public interface FastPassCardListener {
        void onClickItem(DLRFastPassPartyModel party);

        void onClickStandardRedeem(DLRFastPassPartyModel party);
    }

    @Override
    public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassViewHolder(parent, R.layout.fps_fast_pass_landing_item);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
        FastPassViewHolder castHolder = (FastPassViewHolder) holder;
        DLRFastPassPartyModel casItem = (DLRFastPassPartyModel) item;
        castHolder.setValues(casItem);
        castHolder.setContentDescription();
    }

}
