/*
 * Renders the day header rows that group reservation cards. The holder inflates the group layout
 * and looks up its two text views once. Binding then copies the day name and date strings from a
 * DineReservationListItem into those views.
 */
package com.evtetec.pelretia.dine.ui.landing.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.pelretia.dine.ui.R;
import com.evtetec.pelretia.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.pelretia.dine.ui.restaurant.menu.adapters.DelegateAdapter;

/**
 * Dine Landing - Adapter to bind Date Views to the Main Adapter
 */
public class DineLandingDateAdapter implements DelegateAdapter<DineLandingDateAdapter.LandingCardDateViewHolder,
        DineReservationListItem> {

    private Context mContext;

    public DineLandingDateAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public LandingCardDateViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LandingCardDateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LandingCardDateViewHolder holder, DineReservationListItem dineReservationListItem) {
        // A comma is added after the day name, so the header reads like "Monday," followed by the
        // date in the second view.
        holder.mTvDayName.setText(dineReservationListItem.getDayName() + ",");
        holder.mTvDate.setText(dineReservationListItem.getDate());
    }

    public static class LandingCardDateViewHolder extends RecyclerView.ViewHolder {

        TextView mTvDayName;
        TextView mTvDate;

        public LandingCardDateViewHolder(ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches rows itself. Passing the parent
            // still lets the layout's root params be resolved against it.
            super(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_dine_landing_card_group_view, parent, false));

            // Views are found once per holder, so each bind only sets text and does no lookup.
            mTvDayName = ((TextView) itemView.findViewById(R.id.tv_dine_landing_card_group_day_name));
            mTvDate = ((TextView) itemView.findViewById(R.id.tv_dine_landing_card_group_date));
        }
    }
}
