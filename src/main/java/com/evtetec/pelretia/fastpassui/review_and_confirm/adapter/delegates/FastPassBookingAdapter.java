/*
 * Delegate that creates and fills the booked-attraction cards in the summary list. The parent
 * adapter calls onCreateViewHolder to inflate a card and onBindViewHolder to copy one
 * FastPassPartyModel into it: image, name, park, location, return window, an optional show time
 * and the party size. A tap anywhere on the card calls the actions callback given at construction
 * and then reports the click to the analytics helper.
 */
package com.evtetec.pelretia.fastpassui.review_and_confirm.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.commons.adapter.DelegateAdapter;
import com.evtetec.pelretia.facilityui.util.DateTimeUtil;
import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.fastpassui.commons.models.FastPassPartyModel;
import com.evtetec.pelretia.fastpassui.views.FastPassHourView;
import com.evtetec.pelretia.support.util.PicassoUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FastPassBookingAdapter implements
        DelegateAdapter<FastPassBookingAdapter.CardBookingViewHolder, FastPassPartyModel> {

    /**
     * setValues uses this context to load images, to format times in 12- or 24-hour style and to
     * fetch plural strings.
     */
    private Context context;
    private FastPassBookingAdapterActions actions;
    /**
     * Passed to DateTimeUtil so that every time on the card is formatted through the shared Time
     * instance.
     */
    private final Time time;

    public interface FastPassBookingAdapterActions {

        void onCardClicked();
    }

    public FastPassBookingAdapter(Context context, FastPassBookingAdapterActions actions, Time time) {

        this.context = context;
        this.actions = actions;
        this.time = time;
    }

    @Override
    public CardBookingViewHolder onCreateViewHolder(ViewGroup parent) {

        return new CardBookingViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CardBookingViewHolder holder, FastPassPartyModel fastPassPartyModel) {

        holder.setValues(fastPassPartyModel);
    }

    /**
     * Inner, not static, so each holder can read the outer adapter's context, time and actions.
     */
    public class CardBookingViewHolder extends RecyclerView.ViewHolder {

        private ImageView attractionImage;
        private TextView attractionName;
        private TextView attractionPark;
        private TextView attractionLocation;
        private FastPassHourView attractionTime;
        private TextView partyMembers;
        private FastPassHourView attractionStartTime;
        private TextView attractionStartTimeLabel;

        public CardBookingViewHolder(ViewGroup inflater) {

            // Inflates with attachToRoot false, because RecyclerView attaches the item view
            // itself.
            super(LayoutInflater.from(inflater.getContext())
                    .inflate(R.layout.fp_item_descriptor_review_and_confirm_card, inflater, false));
            attractionImage = (ImageView) itemView.findViewById(R.id.fp_review_and_confirm_main_image);
            attractionName = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_name);
            attractionPark = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_park);
            attractionLocation = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_location);
            attractionTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_arrival_time);
            partyMembers = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_members);
            attractionStartTime = (FastPassHourView) itemView.findViewById(R.id.fp_review_and_confirm_start_time);
            attractionStartTimeLabel = (TextView) itemView.findViewById(R.id.fp_review_and_confirm_attraction_start_time_label);
            // The listener is set once per holder, not on each bind, and sends no booking data, so
            // every card reports the same callback.
            itemView.findViewById(R.id.card_view).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The callback runs first and the analytics report second.
                    actions.onCardClicked();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        public void setValues(FastPassPartyModel fastPassPartyModel) {

            PicassoUtils.loadImageExperience(context, fastPassPartyModel.getExperienceImgUrl(), attractionImage);
            attractionName.setText(fastPassPartyModel.getExperienceName());
            attractionPark.setText(fastPassPartyModel.getExperienceParkRes());
            attractionLocation.setText(fastPassPartyModel.getExperienceLocationName());
            // The start and end of the window are each formatted in 12- or 24-hour style, as
            // DateTimeUtil decides for this context.
            attractionTime.initHourValues(
                    DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel.getStartDateTime()),
                    DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel.getEndDateTime()));
            // Both views are set on every bind because holders are recycled; without this, a card
            // with no show time would keep the show time of the card bound there before.
            int mVisibility = fastPassPartyModel.hasShowTime() ? View.VISIBLE : View.GONE;
            attractionStartTime.setVisibility(mVisibility);
            attractionStartTimeLabel.setVisibility(mVisibility);
            // getShowTime().get() is reached only when hasShowTime() was true, since the
            // visibility was derived from it.
            if (mVisibility == View.VISIBLE) {
                attractionStartTime.initHourValues(
                        DateTimeUtil.formatDate12or24Hour(context, time, fastPassPartyModel.getShowTime().get()));
            }
            // Party size picks the plural form and is also passed as the text argument; in
            // English, 1 picks the singular string and 4 picks the plural one.
            partyMembers.setText(context.getResources()
                    .getQuantityString(R.plurals.fps_landing_guest_for, fastPassPartyModel.getPartySize(),
                            Integer.toString(fastPassPartyModel.getPartySize())));
        }
    }
}
