/*
 * Binds a guest-entered note row. After the shared binding it shows the time row labelled as a
 * reminder and the reminder text, and it shows the description only when the plan has one. The
 * time value is the one the base bind set from getTime.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.GuestEnteredUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;

public class GuestEnteredUserPlanAdapter extends BaseUserPlanAdapter {

    public GuestEnteredUserPlanAdapter(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder viewHolder, UserPlan userPlan) {
        super.onBindViewHolder(viewHolder, userPlan);

        // The cast holds only for GuestEnteredUserPlan rows; any other UserPlan throws
        // ClassCastException here.
        GuestEnteredUserPlan fastPassUserPlan = (GuestEnteredUserPlan) userPlan;
        viewHolder.timeLabel.setVisibility(View.VISIBLE);
        viewHolder.time.setVisibility(View.VISIBLE);
        viewHolder.reminder.setVisibility(View.VISIBLE);
        viewHolder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_reminder_for));

        // Present description if noted
        if (!TextUtils.isEmpty(fastPassUserPlan.getDescription())) {
            viewHolder.descriptionContainer.setVisibility(View.VISIBLE);
            viewHolder.description.setText(fastPassUserPlan.getDescription());
        }
    }

    @Override
    protected
    @DrawableRes
    int getIconDrawable() {
        return R.drawable.user_plan_notes;
    }

}
