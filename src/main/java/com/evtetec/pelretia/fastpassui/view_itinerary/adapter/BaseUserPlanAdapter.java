/*
 * Base delegate for one itinerary plan row: it inflates the layout resource given to its
 * constructor into a BaseUserPlanViewHolder and binds the parts shared by every plan.
 * onBindViewHolder loads the icon returned by the subclass's getIconDrawable, sets the title and
 * location, then hides the optional rows for time, guests, reminder and description. Subclasses
 * call super.onBindViewHolder first and then re-show and fill the rows their plan type needs, so
 * the hiding always happens before their changes.
 */
package com.evtetec.pelretia.fastpassui.view_itinerary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.user_plans.UserPlan;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.squareup.picasso.Picasso;

public abstract class BaseUserPlanAdapter implements
        DelegateAdapter<BaseUserPlanAdapter.BaseUserPlanViewHolder, UserPlan> {

    protected final Context context;
    /**
     * Layout inflated for each row; the views looked up in BaseUserPlanViewHolder are used without
     * null checks, so it must contain all of their ids.
     */
    private int resourceId;

    public BaseUserPlanAdapter(@NonNull Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    protected abstract @DrawableRes int getIconDrawable();

    @Override
    public BaseUserPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new BaseUserPlanViewHolder(parent, resourceId);
    }

    @Override
    public void onBindViewHolder(BaseUserPlanViewHolder viewHolder, UserPlan userPlan) {

        viewHolder.icon.setVisibility(View.VISIBLE);
        // getIconDrawable is called during this bind, so a subclass that picks its icon per plan
        // must decide it before calling super.
        Picasso.get().load(getIconDrawable()).into(viewHolder.icon);

        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.title.setText(userPlan.getTitle());

        String location = userPlan.getLocation();
        // TextUtils.isEmpty treats null as empty, so a missing location hides the row instead of
        // leaving a blank line.
        viewHolder.location.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        viewHolder.location.setText(location);

        // show the plan's time when one is set
        if (userPlan.getTime() != null) {
            // The time view is filled even though it is hidden below; subclasses that make it
            // visible again keep this value unless they set their own.
            viewHolder.time.initHourValues(context.getString(R.string.home_myplans_starttime_reservation, userPlan.getTime()));
        }

        // RecyclerView reuses holders, and a holder last bound to another plan type may still have
        // these rows shown, so they are reset to GONE on every bind.
        viewHolder.reminder.setVisibility(View.GONE);
        viewHolder.descriptionContainer.setVisibility(View.GONE);
        viewHolder.timeLabel.setVisibility(View.GONE);
        viewHolder.time.setVisibility(View.GONE);
        viewHolder.guestsLabel.setVisibility(View.GONE);
        viewHolder.guests.setVisibility(View.GONE);
    }

    public static class BaseUserPlanViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView icon;
        protected final TextView title, location, description, timeLabel, guestsLabel, guests, reminder, dasLabel;
        protected final LinearLayout descriptionContainer;
        protected final FastPassHourView time;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself. Each
         * child view is then looked up once and cached, so later binds skip the lookups.
         */
        public BaseUserPlanViewHolder(ViewGroup parent, int resourceId) {
            super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
            icon = (ImageView) itemView.findViewById(R.id.fp_user_plan_icon);
            title = (TextView) itemView.findViewById(R.id.fp_user_plan_title);
            location = (TextView) itemView.findViewById(R.id.fp_user_plan_location);
            description = (TextView) itemView.findViewById(R.id.fp_user_plan_description);
            descriptionContainer = (LinearLayout) itemView.findViewById(R.id.fp_user_plan_description_container);
            timeLabel = (TextView) itemView.findViewById(R.id.fp_user_plan_time_label);
            guestsLabel = (TextView) itemView.findViewById(R.id.fp_user_plan_guest_number_label);
            guests = (TextView) itemView.findViewById(R.id.fp_user_plan_guest_number);
            time = (FastPassHourView) itemView.findViewById(R.id.fp_user_plan_time);
            reminder = (TextView) itemView.findViewById(R.id.fp_user_plan_reminder);
            dasLabel = itemView.findViewById(R.id.fps_das_indicator);
        }
    }
}
