/*
 * Binds a non-bookable plan row. After the shared binding it shows the time, the reminder and a
 * starts-at label. It replaces the time with a start–end range only when the plan has no single
 * time but has both a start and an end.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.NonBookableUserPlan;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;

public class NonBookableUserPlanAdapter extends BaseUserPlanAdapter {

    public NonBookableUserPlanAdapter(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder viewHolder, UserPlan userPlan) {
        super.onBindViewHolder(viewHolder, userPlan);

        // The cast holds only for NonBookableUserPlan rows; any other UserPlan throws
        // ClassCastException here.
        NonBookableUserPlan nonBookableUserPlan = (NonBookableUserPlan) userPlan;

        viewHolder.time.setVisibility(View.VISIBLE);
        viewHolder.reminder.setVisibility(View.VISIBLE);

        viewHolder.timeLabel.setVisibility(View.VISIBLE);
        viewHolder.timeLabel.setText(context.getString(R.string.fp_view_itinerary_starts_at));

        // show the time range when no single time is set
        String start = nonBookableUserPlan.getStartTime();
        String end = nonBookableUserPlan.getEndTime();
        // Example: an empty time with both start and end gives a range, and a non-empty time keeps
        // the value set by the base bind. A start without an end sets nothing here.
        if (TextUtils.isEmpty(nonBookableUserPlan.getTime()) && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            viewHolder.time.initHourValues(start, end);
        }
    }

    @Override
    protected
    @DrawableRes
    int getIconDrawable() {
        return R.drawable.user_plan_non_bookeable;
    }

}
