/*
 * Builds and binds the reservation card rows for a delegating RecyclerView adapter.
 * onCreateViewHolder makes a DiningReservationCardView from the stored context, and
 * onBindViewHolder gives it a DineReservationItemPresenter and sets a click that passes that same
 * presenter to the DineLandingListener. The holder only keeps a typed reference to its card.
 */
package com.evtetec.pelretia.dine.ui.landing.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.pelretia.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.pelretia.dine.ui.view_components.DiningReservationCardView;

/**
 * Dine Landing - Adapter to bind Reservation Cards Views to the Main Adapter
 */
public class DineLandingCardAdapter implements
        DelegateAdapter<DineLandingCardAdapter.LandingCardViewHolder, DineReservationItemPresenter> {

    private Context mContext;
    private DineLandingListener mDineLandingListener;

    public DineLandingCardAdapter(Context context, DineLandingListener landingNavigation) {
        this.mContext = context;
        this.mDineLandingListener = landingNavigation;
    }

    @Override
    public LandingCardViewHolder onCreateViewHolder(ViewGroup parent) {
        // The card is built in code from the constructor's context rather than inflated, so the
        // parent argument is not used and no layout params are set here.
        DiningReservationCardView diningReservationCardView = new DiningReservationCardView(mContext);
        return new LandingCardViewHolder(diningReservationCardView);
    }

    @Override
    public void onBindViewHolder(LandingCardViewHolder holder,
                                 final DineReservationItemPresenter reservationItemWithFacility) {
        holder.mDiningReservationCardView.setReservationItem(reservationItemWithFacility);
        // Each bind sets a new listener in place of the old one, so a recycled card always
        // navigates with the item it now shows. The presenter is final so the anonymous class can
        // capture it.
        holder.mDiningReservationCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDineLandingListener.navigateToReservationDetails(reservationItemWithFacility);
            }
        });
    }

    public static class LandingCardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Package-visible so the outer adapter can reach the card directly in onBindViewHolder.
         */
        DiningReservationCardView mDiningReservationCardView;

        public LandingCardViewHolder(DiningReservationCardView diningReservationCardView) {
            super(diningReservationCardView);
            this.mDiningReservationCardView = diningReservationCardView;
        }
    }
}
