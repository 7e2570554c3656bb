/*
 * Binds a FastPassPartyModel into a review-and-confirm card. The delegate inflates the card
 * layout, and each holder fills in the image, name, location, the booked time range, an optional
 * show time, a party-size line and an optional modified title. The holder is an inner class, so
 * every bind reads the adapter's context, Time, optional date Bundle and transition identifier.
 * Show start and end millis from the Bundle take precedence over the model's single show time, but
 * only when both are non-zero. Call setCardDetailTransitionIdentifier before binding, because the
 * identifier is read only when a card is bound.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.dlr.fastpass_lib.R;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.utils.FastPassViewUtils;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;

import java.util.Date;

public class DLRFastPassNoCardAdapter implements
        DelegateAdapter<DLRFastPassNoCardAdapter.FastPassViewHolder, FastPassPartyModel> {

    private final Context context;
    private final Time time;
    /**
     * May be null. When present, the longs under "showStartTime" and "showEndTime" are read from
     * it and treated as epoch milliseconds.
     */
    private final Bundle dateBundle;
    /**
     * Shared by every holder of this adapter and appended to the detail container's transition
     * name at bind time; it stays 0 until set.
     */
    private int fastPassPartyModelIdentifier;

    public DLRFastPassNoCardAdapter(Context context, Time time, Bundle dateBundle) {
        this.context = context;
        this.time = time;
        this.dateBundle = dateBundle;
    }

    @Override
    public FastPassViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FastPassViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(FastPassViewHolder viewHolder, FastPassPartyModel type) {
        viewHolder.setValues(type);
    }

    /**
     * Affects only cards bound afterwards; holders already bound keep the transition name they
     * were given.
     */
    public void setCardDetailTransitionIdentifier(int fastPassPartyModelIdentifier) {
        this.fastPassPartyModelIdentifier = fastPassPartyModelIdentifier;
    }

    /**
     * Non-static, so setValues can use the adapter's context, time, dateBundle and identifier
     * without having them passed in.
     */
    class FastPassViewHolder extends RecyclerView.ViewHolder {

        private final ImageView attractionImage;
        private final TextView attractionName;
        private final TextView attractionPark;
        private final TextView attractionLocation;
        private final FastPassHourView attractionTime;
        private final FastPassHourView attractionStartTime;
        private final TextView attractionStartTimeLabel;
        private final LinearLayout attractionStartTimeRow;
        private final LinearLayout attractionEndTimeRow;
        private final TextView partyMembersLabel;
        private final TextView partyMembers;
        private final RelativeLayout detailContainer;
        private final LinearLayout containerOfferShare;
        private final LinearLayout containerModifiedTitle;
        private final TextView tvModifiedTitle;

        FastPassViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false because the RecyclerView attaches the item view
            // itself.
            this(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_review_card_holder, parent, false));
        }

        FastPassViewHolder(View itemView) {
            super(itemView);
            // Each cast assumes the view type in the layout; an id of a different type fails here
            // with ClassCastException when the holder is created.
            attractionImage = (ImageView) itemView.findViewById(R.id.fp_review_and_confirm_main_image);
            attractionName = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
            attractionPark = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
            attractionLocation = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);
            attractionTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_time);
            attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fps_attraction_start_time);
            attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fps_attraction_start_time_label);
            attractionStartTimeRow = (LinearLayout) itemView.findViewById(R.id.fp_attraction_start_time_row);
            attractionEndTimeRow = (LinearLayout) itemView.findViewById(R.id.fp_attraction_end_time_row);
            partyMembersLabel = (TextView) itemView.findViewById(R.id.fps_party_members_label);
            partyMembers = (TextView) itemView.findViewById(R.id.fps_party_members);
            detailContainer = (RelativeLayout) itemView.findViewById(R.id.attraction_info);
            containerOfferShare = (LinearLayout) itemView.findViewById(R.id.fps_item_container_review_and_confirm);
            containerModifiedTitle = (LinearLayout) itemView.findViewById(R.id.fp_container_modified_title);
            tvModifiedTitle = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_modified_title);
        }

        public void setValues(FastPassPartyModel fastPassPartyModel) {
            PicassoUtils.loadImageExperience(context, fastPassPartyModel.getExperienceImgUrl(), attractionImage);

            FastPassViewUtils.setText(attractionName, fastPassPartyModel.getExperienceName());
            // The park line is always cleared; only the name and location come from the model.
            FastPassViewUtils.setText(attractionPark, null);
            FastPassViewUtils.setText(attractionLocation, fastPassPartyModel.getExperienceLocationName());

            partyMembersLabel.setText(context.getResources().getString(R.string.fps_fastpass_for));

            setSharedTransitionNames();

            // The end-time row stays hidden because attractionTime already shows start and end
            // together as one range.
            attractionEndTimeRow.setVisibility(View.GONE);
            attractionTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel.getEndDateTime()));

            // Decided on every bind, so a recycled card that showed a show time is hidden again
            // for a model without one.
            int visibilityTime = fastPassPartyModel.hasShowTime() ? View.VISIBLE : View.GONE;
            attractionStartTimeRow.setVisibility(visibilityTime);

            if (visibilityTime == View.VISIBLE) {
                long showStartTime = 0;
                long showEndTime = 0;
                // Bundle.getLong returns 0 for a missing key, so absent keys and a null Bundle
                // both leave the values at 0 and select the fallback below.
                if (dateBundle != null) {
                    showStartTime = dateBundle.getLong("showStartTime");
                    showEndTime = dateBundle.getLong("showEndTime");
                }

                // Either value being 0 selects the model's single show time under the "starts at"
                // label. For example, start 1000 with end 0 still falls back; only two non-zero
                // millis show a range under the showtime label.
                if (dateBundle == null || showStartTime == 0 || showEndTime == 0) {
                    attractionStartTimeLabel.setText(R.string.fp_view_itinerary_starts_at);
                    final String startTime = DateTimeUtil.formatDate12or24Hour(context, time,
                            fastPassPartyModel.getShowTime().get());
                    attractionStartTime.initHourValues(startTime);
                } else {
                    attractionStartTimeLabel.setText(R.string.dlr_fp_view_itinerary_showtime);
                    attractionStartTime.initHourValues(DateTimeUtil.formatDate12or24Hour(context, time, new Date(showStartTime)),
                            DateTimeUtil.formatDate12or24Hour(context, time, new Date(showEndTime)));
                }
            }

            // Party size both picks the plural form and fills the placeholder, so a size of 1
            // yields the singular string with "1".
            partyMembers.setText(context.getResources().getQuantityString(R.plurals.fps_landing_guest_for,
                    fastPassPartyModel.getPartySize(), Integer.toString(fastPassPartyModel.getPartySize())));

            String modifiedTitle = fastPassPartyModel.getModifiedTitle();
            int modifiedTitleVisibility = View.GONE;
            // TextUtils.isEmpty treats null and "" alike, so the container is shown only for a
            // title with at least one character. The text is still set when the container is
            // hidden, so a recycled view keeps no old title.
            if(!TextUtils.isEmpty(modifiedTitle)) {
                modifiedTitleVisibility = View.VISIBLE;
            }
            tvModifiedTitle.setText(modifiedTitle);
            containerModifiedTitle.setVisibility(modifiedTitleVisibility);
        }

        private void setSharedTransitionNames() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Transition names exist only from API 21, so older devices get none. The
                // container name ends with the adapter's identifier, so identifier 3 gives
                // "sharedContainer3"; the offer container gets the same fixed name on every card.
                detailContainer.setTransitionName("sharedContainer" + fastPassPartyModelIdentifier);
                // A transition group moves the container and its children as one unit instead of
                // animating each child separately.
                detailContainer.setTransitionGroup(true);

                containerOfferShare.setTransitionName("card_offer_to_confirm");
                containerOfferShare.setTransitionGroup(true);
            }
        }

    }
}
