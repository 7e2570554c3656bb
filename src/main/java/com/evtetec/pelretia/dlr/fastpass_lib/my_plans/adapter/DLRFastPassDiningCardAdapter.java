/*
 * Binds dining reservation cards into the shared landing-item layout, restyling its header, labels
 * and location rows for a DLRFastPassMyPlansDiningItemCardModel. setValues stores the model for
 * the click handler, then fills image, name, park, location, reservation time, optional show time,
 * meal period and guest count. When park or location data is missing it falls back to ancestors of
 * the model's Facility. The listener is fixed at construction and receives the bound model
 * together with the tapped view.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.my_plans.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.dlr.fastpass_lib.my_plans.model.dining.DLRFastPassMyPlansDiningItemCardModel;
import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassBasePartyModel;
import com.evtetec.pelretia.fastpassui.landing.adapter.FastPassBasePartyAdapter;
import com.evtetec.pelretia.fastpassui.views.SingleOnClickListener;
import com.google.common.base.Optional;

import java.util.Date;

public class DLRFastPassDiningCardAdapter extends FastPassBasePartyAdapter {

    private class FastPassViewHolder extends FastPassBasePartyViewHolder {

        private DLRFastPassMyPlansDiningItemCardModel itemUI;

        FastPassViewHolder(ViewGroup parent) {
            super(parent, R.layout.fps_fast_pass_landing_item);
            // itemUI is read when the click fires, so the listener gets the most recently bound
            // model along with the card view that was tapped.
            itemView.setOnClickListener(new SingleOnClickListener(context.getResources().getInteger(R.integer
                    .fp_time_to_prevent_double_click)) {
                @Override
                public void onSingleClick(View v) {
                    listener.onClickItem(itemUI, v);
                }
            });
        }

        public void setValues(final DLRFastPassMyPlansDiningItemCardModel itemModel) {
            itemUI = itemModel;
            PicassoUtils.loadImageExperience(context, itemModel.getExperienceImgUrl(), attractionImage);

            // Header icon and copy mark the card as a dining reservation on every bind.
            ImageView headerIcon = (ImageView)itemView.findViewById(R.id.header_icon);
            headerIcon.setImageResource(R.drawable.dlr_fp_dining_icon);

            TextView headerCopy = (TextView)itemView.findViewById(R.id.header_copy);
            headerCopy.setText(R.string.dining_reservation);

            itemView.findViewById(R.id.fp_attraction_end_time_row).setVisibility(View.GONE);
            attractionName.setText(itemModel.getExperienceName());

            Facility facility = itemModel.getFacility();

            // The park view stays hidden whatever text it gets. A park resource of -1 means none
            // was given, so the first non-null of theme park, entertainment venue and resort area
            // is used; if all are null the view keeps its earlier text.
            attractionPark.setVisibility(View.GONE);
            if (itemModel.getExperienceParkRes() == -1) {

                if (facility.getAncestorThemePark() != null) {
                    attractionPark.setText(facility.getAncestorThemePark());
                }

                else if (facility.getAncestorEntertainmentVenue() != null) {
                    attractionPark.setText(facility.getAncestorEntertainmentVenue());
                }

                else if(facility.getAncestorResortArea() != null) {
                    attractionPark.setText(facility.getAncestorResortArea());
                }

            } else {
                attractionPark.setText(itemModel.getExperienceParkRes());
            }

            // An empty location name falls back in the same ancestor order but one level down: a
            // theme park gives its land, a venue gives the resort area, a resort area gives the
            // resort. Example: no theme park but a venue shows the resort area.
            if (itemModel.getExperienceLocationName().equals("")) {

                if (facility.getAncestorThemePark() != null) {
                    attractionLocation.setText(facility.getAncestorLand());
                }

                else if (facility.getAncestorEntertainmentVenue() != null) {
                    attractionLocation.setText(facility.getAncestorResortArea());
                }

                else if(facility.getAncestorResortArea() != null) {
                    attractionLocation.setText(facility.getAncestorResort());
                }

            } else {
                attractionLocation.setText(itemModel.getExperienceLocationName());
            }

            // Start time alone, or a start-to-end range when an end time exists.
            if (itemModel.getEndDateTime() == null) {
                attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                        itemModel.getStartDateTime()));
            } else {
                attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                        itemModel.getStartDateTime()), DateTimeUtil.formatDate12or24Hour(context, time,
                        itemModel.getEndDateTime()));
            }

            // Only a show time opens this row; the time is written only when the Optional holds a
            // value, otherwise the row keeps its previous text.
            int showVisibility = itemModel.hasShowTime() ? View.VISIBLE : View.GONE;
            itemView.findViewById(R.id.fp_attraction_start_time_row).setVisibility(showVisibility);
            if (showVisibility == View.VISIBLE) {

                Optional<Date> showTimeOptional = itemModel.getShowTime();
                if (showTimeOptional.isPresent()) {
                    attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time,
                            showTimeOptional.get()));
                }
            }

            // Labels are reused here: the time label becomes reservation-at and the party-members
            // label carries the meal period.
            TextView reservation = (TextView)itemView.findViewById(R.id.fps_attraction_time_label);
            TextView mealTime = (TextView)itemView.findViewById(R.id.fps_party_members_label);

            reservation.setText(context.getString(R.string.fp_view_itinerary_reservation_at));

            // Matching is exact and case-sensitive, so a value such as lunch in lower case falls
            // to the unknown wording; text and content description always match.
            switch (itemModel.getMealPeriod()) {

                case "Breakfast":
                    mealTime.setText(context.getString(R.string.dlr_fp_breakfast_for));
                    mealTime.setContentDescription(context.getString(R.string.dlr_fp_breakfast_for));
                    break;
                case "Lunch":
                    mealTime.setText(context.getString(R.string.dlr_fp_lunch_for));
                    mealTime.setContentDescription(context.getString(R.string.dlr_fp_lunch_for));
                    break;
                case "Dinner":
                    mealTime.setText(context.getString(R.string.dlr_fp_dinner_for));
                    mealTime.setContentDescription(context.getString(R.string.dlr_fp_dinner_for));
                    break;
                default:
                    mealTime.setText(context.getString(R.string.dlr_fp_unknown_for));
                    mealTime.setContentDescription(context.getString(R.string.dlr_fp_unknown_for));
                    break;
            }

            // The guest count is the size of the guest list, used both to pick the plural form and
            // as the shown number.
            partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                    itemModel.getGuests().size(), Integer.toString(itemModel.getGuests().size())));


        }
    }

    private final Time time;
    /**
     * Set once in the package-private constructor, unlike the standard card adapter, which takes
     * its listener through a setter.
     */
    private final FastPassCardListener listener;

    DLRFastPassDiningCardAdapter(Context context, FastPassCardListener listener, Time time) {
        super(context,R.layout.fps_fast_pass_landing_item);
        this.listener = listener;
        this.time = time;
    }

    public interface FastPassCardListener {

        void onClickItem(DLRFastPassMyPlansDiningItemCardModel party, View view);
    }

    @Override
    public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FastPassBasePartyViewHolder holder, FastPassBasePartyModel item) {
        FastPassViewHolder castHolder = (FastPassViewHolder) holder;
        DLRFastPassMyPlansDiningItemCardModel casItem = (DLRFastPassMyPlansDiningItemCardModel) item;
        castHolder.setValues(casItem);
    }
}
