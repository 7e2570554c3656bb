/*
 * Binds a FastPass plan row and reports clicks on it through FastPassUserPlanAdapterListener. It
 * stores the chosen icon in iconDrawable before delegating to the shared bind, which reads it back
 * through getIconDrawable. It then overrides title and location for multi-experience plans, always
 * shows the time and guest rows, and shows the DAS indicator only for DAS plans. The time view
 * gets a start or a start–end range only when the plan has no single time.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtetec.pelretia.facility.model.Facility;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.FastPassUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;

public class FastPassUserPlanAdapter extends BaseUserPlanAdapter {

    /**
     * Set at the start of every bind and read by the base bind within the same call, so its value
     * belongs to the plan being bound.
     */
    private int iconDrawable;
    private final FastPassUserPlanAdapterListener listener;

    public interface FastPassUserPlanAdapterListener {
        void fastPassSelected(FastPassUserPlan fastPassUserPlan);
    }


    public FastPassUserPlanAdapter(@NonNull Context context, @NonNull FastPassUserPlanAdapterListener listener, int resourceId) {
        super(context, resourceId);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder viewHolder, UserPlan userPlan) {
        // Default icon, which DAS plans switch by facility type. Example: a DAS plan of type
        // ATTRACTIONS gets user_plan_fast_pass_attraction, a DAS ENTERTAINMENT plan gets
        // user_plan_non_bookeable, and a DAS plan of any other type keeps this default.
        iconDrawable = R.drawable.user_plan_fastpass;
        final FastPassUserPlan fastPassUserPlan = (FastPassUserPlan) userPlan;
        if (fastPassUserPlan.isDas()) {
            if (Facility.FacilityDataType.ATTRACTIONS == fastPassUserPlan.getType()) {
                iconDrawable = R.drawable.user_plan_fast_pass_attraction;
            } else if (Facility.FacilityDataType.ENTERTAINMENT == fastPassUserPlan.getType()) {
                iconDrawable = R.drawable.user_plan_non_bookeable;
            }
        }

        super.onBindViewHolder(viewHolder, fastPassUserPlan);

        // Runs after super so these texts replace the title and location it set. A DAS plan gets
        // the multiple-locations text as its location. Other plans get the multiple-experiences
        // title and, if they also span several parks, the multiple-locations text.
        if (fastPassUserPlan.isMultipleExperienceForNsfp()) {
            if (fastPassUserPlan.isDas()) {
                viewHolder.location.setText(context.getString(R.string.fp_summary_view_multiple_locations));
            } else {
                viewHolder.title.setText(context.getString(R.string.fp_summary_view_multiple_experiences));

                if (fastPassUserPlan.isMultipleParkForNsfp()) {
                    viewHolder.location.setText(context.getString(R.string.fp_summary_view_multiple_locations));
                }
            }
        }
        viewHolder.timeLabel.setVisibility(View.VISIBLE);
        viewHolder.time.setVisibility(View.VISIBLE);
        viewHolder.guestsLabel.setVisibility(View.VISIBLE);
        viewHolder.guests.setVisibility(View.VISIBLE);
        // The base bind never touches dasLabel, so both the visible and the hidden case are set
        // here.
        viewHolder.dasLabel.setVisibility(fastPassUserPlan.isDas() ? View.VISIBLE : View.GONE);

        String end = fastPassUserPlan.getEndTime();
        // An end time means a time window, labelled as arrives-between; without one the row shows
        // a single return time.
        if (end != null) {
            viewHolder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_arrives_between));
        } else {
            viewHolder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_return_at));
        }
        viewHolder.guestsLabel.setText(context.getString(R.string.fp_view_itinerary_fastpass_for));
        int guests = fastPassUserPlan.getGuestsNumber();
        viewHolder.guests.setText(context.getString(
                R.string.fp_view_itinerary_guests_number, guests));

        String start = fastPassUserPlan.getStartTime();
        // Replaces the base's time value only when getTime is empty and a start exists. Example:
        // empty time with start and end gives a range, and a start alone gives a single hour; a
        // non-empty getTime keeps the base value.
        if (TextUtils.isEmpty(fastPassUserPlan.getTime()) && !TextUtils.isEmpty(start)) {
            if (!TextUtils.isEmpty(end)) {
                viewHolder.time.initHourValues(start, end);
            } else {
                viewHolder.time.initHourValues(start);
            }
        }

        // A new listener is set on each bind and replaces the one from the holder's previous plan,
        // so a click reports the plan currently shown.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.fastPassSelected(fastPassUserPlan);
            }
        });
    }

    @Override
    protected
    @DrawableRes
    int getIconDrawable() {
        return iconDrawable;
    }

}
