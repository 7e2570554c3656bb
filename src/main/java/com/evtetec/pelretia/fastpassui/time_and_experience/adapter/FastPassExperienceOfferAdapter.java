/*
 * Binds one experience-offer card: the image, the name (rendered from HTML), the park, the height,
 * three time slots and the status messages. A tap on a time slot reports the offer, that time and
 * the info container. A tap on the whole card reports the experience and calls a tracking hook,
 * which does nothing here. An accessibility description is built from the name, park, location and
 * times.
 */
package com.evtetec.pelretia.fastpassui.time_and_experience.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.shdr.support_lib.picasso.PicassoUtils;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOffer;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassOfferTime;

import java.util.List;

public class FastPassExperienceOfferAdapter implements DelegateAdapter<FastPassExperienceOfferAdapter.ExperienceOfferViewHolder, FastPassOffer> {

    protected Context context;
    protected ExperienceOfferAdapterActions actions;

    public FastPassExperienceOfferAdapter(Context context, ExperienceOfferAdapterActions actions) {
        this.context = context;
        this.actions = actions;
    }

    @Override
    public ExperienceOfferViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ExperienceOfferViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final ExperienceOfferViewHolder holder, final FastPassOffer item) {
        String attractionName = item.getExperienceName();
        // -1 means there is no park resource. The park text is then null, and the park is left out
        // of the accessibility description.
        String attractionPark = item.getExperienceParkRes() != -1
                ? context.getString(item.getExperienceParkRes()) : null;

        String callTimesLocation;
        // Offers at several locations are described with a generic text instead of one location.
        if (item.hasMultipleLocations()) {
            callTimesLocation = context.getString(R.string.fp_multiple_location_text);
        } else {
            callTimesLocation = item.getExperienceLocation();
        }

        PicassoUtils.loadImageExperience(context, item.getExperienceUri(), holder.attractionImage);
        holder.attractionName.setText(Html.fromHtml(attractionName));
        holder.attractionPark.setText(attractionPark);
        holder.attractionHeight.setText(item.getHeight());

        item.configureTimesView(holder.experienceTimeLeft, holder.experienceTimeCenter,
                holder.experienceTimeRight);

        // Slots map to list indexes: left to 0, center to 1 and right to 2. The time is read at
        // tap time, so the list must hold that index then.
        holder.experienceTimeLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                actions.offerSelected(item, item.getTimes().get(0), holder.attractionContainer);
            }
        });

        holder.experienceTimeCenter.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                actions.offerSelected(item, item.getTimes().get(1), holder.attractionContainer);
            }
        });

        holder.experienceTimeRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                actions.offerSelected(item, item.getTimes().get(2), holder.attractionContainer);
            }
        });

        // Gives the container a transition name based on this offer's hash code, so a
        // shared-element transition can match it.
        holder.setTransitionNames(item.hashCode());
        item.configureStatusMessagesView(context, holder.timeConflictsContainer,
                holder.hourSelectorContainer);


        // update Accessibility
        String experiencePlantName = attractionName +
                context.getString(R.string.fp_accessibility_dot_separator) +
                (attractionPark != null ? attractionPark + context.getString(R.string.fp_accessibility_dot_separator) : "") +
                callTimesLocation + context.getString(R.string.fp_accessibility_dot_separator) +
                getTimesAvailableContentDescription(item, context);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                actions.experienceSelected(item);
                // Passes false for both flags, since this click path has no conflict or
                // alternative-experience context.
                trackItemClickEvent(item, false, false);
            }
        });
        // The description reads, for example: name, separator, park, separator, location,
        // separator, then the times text. The park part is dropped when it is null.
        holder.itemView.setContentDescription(
                context.getString(R.string.fp_accessibility_double_tap_for_more_details, experiencePlantName));
    }

    /**
     * Starts with the offer's conflict text, or with a generic prompt when that text is null or
     * empty. Each time is then appended followed by a separator, with no separator after the
     * prompt. Example: two times give prompt + t1 + sep + t2 + sep. A null or empty list gives the
     * prompt alone.
     */
    protected String getTimesAvailableContentDescription(FastPassOffer offer, Context context) {
        StringBuilder builder = new StringBuilder();
        List<FastPassOfferTime> times = offer.getTimes();
        String conflictText = offer.getConflictText(context);
        builder.append(TextUtils.isEmpty(conflictText) ?
                context.getString(R.string.fp_accessibility_time_and_experience_select_available_times) :
                conflictText);

        if (times != null && !times.isEmpty()) {
            for (FastPassOfferTime time : times) {
                builder.append(time.getTime());
                builder.append(context.getString(R.string.fp_accessibility_dot_separator));
            }
        }
        return builder.toString();
    }

    /**
     * Called after each card tap; subclasses can override it to record the click.
     */
    public void trackItemClickEvent(FastPassOffer item, boolean hasConflict, boolean isAltExperience) {
        // No-op here; subclasses may track the click
    }

    public interface ExperienceOfferAdapterActions {
        void offerSelected(FastPassOffer offer, FastPassOfferTime offerTime, View itemContainer);
        void experienceSelected(FastPassOffer offer);
    }

    /**
     * Looks up the card's views once at creation.
     */
    public static class ExperienceOfferViewHolder extends RecyclerView.ViewHolder {

        protected RelativeLayout attractionContainer;
        protected ImageView attractionImage;
        public TextView attractionName;
        protected TextView attractionPark;
        protected TextView attractionHeight;
        protected LinearLayout experienceTimeLeft;
        protected LinearLayout experienceTimeRight;
        protected LinearLayout experienceTimeCenter;
        protected LinearLayout hourSelectorContainer;
        protected View timeConflictsContainer;
        protected LinearLayout cardView;

        public ExperienceOfferViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.fp_experience_time_item, viewGroup, false));
            attractionContainer = itemView.findViewById(R.id.fp_attraction_info);
            attractionImage = itemView.findViewById(R.id.fp_main_image);
            attractionName = itemView.findViewById(R.id.fp_attraction_name);
            attractionPark = itemView.findViewById(R.id.fp_attraction_park);
            attractionHeight = itemView.findViewById(R.id.fp_attraction_height);
            experienceTimeLeft = itemView.findViewById(R.id.fp_experience_time_left);
            experienceTimeRight = itemView.findViewById(R.id.fp_experience_time_right);
            experienceTimeCenter = itemView.findViewById(R.id.fp_experience_time_center);
            hourSelectorContainer = itemView.findViewById(R.id.fp_time_experience_hour_available);
            timeConflictsContainer = itemView.findViewById(R.id.fp_conflict_time_container);
            cardView = itemView.findViewById(R.id.card_view);

            // Adds the padding_extra dimension, truncated to whole pixels, to the existing bottom
            // padding and applies the sum to all four sides.
            int padding = cardView.getPaddingBottom() + (int) viewGroup.getContext().getResources()
                    .getDimension(R.dimen.padding_extra);
            cardView.setPadding(padding, padding, padding, padding);
        }

        protected void setTransitionNames(int hashCode) {
            // The transition APIs exist only from API 21. On older versions nothing here runs,
            // including the white background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                attractionContainer.setTransitionName("sharedContainer" + hashCode);
                attractionContainer.setTransitionGroup(true);
                attractionContainer.setBackgroundColor(Color.WHITE);
            }
        }
    }
}
