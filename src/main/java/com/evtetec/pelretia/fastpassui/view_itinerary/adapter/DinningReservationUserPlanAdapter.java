/*
 * Binds a dining reservation row. After the shared binding it always shows the time row, labelled
 * as a reservation time, and it shows the guest count only when that count is above zero.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.DiningReservationUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;

public class DinningReservationUserPlanAdapter extends BaseUserPlanAdapter {

    public DinningReservationUserPlanAdapter(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder viewHolder, UserPlan userPlan) {
        super.onBindViewHolder(viewHolder, userPlan);

        // The time value itself comes from the base bind, which formats the plan's getTime.
        viewHolder.timeLabel.setVisibility(View.VISIBLE);
        viewHolder.time.setVisibility(View.VISIBLE);
        viewHolder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_reservation_at));

        // Holds only if the rows routed to this delegate are DiningReservationUserPlan objects;
        // any other UserPlan throws ClassCastException here.
        DiningReservationUserPlan dinnerPlan = (DiningReservationUserPlan) userPlan;
        // With zero or a negative count the guest rows keep the GONE state set by the base bind.
        // Example: a count of 4 fills the guests text from fp_view_itinerary_guests_number with 4.
        if (dinnerPlan.getGuestsNumber() > 0) {
            viewHolder.guestsLabel.setVisibility(View.VISIBLE);
            viewHolder.guests.setVisibility(View.VISIBLE);
            viewHolder.guestsLabel.setText(context.getString(R.string.fp_view_itinerary_dinner_for));
            viewHolder.guestsLabel.setContentDescription(context.getString(R.string.fp_view_itinerary_dining_reservation_for));
            int numberOfGuests = dinnerPlan.getGuestsNumber();
            viewHolder.guests.setText(context.getString(
                    R.string.fp_view_itinerary_guests_number, numberOfGuests));
        }
    }

    @Override
    protected
    @DrawableRes
    int getIconDrawable() {
        return R.drawable.user_plan_dinning;
    }

}
