/*
 * Fills the shared user-plan row for a resort reservation. After the base bind, it shows the time
 * and guests rows and labels them as check-in and reservation-for. It also formats the guest count
 * and supplies its own row icon.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.view.View;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.ResortReservationUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;

public class ResortReservationUserPlanAdapter extends BaseUserPlanAdapter {

    private final Context context;

    public ResortReservationUserPlanAdapter(Context context, int leftDrawableRes) {
        super(context, leftDrawableRes);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder holder, UserPlan datum) {
        super.onBindViewHolder(holder, datum);

        // The cast assumes this adapter is only handed ResortReservationUserPlan items; any other
        // UserPlan subtype throws ClassCastException here.
        ResortReservationUserPlan lfPlan = (ResortReservationUserPlan) datum;

        holder.timeLabel.setVisibility(View.VISIBLE);
        holder.time.setVisibility(View.VISIBLE);
        holder.guestsLabel.setVisibility(View.VISIBLE);
        holder.guests.setVisibility(View.VISIBLE);

        //check in
        holder.timeLabel.setText(context.getString(R.string.my_reservation_check_in2));
        //reservation for
        holder.guestsLabel.setText(context.getString(R.string.fp_view_itinerary_reservation_for));
        int guestsNumber = lfPlan.getGuestsNumber();
        // The guest count is passed as the format argument of the resource, so the resource
        // decides the wording around the number.
        holder.guests.setText(context.getString(R.string.fp_view_itinerary_guests_number, guestsNumber));
    }

    @Override
    protected int getIconDrawable() {
        return R.drawable.user_plan_resort_reservation;
    }
}
