/*
 * Shows one dining reservation as a card: restaurant image, name, park and location, meal period,
 * party size and time. The constructor inflates the row layout into the card and caches its child
 * views. setReservationItem then fills them from a presenter's dining item and optional facility.
 * While it fills the views it also builds a matching accessibility content description in display
 * order, ending with a stop and a hint that the card is a button. Name, time and meal-period label
 * are set only when their data exists, so a reused card keeps its earlier text in those views.
 */
package com.evtetec.pelretia.dine.ui.view_components;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.commons.DineUtils;
import com.evtetec.pelretia.dine.ui.commons.DineViewUtils;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.model.DiningFacility;
import com.evtetec.pelretia.dine.ui.util.TimeUtility;
import com.evtetec.pelretia.dine.utils.ContentDescriptionBuilder;
import com.evtetec.pelretia.service.model.dining.DiningItem;

/**
 * A custom card view with a  Restaurant avatar, location and details
 * Use {@link #setReservationItem(DineReservationItemPresenter)} to
 * bind a {@link DineReservationItemPresenter} to this view
 */
public class DiningReservationCardView extends CardView {

    /**
     * These view references are filled once by init from the inflated layout and are valid from
     * construction on.
     */
    private ImageView mReservationCardRestaurantAvatarView;
    private TextView mReservationCardRestaurantNameView;
    private TextView mReservationCardRestaurantParkView;
    private TextView mReservationCardRestaurantLocationView;
    private TextView mReservationCardPartySizeLabelView;
    private TextView mReservationCardPartySizeView;
    private TextView mReservationCardTimeView;


    public DiningReservationCardView(Context context) {
        this(context, null);
    }

    public DiningReservationCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiningReservationCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The children must be inflated before setReservationItem is called, since it writes to
        // the cached views.
        init();
        setUseCompatPadding(true);
        setCardBackgroundColor(getResources().getColor(R.color.white));
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children are added to this card and the returned
        // view is the card itself.
        View view = inflater.inflate(R.layout.row_dine_booking_reservation_card_view, this, true);
        mReservationCardRestaurantAvatarView = (ImageView) view.findViewById(R.id.iv_dine_reservation_image);
        mReservationCardRestaurantNameView = (TextView) view.findViewById(R.id.tv_dine_restaurant_name);
        mReservationCardRestaurantParkView = (TextView) view.findViewById(R.id.tv_dine_restaurant_park);
        mReservationCardRestaurantLocationView = (TextView) view.findViewById(R.id.tv_dine_restaurant_location);
        mReservationCardPartySizeLabelView = (TextView) view.findViewById(R.id.tv_dine_meal_period_detail_header);
        mReservationCardPartySizeView = (TextView) view.findViewById(R.id.tv_dine_lunch_members_size);
        mReservationCardTimeView = (TextView) view.findViewById(R.id.tv_dine_lunch_time);
    }

    /**
     * The presenter and its dining item must be non-null; the facility may be null.
     */
    public void setReservationItem(DineReservationItemPresenter presenter) {
        Context context = getContext();
        DiningItem diningItem = presenter.getDiningItem();
        DiningFacility diningFacility = presenter.getFacility();
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());

        // Stays null without a start time, which also leaves the "reservation at" phrase out of
        // the description.
        String reservationTime = null;
        if (diningItem.getStartDateTime() != null) {
            String name = diningItem.getFacilityName();
            mReservationCardRestaurantNameView.setText(name);
            builder.append(name);
            // Uses "HH:mm" or "h:mm a" according to the device's 24-hour setting, in
            // TimeUtility.destinationTimeZone; a start at 18:05 there shows as "18:05" or "6:05
            // PM".
            reservationTime = TimeUtility.getShortTimeFormatterBasedOnSystemSettingsDestination(getContext()).format(diningItem.getStartDateTime());
            mReservationCardTimeView.setText(reservationTime);
        }

        if (diningFacility != null) {
            DineViewUtils.loadRoundedImageFromUrl(diningFacility.getDetailImageUrl(), context, mReservationCardRestaurantAvatarView);
            // The park and location lines each come from three facility ancestors; resort area is
            // passed to both.
            String ancestorParkName = DineUtils.either(diningFacility.getAncestorEntertainmentVenue(),
                    diningFacility.getAncestorThemePark(), diningFacility.getAncestorResortArea());
            mReservationCardRestaurantParkView.setText(ancestorParkName);
            String ancestorLocation = DineUtils.either(diningFacility.getAncestorLand(),
                    diningFacility.getAncestorResort(), diningFacility.getAncestorResortArea());
            mReservationCardRestaurantLocationView.setText(ancestorLocation);
            builder.append(ancestorParkName).append(ancestorLocation);
        } else {
            // Without a facility, a default avatar is shown and the dining item's own land and
            // location fill the two lines.
            DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, context, mReservationCardRestaurantAvatarView);
            String land = diningItem.getLand();
            mReservationCardRestaurantParkView.setText(land);
            String location = diningItem.getLocation();
            mReservationCardRestaurantLocationView.setText(location);
            builder.append(land).append(location);
        }

        if (!TextUtils.isEmpty(reservationTime)) {
            builder.append(R.string.reservation_at).append(reservationTime);
        }

        if (!TextUtils.isEmpty(diningItem.getMealPeriod())) {
            // The meal period is substituted into the reservation_for format string.
            String label = String.format(context.getResources().getString(R.string.reservation_for), diningItem.getMealPeriod());
            mReservationCardPartySizeLabelView.setText(label);
            builder.append(label);
        }

        if (diningItem.getPartyMix() != null) {
            int numberOfGuests = diningItem.getPartyMix().getNumberOfGuests();
            String partySize = DineUtils.getGuestString(context, numberOfGuests);
            mReservationCardPartySizeView.setText(partySize);
            builder.append(partySize);
            mReservationCardPartySizeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the party-size view's space, so the layout does not
            // shift.
            mReservationCardPartySizeView.setVisibility(View.INVISIBLE);
        }

        // The closing hint is appended after a stop, following all the reservation details.
        builder.appendStop().append(context.getString(R.string.accessibility_reservation_card_button));
        setContentDescription(builder.build());
    }
}
